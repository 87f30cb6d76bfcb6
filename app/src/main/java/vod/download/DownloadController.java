/*
 * Runs one download: it builds a VideoDownloader from the task and its DownloadConfig, then
 * mirrors each downloader callback into that same DownloadTask, saving it through the shared
 * VodDownloadDao on status changes, on completion and on subtitle events. Progress stays in
 * memory, and the progress, size and speed getters read it from the task. Each control method sets
 * a status code on the task before forwarding to the downloader.
 */
package vod.download;

import android.content.Context;
import android.text.format.Formatter;

import sdk.error.CodedException;
import app.video.stats.PlayMode;

public class DownloadController {
    private DownloadTask task;
    private DownloadConfig config;
    private VideoDownloader downloader;
    private VodDownloadDao dao;
    /**
     * token, fileName and subtitleModel are captured once in setupDownloader and reused by the
     * callbacks, so later edits to the config or the task don't reach them.
     */
    private String rootDir, playerKey, token, fileName;
    private int subtitleModel;
    /**
     * Byte count at the last getSpeed call, seeded with the task's start so that the first reading
     * after a resume counts only new bytes.
     */
    private long lastDownloaded;

    public DownloadController(DownloadTask task, DownloadConfig config) {
        this.task = task;
        this.config = config;
        this.lastDownloaded = task.getStart();
        // SdkConfig must be set up before any controller is created.
        dao = SdkConfig.getInstance().getDownloadDao();
        rootDir = SdkConfig.getInstance().getRootDir();
        playerKey = SdkConfig.getInstance().getPlayerKey();
        setupDownloader();
    }

