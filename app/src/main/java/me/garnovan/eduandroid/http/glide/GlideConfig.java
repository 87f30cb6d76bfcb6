package me.garnovan.eduandroid.http.glide;

import android.content.Context;

import b.b.i0;

import com.allusiontech.ydt.R;

import e.f.a.d_2;
import e.f.a.p.c_2;
import e.f.a.s.p.a0.k_2;
import e.f.a.s.p.b0.e_2;
import e.f.a.s.p.b0.i_2;
import e.f.a.s.p.b0.l;
import e.f.a.s.q.g_2;
import e.f.a.u.a_2;
import e.l.d.b_2;

import java.io.File;
import java.io.InputStream;

/**
 * Glide 全局配置
 */

@c_2
public final class GlideConfig extends a_2 {

    // 配置磁盘缓存大小（以字节为单位）
    private static final int IMAGE_DISK_CACHE_MAX_SIZE = 1024 * 1024 * 500;

    /**
     * The disk cache is 1024 * 1024 * 500 = 524,288,000 bytes (500 MiB), which fits in an int.
     * Both memory limits are raised to 1.2 times their computed defaults.
     */
    @Override
    public void a(@i0 Context context, @i0 d_2 builder) {
        // 准备磁盘缓存目录
        File cacheDirectory = new File(context.getCacheDir(), "glide");
        // A plain file named "glide" would stop mkdirs() from creating the directory, so it is
        // deleted first. Neither delete() nor mkdirs() has its result checked.
        if (cacheDirectory.exists() && cacheDirectory.isFile()) {
            cacheDirectory.delete();
        }
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }

        // 设置磁盘缓存大小（以字节为单位）
        builder.j(() ->
                e_2.d(cacheDirectory, IMAGE_DISK_CACHE_MAX_SIZE));

        // 主动设置内存缓存大小为当前的1.2倍（系统默认计算后值的1.2倍）
        l calculator = new l.a_2(context).a();
        int defaultMemoryCacheSize = calculator.d();
        int defaultBitmapPoolSize = calculator.b();
        // The (int) cast truncates, so 10,000,000 becomes 12,000,000 and 9 becomes 10 (from 10.8).
        // A product above Integer.MAX_VALUE is clamped to that value.
        builder.q(new i_2((int) (defaultMemoryCacheSize * 1.2)));
        builder.e(new k_2((int) (defaultBitmapPoolSize * 1.2)));

        // 设置全局请求选项
        builder.h(new e.f.a.w.i_2()
                .x0(R.drawable.image_loading_bg)
                .x(R.drawable.image_error_bg));
    }

    @Override
    public void b(@i0 Context context, @i0 e.f.a.c_2 glide, @i0 e.f.a.l registry) {
        // Loads of g_2 models that produce an InputStream go through OkHttpLoader.Factory in this
        // registry.
        registry.y(g_2.class, InputStream.class, new OkHttpLoader.Factory(b_2.f().c()));
    }

    @Override
    public boolean c() {
        // 不使用清单解析
        return false;
    }
}
