package me.garnovan.eduandroid.http.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b.b.i0;
import b.b.j0;
import b.b.j_2;
import b.b.q;
import b.b.r;
import b.b.z;

import e.f.a.s.b_2;
import e.f.a.s.g_2;
import e.f.a.s.n;
import e.f.a.s.r.d.p;
import e.f.a.w.a_2;
import e.f.a.w.i_2;

/**
 * Each instance method only narrows the superclass return type to GlideOptions, so chained calls
 * keep this type. A cast holds only while the superclass returns an instance of this class. Static
 * methods start a new chain from a fresh instance, except the six cached ones below.
 */
public final class GlideOptions extends i_2 implements Cloneable {

    /**
     * These fields are null until the matching static method first runs. After that they hold one
     * shared instance each.
     */
    private static GlideOptions fitCenterTransform0;
    private static GlideOptions centerInsideTransform1;
    private static GlideOptions centerCropTransform2;
    private static GlideOptions circleCropTransform3;
    private static GlideOptions noTransformation4;
    private static GlideOptions noAnimation5;

    @i0
    @j_2
    public static GlideOptions circleCrop() {
        // The instance is built on the first call, then c() is applied and it is stored. Every
        // later call returns that same object, so all callers share it. fitCenter, centerInside,
        // centerCrop, noTransformation and noAnimation follow the same pattern.
        if (circleCropTransform3 == null) {
            circleCropTransform3 = new GlideOptions().k().c();
        }
        return circleCropTransform3;
    }

    /**
     * The value must be between 0.0 and 1.0 per the annotation. Each call builds a new instance
     * because the value varies.
     */
    @i0
    @j_2
    public static GlideOptions sizeMultiplier(@r(from = 0.0, to = 1.0) float value) {
        return new GlideOptions().G0(value);
    }

    @i0
    @j_2
    public static GlideOptions skipMemoryCache(boolean skip) {
        return new GlideOptions().H0(skip);
    }

    @i0
    @j_2
    public static GlideOptions resourceClass(@i0 Class<?> resourceClass) {
        return new GlideOptions().o(resourceClass);
    }

    /**
     * The timeout must not be negative.
     */
    @i0
    @j_2
    public static GlideOptions timeout(@z(from = 0) int value) {
        return new GlideOptions().J0(value);
    }

    @i0
    @j_2
    public static GlideOptions diskCacheStrategy(@i0 e.f.a.s.p.j_2 strategy) {
        return new GlideOptions().q(strategy);
    }

    @i0
    @j_2
    public static GlideOptions downsample(@i0 p strategy) {
        return new GlideOptions().u(strategy);
    }

    @i0
    @j_2
    public static GlideOptions encodeFormat(@i0 Bitmap.CompressFormat format) {
        return new GlideOptions().v(format);
    }

    /**
     * The quality must lie between 0 and 100 inclusive.
     */
    @i0
    @j_2
    public static GlideOptions encodeQuality(@z(from = 0, to = 100) int value) {
        return new GlideOptions().w(value);
    }

    @i0
    @j_2
    public static GlideOptions placeholder(@q int resourceId) {
        return new GlideOptions().x(resourceId);
    }

    @i0
    @j_2
    public static GlideOptions placeholder(@j0 Drawable drawable) {
        return new GlideOptions().y(drawable);
    }

    @i0
    @j_2
    public static GlideOptions fitCenter() {
        if (fitCenterTransform0 == null) {
            fitCenterTransform0 = new GlideOptions().B().c();
        }
        return fitCenterTransform0;
    }

    @i0
    @j_2
    public static GlideOptions decodeFormat(@i0 b_2 format) {
        return new GlideOptions().C(format);
    }

    /**
     * The value is a frame time in microseconds, per the parameter name of D, and must not be
     * negative.
     */
    @i0
    @j_2
    public static GlideOptions frame(@z(from = 0) long value) {
        return new GlideOptions().D(value);
    }

    @i0
    @j_2
    public static GlideOptions noAnimation() {
        if (noAnimation5 == null) {
            noAnimation5 = new GlideOptions().r().c();
        }
        return noAnimation5;
    }

    @i0
    @j_2
    public static GlideOptions noTransformation() {
        if (noTransformation4 == null) {
            noTransformation4 = new GlideOptions().t().c();
        }
        return noTransformation4;
    }

