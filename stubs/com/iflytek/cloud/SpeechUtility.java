/*
 * Ignores params here; iFlytek's createUtility reads the app id from them.
 */
package com.iflytek.cloud;

import android.content.Context;

/**
 * Plain stand-in for iFlytek's speech engine setup (vendor jar only, no registry serves it): the
 * first createUtility makes the one utility that getUtility returns from then on.
 */
public final class SpeechUtility {

    private static volatile SpeechUtility sUtility;

    private SpeechUtility() {}

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null) {
            sUtility = new SpeechUtility();
        }
        return sUtility;
    }

    public static SpeechUtility getUtility() {
        return sUtility;
    }
}
