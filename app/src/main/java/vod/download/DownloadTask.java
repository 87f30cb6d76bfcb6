/*
 * Plain holder for one download record. Every field is private, with a getter and a setter that
 * store and return the value as given, with no checks, conversion or derived state. Unset fields
 * stay at Java defaults, 0 for numbers and null for strings, so a fresh instance has status 0 and
 * zero progress. Nothing here ties fields together: keeping start no larger than end, or a status
 * matching an error code, is left to whatever fills the object.
 */
package vod.download;

/**
 * One row of the VodDownloadBean table: a video download, its progress (start of end bytes),
 * status and subtitle files.
 */
public class DownloadTask {
    private long id;
    private String videoId;
    private String fileName;
    private String format;
    private String veriCode;
    private int downloadMode;
    private String videoCover;
    /**
     * Both start and end are long, so byte counts past the int range of about 2 GB are held
     * without overflow; for example, an end of 3,000,000,000 fits.
     */
    private long start;
    private long end;
    /**
     * Status codes are plain ints with no named constants in this class, so their meaning is set
     * by the code that writes them.
     */
    private int status;
    private int definition;
    /**
     * subtitleNum is stored apart from the first and second subtitle fields below, and nothing
     * here keeps it consistent with which of them are filled.
     */
    private int subtitleNum;
    /**
     * Each of the two subtitle slots has its own status, local path and URL, so the two can be
     * downloaded and tracked separately.
     */
    private int firstSubtitleStatus;
    private int secondSubtitleStatus;
    private String videoPath;
    private String firstSubtitlePath;
    private String firstSubtitleUrl;
    private String secondSubtitlePath;
    private String secondSubtitleUrl;
    /**
     * The saved subtitle set has its own status and path, separate from the two single subtitle
     * slots.
     */
    private int saveSubtitleSetStatus;
    private String saveSubtitleSetPath;
    private String subtitleSetInfo;
    private int subtitleModel;
    /**
     * errorCode and errorMsg are independent fields. Setting one leaves the other as it was, so
     * clearing an error needs both reset.
     */
    private int errorCode;
    private String errorMsg;

    public void setId(long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getSubtitleNum() {
        return subtitleNum;
    }

    public void setSubtitleNum(int subtitleNum) {
        this.subtitleNum = subtitleNum;
    }

    public int getFirstSubtitleStatus() {
        return firstSubtitleStatus;
    }

    public void setFirstSubtitleStatus(int firstSubtitleStatus) {
        this.firstSubtitleStatus = firstSubtitleStatus;
    }

    public int getSecondSubtitleStatus() {
        return secondSubtitleStatus;
    }

    public void setSecondSubtitleStatus(int secondSubtitleStatus) {
        this.secondSubtitleStatus = secondSubtitleStatus;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getFirstSubtitlePath() {
        return firstSubtitlePath;
    }

    public void setFirstSubtitlePath(String firstSubtitlePath) {
        this.firstSubtitlePath = firstSubtitlePath;
    }

    public String getFirstSubtitleUrl() {
        return firstSubtitleUrl;
    }

    public void setFirstSubtitleUrl(String firstSubtitleUrl) {
        this.firstSubtitleUrl = firstSubtitleUrl;
    }

    public String getSecondSubtitlePath() {
        return secondSubtitlePath;
    }

    public void setSecondSubtitlePath(String secondSubtitlePath) {
        this.secondSubtitlePath = secondSubtitlePath;
    }

    public String getSecondSubtitleUrl() {
        return secondSubtitleUrl;
    }

    public void setSecondSubtitleUrl(String secondSubtitleUrl) {
        this.secondSubtitleUrl = secondSubtitleUrl;
    }

    public int getSaveSubtitleSetStatus() {
        return saveSubtitleSetStatus;
    }

    public void setSaveSubtitleSetStatus(int saveSubtitleSetStatus) {
        this.saveSubtitleSetStatus = saveSubtitleSetStatus;
    }

    public String getSaveSubtitleSetPath() {
        return saveSubtitleSetPath;
    }

    public void setSaveSubtitleSetPath(String saveSubtitleSetPath) {
        this.saveSubtitleSetPath = saveSubtitleSetPath;
    }

    public String getSubtitleSetInfo() {
        return subtitleSetInfo;
    }

    public void setSubtitleSetInfo(String subtitleSetInfo) {
        this.subtitleSetInfo = subtitleSetInfo;
    }

    public int getSubtitleModel() {
        return subtitleModel;
    }

    public void setSubtitleModel(int subtitleModel) {
        this.subtitleModel = subtitleModel;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
