/*
 * Downloads one video on a background thread, with one worker per start. launch creates the
 * worker, download loads play info, and transfer streams the bytes into the file, checking a
 * volatile stop flag between blocks. pause and cancel only raise flags for the worker to read, so
 * the worker itself reports PAUSED or deletes the file; cancel deletes directly only when no
 * worker is alive. The url and format found by the first successful play info request are kept, so
 * resume and retry skip that request. All listener callbacks run on the worker thread.
 */
package vod.download;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.video.stats.PlayMode;
import sdk.error.CodedException;
import sdk.error.ErrorCode;
import sdk.video.player.core.util.ConnectionUtils;
import sdk.video.player.core.util.PlayerUtils;

/**
 * Downloads one video to rootDir/fileName + format: it asks the play info service for the
 * video's qualities (signed with the player key, token as the user id), takes the copy at rank
 * {@code quality} of the quality {@code definition} (or of the first one), and writes the bytes
 * with HTTP ranges so a paused download resumes where it stopped. A first subtitle, when the play
 * info names one, is saved beside it. Status codes: 100 downloading, 200 resumed, 300 paused,
 * 400 finished, 500 failed.
 */
public class VideoDownloader {
    public static final int DOWNLOADING = 100;
    public static final int RESUMED = 200;
    public static final int PAUSED = 300;
    public static final int FINISHED = 400;
    public static final int FAILED = 500;
    private static final String PLAY_INFO_URL = PlayerUtils.host("https://p.bokecc.com/servlet/app/playinfo");

    private String token;
    private String fileName;
    private final String videoId;
    private final String rootDir;
    private final String playerKey;
    private final String veriCode;
    private int quality;
    private int definition;
    /**
     * Byte position that a non-resumed start requests; a resumed start takes the larger of this
     * and the file's current length.
     */
    private long offset;
    /**
     * Set by resume and enableResume and never cleared. Besides choosing the start position, it
     * makes failures use the RESUME error codes instead of the INIT ones.
     */
    private boolean resume;
    private PlayMode playMode = PlayMode.VIDEOAUDIO;
    private DownloadListener downloadListener;
    private SubtitleListener subtitleListener;
    private String url;
    private String format = "";
    /**
     * Written by pause, cancel and launch on caller threads and read by the worker, hence
     * volatile.
     */
    private volatile boolean stopped;
    private volatile boolean cancelled;
    /**
     * launch replaces this thread while holding the object's lock, but cancel reads it without the
     * lock.
     */
    private Thread worker;

