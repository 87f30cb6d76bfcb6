package com.hjq.umeng;

/**
 * Stand-in for the social-login module's login types (sign-in service, not served here).
 */
public final class UmengLogin {

    private UmengLogin() {}

    /** What a platform tells about the signed-in user. */
    public static final class LoginData {

        private final String mId;

        LoginData(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }

    public interface OnLoginListener {

        void onSucceed(Platform platform, LoginData data, String accessToken);
    }
}
