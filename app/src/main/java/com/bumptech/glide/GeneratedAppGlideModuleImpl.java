/*
 * Forwards Glide's setup hooks to a single GlideConfig instance and supplies Glide's request
 * manager factory. Options, components and manifest parsing all come from GlideConfig, and no
 * library modules are excluded. Every RequestManager that Glide creates through this factory is
 * built by the GlideRequests constructor.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import me.garnovan.eduandroid.http.glide.GlideConfig;
import me.garnovan.eduandroid.http.glide.GlideRequests;

/**
 * The class Glide looks up by this name at start to find the app's module (what Glide's annotation
 * processor would generate; the app keeps its own GlideApp instead): it applies {@link GlideConfig}
 * and makes every request manager a {@link GlideRequests}.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final GlideConfig appGlideModule = new GlideConfig();

    /**
     * Takes a Context because Glide creates this class reflectively through a one-Context
     * constructor; the argument is not needed here.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // The empty set means no library module is left out of the setup.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // GlideRequests must keep a constructor whose parameters match
        // RequestManagerFactory.build, or this constructor reference does not compile.
        return GlideRequests::new;
    }
}