    public VideoDownloader(String token, String fileName, String videoId, String rootDir, String playerKey, String veriCode) {
        this.token = token;
        this.fileName = fileName;
        this.videoId = videoId;
        this.rootDir = rootDir;
        this.playerKey = playerKey;
        this.veriCode = veriCode;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /** The next start continues from the bytes already on disk. */
    public void enableResume(String token, String fileName, int subtitleModel) {
        this.token = token;
        this.fileName = fileName;
        this.resume = true;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setSubtitleListener(SubtitleListener subtitleListener) {
        this.subtitleListener = subtitleListener;
    }

    public void start() {
        launch(DOWNLOADING);
    }

    public void resume() {
        resume = true;
        launch(RESUMED);
    }

    public void retry() {
        resume();
    }

    public void pause() {
        stopped = true;
    }

    /** Stops and deletes what was written. */
    public void cancel() {
        cancelled = true;
        stopped = true;
        // A running worker sees cancelled after its current block and deletes the file itself;
        // otherwise the file is removed here. Before play info has loaded, format is still empty,
        // so the name deleted has no extension.
        Thread running = worker;
        if (running == null || !running.isAlive()) {
            new File(rootDir, fileName + format).delete();
        }
    }

    /** A worker still stopping after pause is waited for (it ends after its current block). */
    private synchronized void launch(final int status) {
        // While a worker runs and is not stopping, the call returns without starting a second
        // thread. A stopping worker gets up to 2 s to end; if it is still alive, or the wait is
        // interrupted, the call is dropped silently.
        if (worker != null && worker.isAlive()) {
            if (!stopped) return;
            try {
                worker.join(2000);
            } catch (InterruptedException e) {
                return;
            }
            if (worker.isAlive()) return;
        }
        // The flags are cleared only here, so a new run starts fresh after a pause or cancel.
        stopped = false;
        cancelled = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(status);
            }
        });
        worker.start();
    }

    private void download(int status) {
        try {
            // A failure before url is assigned leaves it null, so the next start asks the play
            // info service again.
            if (url == null) loadPlayInfo();
            if (downloadListener != null) {
                downloadListener.onStart(format);
                downloadListener.onStatusChanged(format, status);
            }
            File file = new File(rootDir, fileName + format);
            // Example: with offset 0 and 4096 bytes already on disk, from is 4096 when resuming
            // and 0 otherwise, so a fresh start rewrites the file from the beginning.
            long from = resume ? Math.max(offset, file.length()) : offset;
            // false means the loop stopped early. After a cancel the partial file is deleted;
            // after a plain pause PAUSED is reported and the bytes stay for a later resume.
            if (transfer(file, from)) {
                if (downloadListener != null) {
                    downloadListener.onStatusChanged(format, FINISHED);
                    downloadListener.onFinish(format);
                }
            } else if (cancelled) {
                file.delete();
            } else if (downloadListener != null) {
                downloadListener.onStatusChanged(format, PAUSED);
            }
        } catch (CodedException e) {
            fail(e);
        } catch (IOException e) {
            // resume picks which family of error codes is reported; every failure ends in onError
            // with FAILED.
            fail(new CodedException(resume ? ErrorCode.DOWNLOAD_RESUME_IOEXCEPTION : ErrorCode.DOWNLOAD_INIT_IOEXCEPTION,
                    PlayerUtils.getErrorMessage(e), e.getMessage()));
        } catch (JSONException e) {
            fail(new CodedException(resume ? ErrorCode.DOWNLOAD_RESUME_JSONEXCEPTION : ErrorCode.DOWNLOAD_INIT_JSONEXCEPTION,
                    PlayerUtils.getErrorMessage(e), e.getMessage()));
        }
    }

    private void fail(CodedException e) {
        if (downloadListener != null) downloadListener.onError(e, FAILED);
    }

    private void loadPlayInfo() throws CodedException, JSONException, IOException {
        if (TextUtils.isEmpty(fileName)) {
            throw new CodedException(ErrorCode.DOWNLOAD_FILE_NAME_IS_NULL, "file name is null", "文件名为空");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoid", videoId);
        params.put("userid", token);
        params.put("vc", veriCode);
        params.put("mediatype", String.valueOf(playMode.getMode()));
        String text = PlayerUtils.sendRequest(PLAY_INFO_URL, params, playerKey, true);
        if (text == null) {
            throw new CodedException(ErrorCode.DOWNLOAD_RESULT_IS_NULL, "playinfo result is null", "Http Connection Fail.");
        }
        JSONObject response = new JSONObject(text).optJSONObject("response");
        if (response == null) {
            throw new CodedException(ErrorCode.DOWNLOAD_RESPONSE_ERROR, "response error " + text, "Http Response Error.");
        }
        // A missing result field reads as 0 and counts as failure, as does a missing enable field
        // inside an authvalidate object that is present.
        if (response.optInt("result") == 0) {
            throw new CodedException(ErrorCode.DOWNLOAD_RESULT_FAIL, "result fail " + text, "Invalid Request.");
        }
        JSONObject auth = response.optJSONObject("authvalidate");
        if (auth != null && auth.optInt("enable") == 0) {
            throw new CodedException(ErrorCode.DOWNLOAD_AUTH_VERIFY_FAIL, "auth_verify_fail", "授权验证失败");
        }
        // getJSONObject and getJSONArray throw JSONException when the key is missing, and download
        // turns that into a JSON error code.
        if (response.getJSONObject("video").optInt("status") != 0) {
            throw new CodedException(ErrorCode.DOWNLOAD_VIDEO_STATUS_ERROR, "video status error", "视频状态异常");
        }
        JSONArray qualities = response.getJSONArray("qualities");
        JSONArray copies = null;
        // Starts with the first quality's copies and switches to any entry whose quality equals
        // definition, with the last match winning. Example: with qualities 10 and 20, definition
        // 20 takes the copies of 20, while definition 30 matches neither and keeps those of 10.
        for (int i = 0; i < qualities.length(); i++) {
            JSONObject item = qualities.getJSONObject(i);
            if (copies == null || item.optInt("quality") == definition) copies = item.optJSONArray("copies");
        }
        if (copies == null || copies.length() == 0) {
            throw new CodedException(ErrorCode.DOWNLOAD_VIDEO_COPY_IS_NULL, "video copy is null", "视频无下载节点");
        }
        // quality is clamped to the copy list: with 3 copies, quality 5 picks index 2 and -1 picks
        // index 0.
        String copy = copies.getJSONObject(Math.min(Math.max(quality, 0), copies.length() - 1)).optString("playurl");
        if (TextUtils.isEmpty(copy)) {
            throw new CodedException(ErrorCode.DOWNLOADURL_IS_NULL, "download url is null", "下载地址为空");
        }
        url = PlayerUtils.decodeUrl(copy);
        // The extension of the URL path becomes the file suffix: a path ending in "/v.mp4" gives
        // ".mp4", and a path with no dot gives "".
        String path = new URL(url).getPath();
        int dot = path.lastIndexOf('.');
        format = dot < 0 ? "" : path.substring(dot);
        // The subtitle is fetched synchronously before the video transfer begins, and a subtitle
        // failure never stops the video download.
        JSONObject subtitle = response.optJSONObject("subtitle");
        if (subtitle != null && !TextUtils.isEmpty(subtitle.optString("url"))) {
            saveSubtitle(subtitle.optString("url"));
        }
    }

    private void saveSubtitle(String subtitleUrl) {
        // The subtitle file takes the video's file name plus ".srt", whatever format is.
        File file = new File(rootDir, fileName + ".srt");
        try {
            transferAll(subtitleUrl, file);
            if (subtitleListener != null) subtitleListener.onSubtitleReady(file.getAbsolutePath());
        } catch (IOException e) {
            if (subtitleListener != null) subtitleListener.onSubtitleError(file.getAbsolutePath(), subtitleUrl);
        }
    }

    private void transferAll(String source, File file) throws IOException {
        HttpURLConnection connection = ConnectionUtils.openConnection(source, new URL(source));
        try {
            // Any status of 300 or above, redirects included, becomes an IOException and is
            // reported through onSubtitleError.
            if (connection.getResponseCode() >= 300) throw new IOException("HTTP " + connection.getResponseCode());
            InputStream in = connection.getInputStream();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            // Truncates an earlier copy so that a shorter subtitle leaves no old bytes behind.
            out.setLength(0);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            out.close();
            in.close();
        } finally {
            connection.disconnect();
        }
    }

    /** True when the whole file is on disk, false when paused or cancelled first. */
    private boolean transfer(File file, long from) throws IOException, CodedException {
        HttpURLConnection connection = ConnectionUtils.openConnection(url, new URL(url));
        try {
            // Range is sent only for a nonzero start, so a first download is a plain GET.
            if (from > 0) connection.setRequestProperty("Range", "bytes=" + from + "-");
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new CodedException(ErrorCode.DOWNLOAD_RESPONSECODE_ERROR, "response code " + code, "下载失败");
            }
            // A 206 reply continues at from. A 200 reply means the server ignored the range and
            // sent the whole file, so writing restarts at 0; for example, from 4096 with a 200
            // reply truncates the file to 0 and rewrites it.
            long position = code == HttpURLConnection.HTTP_PARTIAL ? from : 0;
            // total is the expected final size: the bytes before this reply plus the reply's
            // length.
            long total = position + connection.getContentLengthLong();
            InputStream in = connection.getInputStream();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                // Cuts off anything past the write position so that no stale bytes from an earlier
                // attempt remain at the end.
                out.setLength(position);
                out.seek(position);
                byte[] buf = new byte[16 * 1024];
                int n;
                // stopped is checked before every read, so a pause or cancel takes effect after at
                // most one 16 KiB block.
                while (!stopped && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    position += n;
                    if (downloadListener != null) downloadListener.onProgress(position, total, format);
                }
            } finally {
                out.close();
                in.close();
            }
            // Returns true only when the stream ran out with no stop raised.
            return !stopped;
        } finally {
            connection.disconnect();
        }
    }
}
