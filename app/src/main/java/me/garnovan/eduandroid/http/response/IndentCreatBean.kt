/*
 * The created order's amount to pay and order code, exposed read-only.
 */
package me.garnovan.eduandroid.http.response

class IndentCreatBean(
        private val realMoney: String,
        private val orderCode: String
) {
    fun getRealMoney(): String = realMoney

    fun getOrderCode(): String = orderCode
}
