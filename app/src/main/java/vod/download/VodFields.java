/*
 * Lists the download table's column names as one array, in table order. Any code that reads or
 * writes rows by position must follow this order when columns change.
 */
package vod.download;

/**
 * The columns of the VodDownloadBean table, in table order.
 */
public final class VodFields {
    public static final String[] COLUMNS = {"id", "videoId", "fileName", "format", "veriCode", "downloadMode", "videoCover", "start", "end", "status", "definition", "subtitleNum", "firstSubtitleStatus", "secondSubtitleStatus", "videoPath", "firstSubtitlePath", "firstSubtitleUrl", "secondSubtitlePath", "secondSubtitleUrl", "saveSubtitleSetStatus", "saveSubtitleSetPath", "subtitleSetInfo", "subtitleModel", "errorCode", "errorMsg"};

    private VodFields() {
    }
}
