/*
 * Makes every request this manager starts a GlideRequest instead of a plain RequestBuilder, so
 * callers reach the app's typed request options through GlideApp.with. Both overrides go through
 * as(), which builds the request from the shared Glide instance and this manager.
 */
package me.garnovan.eduandroid.http.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager {@link GlideApp#with} returns: its requests are {@link GlideRequest}s.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        // The cast holds because RequestManager.load asks as(Drawable.class) for its builder, and
        // that call lands in the override above.
        return (GlideRequest<Drawable>) super.load(string);
    }
}
