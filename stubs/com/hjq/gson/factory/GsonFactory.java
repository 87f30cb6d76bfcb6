package com.hjq.gson.factory;

import com.google.gson.Gson;

/**
 * Stand-in for the GsonFactory library (com.hjq.gson.factory), which no registry serves here:
 * one shared Gson instance.
 */
public final class GsonFactory {

    private static volatile Gson sGson;

    private GsonFactory() {}

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    // Plain Gson, without the type-tolerant adapters that the GsonFactory library
                    // registers on its shared instance.
                    sGson = new Gson();
                }
            }
        }
        return sGson;
    }
}
