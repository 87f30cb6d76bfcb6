/*
 * Plays hosted videos through the ijkplayer engine and reports playback statistics along the way.
 * When prepareAsync runs with a video id, a background PlayInfoLoader fetches play info from a
 * server and parses its qualities into video and audio maps keyed by quality code. It then picks a
 * copy URL, decorates it, and either prepares it directly or routes a PCM stream through a local
 * proxy. Each listener setter stores the app's listener and registers a wrapper that first records
 * timings and counters. The wrapper then sends stage, action, playlog and heartbeat reports before
 * delegating, and the error wrapper can retry once with a backup copy. Fields are shared across
 * the caller's thread, the loader thread, timer threads and player callbacks, and setupPlayback
 * must run before prepareAsync for network play.
 */
package app.video.stats;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import analytics.setup.AnalyticsInit;
import analytics.report.StatsReporter;
import sdk.video.player.core.util.ConnectionUtils;
import sdk.video.player.core.util.PlayerUtils;
import sdk.error.CodedException;
import sdk.error.ErrorCode;

public class DwMediaPlayer extends IjkMediaPlayer {
    /**
     * Passed to PlayerUtils.getServerTime, PlayerUtils.buildPlayInfoUrl and each PlayInfo
     * constructor while play info is fetched and copies are chosen; defaults to true.
     */
    public boolean secureMode;
    /**
     * Appended to the data source URL as custom_id and sent with stage 31; the default empty
     * string means nothing is appended.
     */
    public String customId;
    /**
     * Chooses the audio map in selectDefaultQuality and in VIDEOAUDIO mode; selectCopy overwrites
     * it to match the map it actually plays, and resetPlayback clears it.
     */
    public boolean preferAudio;
    public AuthListener authListener;
    private RecordCallback danmuCallback;
    public PlayErrorListener playErrorListener;
    /**
     * One Timer, created in the constructor, runs both the 10-second stage 77 task and the 900 ms
     * drag task; releaseListeners cancels it for good, and a cancelled Timer throws
     * IllegalStateException on any later schedule.
     */
    private Timer progressTimer;
    private TimerTask progressTask;
    /**
     * Set by pause and pauseWithoutReport and cleared by start, which sends the stage 35 resume
     * report only when this is set.
     */
    private boolean isPaused;
    private TimerTask dragTask;
    /**
     * True from onPrepared until resetPlayback; it gates speed reports, the stage 34 branch, tick
     * counting and getPlayInfoIfReady.
     */
    private boolean playStarted;
    private Context context;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnBufferingUpdateListener bufferingListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnSeekCompleteListener seekListener;
    private ErrorListenerWrapper errorWrapper;
    /**
     * Set in selectCopy when the URL contains "m3u8"; it skips the HEAD length check and the
     * first-buffer report, and switches load windows to fixed 10-second spans.
     */
    private boolean isM3u8;
    private int bufferEvents;
    /**
     * Counts buffering starts that begin more than a second after the last seek; the first and
     * third send playlog actions 1 and 3, and setupPlayback resets it.
     */
    private int bufferStateCount;
    /**
     * True from switchQuality until the next onPrepared; it suppresses error reports, stage 31,
     * the play event and finish reports, and makes selectCopy record previousUrl and send stage
     * 37.
     */
    private boolean isSwitchingQuality;
    /**
     * Set by setLocalDataSource or by prepareAsync when there is no video id; nearly every report
     * returns early on it, and it also picks the no-retry branch in the error wrapper.
     */
    private boolean isLocalPlay;
    /**
     * When true the HTTP report methods return early; reportHeartbeat and reportEvent do not read
     * it.
     */
    private boolean reportDisabled;
    /**
     * playingTicks and pausedTicks are bumped once per second by PlayingStateTask after
     * preparation; resetPlayingCounts zeroes both.
     */
    private int playingTicks;
    private int pausedTicks;
    /**
     * The last speed given to setSpeed, sent as source_speed when the next change is reported.
     */
    public float playbackSpeed;
    /**
     * Set when playback completes; the next start or finished seek consumes it, restarts the
     * progress timer and reports "replay", and onPrepared clears it.
     */
    private boolean pendingReplay;
    private boolean prepareRequested;
    /**
     * Set by the error wrapper outside quality switches, it keeps completion from sending finish
     * reports; onPrepared and switchQuality clear it.
     */
    private boolean errorOccurred;
    /**
     * Armed by initAnalytics and disarmed by onPrepared or by a failure that is already local or
     * on the backup copy; while armed, a player error resets the player and reloads with the
     * backup copy.
     */
    private boolean retryEnabled;
    private boolean useBackupUrl;
    /**
     * Stamped right before the play info request; pi_time, the play event's response time and both
     * error events measure from it.
     */
    private long requestStartMillis;
    private long playInfoEndMillis;
    /**
     * Filled in later by the HEAD request in checkContentLength, so reports that read it can still
     * see 0 or the previous video's value; HttpURLConnection gives -1 when the length is unknown.
     */
    private int contentLength;
    private long seekRequestMillis;
    private long prepareStartMillis;
    /**
     * Stamped just before the engine's prepareAsync on the network path; stage 31 adds
     * video_ready_time only when it is above zero.
     */
    public long prepareAsyncMillis;
    private long preparedMillis;
    private String videoId;
    private String userId;
    private String appSecret;
    private String appKey;
    private Thread playInfoThread;
    /**
     * Server clock minus local clock, measured on each fetch and added by getServerTime to every
     * report time.
     */
    private long serverTimeOffset;
    /**
     * Both maps are keyed by quality code, and each PlayInfo holds its own map of copy keys to
     * URLs; they stay null until a fetch, and the loader skips fetching while either is non-null.
     */
    private TreeMap<Integer, PlayInfo> videoCopies;
    private TreeMap<Integer, PlayInfo> audioCopies;
    /**
     * Latch for the once-per-instance stage 34 report; no method here clears it.
     */
    private boolean reportedStage34 = false;
    /**
     * Used as a copy key inside the chosen quality's copy map, not as a quality code: selectCopy
     * plays the copy under this key when it exists and the first copy otherwise.
     */
    private Integer selectedQuality;
    /**
     * Built once by createRequestId and reused as "id" in every playlog report from this instance.
     */
    private String requestId;
    /**
     * The final URL after the version parameter, PlayerUtils.buildPlayInfoUrl and urlTransformer;
     * reports send it without its query string.
     */
    private String playUrl;
    /**
     * fetchPlayInfo resets it to false; when it is true, getQualityMap reports a single entry and
     * both run and switchQuality prepare fallbackUrl directly.
     */
    private boolean isOriginalQuality;
    private String fallbackUrl;
    /**
     * Replaces the server's default definition after each fetch when set.
     */
    private Integer preferredQuality;
    /**
     * Latest percent from the buffering update wrapper; getLoadEndPoint, getBufferedSize and
     * getBufferPercent scale by it.
     */
    private int bufferingPercent;
    private SubtitleModel subtitleModel;
    private int subtitleModelValue;
    private long duration;
    private long seekTimeMillis;
    private long seekCompleteMillis;
    private long seekFromPosition;
    private long seekToPosition;
    private long loadStart;
    /**
     * Boxed so null can mean no buffering event yet; the buffering-end handler returns early while
     * bufferStartMillis is null.
     */
    private Long bufferStartMillis;
    private Long bufferEndMillis;
    /**
     * Kept so the error wrapper can reattach the surface after reset() before reloading.
     */
    private Surface surface;
    /**
     * URL that was playing before a quality switch, captured in selectCopy and sent as source_url
     * with stage 37.
     */
    private String previousUrl;
    private PlayVideoInfo playInfo;
    private Timer playingTimer;
    private PlayingStateTask playingTask;
    private Timer heartbeatTimer;
    private HeartbeatTask heartbeatTask;
    public MarksCallback marksCallback;
    public StringTransformer urlTransformer;
    public ArrayCallback questionsCallback;
    public SubtitleListener subtitleListener;
    private VisitorListener visitorListener;
    private JsonArrayCallback exercisesCallback;
    /**
     * Every report and request host passes through PlayerUtils.host before use.
     */
    private static final String CLICK_HOST = PlayerUtils.host("https://m-click.bokecc.com");
    private static final String PLAY_ACTION_PATH = "/flash/playaction?";
    private static final String FIRST_BUFFER_PATH = "/flash/firstbufferfull?";
    private static final String PLAYLOG_PATH = "/playlog.php?";
    private static final String FLARE_PLAYLOG_URL = PlayerUtils.host("https://m-flare.bokecc.com/flash/playlog?");
    private static final String UNION_HOST = "https://union.bokecc.com";
    private final String SEND_DANMU_URL = PlayerUtils.host("https://barrage.bokecc.com/app/receive.do?");
    private final String QUERY_DANMU_URL = PlayerUtils.host("https://barrage.bokecc.com/app/query.bo?");
    private PlayInfoLoader playInfoLoader;
    private String visitorId;
    private String sourcePath;
    private int proxyPort;
    private static final String PLAY_INFO_URL = PlayerUtils.host("https://p.bokecc.com/servlet/app/playinfo");
    /**
     * Host part of playUrl from getCdnHost, resolved into nodeIp before each network prepare and
     * sent with heartbeats and events.
     */
    private String cdnHost;// 本次播放使用的cdn节点
    private static final String PCM_SUFFIX = ".pcm";
    private static final String PCM_HEADER = "PCM";
    private static final int PCM_HEADER_LENGTH = 3;
    /**
     * Synthetic error code that checkProxy passes to the app's error listener; the error wrapper
     * lists it among the codes it does not report.
     */
    public static final int PROXY_ERROR_CODE = -15;
    public static final Integer DEFINITION_LOW = 10;
    public static final Integer DEFINITION_HIGH = 20;
    public PlayMode playMode;
    public ModeCallback modeCallback;
    /**
     * Sent as userid in the init report, so it takes effect only when set before setupPlayback.
     */
    private String analyticsUserId;
    private boolean isBuffering;
    private int heartbeatNum;
    /**
     * Stall time gathered since the last heartbeat; the buffering-end handler and HeartbeatTask
     * add to it, and each heartbeat sends and then zeroes it.
     */
    private long blockDurationMillis;
    private int blockTimes;
    private long lastPlayMillis;
    /**
     * Seconds between heartbeats, used as both the first delay and the period.
     */
    private int heartbeatInterval;
    private String nodeIp;

