/*
 * Sets up Glide for the whole app. applyOptions puts a disk cache of at most 500 MiB (1024 * 1024
 * * 500 bytes) in a "glide" folder under the app cache directory, sizes the memory cache and
 * bitmap pool from Glide's calculated defaults, and sets default placeholder and error drawables.
 * registerComponents sends GlideUrl loads through an OkHttp-based loader built on the EasyConfig
 * client.
 */
package me.garnovan.eduandroid.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.allusiontech.ydt.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyConfig;

import java.io.File;
import java.io.InputStream;

/**
 * Glide 全局配置
 */

@GlideModule
public final class GlideConfig extends AppGlideModule {

    // 配置磁盘缓存大小（以字节为单位）
    private static final int IMAGE_DISK_CACHE_MAX_SIZE = 1024 * 1024 * 500;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 准备磁盘缓存目录
        File cacheDirectory = new File(context.getCacheDir(), "glide");
        // A plain file named "glide" would block mkdirs, so it is deleted first to let a directory
        // be made at that path.
        if (cacheDirectory.exists() && cacheDirectory.isFile()) {
            cacheDirectory.delete();
        }
        // An existing cache directory is kept as it is, so cached images survive restarts.
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }

        // 设置磁盘缓存大小（以字节为单位）
        builder.setDiskCache(() ->
                DiskLruCacheWrapper.get(cacheDirectory, IMAGE_DISK_CACHE_MAX_SIZE));

        // 主动设置内存缓存大小为当前的1.2倍（系统默认计算后值的1.2倍）
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // The double product is cast back to int, dropping any fraction: a default of 10,000,001
        // bytes gives 12,000,001.2, stored as 12,000,001.
        builder.setMemoryCache(new LruResourceCache((int) (defaultMemoryCacheSize * 1.2)));
        builder.setBitmapPool(new LruBitmapPool((int) (defaultBitmapPoolSize * 1.2)));

        // 设置全局请求选项
        builder.setDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.image_loading_bg)
                .error(R.drawable.image_error_bg));
    }

    /**
     * registry.replace swaps out the loaders already registered for GlideUrl to InputStream, so
     * this factory takes their place.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Loads of GlideUrl models that produce an InputStream go through OkHttpLoader.Factory in this
        // registry.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpLoader.Factory(EasyConfig.getInstance().getClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // 不使用清单解析
        return false;
    }
}
