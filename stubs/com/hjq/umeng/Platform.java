package com.hjq.umeng;

/**
 * Stand-in for the social-login module's platform list (sign-in service, not served here).
 */
public enum Platform {

    WECHAT("com.tencent.mm"),
    QQ("com.tencent.mobileqq");

    private final String mPackageName;

    Platform(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
