package me.garnovan.eduandroid.http.response

/** status "1" unpaid, "2" paid, "3" cancelled; payTime and createTime in seconds, payTime 0 until paid. */
data class IndentBean(
        var status: String,
        val orderId: String,
        val image: String,
        val title: String,
        val price: String,
        val orderSn: String,
        val payChannel: String,
        val payTime: Long,
        val createTime: Long
)