    /**
     * The type parameter T makes the option and value types agree at compile time.
     */
    @i0
    @j_2
    public static <T> GlideOptions set(@i0 e.f.a.s.i_2<T> option, @i0 T value) {
        return new GlideOptions().E0(option, value);
    }

    @i0
    @j_2
    public static GlideOptions override(int size) {
        return new GlideOptions().v0(size);
    }

    @i0
    @j_2
    public static GlideOptions override(int width, int height) {
        return new GlideOptions().w0(width, height);
    }

    @i0
    @j_2
    public static GlideOptions fallback(@q int resourceId) {
        return new GlideOptions().x0(resourceId);
    }

    @i0
    @j_2
    public static GlideOptions fallback(@j0 Drawable drawable) {
        return new GlideOptions().y0(drawable);
    }

    @i0
    @j_2
    public static GlideOptions transform(@i0 n<Bitmap> transformation) {
        return new GlideOptions().K0(transformation);
    }

    @i0
    @j_2
    public static GlideOptions priority(@i0 e.f.a.j_2 priority) {
        return new GlideOptions().z0(priority);
    }

    @i0
    @j_2
    public static GlideOptions centerCrop() {
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new GlideOptions().d().c();
        }
        return centerCropTransform2;
    }

    @i0
    @j_2
    public static GlideOptions centerInside() {
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = new GlideOptions().j().c();
        }
        return centerInsideTransform1;
    }

    @i0
    @j_2
    public static GlideOptions signature(@i0 g_2 signature) {
        return new GlideOptions().F0(signature);
    }

    @i0
    @j_2
    @Override
    public GlideOptions k() {
        return (GlideOptions) super.k();
    }

    @i0
    @j_2
    @Override
    public GlideOptions G0(@r(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.G0(sizeMultiplier);
    }

    /**
     * Narrowed so callers get a GlideOptions copy without a cast.
     */
    @j_2
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @i0
    @j_2
    @Override
    public GlideOptions H0(boolean skipMemoryCache) {
        return (GlideOptions) super.H0(skipMemoryCache);
    }

    @i0
    @j_2
    @Override
    public GlideOptions o(@i0 Class<?> resourceClass) {
        return (GlideOptions) super.o(resourceClass);
    }

    @i0
    @j_2
    @Override
    public GlideOptions I0(@j0 Resources.Theme theme) {
        return (GlideOptions) super.I0(theme);
    }

    @i0
    @j_2
    @Override
    public GlideOptions p() {
        return (GlideOptions) super.p();
    }

    @i0
    @j_2
    @Override
    public GlideOptions J0(@z(from = 0) int timeout) {
        return (GlideOptions) super.J0(timeout);
    }

    @i0
    @j_2
    @Override
    public GlideOptions q(@i0 e.f.a.s.p.j_2 diskCacheStrategy) {
        return (GlideOptions) super.q(diskCacheStrategy);
    }

    @i0
    @j_2
    @Override
    public GlideOptions K0(@i0 n<Bitmap> transformation) {
        return (GlideOptions) super.K0(transformation);
    }

    @i0
    @j_2
    @Override
    public GlideOptions r() {
        return (GlideOptions) super.r();
    }

    /**
     * Y makes the resource class and the transformation agree at compile time. u0 uses the same
     * rule.
     */
    @i0
    @j_2
    @Override
    public <Y> GlideOptions N0(@i0 Class<Y> resourceClass, @i0 n<Y> transformation) {
        return (GlideOptions) super.N0(resourceClass, transformation);
    }

    @i0
    @j_2
    @Override
    public GlideOptions t() {
        return (GlideOptions) super.t();
    }

    @SafeVarargs
    @i0
    @j_2
    @Override
    public final GlideOptions P0(@i0 n<Bitmap>... transformations) {
        return (GlideOptions) super.P0(transformations);
    }

    @i0
    @j_2
    @Override
    public GlideOptions u(@i0 p downsampleStrategy) {
        return (GlideOptions) super.u(downsampleStrategy);
    }

    /**
     * Deprecated. It takes the same varargs as P0.
     */
    @Deprecated
    @SafeVarargs
    @i0
    @j_2
    @Override
    public final GlideOptions Q0(@i0 n<Bitmap>... transformations) {
        return (GlideOptions) super.Q0(transformations);
    }

    @i0
    @j_2
    @Override
    public GlideOptions R0(boolean isRequired) {
        return (GlideOptions) super.R0(isRequired);
    }

    @i0
    @j_2
    @Override
    public GlideOptions v(@i0 Bitmap.CompressFormat compressFormat) {
        return (GlideOptions) super.v(compressFormat);
    }

    @i0
    @j_2
    @Override
    public GlideOptions S0(boolean isRequired) {
        return (GlideOptions) super.S0(isRequired);
    }

    @i0
    @j_2
    @Override
    public GlideOptions w(@z(from = 0, to = 100) int quality) {
        return (GlideOptions) super.w(quality);
    }

    @i0
    @j_2
    @Override
    public GlideOptions x(@q int resourceId) {
        return (GlideOptions) super.x(resourceId);
    }

    @i0
    @j_2
    @Override
    public GlideOptions y(@j0 Drawable drawable) {
        return (GlideOptions) super.y(drawable);
    }

    @i0
    @j_2
    @Override
    public GlideOptions z(@q int resourceId) {
        return (GlideOptions) super.z(resourceId);
    }

    @i0
    @j_2
    @Override
    public GlideOptions A(@j0 Drawable drawable) {
        return (GlideOptions) super.A(drawable);
    }

    @i0
    @j_2
    @Override
    public GlideOptions B() {
        return (GlideOptions) super.B();
    }

    @i0
    @j_2
    @Override
    public GlideOptions C(@i0 b_2 format) {
        return (GlideOptions) super.C(format);
    }

    @i0
    @j_2
    @Override
    public GlideOptions D(@z(from = 0) long frameTimeMicros) {
        return (GlideOptions) super.D(frameTimeMicros);
    }

    @i0
    @Override
    public GlideOptions l0() {
        return (GlideOptions) super.l0();
    }

    @i0
    @j_2
    @Override
    public GlideOptions m0(boolean useUnlimitedSourceGeneratorsPool) {
        return (GlideOptions) super.m0(useUnlimitedSourceGeneratorsPool);
    }

    @i0
    @j_2
    @Override
    public GlideOptions n0() {
        return (GlideOptions) super.n0();
    }

    @i0
    @j_2
    @Override
    public GlideOptions o0() {
        return (GlideOptions) super.o0();
    }

    @i0
    @j_2
    @Override
    public GlideOptions p0() {
        return (GlideOptions) super.p0();
    }

    @i0
    @j_2
    @Override
    public GlideOptions q0() {
        return (GlideOptions) super.q0();
    }

    @i0
    @j_2
    @Override
    public GlideOptions s0(@i0 n<Bitmap> transformation) {
        return (GlideOptions) super.s0(transformation);
    }

    @i0
    @j_2
    @Override
    public <Y> GlideOptions u0(@i0 Class<Y> resourceClass, @i0 n<Y> transformation) {
        return (GlideOptions) super.u0(resourceClass, transformation);
    }

    @i0
    @j_2
    @Override
    public GlideOptions v0(int value) {
        return (GlideOptions) super.v0(value);
    }

    @i0
    @j_2
    @Override
    public GlideOptions w0(int width, int height) {
        return (GlideOptions) super.w0(width, height);
    }

    @i0
    @j_2
    @Override
    public GlideOptions x0(@q int value) {
        return (GlideOptions) super.x0(value);
    }

    @i0
    @j_2
    @Override
    public GlideOptions y0(@j0 Drawable value) {
        return (GlideOptions) super.y0(value);
    }

    @i0
    @j_2
    @Override
    public GlideOptions b(@i0 a_2<?> o) {
        return (GlideOptions) super.b(o);
    }

    /**
     * This is the last call applied to each cached static instance before it is stored.
     */
    @i0
    @Override
    public GlideOptions c() {
        return (GlideOptions) super.c();
    }

    @i0
    @j_2
    @Override
    public GlideOptions z0(@i0 e.f.a.j_2 priority) {
        return (GlideOptions) super.z0(priority);
    }

    @i0
    @j_2
    @Override
    public GlideOptions d() {
        return (GlideOptions) super.d();
    }

    @i0
    @j_2
    @Override
    public <Y> GlideOptions E0(@i0 e.f.a.s.i_2<Y> option, @i0 Y value) {
        return (GlideOptions) super.E0(option, value);
    }

    @i0
    @j_2
    @Override
    public GlideOptions j() {
        return (GlideOptions) super.j();
    }

    @i0
    @j_2
    @Override
    public GlideOptions F0(@i0 g_2 signature) {
        return (GlideOptions) super.F0(signature);
    }
}
