package me.garnovan.eduandroid.http.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import b.b.i0;
import b.b.j0;
import b.b.y0;

import e.f.a.c_2;
import e.f.a.d_2;

import java.io.File;

/**
 * Glide 的静态入口，返回 GlideRequests
 */
public final class GlideApp {

    /**
     * Private so the class is used only through its static methods.
     */
    private GlideApp() {
    }

    /**
     * Get the singleton.
     *
     * @return the singleton
     */
    @i0
    public static c_2 get(@i0 Context context) {
        return c_2.e(context);
    }

    /**
     * Returns the directory used for storing downloads using the internal cache.
     *
     * @param context A context.
     * @see #getPhotoCacheDirNamed(Context, String)
     */
    @j0
    public static File getPhotoCacheDir(@i0 Context context) {
        return c_2.l(context);
    }

    /**
     * Returns the given directory used for storing downloads using the internal cache.
     *
     * @param context       A context.
     * @param cacheDirName  The name of the subdirectory in which to store the cache.
     */
    @j0
    public static File getPhotoCacheDirNamed(@i0 Context context, @i0 String cacheDirName) {
        return c_2.m(context, cacheDirName);
    }

    /**
     * Initializes Glide with the given builder.
     */
    @SuppressLint("VisibleForTests")
    @y0
    public static void initialize(@i0 final Context context, @i0 final d_2 builder) {
        c_2.q(context, builder);
    }

    /**
     * Sets the Glide singleton; meant for tests only.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @y0
    public static void setGlide(c_2 glide) {
        c_2.r(glide);
    }

    /**
     * Tears down the singleton instance of Glide.
     */
    @SuppressLint("VisibleForTests")
    @y0
    public static void tearDown() {
        c_2.d();
    }

    /**
     * Clears static references to a stale Glide.
     */
    @SuppressLint("VisibleForTests")
    @y0
    public static void resetGlide() {
        c_2.y();
    }

    /**
     * Returns the requests for the given activity.
     */
    @i0
    public static GlideRequests requestsFor(@i0 Activity activity) {
        // The cast throws ClassCastException if the returned object is not a GlideRequests; every
        // requestsFor overload depends on the same rule.
        return (GlideRequests) c_2.C(activity);
    }

    /**
     * Returns the requests for the given framework fragment.
     *
     * @deprecated Prefer {@link #requestsFor(androidx.fragment.app.Fragment)} for
     * androidx.fragment.app.Fragment support.
     */
    @Deprecated
    @i0
    public static GlideRequests requestsFor(@i0 Fragment fragment) {
        // Overloads are chosen by static type, so an androidx Fragment goes to the androidx
        // overload below and never reaches this one.
        return (GlideRequests) c_2.D(fragment);
    }

    /**
     * Returns the requests for the given context.
     */
    @i0
    public static GlideRequests requestsFor(@i0 Context context) {
        return (GlideRequests) c_2.E(context);
    }

    /**
     * Returns the requests for the given view.
     */
    @i0
    public static GlideRequests requestsFor(@i0 View view) {
        return (GlideRequests) c_2.F(view);
    }

    /**
     * Returns the requests for the given androidx fragment.
     */
    @i0
    public static GlideRequests requestsFor(@i0 androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) c_2.G(fragment);
    }

    /**
     * Returns the requests for the given fragment activity.
     */
    @i0
    public static GlideRequests requestsFor(@i0 b.q.b.c_2 activity) {
        // b.q.b.c_2 has its own overload; a reference typed only as Context would pick the Context
        // overload instead.
        return (GlideRequests) c_2.H(activity);
    }
}
