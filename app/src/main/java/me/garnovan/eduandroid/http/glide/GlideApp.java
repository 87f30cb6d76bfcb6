package me.garnovan.eduandroid.http.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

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
    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Returns the directory used for storing downloads using the internal cache.
     *
     * @param context A context.
     * @see #getPhotoCacheDir(Context, String)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Returns the given directory used for storing downloads using the internal cache.
     *
     * @param context       A context.
     * @param cacheDirName  The name of the subdirectory in which to store the cache.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheDirName) {
        return Glide.getPhotoCacheDir(context, cacheDirName);
    }

    /**
     * Initializes Glide with the given builder.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull final Context context, @NonNull final GlideBuilder builder) {
        Glide.init(context, builder);
    }

    /**
     * Sets the Glide singleton; meant for tests only.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    /**
     * Tears down the singleton instance of Glide.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }

    /**
     * Returns the requests for the given activity.
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        // The cast throws ClassCastException if the returned object is not a GlideRequests; every
        // with overload depends on the same rule.
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Returns the requests for the given framework fragment.
     *
     * @deprecated Prefer {@link #with(androidx.fragment.app.Fragment)} for
     * androidx.fragment.app.Fragment support.
     */
    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        // Overloads are chosen by static type, so an androidx Fragment goes to the androidx
        // overload below and never reaches this one.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Returns the requests for the given context.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    /**
     * Returns the requests for the given view.
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }

    /**
     * Returns the requests for the given androidx fragment.
     */
    @NonNull
    public static GlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Returns the requests for the given fragment activity.
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        // FragmentActivity has its own overload; a reference typed only as Context would pick the Context
        // overload instead.
        return (GlideRequests) Glide.with(activity);
    }
}