    private void setupDownloader() {
        // With a null config no downloader is built, so the control methods need a controller made
        // with a config.
        if (config != null) {
            String videoId = task.getVideoId();
            String veriCode = task.getVeriCode();
            fileName = task.getFileName();
            subtitleModel = task.getSubtitleModel();
            int definition = task.getDefinition();
            int downloadMode = task.getDownloadMode();
            token = config.getToken();
            downloader = new VideoDownloader(token, fileName, videoId, rootDir, playerKey, veriCode);
            int quality = config.getQuality();
            // A negative quality keeps the downloader's own choice, and an offset is applied only
            // when it is above zero.
            if (quality >= 0) {
                downloader.setQuality(quality);
            }
            long offset = config.getOffset();
            if (offset > 0) {
                downloader.setOffset(offset);
            }
            if (config.isResume()) {
                downloader.enableResume(token, fileName, subtitleModel);
            }
            downloader.setDefinition(definition);
            // Download modes 0, 1 and 2 map to video with audio, video only and audio only; any
            // other value sets no play mode.
            if (downloadMode == 0) {
                downloader.setPlayMode(PlayMode.VIDEOAUDIO);
            } else if (downloadMode == 1) {
                downloader.setPlayMode(PlayMode.VIDEO);
            } else if (downloadMode == 2) {
                downloader.setPlayMode(PlayMode.AUDIO);
            }
            downloader.setDownloadListener(new DownloadListener() {
                @Override
                public void onStart(String format) {
                }

                @Override
                public void onError(CodedException e, int errStep) {
                    // The error step becomes the task status. Nothing is saved here, so these
                    // fields reach the database with the next update of this task.
                    task.setStatus(errStep);
                    task.setErrorCode(e.getIntErrorCode());
                    task.setErrorMsg(e.getDetailMessage());
                }

                @Override
                public void onProgress(long downloaded, long total, String format) {
                    // Kept only in memory; the next update of the task saves the latest counts.
                    task.setStart(downloaded);
                    task.setEnd(total);
                }

                @Override
                public void onStatusChanged(String format, int status) {
                    // Repeats of the current status skip the write, and so does a report matching
                    // the code a control method already set.
                    if (status == task.getStatus()) {
                        return;
                    }
                    task.setStatus(status);
                    dao.update(task);
                }

                @Override
                public void onFinish(String format) {
                    // Path is token, fileName and format joined with no separator.
                    String videoPath = token + fileName + format;
                    task.setVideoPath(videoPath);
                    task.setFormat(format);
                    task.setSubtitleModel(subtitleModel);
                    dao.update(task);
                }
            });
            downloader.setSubtitleListener(new SubtitleListener() {
                @Override
                public void onVideoReady(String videoPath) {
                    // Subtitle callbacks mark ready as 1 and errors as 2, and they stamp the
                    // captured subtitle model before saving.
                    task.setSecondSubtitleStatus(1);
                    task.setSecondSubtitlePath(videoPath);
                    task.setSubtitleModel(subtitleModel);
                    dao.update(task);
                }

                @Override
                public void onSubtitleError(String subtitlePath, String subtitleUrl) {
                    task.setFirstSubtitleStatus(2);
                    task.setFirstSubtitlePath(subtitlePath);
                    task.setFirstSubtitleUrl(subtitleUrl);
                    task.setSubtitleModel(subtitleModel);
                    dao.update(task);
                }

                @Override
                public void onSecondSubtitleReady(String videoPath, String subtitlePath) {
                    task.setSecondSubtitleStatus(1);
                    task.setSecondSubtitlePath(videoPath);
                    // The second argument is kept as the second subtitle URL.
                    task.setSecondSubtitleUrl(subtitlePath);
                    task.setSubtitleModel(subtitleModel);
                    dao.update(task);
                }

                @Override
                public void onSubtitleReady(String videoPath) {
                    task.setFirstSubtitleStatus(1);
                    task.setFirstSubtitlePath(videoPath);
                    task.setSubtitleModel(subtitleModel);
                    dao.update(task);
                }

                @Override
                public void onSaveSubtitleSetReady(String saveSubtitleSetPath) {
                    task.setSaveSubtitleSetStatus(1);
                    task.setSaveSubtitleSetPath(saveSubtitleSetPath);
                    task.setSubtitleModel(subtitleModel);
                    dao.update(task);
                }

                @Override
                public void onSubtitleSetStatus(int status) {
                    task.setSubtitleNum(status);
                    dao.update(task);
                }

                @Override
                public void onSaveSubtitleSetError(String saveSubtitleSetPath) {
                    task.setSaveSubtitleSetStatus(2);
                    // On error, the path goes into subtitleSetInfo.
                    task.setSubtitleSetInfo(saveSubtitleSetPath);
                    task.setSubtitleModel(subtitleModel);
                    dao.update(task);
                }
            });
        }
    }

    public void cancel() {
        // Uses the same status code as pause, 300, and sets it in memory only.
        task.setStatus(300);
        downloader.cancel();
    }

    public long getProgress() {
        // Integer percent; a total of 0 returns 0 rather than dividing by zero. Example: start 512
        // and end 2048 give 512*100/2048 = 25.
        if (task.getEnd() == 0)
            return 0;
        return task.getStart() * 100 / task.getEnd();
    }

    public String getSizeText(Context context) {
        return String.format("%s/%s", Formatter.formatFileSize(context, task.getStart()),
                Formatter.formatFileSize(context, task.getEnd()));
    }

    public String getSpeed(Context context) {
        // Bytes gained since the previous call, labelled per second, so it is a true rate only
        // when polled once a second. Example: start 3,000,000 after 2,000,000 formats 1,000,000
        // bytes, and the baseline becomes 3,000,000.
        String speedStr = Formatter.formatFileSize(context, task.getStart() - lastDownloaded);
        speedStr = speedStr + "/s";
        lastDownloaded = task.getStart();
        return speedStr;
    }

    public int getStatus() {
        return task.getStatus();
    }

    public DownloadTask getTask() {
        return task;
    }

    public void pause() {
        task.setStatus(300);
        downloader.pause();
    }

    public void resume() {
        // Resume and retry set 200 and start sets 100; none of these is saved here.
        task.setStatus(200);
        downloader.resume();
    }

    public void start() {
        task.setStatus(100);
        downloader.start();
    }

    public void retry() {
        task.setStatus(200);
        downloader.retry();
    }
}
