/*
 * Plugs OkHttp into Glide for GlideUrl models. The Factory hands every loader it builds the same
 * client, the loader wraps each URL in a Fetcher, and the Fetcher runs one asynchronous call and
 * reports through Glide's DataCallback. A Fetcher serves one load: loadData stores the callback
 * and the call, and OkHttp's callback thread answers through onResponse or onFailure. Glide later
 * calls cleanup to close the body it has read, or cancel to abort.
 */
package me.garnovan.eduandroid.http.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads Glide's network images through the app's OkHttpClient.
 */
public final class OkHttpLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory mFactory;

    private OkHttpLoader(Call.Factory factory) {
        mFactory = factory;
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        // Accepts every GlideUrl, so all network images of the app go through this loader.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // The GlideUrl is both the cache key and the fetch target; width, height and options play
        // no part in the download.
        return new LoadData<>(model, new Fetcher(mFactory, model));
    }

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final OkHttpClient mClient;

        public Factory(OkHttpClient client) {
            mClient = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            return new OkHttpLoader(mClient);
        }

        @Override
        public void teardown() {}
    }

    private static final class Fetcher implements DataFetcher<InputStream>, Callback {

        private final Call.Factory mFactory;
        private final GlideUrl mUrl;
        private DataCallback<? super InputStream> mCallback;
        /**
         * Volatile because cancel can come from a thread other than the one that ran loadData.
         */
        private volatile Call mCall;
        /**
         * Kept after onResponse so cleanup can close it once Glide has read the stream.
         */
        private ResponseBody mBody;

        Fetcher(Call.Factory factory, GlideUrl url) {
            mFactory = factory;
            mUrl = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            Request.Builder builder = new Request.Builder().url(mUrl.toStringUrl());
            for (Map.Entry<String, String> header : mUrl.getHeaders().entrySet()) {
                // Headers attached to the GlideUrl are copied onto the request one by one.
                builder.addHeader(header.getKey(), header.getValue());
            }
            mCallback = callback;
            mCall = mFactory.newCall(builder.build());
            mCall.enqueue(this);
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            mCallback.onLoadFailed(e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            mBody = response.body();
            if (response.isSuccessful() && mBody != null) {
                mCallback.onDataReady(mBody.byteStream());
            } else {
                // A non-2xx answer or a missing body fails the load, e.g. a 404 becomes
                // HttpException(message, 404).
                mCallback.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        }

        @Override
        public void cleanup() {
            if (mBody != null) {
                mBody.close();
            }
        }

        @Override
        public void cancel() {
            Call call = mCall;
            if (call != null) {
                // Before loadData has run there is no call, so cancel does nothing.
                call.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
