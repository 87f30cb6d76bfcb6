/*
 * The signed-in user's profile. account and wechat are private with explicit getter and setter
 * pairs, and the other fields are public vars. thirdStatus and profile are fixed references whose
 * contents change in place.
 */
package me.garnovan.eduandroid.http.response

/** The signed-in user, held by AppApplication and edited in place after each change is saved. */
class MeInfoBean(
        private var account: String,
        var mobile: String,
        var nickname: String,
        var avatar: String,
        var passwordFlag: Int,
        private val thirdStatus: ThirdStatus,
        val profile: Profile
) {
    fun getAccount(): String = account

    fun setAccount(account: String) {
        this.account = account
    }

    fun getThirdStatus(): ThirdStatus = thirdStatus

    /** wechat is 1 while a WeChat login is bound. */
    class ThirdStatus(
            private var wechat: Int
    ) {
        fun getWechat(): Int = wechat

        /**
         * Changes the flag on the shared object, so every holder of this MeInfoBean sees it at
         * once.
         */
        fun setWechat(wechat: Int) {
            this.wechat = wechat
        }
    }

    /** "0" in sex or age and "" elsewhere mean unset. */
    class Profile(
            var name: String,
            var sex: String,
            var age: String,
            var studentId: String,
            var school: String,
            var grade: String
    )
}
