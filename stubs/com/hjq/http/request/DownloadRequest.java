package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.exception.HttpException;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for EasyHttp's download request (com.hjq.http), which no registry serves here: streams
 * the url into the file and reports start, progress, completion or error, then end, on the main
 * thread while the owner is alive.
 */
public final class DownloadRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mOwner;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        Request.Builder builder = new Request.Builder().url(mUrl);
        if (mMethod == HttpMethod.POST) {
            builder.post(RequestBody.create(null, new byte[0]));
        }
        Call call = EasyConfig.getInstance().getClient().newCall(builder.build());
        mListener.onStart(mFile);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call failed, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call done, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new HttpException("下载失败：" + response.code());
                    }
                    save(body);
                    finish(() -> mListener.onComplete(mFile));
                } catch (Exception e) {
                    fail(e);
                }
            }
        });
    }

    private void save(ResponseBody body) throws IOException {
        File parent = mFile.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = body.contentLength();
        long read = 0;
        int reported = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mFile)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                read += n;
                int progress = total > 0 ? (int) (read * 100 / total) : 0;
                if (progress != reported) {
                    reported = progress;
                    post(() -> mListener.onProgress(mFile, progress));
                }
            }
        }
    }

    private void fail(Exception e) {
        finish(() -> mListener.onError(mFile, e));
    }

    private void finish(Runnable event) {
        post(() -> {
            event.run();
            mListener.onEnd(mFile);
        });
    }

    private void post(Runnable event) {
        MAIN.post(() -> {
            // Events are dropped once the owner is destroyed, but the call keeps running, while
            // EasyHttp cancels the owner's requests on destroy.
            if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            event.run();
        });
    }
}
