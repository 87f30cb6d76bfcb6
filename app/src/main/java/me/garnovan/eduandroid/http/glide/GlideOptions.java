/*
 * Provides Glide request options whose fluent calls keep the GlideOptions type for a whole chain.
 * Static factories each create a new GlideOptions and apply one setting, so a caller starts a
 * chain with one call and keeps adding settings through the overriding instance methods. Six
 * factories whose settings take no argument build their instance once, keep it in a static field
 * and hand that same object to every later caller. Each instance method forwards to RequestOptions
 * and casts the result back, so all behaviour stays in the superclass and this class only fixes
 * the type.
 */
package me.garnovan.eduandroid.http.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Each instance method only narrows the superclass return type to GlideOptions, so chained calls
 * keep this type. A cast holds only while the superclass returns an instance of this class. Static
 * methods start a new chain from a fresh instance, except the six cached ones below.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * These fields are null until the matching static method first runs. After that they hold one
     * shared instance each.
     */
    private static GlideOptions fitCenterTransform0;
    /**
     * Cache for centerInsideTransform(); the numeric suffixes only tell the six cache fields
     * apart, and no code depends on their order.
     */
    private static GlideOptions centerInsideTransform1;
    /**
     * Cache for centerCropTransform(), filled with centerCrop() settings on its first call.
     */
    private static GlideOptions centerCropTransform2;
    /**
     * Cache for circleCropTransform(), filled by the assignment inside that method.
     */
    private static GlideOptions circleCropTransform3;
    /**
     * Cache for noTransformation(), holding dontTransform() settings.
     */
    private static GlideOptions noTransformation4;
    /**
     * Cache for noAnimation(), holding dontAnimate() settings.
     */
    private static GlideOptions noAnimation5;

    /**
     * Because autoClone() was applied to the stored object, a chained call such as
     * circleCropTransform().override(100) yields a modified copy, and the shared instance keeps
     * only the circle crop.
     */
    @NonNull
    @CheckResult
    public static GlideOptions circleCropTransform() {
        // The instance is built on the first call, then autoClone() is applied and it is stored. Every
        // later call returns that same object, so all callers share it. fitCenter, centerInside,
        // centerCrop, noTransformation and noAnimation follow the same pattern.
        if (circleCropTransform3 == null) {
            // The crop is set while the new object can still be changed, and autoClone() comes
            // last, so the object that is stored is the auto-cloning one carrying the crop.
            circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
        }
        // The stored object itself is returned, not a copy, so two calls give the same reference.
        return circleCropTransform3;
    }

    /**
     * The value must be between 0.0 and 1.0 per the annotation. Each call builds a new instance
     * because the value varies.
     */
    @NonNull
    @CheckResult
    public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float value) {
        // For example sizeMultiplierOf(0.5f) asks Glide to load at half the target's size; no
        // cache is kept because each distinct float needs its own instance.
        return new GlideOptions().sizeMultiplier(value);
    }

    @NonNull
    @CheckResult
    public static GlideOptions skipMemoryCacheOf(boolean skip) {
        // True makes the load bypass Glide's memory cache and false keeps it; even with only two
        // values, each call allocates a new instance.
        return new GlideOptions().skipMemoryCache(skip);
    }

    @NonNull
    @CheckResult
    public static GlideOptions decodeTypeOf(@NonNull Class<?> resourceClass) {
        return new GlideOptions().decode(resourceClass);
    }

    /**
     * The timeout must not be negative.
     */
    @NonNull
    @CheckResult
    public static GlideOptions timeoutOf(@IntRange(from = 0) int value) {
        return new GlideOptions().timeout(value);
    }

    @NonNull
    @CheckResult
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
        // GlideConfig fixes the disk cache directory and its 500 MiB size, while the strategy
        // chosen here decides what a single load writes to or reads from that cache.
        return new GlideOptions().diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new GlideOptions().downsample(strategy);
    }

    @NonNull
    @CheckResult
    public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        // The format is used when Glide encodes bitmaps for the disk cache; pair it with
        // encodeQualityOf when the format is lossy.
        return new GlideOptions().encodeFormat(format);
    }

    /**
     * The quality must lie between 0 and 100 inclusive.
     */
    @NonNull
    @CheckResult
    public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int value) {
        // Bitmap.compress ignores quality for lossless PNG, so the value matters with JPEG or
        // WEBP.
        return new GlideOptions().encodeQuality(value);
    }

    @NonNull
    @CheckResult
    public static GlideOptions errorOf(@DrawableRes int resourceId) {
        // This error drawable applies only to loads that use these options, in place of the global
        // default set in GlideConfig.
        return new GlideOptions().error(resourceId);
    }

    @NonNull
    @CheckResult
    public static GlideOptions errorOf(@Nullable Drawable drawable) {
        // The Drawable overload accepts null, unlike the resource-id overload, which takes a plain
        // int.
        return new GlideOptions().error(drawable);
    }

    @NonNull
    @CheckResult
    public static GlideOptions fitCenterTransform() {
        if (fitCenterTransform0 == null) {
            // Same build-once pattern as circleCropTransform; the stored settings scale the image
            // to fit inside the target while keeping its aspect ratio.
            fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterTransform0;
    }

    @NonNull
    @CheckResult
    public static GlideOptions formatOf(@NonNull DecodeFormat format) {
        // DecodeFormat chooses the bitmap config; for example PREFER_RGB_565 uses 2 bytes per
        // pixel instead of 4 for ARGB_8888, halving memory for a 1000 x 1000 image from 4,000,000
        // to 2,000,000 bytes.
        return new GlideOptions().format(format);
    }

    /**
     * The value is a frame time in microseconds, per the parameter name of frame, and must not be
     * negative.
     */
    @NonNull
    @CheckResult
    public static GlideOptions frameOf(@IntRange(from = 0) long value) {
        // For a video source, frameOf(1_000_000) asks for the frame at one second.
        return new GlideOptions().frame(value);
    }

    @NonNull
    @CheckResult
    public static GlideOptions noAnimation() {
        if (noAnimation5 == null) {
            // dontAnimate() turns off the transition shown when the image appears; the result is
            // shared like the crop presets.
            noAnimation5 = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    @NonNull
    @CheckResult
    public static GlideOptions noTransformation() {
        if (noTransformation4 == null) {
            // dontTransform() clears every transformation, including a fitCenter or centerCrop
            // that another options object would add.
            noTransformation4 = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    /**
     * The type parameter T makes the option and value types agree at compile time.
     */
    @NonNull
    @CheckResult
    public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
        // An Option<Integer> paired with a String fails to compile instead of failing during a
        // load.
        return new GlideOptions().set(option, value);
    }

    @NonNull
    @CheckResult
    public static GlideOptions overrideOf(int size) {
        // One size sets both dimensions, so overrideOf(200) loads the same as overrideOf(200,
        // 200).
        return new GlideOptions().override(size);
    }

    @NonNull
    @CheckResult
    public static GlideOptions overrideOf(int width, int height) {
        // Fixes the load size in pixels regardless of the size of the target view.
        return new GlideOptions().override(width, height);
    }

    @NonNull
    @CheckResult
    public static GlideOptions placeholderOf(@DrawableRes int resourceId) {
        return new GlideOptions().placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    public static GlideOptions placeholderOf(@Nullable Drawable drawable) {
        return new GlideOptions().placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        // Applies one Bitmap transformation; several in sequence go through the varargs transform
        // method.
        return new GlideOptions().transform(transformation);
    }

    @NonNull
    @CheckResult
    public static GlideOptions priorityOf(@NonNull Priority priority) {
        return new GlideOptions().priority(priority);
    }

    @NonNull
    @CheckResult
    public static GlideOptions centerCropTransform() {
        if (centerCropTransform2 == null) {
            // Same build-once pattern; centerCrop() scales the image to fill the target and crops
            // whatever overflows.
            centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    @NonNull
    @CheckResult
    public static GlideOptions centerInsideTransform() {
        if (centerInsideTransform1 == null) {
            // Same build-once pattern; centerInside() shrinks an image larger than the target and
            // leaves a smaller one at its own size.
            centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    @NonNull
    @CheckResult
    public static GlideOptions signatureOf(@NonNull Key signature) {
        // The signature joins the cache key, so changing it, for example to a file's modification
        // time, makes Glide load again instead of reusing the cached result.
        return new GlideOptions().signature(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Narrowed so callers get a GlideOptions copy without a cast.
     */
    @CheckResult
    @Override
    public GlideOptions clone() {
        // A caller holding one of the cached presets can clone() it to get a private object that
        // is not shared with other callers.
        return (GlideOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        // The theme is used to resolve drawable resources such as the placeholder and error ids.
        return (GlideOptions) super.theme(theme);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps out of the hardware config, which is needed when their pixels must
        // be read or drawn in software.
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions timeout(@IntRange(from = 0) int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    /**
     * Y makes the resource class and the transformation agree at compile time. u0 uses the same
     * rule.
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> GlideOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @SafeVarargs
    @NonNull
    @CheckResult
    @Override
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // The method is final because @SafeVarargs is allowed only on static, final or private
        // methods and on constructors; transforms below is final for the same reason.
        return (GlideOptions) super.transform(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.downsample(downsampleStrategy);
    }

    /**
     * Deprecated. It takes the same varargs as P0.
     */
    @Deprecated
    @SafeVarargs
    @NonNull
    @CheckResult
    @Override
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions useAnimationPool(boolean isRequired) {
        return (GlideOptions) super.useAnimationPool(isRequired);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        return (GlideOptions) super.encodeFormat(compressFormat);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean isRequired) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(isRequired);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions fallback(@DrawableRes int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    @NonNull
    @Override
    public GlideOptions lock() {
        // lock() freezes this object, so unlike autoClone() a later mutating call on it throws
        // instead of working on a copy.
        return (GlideOptions) super.lock();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions onlyRetrieveFromCache(boolean useUnlimitedSourceGeneratorsPool) {
        // When the argument is true the load is served only from the memory or disk cache and
        // fails if the image is absent there.
        return (GlideOptions) super.onlyRetrieveFromCache(useUnlimitedSourceGeneratorsPool);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalCenterCrop() {
        // The optional variants apply the transformation only to resource types that have a
        // matching transformation and skip the rest instead of failing the load.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions override(int value) {
        return (GlideOptions) super.override(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions placeholder(@DrawableRes int value) {
        return (GlideOptions) super.placeholder(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions placeholder(@Nullable Drawable value) {
        return (GlideOptions) super.placeholder(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions apply(@NonNull BaseRequestOptions<?> o) {
        // Only the fields that o explicitly sets replace the values already held here; the rest
        // stay as they were.
        return (GlideOptions) super.apply(o);
    }

    /**
     * This is the last call applied to each cached static instance before it is stored.
     */
    @NonNull
    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Y ties the option to its value type, in the same way as the static option factory.
        return (GlideOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions signature(@NonNull Key signature) {
        // Same cast-and-return shape as every other override, so the signature key flows into
        // RequestOptions unchanged.
        return (GlideOptions) super.signature(signature);
    }
}