    public DwMediaPlayer() {
        super();
        secureMode = true;
        customId = "";
        progressTimer = new Timer();
        isPaused = false;
        playStarted = false;
        isM3u8 = false;
        bufferEvents = 0;
        bufferStateCount = 0;
        isSwitchingQuality = false;
        isLocalPlay = false;
        reportDisabled = false;
        playingTicks = 0;
        pausedTicks = 0;
        playbackSpeed = 1.0f;
        pendingReplay = false;
        isOriginalQuality = false;
        prepareRequested = false;
        errorOccurred = false;
        preferAudio = false;
        useBackupUrl = false;
        retryEnabled = false;
        nodeIp = "";
        cdnHost = "";
        analyticsUserId = "";
        isBuffering = false;
        heartbeatNum = 0;
        blockDurationMillis = 0;
        blockTimes = 0;
        lastPlayMillis = System.currentTimeMillis();
        heartbeatInterval = 60;
        // Registers no-op app listeners through the overridden setters, so every reporting wrapper
        // is installed on the engine even if the app never sets a listener.
        initListeners();
    }

    /**
     * Returns the copy keys of the default definition's PlayInfo, or those of the lowest quality
     * when the default is absent, in the copy map's own order; copies must be non-empty and
     * playInfo set, and null comes back when the fallback quality has no copies.
     */
    private List<Integer> getPlayableKeys(TreeMap<Integer, PlayInfo> copies) {
        List<Integer> keys;
        if (copies.containsKey(playInfo.getDefaultDefinition())) {
            keys = new ArrayList(copies.get(playInfo.getDefaultDefinition()).getCopies().keySet());
        } else {
            PlayInfo info = copies.firstEntry().getValue();
            if (info == null || info.getCopies().isEmpty()) {
                Log.e("DWMediaPlayer", "视频无播放节点，请检查视频状态。");
                return null;
            }
            keys = new ArrayList(info.getCopies().keySet());
        }
        return keys;
    }

    /**
     * Appends the offset as a number before the string conversion: local 1,000,000 with offset
     * +250 gives "1000250".
     */
    private String getServerTime() {
        long time = System.currentTimeMillis();
        return time + serverTimeOffset + "";
    }

    /**
     * Scales Math.random() by 10^7 and truncates, so values run from 0 to 9,999,999; 0.12345678
     * gives "1234567".
     */
    private String getRandomNumber() {
        double num = Math.random();
        return ((int) (num * Math.pow(10, 7))) + "";
    }

    /**
     * SHA-1 of the device id, computed once and cached, sent as uvid in stage reports.
     */
    private String getVisitorId() {
        if (visitorId == null) {
            visitorId = sha1("" + PlayerUtils.getDeviceId());
        }
        return visitorId;
    }

    /**
     * Computed once: a fixed base-36 prefix, an underscore, and a random number from 0 to 999,999
     * also in base 36, so 999,999 becomes "lflr".
     */
    private String createRequestId() {
        if (requestId == null) {
            String prefix = Long.toString(40333, 36);
            String suffix = Long.toString(Math.round(Math.random() * 999999), 36);
            requestId = prefix + "_" + suffix;
        }
        return requestId;
    }

    /**
     * Makes each digest byte unsigned, pads values below 16 with a zero and uppercases the result,
     * giving 40 hex characters; byte -1 becomes "FF" and byte 10 becomes "0A". Returns an empty
     * string if SHA-1 is unavailable.
     */
    private String sha1(String planText) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(planText.getBytes());
            byte[] digest = md.digest();
            int i;
            StringBuffer buf = new StringBuffer();
            for (int b1 : digest) {
                i = b1;
                if (i < 0) i += 256;
                if (i < 16) buf.append(0);
                buf.append(Integer.toHexString(i));
            }
            return buf.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void setSelectedQuality(Integer selectedQuality) {
        this.selectedQuality = selectedQuality;
    }

