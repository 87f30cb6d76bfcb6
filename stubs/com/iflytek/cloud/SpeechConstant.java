// Stand-in for iFlytek's parameter names (com.iflytek.cloud, vendor jar only): the ones the app sets.
package com.iflytek.cloud;

public class SpeechConstant {

    public static final String LANGUAGE = "language";

    public static final String ISE_CATEGORY = "category";
}
