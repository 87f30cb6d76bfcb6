package com.hjq.http.listener;

import java.io.File;

/**
 * Stand-in for EasyHttp's download listener (com.hjq.http), which no registry serves here.
 */
public interface OnDownloadListener {

    void onStart(File file);

    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    void onEnd(File file);
}
