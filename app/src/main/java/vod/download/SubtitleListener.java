/*
 * Subtitle events a downloader reports; DownloadController saves each into its task, marking ready
 * events as 1 and errors as 2.
 */
package vod.download;

/**
 * 字幕下载回调
 */
public interface SubtitleListener {
    void onVideoReady(String videoPath);

    void onSubtitleError(String subtitlePath, String subtitleUrl);

    void onSecondSubtitleReady(String videoPath, String subtitlePath);

    void onSubtitleReady(String videoPath);

    void onSaveSubtitleSetReady(String saveSubtitleSetPath);

    void onSubtitleSetStatus(int status);

    void onSaveSubtitleSetError(String saveSubtitleSetPath);

}