    private void checkContentLength() {
        // Sends a HEAD request on a throwaway thread so the caller is not blocked; redirects are
        // not followed, so a redirect response's own length is what gets stored, and any failure
        // is swallowed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(playUrl);
                    HttpURLConnection connection = ConnectionUtils.openConnection(playUrl, url);
                    connection.setRequestMethod("HEAD");
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();
                    contentLength = connection.getContentLength();
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }).start();
    }

    private void initListeners() {
        // These listeners are placeholders whose only effect is installing the wrappers; an app
        // listener set later replaces them through the same setters.
        this.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
            }
        });

        this.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        this.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
            }
        });

        this.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        this.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
            }
        });

        this.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            }
        });
    }

    public void resetPlayingCounts() {
        this.playingTicks = 0;
        this.pausedTicks = 0;
    }

    /**
     * Starts the asynchronous proxy probe and rewrites sourcePath into a request to the local
     * proxy, carrying the original address encoded in the url parameter, then prepares that
     * address.
     */
    private void prepareProxy(boolean cancelled) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (proxyPort == -1) return;
        checkProxy();
        // 通过本地代理播放，原地址作为url参数
        sourcePath = "http://127.0.0.1:" + proxyPort + "/?" + "url=" + PlayerUtils.encodeUrl(sourcePath);
        setDataSourceAndPrepare(sourcePath, cancelled);
    }

    private void setDataSourceAndPrepare(String url, boolean cancelled) throws IllegalStateException, IOException {
        // A cancelled loader must not hand a source to the engine.
        if (cancelled) return;
        if (!isM3u8) {
            checkContentLength();
        }
        // Blocking DNS lookup for the copy's host, kept in nodeIp for heartbeats and events.
        if (!isLocalPlay && !TextUtils.isEmpty(cdnHost)) {
            nodeIp = resolveIp(cdnHost);
        }
        if (!TextUtils.isEmpty(customId)) {
            // For proxy addresses the parameter is added only when the URL already contains
            // "version", and it is encoded a second time so it stays inside the proxy's encoded
            // url value: customId "a b" becomes "a+b" and then "%26custom_id%3Da%2Bb".
            if (url.contains("127.0.0.1")) {
                if (url.contains("version")) {
                    url = url + URLEncoder.encode("&custom_id=" + URLEncoder.encode(customId));
                }
            } else if (url.contains("?")) {
                url = url + "&custom_id=" + URLEncoder.encode(customId);
            } else {
                url = url + "?custom_id=" + URLEncoder.encode(customId);
            }
        }
        super.setDataSource(context, Uri.parse(url));
        // Calls the engine's prepareAsync directly, because the override would start the loader
        // again.
        prepareAsyncMillis = System.currentTimeMillis();
        super.prepareAsync();
    }

    /**
     * Sets useBackupUrl and picks a copy key from the audio map when audio is preferred and
     * present, otherwise from the video map. With copy keys [1, 2], isLow picks 2 and the normal
     * path picks 1; with only [1], isLow leaves the earlier selection in place.
     */
    public void selectDefaultQuality(boolean isLow) {
        if (isLow) {
            useBackupUrl = true;
        } else {
            useBackupUrl = false;
        }
        TreeMap<Integer, PlayInfo> copies;
        if (preferAudio && audioCopies != null && !audioCopies.isEmpty()) {
            copies = audioCopies;
        } else {
            copies = videoCopies;
        }
        if (copies == null) return;
        List<Integer> keys = getPlayableKeys(copies);
        if (keys == null) return;
        if (isLow) {
            if (keys.size() > 1) {
                setSelectedQuality(keys.get(1));
            }
        } else {
            setSelectedQuality(keys.get(0));
        }
    }

    private void startProgressTimer() {
        // Any previous stage 77 task is cancelled first, so only one periodic report runs; it
        // fires at once and then every 10 seconds on the shared timer.
        if (isLocalPlay) return;
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTask = new TimerTask() {
            @Override
            public void run() {
                reportStage77();
            }
        };
        progressTimer.schedule(progressTask, 0, 10 * 1000);
    }

    private void cancelDragTask() {
        if (dragTask != null) {
            dragTask.cancel();
        }
    }

    private void releaseListeners() {
        // Drops the app listeners and context, then cancels the shared timer permanently, so this
        // must be among the last steps before the engine is released.
        this.context = null;
        this.bufferingListener = null;
        this.completionListener = null;
        this.errorListener = null;
        this.infoListener = null;
        this.preparedListener = null;
        this.seekListener = null;

        progressTimer.cancel();
    }

    /**
     * One-shot: the first start or finished seek after completion restarts progress reports and
     * sends "replay" once.
     */
    private void resumeReplay() {
        if (pendingReplay) {
            pendingReplay = false;
            startProgressTimer();
            reportAction("replay");
        }
    }

    /**
     * Wraps the code and messages in a CodedException for the app; errors are dropped when no
     * PlayErrorListener is set.
     */
    private void dispatchError(ErrorCode errorCode, String detailMessage, String message) {
        if (playErrorListener == null) {
            return;
        }
        playErrorListener.onPlayError(new CodedException(errorCode, detailMessage, message));
    }

    /**
     * Sends one playaction request whose parameters keep insertion order through LinkedHashMap;
     * "data" carries the server-corrected time.
     */
    private void reportAction(String action) {
        if (reportDisabled) {
            return;
        }
        if (isLocalPlay) return;
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("uid", userId);
        map.put("vid", videoId);
        map.put("action", action);
        map.put("data", getServerTime());
        map.put("random", getRandomNumber());
        map.put("terminal_type", "10");
        String query = PlayerUtils.buildQuery(map);
        PlayerUtils.sendRequest(CLICK_HOST + PLAY_ACTION_PATH + query);
    }

    /**
     * 上报第一次缓冲完成
     */
    private void reportFirstBuffer() {
        // Runs on the first rendered frame. It skips m3u8 and returns when the buffered size is 0,
        // which happens while contentLength or the buffering percent is still 0. With
        // contentLength 2,000,000 and 25 percent it sends bufferedsize 500000.
        if (reportDisabled) {
            return;
        }
        if (!isLocalPlay) {
            if (isM3u8) return;
            Map<String, String> map = new LinkedHashMap<String, String>();
            map.put("uid", userId);
            map.put("vid", videoId);
            // Time from the prepareAsync call to the first rendered frame.
            map.put("time", (System.currentTimeMillis() - prepareStartMillis) + "");
            if (getBufferedSize() == 0) {
                return;
            }
            map.put("bufferedsize", getBufferedSize() + "");
            map.put("duration", duration + "");
            map.put("group", "1000");
            map.put("domain", UNION_HOST);
            map.put("data", getServerTime());
            map.put("random", getRandomNumber());
            map.put("terminal_type", "10");
            String query = PlayerUtils.buildQuery(map);
            PlayerUtils.sendRequest(CLICK_HOST + FIRST_BUFFER_PATH + query);
        }
    }

    /**
     * Goes through StatsReporter rather than a URL and ignores reportDisabled; playerstatus is 1
     * while the engine reports playing and 0 otherwise.
     */
    private void reportHeartbeat() {
        if (isLocalPlay) return;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("event", "heartbeat");
        map.put("code", "200");
        map.put("vid", videoId);
        map.put("heartinter", heartbeatInterval);
        map.put("blockduration", blockDurationMillis);
        map.put("blocktimes", blockTimes);
        map.put("num", heartbeatNum);
        if (isPlaying()) {
            map.put("playerstatus", 1);
        } else {
            map.put("playerstatus", 0);
        }
        map.put("cdn", cdnHost);
        map.put("nodeip", nodeIp);
        StatsReporter.getInstance().reportEvent(map);
    }

    /**
     * Common event sender for the play and heartbeat channel; "data" is omitted when empty, and et
     * is an elapsed time in milliseconds.
     */
    private void reportEvent(String event, String code, String cdn, String nodeIp, int retry, long et, String data) {
        if (isLocalPlay) return;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("event", event);
        map.put("code", code);
        map.put("vid", videoId);
        map.put("cdn", cdn);
        map.put("nodeip", nodeIp);
        map.put("retry", retry);
        if (!TextUtils.isEmpty(data)) {
            map.put("data", data);
        }
        map.put("et", et);
        StatsReporter.getInstance().reportEvent(map);
    }

    /**
     * Reports code "401" with the engine error code and the full playUrl as JSON, timed from the
     * play info request.
     */
    private void reportPlayError(int errorCode) {
        String data = "";
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", errorCode);
            json.put("msg", playUrl);
            data = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long et = System.currentTimeMillis() - requestStartMillis;
        reportEvent("play", "401", cdnHost, nodeIp, 0, et, data);
    }

    /**
     * Reports code "400" for play info failures against the play info host, which it resolves
     * synchronously on the calling thread.
     */
    private void reportPlayInfoError(int errorCode, String msg) {
        String cdn = getCdnHost(PLAY_INFO_URL);
        String nodeIp = resolveIp(cdn); // 获取点播服务器的IP地址
        String data = "";
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", errorCode);
            json.put("msg", msg);
            data = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long et = System.currentTimeMillis() - requestStartMillis;
        reportEvent("play", "400", cdn, nodeIp, 0, et, data);
    }

    /**
     * Shown callers use action 0 on prepare, 1 and 3 on the first and third counted buffering, and
     * 2 on error; only action 2 adds errorCode and the device model, and nothing is sent before
     * playUrl exists.
     */
    private void reportPlayLog(int action, Integer errorCode) {
        if (reportDisabled) {
            return;
        }
        if (isLocalPlay) return;
        if (playUrl == null) return;
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("id", createRequestId());
        map.put("VIP", "2");
        map.put("action", action + "");
        map.put("flvURL", stripQuery(playUrl));
        if (isM3u8) {
            // For m3u8 the percent is replaced by a flag, 1 for action 0 and 0 otherwise.
            map.put("bufferPercent", bufferFlag(action) + "");
        } else {
            map.put("bufferPercent", getBufferPercent(action) + "");
        }
        map.put("userID", userId);
        map.put("videoID", videoId);
        map.put("status", "2");
        map.put("data", getServerTime());
        map.put("random", getRandomNumber());
        map.put("terminal_type", "10");
        if (action == 2) {
            map.put("errorCode", String.valueOf(errorCode));
            map.put("phoneInfo", Build.MODEL);
        }
        String query = PlayerUtils.buildQuery(map);
        PlayerUtils.sendRequest(CLICK_HOST + PLAYLOG_PATH + query);
    }

    private int bufferFlag(int action) {
        switch (action) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Stage 10 reports the play info outcome: status 1 when resultCode is 0, otherwise status 0
     * with a mapped reason. pi_time is the request round trip and ready_time runs from the
     * prepareAsync call to the end of the request.
     */
    private void reportPlayReady(int resultCode, String upid) {
        if (reportDisabled) return;
        if (isLocalPlay) return;
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("stage", "10");
        map.put("upid", upid);
        map.put("userid", userId);
        map.put("videoid", videoId);
        if (resultCode == 0) {
            map.put("status", "1");
        } else {
            map.put("status", "0");
            map.put("reason", mapErrorCode(resultCode) + "");
        }
        map.put("cv", PlayerUtils.version);
        map.put("pl_time", "1");
        map.put("pi_time", (playInfoEndMillis - requestStartMillis) + "");
        map.put("uvid", getVisitorId());
        map.put("ready_time", (playInfoEndMillis - prepareStartMillis) + "");
        map.put("time", getServerTime());
        map.put("random", getRandomNumber());
        map.put("terminal_type", "10");
        String query = PlayerUtils.buildQuery(map);
        PlayerUtils.sendRequest(FLARE_PLAYLOG_URL + query);
    }

    /**
     * Folds result codes into report reasons: 2 and 10 give 113, 6 and 11 give 114, 7 gives 115,
     * 121 stays 121, and anything else, for example 120 or 3, gives 120.
     */
    private int mapErrorCode(int resultCode) {
        int errorCode;
        switch (resultCode) {
            case 2:
                errorCode = 113;
                break;
            case 6:
                errorCode = 114;
                break;
            case 7:
                errorCode = 115;
                break;
            case 10:
                errorCode = 113;
                break;
            case 11:
                errorCode = 114;
                break;
            case 121:
                errorCode = 121;
                break;
            default:
                errorCode = 120;
                break;
        }
        return errorCode;
    }

    /**
     * Stage 31 is sent once per prepare outside quality switches; if the position cannot be read
     * the whole report is dropped. For m3u8 the load window is a fixed 0 to 10000 and video_size
     * is -1, otherwise the window ends at the buffered point and the size is contentLength.
     */
    private void reportStage31() {
        if (reportDisabled) return;
        if (isLocalPlay) return;
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("stage", "31");
        if (playInfo == null) map.put("upid", "");
        else map.put("upid", playInfo.getUpid());
        map.put("userid", userId);
        map.put("videoid", videoId);
        map.put("play_url", stripQuery(playUrl));
        try {
            map.put("play_position", getCurrentPosition() + "");
        } catch (Exception e) {
            Log.e("sdk", "31" + e.getMessage());
            return;
        }
        if (isM3u8) {
            map.put("load_start_point", "0");
            map.put("load_end_point", "10000");
        } else {
            map.put("load_start_point", "0");
            map.put("load_end_point", getLoadEndPoint() + "");
        }
        map.put("pre_adduration", "0");
        map.put("group_test_count", "1");
        map.put("total_test_time", "1");
        map.put("video_duration", duration + "");
        if (isM3u8) {
            map.put("video_size", "-1");
        } else {
            map.put("video_size", contentLength + "");
        }
        map.put("page_url", UNION_HOST);
        map.put("uvid", getVisitorId());
        // ready_time runs from the prepareAsync call to onPrepared, while video_ready_time is
        // measured up to the moment this report is sent.
        map.put("ready_time", (preparedMillis - prepareStartMillis) + "");
        map.put("time", getServerTime());
        map.put("random", getRandomNumber());
        map.put("terminal_type", "10");
        if (prepareAsyncMillis > 0) {
            long time = System.currentTimeMillis() - prepareAsyncMillis;
            map.put("video_ready_time", String.valueOf(time));
            map.put("player_type", "1");
        }
        map.put("custom_id", customId);
        String query = PlayerUtils.buildQuery(map, true);
        PlayerUtils.sendRequest(FLARE_PLAYLOG_URL + query);
    }

    // 开始缓冲
    private void reportStage32() {
        // Sent on a counted buffering start; the load window starts at the current position, and
        // for m3u8 it also ends there because no buffered percent is used.
        if (reportDisabled) return;
        if (isLocalPlay) return;
        long currentPosition;
        try {
            currentPosition = getCurrentPosition();
        } catch (Exception e) {
            Log.e("sdk", "32" + e.getMessage());
            return;
        }
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("stage", "32");
        if (playInfo == null) map.put("upid", "");
        else map.put("upid", playInfo.getUpid());
        map.put("userid", userId);
        map.put("videoid", videoId);
        map.put("play_url", stripQuery(playUrl));
        map.put("play_position", "" + currentPosition);
        map.put("load_start_point", currentPosition + "");
        if (isM3u8) {
            map.put("load_end_point", currentPosition + "");
        } else {
            map.put("load_end_point", getLoadEndPoint() + "");
        }
        map.put("buffer_left", "0");
        map.put("time", getServerTime());
        map.put("random", getRandomNumber());
        map.put("terminal_type", "10");
        String query = PlayerUtils.buildQuery(map);
        PlayerUtils.sendRequest(FLARE_PLAYLOG_URL + query);
    }

    // 缓冲完毕
    private void reportStage33() {
        // Returns when duration is 0 because buffered_size divides by it.
        if (reportDisabled) return;
        if (isLocalPlay) return;
        if (duration == 0) return;
        long currentPosition;
        try {
            currentPosition = getCurrentPosition();
        } catch (Exception e) {
            Log.e("sdk", "33" + e.getMessage());
            return;
        }
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("stage", "33");
        if (playInfo == null) map.put("upid", "");
        else map.put("upid", playInfo.getUpid());
        map.put("userid", userId);
        map.put("videoid", videoId);
        map.put("play_url", "" + stripQuery(playUrl));
        map.put("play_position", "" + currentPosition);
        if (isM3u8) {
            map.put("load_start_point", currentPosition + "");
            // The m3u8 window is 10 seconds from loadStart, capped at duration: loadStart 595,000
            // with duration 600,000 ends at 600,000.
            long endPoint = loadStart + 10 * 1000L;
            if (endPoint > duration) endPoint = duration;
            map.put("load_end_point", endPoint + "");
            map.put("buffered_size", "-1");
        } else {
            map.put("load_start_point", currentPosition + "");
            map.put("load_end_point", getLoadEndPoint() + "");
            // Bytes per 5 seconds of video, widened to long before multiplying so large files do
            // not overflow int: 6,000,000 bytes over 600,000 ms gives 50000.
            map.put("buffered_size", (long) contentLength * 5000 / duration + "");
        }
        // Only reached from the buffering-end handler after it has checked bufferStartMillis and
        // set bufferEndMillis, so both timestamps are set.
        map.put("buffered_time", (bufferEndMillis - bufferStartMillis) + "");
        map.put("time", getServerTime());
        map.put("random", getRandomNumber());
        map.put("terminal_type", "10");
        String query = PlayerUtils.buildQuery(map);
        PlayerUtils.sendRequest(FLARE_PLAYLOG_URL + query);
    }

    private void reportStage34(int errCode) {
        if (reportDisabled) return;
        if (isLocalPlay) return;
        if (playUrl == null) return;

        // 只上报一次
        if (reportedStage34) return;
        // The latch is set before the position is read, so a failed read still uses up the only
        // stage 34 report.
        reportedStage34 = true;

        long currentPosition;
        try {
            currentPosition = getCurrentPosition();
        } catch (Exception e) {
            Log.e("sdk", "34" + e.getMessage());
            return;
        }
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("stage", "34");
        if (playInfo == null) map.put("upid", "");
        else map.put("upid", playInfo.getUpid() + "");
        map.put("userid", userId);
        map.put("videoid", videoId);
        // 如果开始播放
        if (playStarted) {
            map.put("play_url", "" + stripQuery(playUrl));
            map.put("play_position", "" + currentPosition);
            if (isM3u8) {
                map.put("load_start_point", currentPosition + "");
                map.put("load_end_point", currentPosition + "");
            } else {
                map.put("load_start_point", currentPosition + "");
                map.put("load_end_point", getLoadEndPoint() + "");
            }
            map.put("status", "2");
        } else { //没有开始播放
            map.put("play_url", "" + stripQuery(playUrl));
            map.put("play_position", "0");
            map.put("load_start_point", "0");
            map.put("load_end_point", "0");
            map.put("status", "1");
        }
        map.put("time", getServerTime());
        map.put("random", getRandomNumber());
        map.put("terminal_type", "10");
        map.put("err_code", String.valueOf(errCode));
        String query = PlayerUtils.buildQuery(map);
        PlayerUtils.sendRequest(FLARE_PLAYLOG_URL + query);
    }

    // 暂停或恢复
    private void reportStage35(int pauseOrResume) {
        if (reportDisabled) return;
        if (isLocalPlay) return;
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("stage", "35");
        if (playInfo == null) map.put("upid", "");
        else map.put("upid", playInfo.getUpid());
        map.put("userid", userId);
        map.put("videoid", videoId);
        map.put("type", "" + pauseOrResume); // 0 - pause, 1 - resume
        map.put("time", getServerTime());
        map.put("random", getRandomNumber());
        map.put("terminal_type", "10");
        String query = PlayerUtils.buildQuery(map);
        PlayerUtils.sendRequest(FLARE_PLAYLOG_URL + query);
    }

    /**
     * A new Timer is made each time because a cancelled Timer cannot be reused; ticks start after
     * one second and repeat every second.
     */
    private void startPlayingState() {
        cancelPlayingState();
        playingTimer = new Timer();
        playingTask = new PlayingStateTask();
        playingTimer.schedule(playingTask, 1000, 1000);
    }

    /**
     * Clears the stall state so the first interval starts clean; at the default of 60 the first
     * heartbeat comes after 60,000 ms.
     */
    private void startHeartbeat() {
        isBuffering = false;
        lastPlayMillis = System.currentTimeMillis();
        cancelHeartbeat();
        heartbeatTimer = new Timer();
        heartbeatTask = new HeartbeatTask();
        heartbeatTimer.schedule(heartbeatTask, heartbeatInterval * 1000, heartbeatInterval * 1000);
    }

    private void cancelHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
        }
    }

    private void cancelPlayingState() {
        if (playingTimer != null) {
            playingTimer.cancel();
        }
        if (playingTask != null) {
            playingTask.cancel();
        }
    }

    /**
     * 拖动完成
     */
    private void reportStage36() {
        // Stage 36 describes a finished seek from seekFromPosition to seekToPosition, with
        // loadStart taken from the buffering start that followed it.
        if (reportDisabled) return;
        if (isLocalPlay) return;
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("stage", "36");
        if (playInfo == null) map.put("upid", "");
        else map.put("upid", playInfo.getUpid());
        map.put("userid", userId);
        map.put("videoid", videoId);
        map.put("start_position", "" + seekFromPosition);
        map.put("end_position", "" + seekToPosition);
        map.put("load_start_point", "" + loadStart);
        if (isM3u8) {
            long endPosition = loadStart + 10 * 1000L;
            if (endPosition > duration) endPosition = duration;
            map.put("load_end_point", "" + endPosition);
        } else {
            map.put("load_end_point", "" + getLoadEndPoint());
        }
        map.put("time", getServerTime());
        map.put("random", getRandomNumber());
        map.put("terminal_type", "10");
        String query = PlayerUtils.buildQuery(map);
        PlayerUtils.sendRequest(FLARE_PLAYLOG_URL + query);
    }

    /**
     * Stage 37 is sent by selectCopy during a quality switch, from previousUrl to the new playUrl,
     * both without query strings.
     */
    private void reportStage37() {
        if (reportDisabled) return;
        if (isLocalPlay) return;
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("stage", "37");
        if (playInfo == null) map.put("upid", "");
        else map.put("upid", playInfo.getUpid());
        map.put("userid", userId);
        map.put("videoid", videoId);
        map.put("source_url", stripQuery(previousUrl));
        map.put("destination_url", stripQuery(playUrl));
        map.put("time", getServerTime());
        map.put("random", getRandomNumber());
        map.put("terminal_type", "10");
        String query = PlayerUtils.buildQuery(map);
        PlayerUtils.sendRequest(FLARE_PLAYLOG_URL + query);
    }

    /**
     * Stage 38 is sent by setSpeed only after preparation and only when the speed actually
     * changes.
     */
    private void reportStage38(float sourceSpeed, float targetSpeed) {
        if (reportDisabled) return;
        if (isLocalPlay) return;
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("stage", "38");
        if (playInfo == null) map.put("upid", "");
        else map.put("upid", playInfo.getUpid());
        map.put("userid", userId);
        map.put("videoid", videoId);
        map.put("play_url", stripQuery(playUrl));
        map.put("source_speed", String.valueOf(sourceSpeed));
        map.put("target_speed", String.valueOf(targetSpeed));
        map.put("time", getServerTime());
        map.put("random", getRandomNumber());
        map.put("terminal_type", "10");
        String query = PlayerUtils.buildQuery(map);
        PlayerUtils.sendRequest(FLARE_PLAYLOG_URL + query);
    }

    private String stripQuery(String url) {
        if (url.contains("?")) {
            return url.substring(0, url.indexOf("?"));
        }
        return url;
    }

    /**
     * Stage 40 is sent on natural completion. For m3u8 the window ends 10 seconds past the
     * position, or past loadStart when the position reads 0, capped at duration: position 598,000
     * with duration 600,000 ends at 600,000.
     */
    private void reportStage40() {
        if (reportDisabled) return;
        if (isLocalPlay) return;
        if (playUrl == null) return;
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("stage", "40");
        if (playInfo == null) map.put("upid", "");
        else map.put("upid", playInfo.getUpid());
        map.put("userid", userId);
        map.put("videoid", videoId);
        map.put("play_url", stripQuery(playUrl));
        try {
            map.put("play_position", getCurrentPosition() + "");
        } catch (Exception e) {
            Log.e("sdk", "40" + e.getMessage());
            return;
        }
        map.put("load_start_point", loadStart + "");
        if (isM3u8) {
            long endPoint;
            long pos = getCurrentPosition();
            if (pos == 0) endPoint = loadStart + 10 * 1000;
            else endPoint = pos + 10 * 1000;
            if (endPoint > duration) endPoint = duration;
            map.put("load_end_point", endPoint + "");
        } else {
            map.put("load_end_point", getLoadEndPoint() + "");
        }
        map.put("video_duration", duration + "");
        map.put("retry", "" + 0);
        map.put("time", getServerTime());
        map.put("random", getRandomNumber());
        map.put("terminal_type", "10");
        String query = PlayerUtils.buildQuery(map);
        PlayerUtils.sendRequest(FLARE_PLAYLOG_URL + query);
    }

    /**
     * Catches everything because an exception escaping a TimerTask would end the shared timer's
     * thread; it does not check isLocalPlay, but startProgressTimer never schedules it for local
     * play.
     */
    private void reportStage77() {
        if (reportDisabled) return;
        try {
            Map<String, String> map = new LinkedHashMap<String, String>();
            map.put("stage", "77");
            if (playInfo == null) map.put("upid", "");
            else map.put("upid", playInfo.getUpid());
            map.put("userid", userId);
            map.put("videoid", videoId);
            map.put("play_position", "" + getCurrentPosition());
            map.put("video_duration", "" + duration);
            map.put("time", getServerTime());
            map.put("random", getRandomNumber());
            map.put("terminal_type", "10");
            String query = PlayerUtils.buildQuery(map);
            PlayerUtils.sendRequest(FLARE_PLAYLOG_URL + query);
        } catch (Exception e) {
            Log.e("sdk", "77" + e.getMessage());
        }
    }

    /**
     * Buffered point in milliseconds: duration 600,000 at 40 percent gives 240,000.
     */
    private long getLoadEndPoint() {
        return duration * bufferingPercent / 100;
    }

    /**
     * Widens to long before multiplying: contentLength 2,000,000 at 25 percent gives 500,000
     * bytes.
     */
    private long getBufferedSize() {
        return (long) contentLength * bufferingPercent / 100;
    }

    /**
     * For action 0 it is the buffered time in 5-second units: 600,000 ms at 50 percent gives
     * 300,000 / 5000 = 60.0; other actions send 0.
     */
    private float getBufferPercent(int action) {
        switch (action) {
            case 0:
                return (float) duration * bufferingPercent / 100f / 5000;
            default:
                return 0;
        }
    }

    private String getCdnHost(String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            int start = playUrl.indexOf("//");
            int end = playUrl.indexOf(".com");
            if (end < 0) return Uri.parse(playUrl).getHost();
            return playUrl.substring(start + 2, end + 4);
        }
        return "";
    }

    /**
     * Blocking DNS lookup that returns "" for an empty host or an unknown one, so it belongs on a
     * background thread under Android's main-thread network rule.
     */
    private String resolveIp(String host) {
        if (!TextUtils.isEmpty(host)) {
            try {
                InetAddress ip = InetAddress.getByName(host);
                return ip.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private void checkProxy() {
        // Probes the local proxy for up to 5 seconds on a background thread; a null result goes
        // straight to the app's error listener, which skips the wrapper's reports and retry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://127.0.0.1:" + proxyPort;
                String proxyStatus = PlayerUtils.probe(url, 5000, null, PlayerUtils.HttpMethod.GET);
                if (proxyStatus == null && errorListener != null) {
                    errorListener.onError(DwMediaPlayer.this, PROXY_ERROR_CODE, -1);
                }
            }
        }).start();
    }

    /**
     * Stops every timer task and clears the copy maps and sourcePath, so the next prepareAsync
     * fetches play info again; playInfo itself is kept.
     */
    public void resetPlayback() {
        playStarted = false;
        cancelProgressTimer();
        cancelDragTask();
        cancelPlayingState();
        cancelHeartbeat();
        sourcePath = null;
        videoCopies = null;
        audioCopies = null;
        preferAudio = false;
    }

    public DwMediaPlayer setAudioFirst(boolean preferAudio) {
        this.preferAudio = preferAudio;
        return this;
    }

    /**
     * The mode is sent as mediatype with the play info request; when it is null the loader uses
     * VIDEO.
     */
    public DwMediaPlayer setPlayMode(PlayMode mode, ModeCallback callback) {
        this.playMode = mode;
        this.modeCallback = callback;
        return this;
    }

    public void disableScreenCapture(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * The loader is cancelled first so a fetch that finishes late cannot prepare a released
     * engine, and the timers stop before the engine is released.
     */
    @Override
    public void release() {
        if (playInfoLoader != null) {
            playInfoLoader.cancel();
        }
        resetPlayback();
        releaseListeners();
        super.release();
    }

    // 设置播放所需的视频与账号信息，并初始化统计
    public void setupPlayback(String videoId, String userId, String appKey, String appSecret, Context context) {
        this.videoId = videoId;
        this.userId = userId;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.context = context;
        this.bufferStateCount = 0;
        this.isLocalPlay = false;

        initAnalytics(userId, context);
    }

    /**
     * The user id arrives here as appid; heartbeat counters are reset and the analytics reporter
     * is initialised before the init event is sent.
     */
    private void initAnalytics(String appId, Context context) {
        retryEnabled = true;
        heartbeatNum = 0;
        blockDurationMillis = 0;
        blockTimes = 0;

        AnalyticsInit.getInstance().init(context);
        StatsReporter.getInstance().setAppInfo(PlayerUtils.business, PlayerUtils.version);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appver", PlayerUtils.version);
        map.put("business", PlayerUtils.business);
        map.put("userid", analyticsUserId);
        map.put("appid", appId);
        StatsReporter.getInstance().reportInit(map);
    }

    /**
     * Writes a JPEG at quality 100; an IO failure or a null bitmap or path returns false, while a
     * failure while closing is only logged and still returns true.
     */
    public boolean saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream stream = null;
        try {
            File file = new File(path);
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * The request runs on a new thread, so the callback is called on that thread; a reply without
     * a "success" key calls neither callback method.
     */
    public void sendDanmu(String vid, String content, long playtime, String danmuColor, final StatusCallback callback) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("vid", vid);
        map.put("content", content);
        map.put("pt", playtime + "");
        map.put("fc", danmuColor);
        final String url = SEND_DANMU_URL + PlayerUtils.buildQuery(map);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = PlayerUtils.requestText(url, 5000, null, PlayerUtils.HttpMethod.GET, false);
                    if (TextUtils.isEmpty(result)) {
                        if (callback != null) {
                            callback.onError("request fail");
                        }
                    } else {
                        JSONObject object = new JSONObject(result);
                        if (object.has("success")) {
                            if (object.optBoolean("success")) {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else {
                                if (object.has("msg")) {
                                    String msg = object.optString("msg");
                                    if (callback != null) {
                                        callback.onError(msg);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError("send danmu fail");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * Replies go to the callback set with setDanmuCallback on the request thread; a successful
     * reply without "data" still delivers an empty list.
     */
    public void queryDanmu(String vid, int sec) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("vid", vid);
        map.put("sec", sec + "");
        final String url = QUERY_DANMU_URL + PlayerUtils.buildQuery(map);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = PlayerUtils.requestText(url, 5000, null, PlayerUtils.HttpMethod.GET, false);
                    if (TextUtils.isEmpty(result)) {
                        if (danmuCallback != null) {
                            danmuCallback.onError("request fail");
                        }
                    } else {
                        JSONObject object = new JSONObject(result);
                        if (object.has("success")) {
                            if (object.optBoolean("success")) {// 查询弹幕成功
                                ArrayList<TimedText> results = new ArrayList<TimedText>();
                                if (object.has("data")) {
                                    JSONArray array = object.getJSONArray("data");
                                    for (int i = 0; i < array.length(); ++i) {
                                        // Each entry maps content to text, fc to label and pt to
                                        // timeMillis.
                                        TimedText text = new TimedText();
                                        JSONObject obj = array.getJSONObject(i);
                                        text.setText(obj.optString("content"));
                                        text.setLabel(obj.optString("fc"));
                                        text.setTimeMillis(obj.optLong("pt"));
                                        results.add(text);
                                    }
                                }
                                if (danmuCallback != null) {
                                    danmuCallback.onSuccess(results);
                                }
                            } else {
                                if (object.has("msg")) {
                                    String msg = object.optString("msg");
                                    if (danmuCallback != null) {
                                        danmuCallback.onError(msg);
                                    }
                                } else {
                                    if (danmuCallback != null) {
                                        danmuCallback.onError("query danmu fail");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    if (danmuCallback != null) {
                        danmuCallback.onError(e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * 设置分析服务的用户ID
     */
    public void setAnalyticsUserId(String analyticsUserId) {
        this.analyticsUserId = analyticsUserId;
    }

    /**
     * 设置视频播放的自定义ID
     */
    public void setCustomId(String customId) {
        this.customId = customId;
    }

    /**
     * 获取视频当前播放的清晰度代码，如果没有，则返回 PLAY_GET_DEFINITION_ERROR 的值。
     */
    public int getDefinitionCode() {
        if (playInfo == null) return ErrorCode.PLAY_GET_DEFINITION_ERROR.Value();
        else return playInfo.getDefinition();
    }

    /**
     * -1 turns the PCM proxy path off.
     */
    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    /**
     * 获取当前可播放的清晰度视频。
     *
     * @return HashMap<String, Integer> 键为清晰度描述，值为清晰度代码。
     * 若为 null ，则视频当前时刻无可播放清晰度视频。
     */
    public Map<String, Integer> getQualityMap() {
        Map<String, Integer> map = new HashMap<String, Integer>();
        if (isOriginalQuality) {
            map.put("原画质", 10);
        } else {
            if (videoCopies == null) return null;
            map = new HashMap<String, Integer>();
            for (Map.Entry<Integer, PlayInfo> entry : videoCopies.entrySet()) {
                map.put(entry.getValue().getDescription(), entry.getKey());
            }
        }
        return map;
    }

    /**
     * 设置视频优先播放的清晰度
     */
    public void setPreferredQuality(Integer preferredQuality) {
        this.preferredQuality = preferredQuality;
    }

    /**
     * Cancels only the task; the shared timer stays usable for later schedules.
     */
    private void cancelProgressTimer() {
        if (isLocalPlay) return;
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    /**
     * Skips the pause reports but still sets isPaused, so the next start sends a resume report.
     */
    public void pauseWithoutReport() {
        isPaused = true;
        super.pause();
    }

    @Override
    public void pause() throws IllegalStateException {
        isPaused = true;
        reportAction("pause");
        reportStage35(0);
        super.pause();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Engine options are set before any data source, and the prepare start time anchors
        // first-buffer and ready_time reports.
        prepareRequested = true;
        prepareStartMillis = System.currentTimeMillis();
        setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
        // 开启快速seek
        setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");
        // Three routes: a prepared sourcePath goes through the proxy, a missing video id plays
        // locally at once, and otherwise the loader thread fetches play info and prepares later;
        // an IOException here is only logged.
        if (sourcePath != null) {
            try {
                prepareProxy(false);
            } catch (IOException e) {
                Log.e("DWMediaPlayer error", e.getMessage());
            }
        } else if (videoId == null) { //本地视频播放
            isLocalPlay = true;
            Log.i("DWMediaPlayer", "local play.");
            super.prepareAsync();
        } else {
            startPlayInfoLoad();
        }
    }

    /**
     * Each call makes a new loader and thread; the field then names the newest loader, which is
     * the one that stop and release can cancel.
     */
    private void startPlayInfoLoad() {
        playInfoLoader = new PlayInfoLoader();
        playInfoThread = new Thread(playInfoLoader);
        playInfoThread.start();
    }

    /**
     * Because the copy maps are still set, the prepareAsync call below makes the loader skip
     * fetching and go straight to selectCopy with the new default definition and its first copy
     * key.
     */
    public void switchQuality(Context context, int quality) throws IOException {
        isSwitchingQuality = true;
        prepareRequested = true;
        errorOccurred = false;
        sourcePath = null;
        if (isOriginalQuality) {
            setDataSourceAndPrepare(fallbackUrl, false);
        } else {
            if (playInfo != null) {
                playInfo.setDefaultDefinition(quality);
            }
            selectDefaultQuality(false);
            prepareAsync();
        }
    }

    public void setSecureMode(boolean secureMode) {
        this.secureMode = secureMode;
    }

    /**
     * Timestamps the seek for the buffering rules; if the position cannot be read,
     * seekFromPosition keeps its earlier value.
     */
    @Override
    public void seekTo(long millis) throws IllegalStateException {
        seekRequestMillis = System.currentTimeMillis();
        seekTimeMillis = System.currentTimeMillis();
        try {
            seekFromPosition = getCurrentPosition();
        } catch (Exception e) {
        }
        seekToPosition = millis;
        super.seekTo(millis);
    }

    /**
     * Runs 900 ms after a seek completes, and a newer seek cancels one still pending. It reports
     * stage 36, resumes replay, then labels the drag unbuffered when buffering started within a
     * second of that moment.
     */
    private void startDragCheck() {
        cancelDragTask();
        dragTask = new TimerTask() {
            @Override
            public void run() {
                reportStage36();
                resumeReplay();
                long timeMillis = System.currentTimeMillis();
                if (bufferStartMillis != null && Math.abs(timeMillis - bufferStartMillis) < 1000) {
                    reportAction("unbuffereddrag"); //缓冲前拖动完毕
                } else {
                    reportAction("buffereddrag"); //缓冲后拖动完毕
                }
            }
        };
        progressTimer.schedule(dragTask, 900);
    }

    /**
     * Each setter stores the app listener and registers a fresh wrapper, and the wrapper reads the
     * stored field at call time, so a null listener keeps the reports but drops the delegation.
     */
    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        this.bufferingListener = listener;
        super.setOnBufferingUpdateListener(new BufferingListenerWrapper());
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
        super.setOnCompletionListener(new CompletionListenerWrapper());
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
        // The error wrapper is also kept in errorWrapper.
        super.setOnErrorListener(errorWrapper = new ErrorListenerWrapper());
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
        super.setOnInfoListener(new InfoListenerWrapper());
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
        super.setOnPreparedListener(new PreparedListenerWrapper());
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        this.seekListener = listener;
        super.setOnSeekCompleteListener(new SeekListenerWrapper());
    }

    @Override
    public void setSpeed(float speed) {
        // The change is reported before the engine applies it, and playbackSpeed is updated only
        // after the engine call returns.
        if (playStarted) {
            if (playbackSpeed != speed) {
                reportStage38(playbackSpeed, speed);
            }
        }
        super.setSpeed(speed);
        playbackSpeed = speed;
    }

    @Override
    public void setSurface(Surface surface) {
        // Stored so the error wrapper can restore it after reset().
        this.surface = surface;
        super.setSurface(surface);
    }

    @Override
    public void start() throws IllegalStateException {
        if (isPaused) {
            reportStage35(1);
            isPaused = false;
        }
        // After completion, calling start again restarts progress reports and sends "replay".
        resumeReplay();
        super.start();
    }

    @Override
    public void stop() {
        // The loader is cancelled after the engine stops so a pending fetch does not prepare
        // again.
        super.stop();
        if (playInfoLoader != null) {
            playInfoLoader.cancel();
        }
        resetPlayback();
    }

    /**
     * @param uri     本地文件路径
     * @param context 当前环境上下文
     */
    public void setLocalDataSource(String uri, Context context) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        isLocalPlay = true;
        this.context = context;
        String playUrl = uri;
        if (playUrl.endsWith(".mp3") || playUrl.endsWith(".mp4") || playUrl.endsWith(".m3u8")) {
            super.setDataSource(playUrl);
        } else if (playUrl.endsWith(PCM_SUFFIX)) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(playUrl);
                if (new File(playUrl).length() <= 0L) {
                    super.setDataSource(playUrl);
                    return;
                }
                byte[] header = new byte[PCM_HEADER_LENGTH];
                inputStream.read(header);
                if (!PCM_HEADER.equals(new String(header))) {
                    super.setDataSource(playUrl);
                    return;
                }
                sourcePath = playUrl;
            } catch (Exception e) {
                Log.e("DWMedia Player", "" + e);
                if (e instanceof CodedException) {
                    CodedException exception = (CodedException) e;
                    dispatchError(exception.getErrorCode(), exception.getDetailMessage(), exception.getMessage());
                } else {
                    dispatchError(ErrorCode.PLAY_OFFLINE_VIDEO_UNKNOW_ERROR, PlayerUtils.getErrorMessage(e), e.getLocalizedMessage());
                }
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } else {
            Log.e("DWMediaPlayer", "无法识别文件，请检查文件扩展名");
        }
    }

    public SubtitleListener getSubtitleListener() {
        return subtitleListener;
    }

    public void setSubtitleListener(SubtitleListener subtitleListener) {
        this.subtitleListener = subtitleListener;
    }

    public void setVisitorListener(VisitorListener visitorListener) {
        this.visitorListener = visitorListener;
    }

    public void setPlayErrorListener(PlayErrorListener playErrorListener) {
        this.playErrorListener = playErrorListener;
    }

    public int getSubtitleModelValue() {
        return subtitleModelValue;
    }

    public void setSubtitleModel(SubtitleModel subtitleModel) {
        this.subtitleModel = subtitleModel;
        // subtitleModel must not be null.
        this.subtitleModelValue = subtitleModel.value();
    }

    /**
     * Runs on its own thread from startPlayInfoLoad, fetching and parsing play info when needed
     * and then choosing and preparing a copy; the cancelled flag lets stop and release abandon it
     * at a few checkpoints.
     */
    public class PlayInfoLoader implements Runnable {
        private boolean cancelled;
        public TreeMap<Integer, String> marks = new TreeMap<Integer, String>();

        private PlayInfoLoader() {
        }

        /**
         * Each failure stage sends stage 10 and an error event before throwing. A JSONException is
         * only logged, after which whatever was parsed so far still replaces playInfo and the copy
         * maps.
         */
        private void fetchPlayInfo(Map<String, String> params, String key) throws CodedException {
            isOriginalQuality = false;
            PlayVideoInfo source = new PlayVideoInfo();// 待解析的播放信息
            TreeMap<Integer, PlayInfo> videoCopyDemo = new TreeMap<Integer, PlayInfo>();
            TreeMap<Integer, PlayInfo> audioCopyDemo = new TreeMap<Integer, PlayInfo>();
            try {
                // Server time is fetched first so the offset and the signed request share one
                // clock.
                long timeMillis = PlayerUtils.getServerTime(secureMode);
                if (cancelled) return;
                serverTimeOffset = timeMillis - System.currentTimeMillis();
                requestStartMillis = System.currentTimeMillis();
                String qualities = PlayerUtils.fetchPlayInfo(PlayerUtils.buildPlayInfoUrl(PLAY_INFO_URL, secureMode), params, key, timeMillis);
                JSONObject qualityCopyDemo;
                playInfoEndMillis = System.currentTimeMillis();

                if (qualities == null) {
                    reportPlayReady(121, "99999");
                    reportPlayInfoError(106, "");
                    throw new CodedException(ErrorCode.PLAYINFO_RESULT_IS_NULL, "playinfo result is null", "Http Connection Fail.");
                }
                JSONObject root = new JSONObject(qualities);
                if (!root.isNull("response")) {
                    qualityCopyDemo = root.getJSONObject("response");
                } else {
                    reportPlayReady(121, "99999");
                    reportPlayInfoError(107, qualities);
                    throw new CodedException(ErrorCode.HTTP_RESPONSE_ERROR, "Http Response Error. " + qualities, "Http Response Error. " + qualities);
                }
                // Only a non-zero result is parsed into PlayVideoInfo; 0 is treated as an invalid
                // request.
                if (qualityCopyDemo.getInt("result") != 0) {
                    source = new PlayVideoInfo(root);
                } else {
                    reportPlayReady(120, "99999");
                    reportPlayInfoError(108, qualities);
                    throw new CodedException(ErrorCode.REQUEST_FAIL, "Invalid Request. " + qualities, "Invalid Request. " + qualities);
                }
                reportPlayReady(source.getStatus(), source.getUpid()); //根据条件上报
                qualityCopyDemo.getJSONObject("video").optInt("originalplay");
                int vs = qualityCopyDemo.getJSONObject("video").optInt("status");
                JSONArray questions = qualityCopyDemo.getJSONObject("video").optJSONArray("questions");
                // Status 6 stops loading with VIDEO_IS_DELETED after stage 10 has already been
                // sent.
                if (vs == 6) {
                    //状态异常
                    throw new CodedException(ErrorCode.VIDEO_IS_DELETED, "video is deleted", "视频已删除");
                }
                if (qualityCopyDemo.has("authvalidate")) {
                    JSONObject auth = qualityCopyDemo.getJSONObject("authvalidate");
                    if (auth != null && authListener != null) {
                        int enable = auth.optInt("enable");
                        int freetime = auth.optInt("freetime");
                        String msg = auth.optString("message");
                        Marquee result = null;
                        // Marquee fields map as loop to count, type to message, text to Info and
                        // image to Stat, with width and height stored as total and correct.
                        if (auth.has("marquee")) {
                            result = new Marquee();
                            JSONObject marquee = auth.getJSONObject("marquee");
                            result.setCount(marquee.optInt("loop"));
                            result.setMessage(marquee.optString("type"));
                            if (marquee.has("text")) {
                                Marquee.Info info = new Marquee.Info();
                                JSONObject text = marquee.getJSONObject("text");
                                info.setName(text.optString("content"));
                                info.setLevel(text.optInt("font_size"));
                                info.setRemark(text.optString("color"));
                                result.setInfo(info);
                            }
                            if (marquee.has("image")) {
                                Marquee.Stat stat = new Marquee.Stat();
                                JSONObject image = marquee.getJSONObject("image");
                                stat.setTitle(image.optString("image_url"));
                                stat.setTotal(image.optInt("width"));
                                stat.setCorrect(image.optInt("height"));
                                result.setStat(stat);
                            }
                            if (marquee.has("action")) {
                                JSONArray actions = marquee.getJSONArray("action");
                                ArrayList<AnimationParams> items = new ArrayList<AnimationParams>();
                                for (int i = 0; i < actions.length(); i++) {
                                    AnimationParams param = new AnimationParams();
                                    JSONObject action = actions.getJSONObject(i);
                                    param.setIndex(action.optInt("index"));
                                    param.setDurationMillis(action.optInt("duration"));
                                    if (action.has("start")) {
                                        JSONObject start = action.getJSONObject("start");
                                        param.setFromX((float) start.optDouble("xpos"));
                                        param.setFromY((float) start.optDouble("ypos"));
                                        param.setFromAlpha((float) start.optDouble("alpha"));
                                    }
                                    if (action.has("end")) {
                                        JSONObject end = action.getJSONObject("end");
                                        param.setToX((float) end.optDouble("xpos"));
                                        param.setToY((float) end.optDouble("ypos"));
                                        param.setToAlpha((float) end.optDouble("alpha"));
                                    }
                                    items.add(param);
                                }
                                // Actions are ordered by ascending index.
                                if (items.size() > 1) {
                                    Collections.sort(items, new Comparator<AnimationParams>() {
                                        @Override
                                        public int compare(AnimationParams lhs, AnimationParams rhs) {
                                            if (lhs.getIndex() > rhs.getIndex()) {
                                                return 1;
                                            } else {
                                                return -1;
                                            }
                                        }
                                    });
                                }
                                result.setItems(items);
                            }
                        }
                        // Auth fails only when both enable and freetime are 0. Any other pair is
                        // handed to the callback with the parsed marquee, which may be null. The
                        // whole block is skipped when no authListener is set.
                        if (enable == 0 && freetime == 0) {
                            throw new CodedException(ErrorCode.AUTH_VERIFY_FAIL, "auth_verify_fail", "授权验证失败");
                        } else {
                            //验证结果回调
                            authListener.onResult(enable, freetime, msg, result);
                        }
                    }
                }
                // Qualities with mediatype "2" go to the audio map and all others to the video
                // map; a repeated quality code replaces the earlier entry.
                JSONArray qualityArray = qualityCopyDemo.getJSONArray("qualities");
                for (int i = 0; i < qualityArray.length(); i++) {
                    JSONObject quality = qualityArray.getJSONObject(i);
                    PlayInfo cp = new PlayInfo(quality, secureMode);
                    String mediaType = quality.optString("mediatype");
                    if (mediaType != null && "2".equals(mediaType)) {
                        // audio
                        audioCopyDemo.put(quality.getInt("quality"), cp);
                    } else {
                        // video
                        videoCopyDemo.put(quality.getInt("quality"), cp);
                    }
                }
                if (marksCallback != null) {
                    parseMarks(qualityCopyDemo);
                }
                if (questionsCallback != null && questions != null) {
                    questionsCallback.onResult(questions);
                }
                // Subtitle, visitor and exercise callbacks all run on this loader thread.
                if (qualityCopyDemo.has("subtitle")) {                            //主字幕
                    JSONObject subtitle = qualityCopyDemo.getJSONObject("subtitle");
                    if (TextUtils.isEmpty(subtitle.toString())) {
                    } else {
                        String url = subtitle.optString("url");
                        String font = subtitle.optString("font");
                        int size = subtitle.optInt("size");
                        String color = subtitle.optString("color");
                        String surroundColor = subtitle.optString("surroundColor");
                        double bottom = subtitle.optDouble("bottom");
                        String code = subtitle.optString("code");
                        int sort = subtitle.optInt("sort");
                        String name = subtitle.optString("subtitleName");
                        SubtitleListener listener = subtitleListener;
                        if (listener != null) {
                            listener.onSubtitle(name, sort, url, font, size, color, surroundColor, bottom, code);
                        }
                    }
                }
                if (qualityCopyDemo.has("subtitle2")) {                                //副字幕
                    JSONObject subtitle = qualityCopyDemo.getJSONObject("subtitle2");
                    if (subtitle == null || TextUtils.isEmpty(subtitle.toString())) {
                    } else {
                        String url = subtitle.optString("url");
                        String font = subtitle.optString("font");
                        int size = subtitle.optInt("size");
                        String color = subtitle.optString("color");
                        String surroundColor = subtitle.optString("surroundColor");
                        double bottom = subtitle.optDouble("bottom");
                        String code = subtitle.optString("code");
                        int sort = subtitle.optInt("sort");
                        String name = subtitle.optString("subtitleName");
                        SubtitleListener listener = subtitleListener;
                        if (listener != null) {
                            listener.onSecondSubtitle(name, sort, url, font, size, color, surroundColor, bottom, code);
                        }
                    }
                }
                if (qualityCopyDemo.has("defaultSubtitle")) {                            //是否默认带字幕
                    int state = qualityCopyDemo.optInt("defaultSubtitle");
                    SubtitleListener listener = subtitleListener;
                    if (listener != null) {
                        listener.onDefaultSubtitle(state);
                    }
                }
                if (qualityCopyDemo.has("subtitlemodel")) {
                    // An explicit subtitleModel set through setSubtitleModel overrides the server's value.
                    // The listener is called only when the server's value differs from it, or when
                    // no subtitle model was set.
                    subtitleModelValue = qualityCopyDemo.optInt("subtitlemodel");
                    if (subtitleModel == null) {
                        SubtitleListener listener = subtitleListener;
                        if (listener != null) {
                            listener.onSubtitleModel(subtitleModelValue);
                        }
                    } else {

                        if (subtitleModelValue != subtitleModel.value()) {
                            subtitleModelValue = subtitleModel.value();
                            SubtitleListener listener = subtitleListener;
                            if (listener != null) {
                                listener.onSubtitleModel(subtitleModelValue);
                            }
                        }
                    }
                } else {
                    if (subtitleModel != null) {
                        SubtitleListener listener = subtitleListener;
                        if (listener != null) {
                            listener.onSubtitleModel(subtitleModel.value());
                        }
                    }
                }
                if (qualityCopyDemo.has("visitor")) {
                    JSONObject visitor = qualityCopyDemo.getJSONObject("visitor");
                    if (visitor == null || TextUtils.isEmpty(visitor.toString())) {
                    } else {
                        int appearTime = visitor.optInt("appearTime");
                        String imageURL = visitor.optString("imageURL");
                        int isJump = visitor.optInt("isJump");
                        String jumpURL = visitor.optString("jumpURL");
                        String title = visitor.optString("title");
                        String visitorId = visitor.optString("visitorId");
                        JSONArray visitorMessage = visitor.optJSONArray("visitorMessage");
                        if (visitorListener != null) {
                            visitorListener.onResult(appearTime, imageURL, isJump, jumpURL, title, visitorId, visitorMessage);
                        }
                    }

                }
                if (qualityCopyDemo.has("exercises")) {//习题
                    JSONArray exercises = qualityCopyDemo.optJSONArray("exercises");
                    if (exercisesCallback != null && exercises != null) {
                        exercisesCallback.onResult(exercises);
                    }
                }
            } catch (JSONException e) {
                Log.e("PlayInfo", e.getMessage());
            }
            // A preferred quality replaces the server's default before any copy is chosen.
            if (preferredQuality != null) source.setDefaultDefinition(preferredQuality);
            playInfo = source;
            videoCopies = videoCopyDemo;
            audioCopies = audioCopyDemo;

            // Both branches make the same call; selectDefaultQuality decides the map itself and
            // resets the copy selection to the first key.
            if (preferAudio == true && audioCopies.size() > 0) {
                selectDefaultQuality(false);
            } else if (videoCopies.size() > 0) {
                selectDefaultQuality(false);
            }
            dispatchPlayMode();
        }


        /**
         * Keys are marktime values, so a duplicate time keeps the last description, and the
         * callback runs only when at least one mark was parsed.
         */
        private void parseMarks(JSONObject root) throws JSONException {
            marks.clear();
            JSONArray videoMarks = root.optJSONArray("videomarks");
            if (videoMarks != null) {
                for (int i = 0; i < videoMarks.length(); i++) {
                    JSONObject item = videoMarks.getJSONObject(i);
                    marks.put(item.getInt("marktime"), item.getString("markdesc"));
                }
                if (marks.size() > 0) {
                    marksCallback.onResult(marks);
                }
            }
        }

        /**
         * Reports VIDEOAUDIO when both maps have entries, VIDEO or AUDIO when one does, and null
         * when neither does.
         */
        private void dispatchPlayMode() {
            if (modeCallback != null) {
                int vm = videoCopies.size();
                int am = audioCopies.size();
                if (vm > 0 && am > 0) {
                    modeCallback.onModeChanged(PlayMode.VIDEOAUDIO);
                } else if (vm > 0) {
                    modeCallback.onModeChanged(PlayMode.VIDEO);
                } else if (am > 0) {
                    modeCallback.onModeChanged(PlayMode.AUDIO);
                } else {
                    modeCallback.onModeChanged(null);
                }
            }
        }

        /**
         * Falls back to the lowest quality when key is missing, records the definition, picks the
         * copy, builds and reports the final URL, and prepares it directly or through the proxy
         * for PCM.
         */
        private void selectCopy(Context context,
                                int key,
                                TreeMap<Integer, PlayInfo> copies) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
            if (cancelled) return;
            TreeMap<Integer, String> copyDemo;
            ConnectionUtils.reset();
            // Compares identity, so preferAudio follows the map actually being played.
            if (copies == audioCopies) {
                preferAudio = true;
            } else {
                preferAudio = false;
            }
            if (copies.containsKey(key)) {
                copyDemo = copies.get(key).getCopies();
            } else {
                key = copies.firstKey();
                PlayInfo first = copies.firstEntry().getValue();
                if (first == null || first.getCopies().isEmpty()) {
                    Log.e("DWMediaPlayer", "视频无播放节点，请检查视频状态。");
                    return;
                }
                copyDemo = first.getCopies();
            }
            playInfo.setDefinition(key);

            if (isSwitchingQuality) {
                // Captured before playUrl changes so stage 37 can report the old URL.
                previousUrl = playUrl;
            }
            // With no usable copy key the first copy plays, and the version parameter is skipped
            // only when the play info status is 2; an explicit copy key always gets it.
            if (selectedQuality == null || !copyDemo.containsKey(selectedQuality)) {
                if (playInfo.getStatus() == 2) {
                    playUrl = copyDemo.firstEntry().getValue();
                } else {
                    playUrl = copyDemo.firstEntry().getValue() + "&version=" + PlayerUtils.encodeUrl(PlayerUtils.version);
                }
                playInfo.setSelectedCopy(copyDemo.firstEntry().getKey());
            } else {
                playUrl = copyDemo.get(selectedQuality) + "&version=" + PlayerUtils.encodeUrl(PlayerUtils.version);
                playInfo.setSelectedCopy(selectedQuality);
            }
            playUrl = PlayerUtils.buildPlayInfoUrl(playUrl, secureMode);
            // playInfo keeps the URL from before urlTransformer, while playback and reports use
            // the transformed one.
            playInfo.setPlayUrl(playUrl);
            if (urlTransformer != null) {
                playUrl = urlTransformer.transform(playUrl);
            }
            if (isSwitchingQuality) reportStage37();

            if (playUrl.contains("m3u8")) isM3u8 = true;
            if (PlayerUtils.logLevel == PlayerUtils.LogLevel.DETAIL) {
                Log.i("play url", playUrl);
            }
            cdnHost = getCdnHost(playUrl);
            // URLs containing ".pcm" take the proxy path; everything else is prepared directly.
            if (!playUrl.contains(PCM_SUFFIX)) {
                setDataSourceAndPrepare(playUrl, cancelled);
            } else {// pcm音频通过本地代理播放
                sourcePath = playUrl;
                prepareProxy(cancelled);
            }
        }

        /**
         * Checked after the server time fetch, on entering selectCopy, in setDataSourceAndPrepare
         * and in the error handler, where it silences errors from a cancelled load.
         */
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            try {
                // The fetch happens only when both maps are null; quality switches and retries
                // reuse them and just report the mode again.
                if (videoCopies == null && audioCopies == null) {
                    Map<String, String> paramMap = PlayerUtils.buildParams(videoId, userId, appSecret, context);
                    if (playMode != null) {
                        paramMap.put("mediatype", String.valueOf(playMode.getMode()));
                    } else {
                        playMode = PlayMode.VIDEO;
                    }
                    fetchPlayInfo(paramMap, appKey);
                    if (isOriginalQuality) {
                        setDataSourceAndPrepare(fallbackUrl, cancelled);
                        return;
                    }
                    // The mode is checked against the copies returned, and then the play info
                    // status must be OK or 2.
                    switch (playMode) {
                        case VIDEO:
                            if (videoCopies.isEmpty()) {
                                throw new CodedException(ErrorCode.VIDEO_COPY_IS_NULL, "videoCopyDemo is null", "视频无播放节点");
                            }
                            break;
                        case AUDIO:
                            if (audioCopies.isEmpty()) {
                                throw new CodedException(ErrorCode.AUDIO_COPY_IS_NULL, "audioCopyDemo is null", "音频无播放节点");
                            }
                            break;
                        case VIDEOAUDIO:
                            if (videoCopies.isEmpty() && audioCopies.isEmpty()) {
                                throw new CodedException(ErrorCode.COPY_IS_NULL, "copyDemo is null", "无播放节点");
                            }
                            break;
                        default:
                            break;
                    }
                    if (!playInfo.isStatusOk() && playInfo.getStatus() != 2) {
                        throw new CodedException(ErrorCode.PLAYINFO_STATUS_ERROR, "playInfo status is error " + playInfo.isStatusOk(), "视频无法播放，请检查视频状态");
                    }
                } else {
                    dispatchPlayMode();
                }

                // VIDEOAUDIO follows preferAudio and falls back to the other map when the
                // preferred one is empty. Other modes play audio whenever any audio copy exists,
                // so VIDEO mode with audio copies returned still plays audio.
                if (playMode == PlayMode.VIDEOAUDIO) {
                    if (preferAudio == true) {
                        if (audioCopies.isEmpty()) {
                            selectCopy(context, playInfo.getDefaultDefinition(), videoCopies);
                        } else {
                            selectCopy(context, playInfo.getDefaultDefinition(), audioCopies);
                        }
                    } else {
                        if (videoCopies.isEmpty()) {
                            selectCopy(context, playInfo.getDefaultDefinition(), audioCopies);
                        } else {
                            selectCopy(context, playInfo.getDefaultDefinition(), videoCopies);
                        }
                    }
                } else {
                    if ((audioCopies != null) && !audioCopies.isEmpty()) {
                        selectCopy(context, playInfo.getDefaultDefinition(), audioCopies);
                    } else {
                        selectCopy(context, playInfo.getDefaultDefinition(), videoCopies);
                    }
                }
            } catch (Exception e) {
                if (cancelled) return;
                Log.e("play info error", "" + e);
                if (e instanceof CodedException) {
                    CodedException exception = (CodedException) e;
                    dispatchError(exception.getErrorCode(), exception.getDetailMessage(), exception.getMessage());
                } else {
                    dispatchError(ErrorCode.PLAY_REQUEST_UNKNOW_ERROR, PlayerUtils.getErrorMessage(e), e.getLocalizedMessage());
                }
            }
        }

    }

    public class SeekListenerWrapper implements IMediaPlayer.OnSeekCompleteListener {

        private SeekListenerWrapper() {
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            // The drag check is scheduled and the completion time recorded before the app's
            // listener runs.
            startDragCheck();
            seekCompleteMillis = System.currentTimeMillis();
            if (seekListener == null) return;
            seekListener.onSeekComplete(mp);
        }

    }

    public class ErrorListenerWrapper implements IMediaPlayer.OnErrorListener {

        private ErrorListenerWrapper() {
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Outside quality switches, codes -38, -15, -12, -11 and -10 skip playlog and stage 34
            // reports; every other code is reported with extra as the error code.
            if (!isSwitchingQuality) {
                switch (what) {
                    case -38:
                    case PROXY_ERROR_CODE:
                    case -12:
                    case -11:
                    case -10:
                        break;
                    default:
                        reportPlayLog(2, extra);
                        reportStage34(extra);
                }
                errorOccurred = true;
            }

            // While retry is armed on a network copy, the player resets, reattaches the surface,
            // switches to the backup copy and reloads, returning true without calling the app
            // listener. A second failure then finds useBackupUrl set, disarms retry, sends the 401
            // event and falls through to the app.
            if (retryEnabled) {
                if (isLocalPlay || useBackupUrl) {
                    retryEnabled = false;
                    reportPlayError(what);
                } else {
                    reset();
                    if (surface != null) {
                        setSurface(surface);
                    }
                    selectDefaultQuality(true);
                    startPlayInfoLoad();
                    return true;
                }
            }
            if (errorListener == null) {
                return false;
            }
            return errorListener.onError(mp, what, extra);
        }

    }

    public class InfoListenerWrapper implements IMediaPlayer.OnInfoListener {

        private InfoListenerWrapper() {
        }

        /**
         * Buffering start records stall and timing state and reports only when it begins more than
         * a second after the last seek request; seekTimeMillis starts at 0, so buffering before
         * any seek counts.
         */
        private void handleInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case MEDIA_INFO_BUFFERING_START:
                    lastPlayMillis = System.currentTimeMillis();
                    isBuffering = true;
                    blockTimes++;
                    bufferEvents++;
                    bufferStartMillis = System.currentTimeMillis();
                    // The load window begins at the last seek target.
                    loadStart = seekToPosition;
                    if (bufferStartMillis - seekTimeMillis > 1000) {
                        bufferStateCount++;
                        reportStage32();
                        switch (bufferStateCount) {
                            case 1:
                                //首次缓冲
                                reportPlayLog(1, null);
                                break;
                            case 3:
                                //第三次缓冲
                                reportPlayLog(3, null);
                                break;
                        }
                    }
                    break;
                case MEDIA_INFO_BUFFERING_END:
                    isBuffering = false;
                    // Stall time runs from the buffering start or the last heartbeat: a start at t
                    // and an end at t+3000 adds 3000 ms.
                    long blockTime = System.currentTimeMillis() - lastPlayMillis;
                    blockDurationMillis += blockTime;
                    if (bufferStartMillis == null) {
                        return;
                    }
                    // A second buffering end within a second of the last one is ignored for stage
                    // 33.
                    if (bufferEndMillis != null) {
                        if (System.currentTimeMillis() - bufferEndMillis < 1000) {
                            return;
                        }
                    }
                    bufferEndMillis = System.currentTimeMillis();
                    // Stage 33 is skipped when buffering began within a second of the last seek
                    // completion, since seeks are reported by stage 36.
                    if (bufferStartMillis - seekCompleteMillis > 1000) {
                        reportStage33();
                    }
                    break;
                case MEDIA_INFO_VIDEO_RENDERING_START:
                    reportFirstBuffer();
                    break;
            }
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            handleInfo(mp, what, extra);
            if (infoListener == null) {
                return false;
            }
            return infoListener.onInfo(mp, what, extra);
        }

    }

    public class CompletionListenerWrapper implements IMediaPlayer.OnCompletionListener {

        private CompletionListenerWrapper() {
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Progress reports stop before anything else; if no app listener is set the method
            // returns before any finish report.
            cancelProgressTimer();
            if (completionListener == null) {
                return;
            }
            // pendingReplay keeps finish reports to one per playthrough, and runs that had an
            // error do not report finishing.
            if (!pendingReplay && !errorOccurred) {
                if (!isSwitchingQuality) {
                    reportAction("finish");
                    reportStage40();
                }
                pendingReplay = true;
            }
            completionListener.onCompletion(DwMediaPlayer.this);
        }

    }

    public class BufferingListenerWrapper implements IMediaPlayer.OnBufferingUpdateListener {

        private BufferingListenerWrapper() {
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferingPercent = percent;
            if (bufferingListener == null) {
                return;
            }
            bufferingListener.onBufferingUpdate(mp, percent);
        }

    }

    public class PreparedListenerWrapper implements IMediaPlayer.OnPreparedListener {

        private PreparedListenerWrapper() {
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Preparation disarms retry and clears the replay and error flags before duration is
            // read for the reports below.
            retryEnabled = false;
            playStarted = true;
            pendingReplay = false;
            errorOccurred = false;
            duration = getDuration();
            preparedMillis = System.currentTimeMillis();
            reportPlayLog(0, null);
            // Stage 31 and the 200 play event are sent only on the first prepare, with response
            // time measured from the play info request.
            if (!isSwitchingQuality) {
                reportStage31();
                long timeMillis = System.currentTimeMillis();
                long responseTime = timeMillis - requestStartMillis;
                reportEvent("play", "200", cdnHost, nodeIp, 0, responseTime, null);
            }
            isSwitchingQuality = false;
            // All three periodic tasks restart before the app's listener runs.
            startProgressTimer();
            startPlayingState();
            startHeartbeat();
            if (preparedListener == null) {
                return;
            }
            preparedListener.onPrepared(mp);
        }

    }

    public class PlayingStateTask extends TimerTask {
        @Override
        public void run() {
            // Runs once per second on its own timer thread, adding a tick to playing or paused
            // after preparation.
            if (playStarted && isPlaying()) {
                playingTicks++;
            }
            if (playStarted && !isPlaying()) {
                pausedTicks++;
            }
        }
    }

    public void setAuthListener(AuthListener callback) {
        this.authListener = callback;
    }

    /**
     * 获取播放中的计时次数
     */
    public int getPlayingTicks() {
        return playingTicks;
    }

    public int getPausedTicks() {
        return pausedTicks;
    }


    public void setDanmuCallback(RecordCallback callback) {
        this.danmuCallback = callback;
    }

    /**
     * 返回当前播放视频的信息。如果视频尚未准备就绪，则返回null。
     *
     * @return PlayVideoInfo
     */
    public PlayVideoInfo getPlayInfoIfReady() {
        // Returns null until onPrepared has run, even when play info is already loaded.
        if (playStarted == true) return playInfo;
        else return null;
    }

    /**
     * 获取当前播放视频的原始视频名称。
     *
     * @return 视频名称。
     */
    public String getVideoName() {
        if (playInfo == null) return null;
        else return playInfo.getName();
    }

    /**
     * 获取当前播放视频的封面URL地址。
     *
     * @return 封面的URL地址。
     */
    public String getVideoCover() {
        if (playInfo == null) return null;
        else return playInfo.getCover();
    }

    public void setExercisesCallback(JsonArrayCallback exercisesCallback) { //习题回调
        this.exercisesCallback = exercisesCallback;
    }

    public void setMarksCallback(MarksCallback marksCallback) {
        this.marksCallback = marksCallback;
    }

    public void setQuestionsCallback(ArrayCallback questionsCallback) {
        this.questionsCallback = questionsCallback;
    }

    public class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            // An ongoing stall is counted up to now: buffering that began 20 seconds ago adds
            // 20,000 ms. After sending, the stall totals reset and the next window starts from
            // this moment.
            heartbeatNum++;
            if (isBuffering) {
                long current = System.currentTimeMillis();
                long diff = current - lastPlayMillis;
                blockDurationMillis += diff;
            }
            reportHeartbeat();
            blockDurationMillis = 0;
            blockTimes = 0;
            lastPlayMillis = System.currentTimeMillis();
        }
    }
}
