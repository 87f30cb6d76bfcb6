/*
 * Extends the Android MediaPlayer so that an online video id can be turned into a playable copy
 * URL, played, and reported to statistics services. initPlayback stores the ids and context.
 * prepare or prepareAsync then takes one of three paths: a local source when no video id is set, a
 * loopback proxy when a proxy path is pending, or a PlayInfoLoader on its own thread. The loader
 * requests play info, fills the video and audio stream maps, hands side data such as marks,
 * subtitles, auth, visitor and exercises to listeners, and calls setDataSource with the chosen
 * copy. The six listener setters wrap the app's listeners in internal ones, which update shared
 * counters, buffer and seek times before delegating. Timers drive periodic progress, play-time
 * ticks and heartbeats, and stage-numbered query reports go out through PlayerUtils.report.
 */
package app.video.stats;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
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

import sdk.error.CodedException;
import sdk.error.ErrorCode;
import sdk.video.player.core.util.ConnectionUtils;
import sdk.video.player.core.util.PlayerUtils;
import analytics.setup.AnalyticsInit;
import analytics.report.StatsReporter;

/**
 * State is touched from several threads: the loader thread writes playInfo, the stream maps and
 * playUrl, timer threads read position and counters, and MediaPlayer callbacks arrive on the
 * thread the base player uses. Only the stall counters are guarded, by locking this instance.
 */
public class DwAndroidMediaPlayer extends MediaPlayer {
    /**
     * Passed through PlayerUtils.host before use. It is the base for the playaction,
     * firstbufferfull and playlog reports; the path constants below each end in "?" so a built
     * query can be appended directly.
     */
    private static final String CLICK_BASE_URL = PlayerUtils.host("https://click.vod.com.example");
    private static final String PLAY_ACTION_PATH = "/flash/playaction?";
    private static final String FIRST_BUFFER_PATH = "/flash/firstbufferfull?";
    private static final String PLAYLOG_PATH = "/playlog.php?";
    /**
     * Already ends in "?", so buildQuery output is appended as is. Stages 10, 31 to 37, 40 and 77
     * are all sent to this address.
     */
    private static final String FLARE_PLAYLOG_URL = PlayerUtils.host("https://flare.vod.com.example/flash/playlog?");
    /**
     * Unlike the other service constants, this is not passed through PlayerUtils.host. It is sent
     * verbatim as "domain" in the first-buffer report and as "page_url" in stage 31.
     */
    private static final String UNION_DOMAIN = "https://union.vod.com.example";
    /**
     * Formatted with secureMode before each request, and its host is resolved separately when a
     * play-info failure is reported.
     */
    private static final String PLAY_INFO_URL = PlayerUtils.host("https://info.vod.com.example/servlet/app/playinfo");
    /**
     * A selected play URL that contains this text anywhere is played through the loopback proxy
     * instead of being handed to setDataSource directly.
     */
    private static final String PCM_SUFFIX = ".pcm";
    /**
     * Local .pcm files go through the proxy only when their first three bytes read as this text;
     * any other .pcm file is given to the base player as a plain path.
     */
    private static final String PCM_HEADER = "PCM";
    private static final int DEFAULT_RETRY_LIMIT = 3;
    /**
     * Passed as the what argument to the app's error listener when the loopback proxy does not
     * answer. InternalErrorListener leaves this code out of its error reports.
     */
    public static final int ERROR_NO_RESPONSE = -15;
    public static final Integer DEFINITION_LOW = 10;
    public static final Integer DEFINITION_HIGH = 20;

    /**
     * 服务器时差
     */
    private long serverTimeOffset;
    /**
     * 是否本地播放
     */
    private boolean isLocalPlayback = false;
    /**
     * 保存播放信息
     */
    private PlayVideoInfo playInfo;
    /**
     * When non-empty, prepareDataSource appends it as a custom_id query parameter to the data
     * source, and stage 31 always sends it.
     */
    public String customId = "";
    /**
     * 是否 m3u8 格式
     */
    private boolean isM3u8 = false;
    /**
     * One Timer shared by the drag report and the periodic stats task. releaseListeners cancels
     * it, and a cancelled java.util.Timer throws IllegalStateException on any later schedule, so
     * this instance cannot restart those tasks after release.
     */
    private Timer scheduler = new Timer();
    /**
     * 是否暂停
     */
    private boolean isPaused = false;
    /**
     * 是否准备好
     */
    private boolean isPrepared = false;
    /**
     * 播放进度任务
     */
    private TimerTask statsTask;
    /**
     * 原画质播放地址
     */
    private String directUrl;
    /**
     * Null until the first stall after prepareAsync; then the time of the latest buffering start.
     * The drag report uses it to tell whether a stall began within the last second, and stage 33
     * uses it as the start of the buffered time.
     */
    private Long dragTime;
    /**
     * Time of the last buffering end that was handled; a new buffering end less than 1000 ms after
     * it is ignored.
     */
    private Long lastBufferEventTime;
    /**
     * Port of the loopback proxy used for .pcm sources. A value of -1 makes prepareViaProxy return
     * without preparing anything.
     */
    private int proxyPort; // 本地代理端口
    private long seekStartTime;
    /**
     * Read in seekTo before the base seek and sent as start_position in stage 36. If
     * getCurrentPosition throws, the previous value is kept.
     */
    private long positionBeforeSeek;
    /**
     * Requested seek position in ms. Besides stage 36, it is copied into playPosition at each
     * stall start, so later load points start from the last seek target.
     */
    private long seekTarget;
    /**
     * Stalls that start within 1000 ms after this time are treated as part of the seek and not
     * counted or reported as stalls.
     */
    private long seekCompleteTime;
    // 监听信号
    public  PlayErrorListener         eventListener;        //错误监听
    /**
     * Public listener fields are read from the loader thread when play info arrives, so they must
     * be set before prepare to receive that data.
     */
    public  AuthListener              authListener;         //监听授权验证结果
    private JsonArrayCallback         exerciseListener;     //监听习题信息
    public  ArrayCallback             questionListener;     //监测答题器信息
    public  SubtitleListener         subtitleListener;     //监听字幕信息
    public  MarksCallback             videoMarkListener;    //视频关键点监听
    private RecordCallback        danmuListener;        //弹幕列表监听
    private VisitorListener       visitorListener;      // 访客
    public  ModeCallback              modeListener;      // 播放模式响应
    /**
     * When set, it rewrites playUrl after formatting and after playInfo.setPlayUrl, so
     * PlayVideoInfo keeps the untransformed URL while the player and reports use the transformed
     * one.
     */
    public  StringTransformer         stringTransformer;
    private Timer playTimer;
    /**
     * Seconds counted by PlayTimeTask: playingTicks while prepared and playing, pausedTicks while
     * prepared and not playing. resetCounters zeroes both; resetState leaves them.
     */
    private int    playingTicks = 0;
    private int    pausedTicks = 0;
    private PlayTimeTask playTimerTask;
    /**
     * Kept so the same wrapper instance stays registered with the base player.
     */
    private InternalErrorListener internalErrorListener;
    /**
     * Set only by prepareAsync. First-buffer time and the ready_time values of stages 10 and 31
     * are measured from it.
     */
    private long loadStartTime;
    /**
     * Set just before the play-info request; every play event's et value is the time elapsed since
     * then.
     */
    private long requestStartTime;
    /**
     * Time the play-info response arrived; stage 10 derives pi_time from it and requestStartTime.
     */
    private long playInfoResponseTime;
    private long preparedTime;
    /**
     * Holds a copy key inside one definition's copy map, as chosen by selectDefinition, not a
     * quality value. selectStream uses it only when the chosen definition has a copy under that
     * key.
     */
    private Integer selectedDefinition;
    /**
     * Content-Length from the HEAD request, written by a background thread;
     * java.net.HttpURLConnection gives -1 when the header is absent. Used for buffered bytes and
     * stage 31 and 33 sizes.
     */
    private int  fileSize;
    /**
     * Last percent from the buffering update callback. Stages 31 to 34, 36 and 40 derive
     * load_end_point as duration * bufferPercent / 100.
     */
    private int  bufferPercent;
    /**
     * Set from getDuration in onPrepared. Stage 33 is skipped while it is 0, since it divides by
     * it.
     */
    private int  duration;
    /**
     * Set to seekTarget at each counted stall start. It is the load start point of stages 36 and
     * 40 and the base of the 10-second m3u8 estimates.
     */
    private long playPosition;
    /**
     * Set by changeDefinition and cleared at the end of onPrepared. While true, selectStream
     * records the old URL and sends stage 37, errors are not reported, and the first-play and
     * finish reports are skipped.
     */
    private boolean startRequested = false;
    /**
     * Makes stage 34 go out at most once for this instance; no method in this class sets it back
     * to false.
     */
    private boolean isEndReported = false;
    /**
     * Every report method that checks it returns before building any data while it is true.
     */
    private boolean isReleased = false;
    /**
     * App-chosen subtitle model. When set, it overrides the server's subtitlemodel value in
     * loadPlayInfo.
     */
    private SubtitleModel subtitleType;
    private int subtitleValue;
    /**
     * Quality-keyed maps of play info. Both null means play info has not been loaded, which is
     * what makes PlayInfoLoader request it; resetState sets both back to null.
     */
    private TreeMap<Integer, PlayInfo> videoStreams;
    private TreeMap<Integer, PlayInfo> audioStreams;
    /**
     * When set, replaces the server's default definition in every later play-info load.
     */
    private Integer targetDefinition;
    /**
     * Created once by generateSessionId and reused for every playlog report of this instance.
     */
    private String sessionId;
    /**
     * Cached uppercase SHA-1 hex of the device id, sent as uvid.
     */
    private String uniqueId;
    /**
     * Holds the raw source path first and is then replaced by the loopback proxy URL in
     * prepareViaProxy. While it is non-null, prepare and prepareAsync take the proxy path instead
     * of loading play info.
     */
    private String proxyUrl;
    private String playUrl;
    /**
     * URL in use before a definition change; captured in selectStream only while startRequested is
     * true and sent as source_url in stage 37.
     */
    private String sourceUrl;
    /**
     * Chooses between the base prepareAsync and prepare once the loader has set the data source;
     * set by prepare, prepareAsync and changeDefinition.
     */
    private boolean asyncPrepare = false;
    /**
     * Goes into the common stats parameters only inside initPlaybackStats, so it must be set
     * before initPlayback to be reported.
     */
    private String clientUserId = "";
    /**
     * isBuffering, bufferStartTime, blockTimes and blockDuration hold stall data for the current
     * heartbeat interval. They are changed only under the lock on this instance, by
     * InternalInfoListener and HeartbeatTask.
     */
    private boolean isBuffering = false;
    private long     bufferStartTime = System.currentTimeMillis();
    private int      blockTimes = 0;
    private long     blockDuration = 0;
    /**
     * heartbeatCount numbers the beats since initPlayback; heartbeatInterval is in seconds and
     * multiplied by 1000 for the timer.
     */
    private int      heartbeatCount = 0;
    private int      heartbeatInterval = 60;
    private Timer    heartbeatTimer;
    private HeartbeatTask heartbeatTask;

    /**
     * Used by setDataSource on every prepare path; releaseListeners sets it to null.
     */
    private Context appContext;
    /**
     * Preference for the audio stream map. selectStream overwrites it with whichever map it
     * actually played from.
     */
    public boolean useAudioStreams = false;
    private String videoId;
    private String userId;
    private String siteId;
    private String siteKey;
    /**
     * True once an automatic copy switch has been made. The error listener then no longer retries,
     * so each load gets at most one switch.
     */
    private boolean isAutoSwitched = false;
    /**
     * Armed by initPlaybackStats and cleared on the first successful preparation or the first
     * error that is not retried. The first error while it is true either retries or sends a 401
     * play event.
     */
    private boolean retryAvailable = false;
    private PlayInfoLoader playInfoLoader;
    private Thread loaderThread;
    /**
     * Passed to getServerTime, formatUrl and every PlayInfo parsed, so it must be set before
     * prepare to take effect for a load.
     */
    public boolean secureMode = true;
    /**
     * Set only on async preparation. When positive, stage 31 adds video_ready_time measured from
     * it.
     */
    public long prepareStartTime;
    /**
     * When null at load time, the request carries no mediatype and the loader sets it to VIDEO
     * afterwards.
     */
    public PlayMode mediaMode;
    /**
     * Set on completion. The next start or drag report clears it, restarts the stats task and
     * sends a "replay" action.
     */
    private boolean pendingReplay = false;
    /**
     * Cleared by prepareAsync and set at the first rendered frame; buffering events before that
     * are ignored.
     */
    private boolean renderStarted = false;
    /**
     * Set by an error outside a definition change and cleared on preparation. While set,
     * completion sends no finish reports.
     */
    private boolean errorOccurred = false;
    /**
     * When true, the loader, changeDefinition and getDefinitionMap use directUrl and a single
     * original-quality entry instead of the stream maps. loadPlayInfo sets it to false.
     */
    private boolean isOriginalOnly = false;
    private int  bufferingCount = 0;
    /**
     * Counts stalls since initPlayback: the first sends playlog action 1, the third action 3.
     */
    private int  bufferEventCount = 0;
    /**
     * Pending drag report; replaced by each seek completion so only the last seek in a burst is
     * reported.
     */
    private TimerTask dragTask;
    /**
     * The app's listeners, called by the internal wrappers after their own bookkeeping.
     * releaseListeners drops all six.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    private MediaPlayer.OnCompletionListener          completionListener;
    private MediaPlayer.OnErrorListener               errorListener;
    private MediaPlayer.OnInfoListener                infoListener;
    private MediaPlayer.OnPreparedListener            preparedListener;
    private MediaPlayer.OnSeekCompleteListener        seekCompleteListener;
    /**
     * Host of the current play URL and its resolved IP, sent with heartbeats and play events. Both
     * are empty strings until a stream is selected.
     */
    private String cdnNodeIp = "";
    private String cdnHost = "";

    private final String expressUrl = "https://express.vod.com.example";
    private final int minInterval = 2;
    private final int maxInterval = 6;
    /**
     * Danmu endpoints; a query string is appended directly after the trailing "?".
     */
    private final String danmuSendUrl = PlayerUtils.host("https://barrage.vod.com.example/app/receive.do?");
    private final String danmuQueryUrl = PlayerUtils.host("https://barrage.vod.com.example/app/query.bo?");

    /**
     * Routes no-op listeners through the overridden setters, so each internal wrapper is
     * registered with the base player even if the app never sets a listener. Field initializers
     * have already run here, so the shared scheduler exists.
     */
    public DwAndroidMediaPlayer() {
        initDefaultListeners();
    }

    /**
     * 返回视频清晰度
     * @return 清晰度
     */
    public int getDefinition(){
        // Returns an error-code value instead of a definition when no play info is loaded yet, so
        // callers must compare against that code.
        if (playInfo == null) {
            return ErrorCode.PLAY_GET_DEFINITION_ERROR.Value();
        }
        return playInfo.getDefinition();
    }
    /**
     * Null until play info has been published by the loader.
     */
    public String getPlayInfoName(){
        if (playInfo == null) {
            return null;
        }
        return playInfo.getName();
    }
    public String getPlayInfoCover(){
        if( playInfo == null ){
            return null;
        }
        return playInfo.getCover();
    }
    /**
     * Pauses without the "pause" action and stage 35 that pause() sends, but sets isPaused, so the
     * next start() still sends the resume log.
     */
    public void pauseByUser(){
        isPaused = true;
        super.pause();
    }
    /**
     * Only the play-time counters are zeroed; the timer keeps running if it was started.
     */
    public void resetCounters() {
        playingTicks = 0;
        pausedTicks  = 0;
    }

    /**
     * 发送弹幕
     * @param vid       视频vid
     * @param content   弹幕内容
     * @param pt        时间位置 ms
     * @param fc        颜色
     * @param callback  结果回调
     */
    public void sendDanmu(String vid, String content, long pt, String fc , final StatusCallback callback) {
        // LinkedHashMap keeps the query parameters in insertion order: vid, content, pt, then fc.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("vid", vid);
        params.put("content", content);
        params.put("pt", pt + "");
        params.put("fc", fc);
        final String url = danmuSendUrl + PlayerUtils.buildQuery(params);

        // Each call starts its own thread, and the callback runs on that worker thread, not the
        // caller's.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 5000 ms is passed as the request timeout.
                    String result = PlayerUtils.getResponseText(url, 5000, null, PlayerUtils.HttpMethod.GET,
                            false);
                    // A null or empty body is reported as "request fail" without parsing.
                    if (TextUtils.isEmpty(result)) {
                        if (callback != null) {
                            callback.onError("request fail");
                        }
                        return;
                    }
                    JSONObject json = new JSONObject(result);
                    // A response without a "success" key produces no callback at all.
                    if (json.has("success")) {
                        if (json.optBoolean("success")) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            // A failure response yields its "msg" when present, otherwise a fixed
                            // text.
                            if (json.has("msg")) {
                                String msg = json.optString("msg");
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
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }
        }).start();

    }

    /**
     * 查询弹幕，结果通过 danmuListener 返回
     * @param vid 视频vid
     * @param sec 时间位置
     */
    public void queryDanmu(String vid, int sec) {
        // Same request pattern as sendDanmu, but results go to danmuListener, which is read when
        // the response arrives rather than when this method is called.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("vid", vid);
        params.put("sec", sec + "");
        final String url = danmuQueryUrl + PlayerUtils.buildQuery(params);

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String result = PlayerUtils.getResponseText(url, 5000, null, PlayerUtils.HttpMethod.GET,
                            false);
                    if (TextUtils.isEmpty(result)) {
                        if (danmuListener != null) {
                            danmuListener.onError("request fail");
                        }
                        return;
                    }
                    JSONObject json = new JSONObject(result);
                    // As with sending, a response without "success" delivers nothing to the
                    // listener.
                    if (json.has("success")) {
                        if (json.optBoolean("success")) {
                            ArrayList<TimedText> danmus = new ArrayList<TimedText>();
                            // Each entry becomes a TimedText with content as text, fc as label and
                            // pt as time in ms. A success without "data" delivers an empty list.
                            if (json.has("data")) {
                                JSONArray data = json.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    TimedText danmu = new TimedText();
                                    JSONObject danmuJs = data.getJSONObject(i);
                                    danmu.setText(danmuJs.optString("content"));
                                    danmu.setLabel(danmuJs.optString("fc"));
                                    danmu.setTimeMillis(danmuJs.optLong("pt"));
                                    danmus.add(danmu);
                                }
                            }
                            if (danmuListener != null) {
                                danmuListener.onSuccess(danmus);
                            }
                        } else if (json.has("msg")) {
                            String msg = json.optString("msg");
                            if (danmuListener != null) {
                                danmuListener.onError(msg);
                            }
                        } else if (danmuListener != null) {
                            danmuListener.onError("query danmu fail");
                        }
                    }
                } catch (Exception e) {
                    if (danmuListener != null) {
                        danmuListener.onError(e.getMessage());
                    }
                }
            }
        }).start();
    }
    /**
     * 重置Timer任务、播放地址和清晰度数据
     */
    public void resetState() {
        // Clears the prepared flag first, so getPlayInfoIfReady returns null from here on.
        // Clearing both stream maps makes the next loader request play info again instead of
        // reusing the old copies.
        isPrepared = false;
        cancelStatsTask();
        cancelDragCheck();
        cancelPlayTimer();
        cancelHeartbeat();
        proxyUrl = null;
        videoStreams = null;
        audioStreams = null;
        useAudioStreams = false;
    }

    /**
     * Each call goes through an overridden setter, so each wrapper is installed around a listener
     * that does nothing.
     */
    private void initDefaultListeners() {
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
            }
        });
        setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
    }

    /**
     * 禁止截屏和录屏
     */
    public void enableSecureWindow(Activity activity){
        // FLAG_SECURE must be applied to the window of the activity that shows the video; this
        // does not affect other windows.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
    /**
     * Returns this so calls can be chained. It affects selection only when the audio map has at
     * least one stream.
     */
    public DwAndroidMediaPlayer setUseAudioStreams(boolean enabled) {
        useAudioStreams = enabled;
        return this;
    }
    /**
     * Chooses a copy key, not a quality. Manual selection picks the first copy; auto picks the
     * second, and changes nothing when there is only one. Reads the audio map when useAudioStreams
     * is set and that map has streams.
     */
    public void selectDefinition(boolean isAuto) {
        // Recorded first so the error listener can tell whether an automatic switch has already
        // happened.
        if (isAuto) {
            isAutoSwitched = true;
        } else {
            isAutoSwitched = false;
        }
        // Example: useAudioStreams is true but audioStreams is empty, so the video map is used.
        TreeMap<Integer, PlayInfo> streamMap = useAudioStreams && audioStreams != null && !audioStreams.isEmpty()
                ? audioStreams : videoStreams;
        if (streamMap == null) {
            return;
        }
        // Copy keys of the default definition, or of the lowest quality when the default is
        // missing, in ascending order because the copies are a TreeMap.
        List<Integer> keys = listQualityKeys(streamMap);
        if (keys == null) {
            return;
        }
        if (isAuto) {
            // Example: copy keys [1, 2, 3] give 2 for auto and 1 for manual. With a single key
            // [1], auto leaves selectedDefinition at its previous value.
            if (keys.size() > 1) {
                setSelectedDefinition(keys.get(1));
            }
        } else {
            setSelectedDefinition(keys.get(0));
        }
    }
    /**
     * Takes effect only if called before initPlayback, which copies it into the common stats
     * parameters.
     */
    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }
    public void setCustomId(String customId) {
        this.customId = customId;
    }
    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }
    public void setSecureMode(boolean secureMode) {
        this.secureMode = secureMode;
    }
    /**
     * The model must not be null, because value() is called on it at once; the server's
     * subtitlemodel is then overridden by it.
     */
    public void setSubtitleModel(SubtitleModel subtitleModel) {
        subtitleType = subtitleModel;
        subtitleValue = subtitleModel.value();
    }
    /**
     * Computed once. String concatenation turns a null device id into the text "null" before
     * hashing.
     */
    private String getUniqueId() {
        if (uniqueId == null) {
            uniqueId = sha1Hex("" + PlayerUtils.getDeviceId());
        }
        return uniqueId;
    }
    private void setSelectedDefinition(Integer definition) {
        selectedDefinition = definition;
    }
    /**
     * Hashes the text's bytes in the platform default charset. Each byte is masked to 0 to 255 and
     * written as two hex digits, padding a single digit with 0; for example 0x0A becomes "0a". The
     * result is uppercased, 40 characters long. An empty string is returned if SHA-1 is
     * unavailable.
     */
    private String sha1Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(text.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer buffer = new StringBuffer();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() < 2) {
                    buffer.append(0);
                }
                buffer.append(hex);
            }
            return buffer.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * 用 HEAD 请求获取视频文件大小
     */
    private void fetchContentLength() {
        // Runs on a new thread and reads playUrl when the thread runs, not when it is started.
        // Redirects are not followed, so the Content-Length of a redirect response is what gets
        // stored. Any failure is swallowed and leaves fileSize unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(playUrl);
                    HttpURLConnection connection = ConnectionUtils.openConnection(playUrl, url);
                    connection.setRequestMethod("HEAD");
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();
                    fileSize = connection.getContentLength();
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * The cancelled task stays referenced until scheduleDragReport replaces it.
     */
    private void cancelDragCheck() {
        if (dragTask != null) {
            dragTask.cancel();
        }
    }
    /**
     * 拖动结束后延时上报拖动区间
     */
    private void scheduleDragReport() {
        // Any earlier pending report is cancelled first, so a burst of seeks within 900 ms
        // produces a single report for the last one.
        cancelDragCheck();
        dragTask = new TimerTask() {
            @Override
            public void run() {
                // The seek range is sent before any replay action, and the drag action follows
                // both.
                sendSeekRange();
                replayIfPending();
                long now = System.currentTimeMillis();
                // A stall that started less than 1000 ms before this task runs gives
                // "unbuffereddrag". Example: a stall at t and the task at t + 400 ms gives
                // "unbuffereddrag"; no stall since preparation gives "buffereddrag".
                if (dragTime != null && Math.abs((double) (now - dragTime)) < 1000) {
                    sendPlayAction("unbuffereddrag");
                } else {
                    sendPlayAction("buffereddrag");
                }
            }
        };
        // Runs on the shared scheduler 900 ms after seek completion.
        scheduler.schedule(dragTask, 900);
    }
    private void startStatsTask() {
        // Local playback sends no progress, so the task is never created.
        if (isLocalPlayback) {
            return;
        }
        if (statsTask != null) {
            statsTask.cancel();
        }
        statsTask = new TimerTask() {
            @Override
            public void run() {
                sendPlayProgress();
            }
        };
        // The first progress report goes out immediately, then every 10000 ms.
        scheduler.schedule(statsTask, 0, 10000);
    }
    private void cancelStatsTask() {
        if (isLocalPlayback) {
            return;
        }
        if (statsTask != null) {
            statsTask.cancel();
        }
    }
    private void startHeartbeat() {
        // Stall tracking restarts with each new preparation.
        isBuffering = false;
        bufferStartTime = System.currentTimeMillis();
        cancelHeartbeat();
        // A new Timer is created each time, because cancelHeartbeat cancels the old one and a
        // cancelled Timer cannot schedule again. With the default 60 s interval the first beat
        // comes after 60000 ms.
        heartbeatTimer = new Timer();
        heartbeatTask = new HeartbeatTask();
        heartbeatTimer.schedule(heartbeatTask, heartbeatInterval * 1000, heartbeatInterval * 1000);
    }
    private void startPlayTimer() {
        cancelPlayTimer();
        // Same replace-and-cancel pattern as the heartbeat. The first tick comes one second after
        // preparation.
        playTimer = new Timer();
        playTimerTask = new PlayTimeTask();
        playTimer.schedule(playTimerTask, 1000, 1000);
    }
    private void initPlaybackStats(String appId, Context context) {
        // Arms the single retry and clears the heartbeat counters for a new video.
        retryAvailable = true;
        heartbeatCount = 0;
        blockDuration = 0;
        blockTimes = 0;
        AnalyticsInit.getInstance().init(context);
        StatsReporter.getInstance().setAppInfo(PlayerUtils.BUSINESS, PlayerUtils.VERSION);
        HashMap<String, Object> params = new HashMap<>();
        params.put("appver", PlayerUtils.VERSION);
        params.put("business", PlayerUtils.BUSINESS);
        params.put("userid", clientUserId);
        params.put("appid", appId);
        // The appid sent here is the userId argument of initPlayback, and clientUserId goes in as
        // userid.
        StatsReporter.getInstance().setCommonParams(params);
    }
    /**
     * Errors are dropped silently when no eventListener is set.
     */
    private void emitPlayerError(ErrorCode errorCode, String detailMessage, String message) {
        if (eventListener == null) {
            return;
        }
        eventListener.onPlayError(new CodedException(errorCode, detailMessage, message));
    }

    /**
     * Each beat adds any stall still in progress, reports, then clears the counters and restarts
     * bufferStartTime, so every beat covers only its own interval. Example: a stall that began 20
     * s before the beat adds 20000 ms now; if it is still going, the next beat counts from this
     * one.
     */
    public class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            // Locked with the stall updates in onInfo, which run on the main thread.
            synchronized (DwAndroidMediaPlayer.this) {
                heartbeatCount++;
                if (isBuffering) {
                    long blockTime = System.currentTimeMillis() - bufferStartTime;
                    blockDuration = blockDuration + blockTime;
                }
                sendHeartbeat();
                blockDuration = 0;
                blockTimes = 0;
                bufferStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Runs on loaderThread. cancel() only sets a flag, which is checked after the server-time
     * call, at the start of stream selection and before setDataSource. Any exception raised after
     * cancellation is swallowed without a report.
     */
    public class PlayInfoLoader implements Runnable {
        private boolean cancelled;
        public TreeMap<Integer, String> videoMarks = new TreeMap<Integer, String>();

        private PlayInfoLoader() {
        }

        public void cancel() {
            cancelled = true;
        }

        private void parseVideoMarks(final JSONObject response) throws JSONException {
            // The map is cleared first, so marks from an earlier load do not carry over. Duplicate
            // mark times keep the last description.
            videoMarks.clear();
            JSONArray marks = response.optJSONArray("videomarks");
            if (marks != null) {
                for (int i = 0; i < marks.length(); i++) {
                    JSONObject participateJSO = marks.getJSONObject(i);
                    videoMarks.put(participateJSO.getInt("marktime"), participateJSO.getString("markdesc"));
                }

                // The listener is called only when at least one mark was parsed. The caller calls
                // this method only when videoMarkListener is set.
                if (videoMarks.size() > 0) {
                    videoMarkListener.onResult(videoMarks);
                }
            }
        }
        @Override
        public void run() {
            try {
                // Both maps null means a fresh load; otherwise, as on the retry path, the loaded
                // maps are reused and only the mode callback is repeated.
                if (videoStreams == null && audioStreams == null) {
                    Map<String, String> params = PlayerUtils.buildPlayInfoParams(videoId, userId, siteKey, appContext);
                    // With no mode set, the request omits mediatype and the mode is set to VIDEO
                    // for the checks below.
                    if (mediaMode != null) {
                        params.put("mediatype", String.valueOf(mediaMode.getMode()));
                    } else {
                        mediaMode = PlayMode.VIDEO;
                    }
                    loadPlayInfo(params, siteId);
                    // original方式
                    if (isOriginalOnly) {
                        // In original-only mode the stream maps and status checks are skipped and
                        // directUrl is prepared directly.
                        prepareDataSource(directUrl, cancelled);
                        return;
                    }

                    // Each mode requires the map or maps it plays from to be non-empty; otherwise
                    // a coded error is thrown and passed to eventListener below.
                    switch (mediaMode) {
                        case VIDEO:
                            if (videoStreams.isEmpty()) {
                                throw new CodedException(ErrorCode.VIDEO_COPY_IS_NULL, "videoCopyDemo is null", "视频无播放节点");
                            }
                            break;
                        case AUDIO:
                            if (audioStreams.isEmpty()) {
                                throw new CodedException(ErrorCode.AUDIO_COPY_IS_NULL, "audioCopyDemo is null", "音频无播放节点");
                            }
                            break;
                        case VIDEOAUDIO:
                            if (videoStreams.isEmpty() && audioStreams.isEmpty()) {
                                throw new CodedException(ErrorCode.COPY_IS_NULL, "copyDemo is null", "无播放节点");
                            }
                            break;
                        default:
                            break;
                    }

                    // A play-info status of 2 is accepted even when isStatusOk is false;
                    // selectStream also leaves the version parameter off for that status.
                    if (!playInfo.isStatusOk() && playInfo.getStatus() != 2) {
                        throw new CodedException(ErrorCode.PLAYINFO_STATUS_ERROR, "playInfo status is error " + playInfo.isStatusOk(), "视频无法播放，请检查视频状态");
                    }
                } else {
                    notifyModeCallback();
                }

                // VIDEOAUDIO plays from the preferred map and falls back to the other when it is
                // empty. Example: useAudioStreams is false and the video map is empty, so the
                // audio map is used.
                if (mediaMode == PlayMode.VIDEOAUDIO) {
                    if (useAudioStreams) {
                        if (audioStreams.isEmpty()) {
                            selectStream(appContext, playInfo.getDefaultDefinition(), videoStreams);
                        } else {
                            selectStream(appContext, playInfo.getDefaultDefinition(), audioStreams);
                        }
                    } else {
                        if (videoStreams.isEmpty()) {
                            selectStream(appContext, playInfo.getDefaultDefinition(), audioStreams);
                        } else {
                            selectStream(appContext, playInfo.getDefaultDefinition(), videoStreams);
                        }
                    }
                } else {
                    // In the other modes the audio map wins whenever it has entries, whatever
                    // useAudioStreams says.
                    if (audioStreams != null && !audioStreams.isEmpty()) {
                        selectStream(appContext, playInfo.getDefaultDefinition(), audioStreams);
                    } else {
                        selectStream(appContext, playInfo.getDefaultDefinition(), videoStreams);
                    }
                }

            } catch (Exception e) {
                // Failures after cancel() are silent, so a stopped or released player gets no late
                // error callback.
                if (cancelled) {
                    return;
                }
                Log.e("play info error", e + "");
                // Coded exceptions keep their own code; anything else is reported as an unknown
                // request error with its detail text.
                if (e instanceof CodedException) {
                    CodedException ce = (CodedException) e;
                    emitPlayerError(ce.getErrorCode(), ce.getDetailMessage(), ce.getMessage());
                } else {
                    emitPlayerError(ErrorCode.PLAY_REQUEST_UNKNOW_ERROR, PlayerUtils.getErrorDetail(e), e.getLocalizedMessage());
                }
            }
        }
        /**
         * Both maps must be non-null here. The mode is derived from their sizes: both non-empty
         * gives VIDEOAUDIO, one gives VIDEO or AUDIO, and neither gives null.
         */
        private void notifyModeCallback() {
            if (modeListener != null) {
                int vn = videoStreams.size();
                int an = audioStreams.size();
                if (vn > 0 && an > 0) {
                    modeListener.onModeChanged(PlayMode.VIDEOAUDIO);
                } else if (vn > 0) {
                    modeListener.onModeChanged(PlayMode.VIDEO);
                } else if (an > 0) {
                    modeListener.onModeChanged(PlayMode.AUDIO);
                } else {
                    modeListener.onModeChanged(null);
                }
            }
        }
        /**
         * Parsed data goes into local objects and is published only at the end. A thrown
         * CodedException leaves playInfo and the maps as they were, while a JSONException
         * publishes what was parsed so far.
         */
        private void loadPlayInfo(final Map<String, String> params, String siteId) throws CodedException {
            isOriginalOnly = false;
            PlayVideoInfo playInfoLocal = new PlayVideoInfo();
            TreeMap<Integer, PlayInfo> fileQualitiesLocal = new TreeMap<Integer, PlayInfo>();
            TreeMap<Integer, PlayInfo> audioQualitiesLocal = new TreeMap<>();
            try {

                // The server time is fetched first and passed to the play-info request. The offset
                // is remote minus local time; example: remote 1000500 and local 1000000 give an
                // offset of 500 ms, which buildTimestamp adds to every report.
                long remoteTimestamp = PlayerUtils.getServerTime(secureMode);
                // A cancel during the time request returns before the maps are published.
                if (cancelled) {
                    return;
                }
                serverTimeOffset = remoteTimestamp - System.currentTimeMillis();
                requestStartTime = System.currentTimeMillis();
                String playInfoUrl = PlayerUtils.formatUrl(PLAY_INFO_URL, secureMode);
                String wholeResult = PlayerUtils.requestPlayInfo(playInfoUrl, params, siteId, remoteTimestamp);
                        playInfoResponseTime = System.currentTimeMillis();
                        // A null response reports status 121 and inner code 106 before throwing.
                        if (wholeResult == null) {
                            reportPlayInfoStatus(121, "99999");
                            reportPlayInfoFailure(106, "");
                            throw new CodedException(
                                    ErrorCode.PLAYINFO_RESULT_IS_NULL,
                                    "playinfo result is null",
                                    "Http Connection Fail.");
                        }
                        JSONObject jsRoot = new JSONObject(wholeResult);
                        // A response with no "response" object reports status 121 and inner code
                        // 107.
                        if (jsRoot.isNull("response")) {
                            reportPlayInfoStatus(121, "99999");
                            reportPlayInfoFailure(107, wholeResult);
                            throw new CodedException(
                                    ErrorCode.HTTP_RESPONSE_ERROR,
                                    "Http Response Error. " + wholeResult,
                                    "Http Response Error. " + wholeResult);
                        }
                        JSONObject responseObj = jsRoot.getJSONObject("response");
                        int result = responseObj.getInt("result");
                        // result 0 means the request was rejected and is reported as status 120
                        // and inner code 108.
                        if (result == 0) {
                            reportPlayInfoStatus(120, "99999");
                            reportPlayInfoFailure(108, wholeResult);
                            throw new CodedException(
                                    ErrorCode.REQUEST_FAIL,
                                    "Invalid Request. " + wholeResult,
                                    "Invalid Request. " + wholeResult);
                        }
                        playInfoLocal = new PlayVideoInfo(jsRoot);
                        // Stage 10 reports the server status; status 0 is sent as success, and
                        // other values are mapped by mapErrorCode.
                        reportPlayInfoStatus(playInfoLocal.getStatus(), playInfoLocal.getUpid());

                        responseObj.getJSONObject("video").optInt("originalplay");
                        int videoStatus = responseObj.getJSONObject("video").optInt("status");
                        //答题器数据
                        JSONArray jsonArray = responseObj.getJSONObject("video").optJSONArray("questions");
                        // A deleted video throws here, after stage 10 has already been sent.
                        if (videoStatus == 6) {
                            throw new CodedException(ErrorCode.VIDEO_IS_DELETED, "video is deleted", "视频已删除");
                        }
                        // The auth block is parsed only when authListener is set, so without one
                        // even a failing auth does not stop playback.
                        if (responseObj.has("authvalidate")) {
                            JSONObject authvalidate =
                                    responseObj.getJSONObject("authvalidate");
                            if (authvalidate != null && authListener != null) {
                                int enable = authvalidate.optInt("enable");
                                int freetime = authvalidate.optInt("freetime");
                                String message = authvalidate.optString("message");
                                Marquee result1 = null;
                                // Marquee fields map as: loop to count, type to message, text
                                // content, font_size and color to Info name, level and remark, and
                                // image image_url, width and height to Stat title, total and
                                // correct.
                                if (authvalidate.has("marquee")) {
                                    result1 = new Marquee();
                                    JSONObject marquee = authvalidate.getJSONObject("marquee");
                                    result1.setCount(marquee.optInt("loop"));
                                    result1.setMessage(marquee.optString("type"));
                                    if (marquee.has("text")) {
                                        Marquee.Info info = new Marquee.Info();
                                        JSONObject textJs = marquee.getJSONObject("text");
                                        info.setName(textJs.optString("content"));
                                        info.setLevel(textJs.optInt("font_size"));
                                        info.setRemark(textJs.optString("color"));
                                        result1.setInfo(info);
                                    }
                                    if (marquee.has("image")) {
                                        Marquee.Stat stat = new Marquee.Stat();
                                        JSONObject imageJs = marquee.getJSONObject("image");
                                        stat.setTitle(imageJs.optString("image_url"));
                                        stat.setTotal(imageJs.optInt("width"));
                                        stat.setCorrect(imageJs.optInt("height"));
                                        result1.setStat(stat);
                                    }
                                    if (marquee.has("action")) {
                                        JSONArray actions = marquee.getJSONArray("action");
                                        ArrayList<AnimationParams> items = new ArrayList<AnimationParams>();
                                        // Each action carries an index, a duration in ms and
                                        // optional start and end position and alpha; a missing
                                        // start or end leaves those values at the AnimationParams
                                        // defaults.
                                        for (int i = 0; i < actions.length(); i++) {
                                            AnimationParams item = new AnimationParams();
                                            JSONObject actionobj = actions.getJSONObject(i);
                                            item.setIndex(actionobj.optInt("index"));
                                            item.setDurationMillis(actionobj.optInt("duration"));
                                            if (actionobj.has("start")) {
                                                JSONObject startjs = actionobj.getJSONObject("start");
                                                item.setFromX((float) startjs.optDouble("xpos"));
                                                item.setFromY((float) startjs.optDouble("ypos"));
                                                item.setFromAlpha((float) startjs.optDouble("alpha"));
                                            }
                                            if (actionobj.has("end")) {
                                                JSONObject endjs = actionobj.getJSONObject("end");
                                                item.setToX((float) endjs.optDouble("xpos"));
                                                item.setToY((float) endjs.optDouble("ypos"));
                                                item.setToAlpha((float) endjs.optDouble("alpha"));
                                            }
                                            items.add(item);
                                        }
                                        // Actions are sorted ascending by index before they are
                                        // stored.
                                        if (items.size() > 1) {
                                            Collections.sort(items, new Comparator<AnimationParams>() {
                                                @Override
                                                public int compare(AnimationParams o1, AnimationParams o2) {
                                                    if (o1.getIndex() > o2.getIndex()) {
                                                        return 1;
                                                    }
                                                    return -1;
                                                }
                                            });
                                        }
                                        result1.setItems(items);
                                    }
                                }
                                // Both enable and freetime being 0 fails the load with an auth
                                // error, and the listener is not called. Otherwise the listener
                                // gets the values and a marquee that may be null.
                                if (enable == 0 && freetime == 0) {
                                    throw new CodedException(ErrorCode.AUTH_VERIFY_FAIL, "auth_verify_fail", "授权验证失败");
                                }
                                authListener.onResult(enable, freetime, message, result1);
                            }
                        }
                        // A missing "qualities" array throws a JSONException, which leaves both
                        // maps empty. mediatype "2" files the quality under audio, and anything
                        // else under video; a repeated quality key overwrites the earlier entry.
                        JSONArray jsQuality = responseObj.getJSONArray("qualities");
                        for (int i = 0; i < jsQuality.length(); i++) {
                            JSONObject qualityObj = jsQuality.getJSONObject(i);
                            PlayInfo infoObj = new PlayInfo(qualityObj, secureMode);
                            String mediatype = qualityObj.optString("mediatype");
                            if (mediatype != null && "2".equals(mediatype)) {
                                audioQualitiesLocal.put(qualityObj.getInt("quality"), infoObj);
                            } else {
                                fileQualitiesLocal.put(qualityObj.getInt("quality"), infoObj);
                            }
                        }
                        // The video marks are delivered only when a listener is set.
                        if (videoMarkListener != null) {
                            parseVideoMarks(responseObj);
                        }
                        // The question list is passed on as raw JSON on the loader thread.
                        if (questionListener != null && jsonArray != null) {
                            questionListener.onResult(jsonArray);
                        }
                        //字幕
                        if (responseObj.has("subtitle")) {
                            // The first and second subtitle objects are parsed the same way; they
                            // differ only in the listener method called.
                            JSONObject subtitleObj = responseObj.getJSONObject("subtitle");
                            if (subtitleObj != null && !TextUtils.isEmpty(subtitleObj.toString())) {
                                String url = subtitleObj.optString("url");
                                String font = subtitleObj.optString("font");
                                int size = subtitleObj.optInt("size");
                                String color = subtitleObj.optString("color");
                                String surroundColor = subtitleObj.optString("surroundColor");
                                double bottom = subtitleObj.optDouble("bottom");
                                String code = subtitleObj.optString("code");
                                int sort = subtitleObj.optInt("sort");
                                String subtitleName = subtitleObj.optString("subtitleName");
                                if (subtitleListener != null) {
                                    subtitleListener.onSubtitle(subtitleName, sort, url, font, size, color, surroundColor, bottom, code);
                                }
                            }
                        }
                        if (responseObj.has("subtitle2")) {
                            JSONObject subtitleObj = responseObj.getJSONObject("subtitle2");
                            if (subtitleObj != null && !TextUtils.isEmpty(subtitleObj.toString())) {
                                String url = subtitleObj.optString("url");
                                String font = subtitleObj.optString("font");
                                int size = subtitleObj.optInt("size");
                                String color = subtitleObj.optString("color");
                                String surroundColor = subtitleObj.optString("surroundColor");
                                double bottom = subtitleObj.optDouble("bottom");
                                String code = subtitleObj.optString("code");
                                int sort = subtitleObj.optInt("sort");
                                String subtitleName = subtitleObj.optString("subtitleName");
                                if (subtitleListener != null) {
                                    subtitleListener.onSecondSubtitle(subtitleName, sort, url, font, size, color, surroundColor, bottom, code);
                                }
                            }
                        }
                        //默认显示字幕
                        if (responseObj.has("defaultSubtitle")) {
                            int defaultSubtitle = responseObj.optInt("defaultSubtitle");
                            if (subtitleListener != null) {
                                subtitleListener.onDefaultSubtitle(defaultSubtitle);
                            }
                        }
                        // The app's model wins. Example: server 1 and app model 2 give
                        // subtitleValue 2 and onSubtitleModel(2); server 2 and app model 2 give no
                        // callback. Without an app model, the server value is always reported.
                        if (responseObj.has("subtitlemodel")) {
                            subtitleValue = responseObj.optInt("subtitlemodel");
                            if (subtitleType == null) {
                                if (subtitleListener != null) {
                                    subtitleListener.onSubtitleModel(subtitleValue);
                                }
                            } else if (subtitleValue != subtitleType.value()) {
                                subtitleValue = subtitleType.value();
                                if (subtitleListener != null) {
                                    subtitleListener.onSubtitleModel(subtitleValue);
                                }
                            }
                        } else {
                            // With no server value, the app model is reported but subtitleValue
                            // keeps its earlier value.
                            if (subtitleType != null) {
                                if (subtitleListener != null) {
                                    subtitleListener.onSubtitleModel(subtitleType.value());
                                }
                            }
                        }
                        // Visitor fields are handed to the listener raw, with visitorMessage as a
                        // JSON array that may be null.
                        if (responseObj.has("visitor")) {
                            JSONObject visitorObj = responseObj.getJSONObject("visitor");
                            int appearTime = visitorObj.optInt("appearTime");
                            String imageURL = visitorObj.optString("imageURL");
                            int isJump = visitorObj.optInt("isJump");
                            String jumpURL = visitorObj.optString("jumpURL");
                            String title = visitorObj.optString("title");
                            String visitorId = visitorObj.optString("visitorId");
                            JSONArray datas = visitorObj.optJSONArray("visitorMessage");
                            if (visitorListener != null) {
                                visitorListener.onResult(appearTime, imageURL, isJump, jumpURL, title, visitorId, datas);
                            }
                        }
                        // Exercises are delivered only when both the listener and the array exist.
                        if (responseObj.has("exercises")) {
                            JSONArray exercises = responseObj.optJSONArray("exercises");
                            if (exerciseListener != null && exercises != null) {
                                exerciseListener.onResult(exercises);
                            }
                        }
            } catch (JSONException e) {
                // A JSONException is only logged. The maps and PlayVideoInfo built so far are still
                // published, and run() turns empty maps into its "no playback node" errors.
                Log.e("PlayInfo", e.getMessage());
            }
            // Applied after parsing, so the app's target definition also holds for a partly parsed
            // response.
            if (targetDefinition != null) {
                playInfoLocal.setDefaultDefinition(targetDefinition);
            }

            // Published without a lock; getters on other threads may briefly see the previous
            // values.
            playInfo = playInfoLocal;
            videoStreams = fileQualitiesLocal;
            audioStreams = audioQualitiesLocal;

            // Resets the copy choice to the first copy of the default definition, and
            // isAutoSwitched to false, for each fresh load.
            if (useAudioStreams && audioStreams.size() > 0) {
                    selectDefinition(false);
            } else {
                if (videoStreams.size() > 0) {
                    selectDefinition(false);
                }
            }
            notifyModeCallback();
        }
        /**
         * Finds the copy map of the requested definition, builds playUrl from it, and prepares
         * either directly or through the proxy.
         */
        private void selectStream(
                final Context appContext,
                int definition,
                final TreeMap<Integer, PlayInfo> streams) throws IOException,
                IllegalArgumentException, SecurityException, IllegalStateException {
                    if (cancelled) {
                        return;
                    }

            ConnectionUtils.configure();

            // Compares references, so the flag records which map was actually used, for later copy
            // selection.
            DwAndroidMediaPlayer.this.useAudioStreams = streams == audioStreams;
                    TreeMap<Integer, String> playUrlMap;
                    // A definition missing from the map falls back to the lowest quality key.
                    // Example: definition 20 with keys {10, 30} plays 10.
                    if (streams.containsKey(definition)) {
                        playUrlMap = streams.get(definition).getCopies();
                    } else {
                        definition = streams.firstKey();
                        PlayInfo firstInfo = streams.firstEntry().getValue();
                        // With no copies the method logs and returns without preparing, so neither
                        // a prepared nor an error callback follows.
                        if (firstInfo == null || firstInfo.getCopies().isEmpty()) {

                            Log.e("DWMediaPlayer", "视频无播放节点，请检查视频状态。");
                            return;
                        } else {
                            playUrlMap = firstInfo.getCopies();
                        }
                    }

                    // The definition actually played is stored, which may differ from the
                    // requested one.
                    playInfo.setDefinition(definition);

                    // The old URL is captured before playUrl is replaced, for stage 37.
                    if (startRequested) {
                        sourceUrl = playUrl;
                    }
                    // The chosen copy key is used when the definition has it; otherwise the first
                    // copy. The version parameter is always appended to a chosen copy, and to the
                    // first copy unless the play-info status is 2.
                    if (selectedDefinition != null && playUrlMap.containsKey(selectedDefinition)) {
                        playUrl = playUrlMap.get(selectedDefinition)
                                + "&version="
                                + PlayerUtils.urlEncode(PlayerUtils.VERSION);
                        playInfo.setSelectedCopy(selectedDefinition);
                    } else {
                        if (playInfo.getStatus() == 2) {
                            playUrl = playUrlMap.firstEntry().getValue();
                        } else {
                            playUrl = playUrlMap.firstEntry().getValue()
                                    + "&version="
                                    + PlayerUtils.urlEncode(PlayerUtils.VERSION);
                        }
                        playInfo.setSelectedCopy(playUrlMap.firstEntry().getKey());
                    }
                    // Scheme formatting runs before the URL is stored in playInfo and before any
                    // transformer.
                    playUrl = PlayerUtils.formatUrl(playUrl, secureMode);

                    playInfo.setPlayUrl(playUrl);

                    if (stringTransformer != null) {
                        playUrl = stringTransformer.transform(playUrl);
                    }
                    if (startRequested) {
                        sendSourceChange();
                    }
                    // 判断是否是m3u8格式
                    // Any "m3u8" in the URL switches the buffer reports to time-based
                    // estimates and skips the size request; other URLs switch them back.
                    isM3u8 = playUrl.indexOf("m3u8") != -1;
            if (PlayerUtils.LOG_LEVEL == PlayerUtils.LogLevel.DETAIL) {
                Log.i("play url", playUrl);
            }
            // The CDN host is taken from the final URL and resolved later in prepareDataSource.
            cdnHost = extractHost(playUrl);

                    // pcm 文件通过本地代理播放
                    if (playUrl.indexOf(PCM_SUFFIX) < 0) {
                        prepareDataSource(playUrl, cancelled);
                    } else {
                        proxyUrl = playUrl;
                        prepareViaProxy(cancelled);
                    }

                }

    }
    /**
     * 设置目标清晰度
     * @param targetDefinition 清晰度
     */
    public void setTargetDefinition(Integer targetDefinition) {
        // Read by loadPlayInfo, so it affects only loads that start after this call.
        this.targetDefinition = targetDefinition;
    }
    /**
     * Each call creates a fresh loader and thread; playInfoLoader then refers only to the newest
     * one, which stop and release cancel.
     */
    private void startPlayInfoLoader() {
        playInfoLoader = new PlayInfoLoader();
        loaderThread = new Thread(playInfoLoader);
        loaderThread.start();
    }
    /**
     * Pings the proxy root on a new thread while preparation continues. A null response calls the
     * app's errorListener directly, on that thread, so the internal retry logic is not involved.
     */
    private void verifyProxyServer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pingUrl = "http://127.0.0.1:" + proxyPort;
                String response = PlayerUtils.getResponse(pingUrl, 5000, null,
                        PlayerUtils.HttpMethod.GET);
                if (response == null && errorListener != null) {
                    errorListener.onError(DwAndroidMediaPlayer.this, ERROR_NO_RESPONSE,
                            -1);
                }
            }
        }).start();
    }
    /**
     * Maps each video quality's description to its quality key; audio qualities are not included.
     * Returns null before play info is loaded, and repeated descriptions keep the last key.
     */
    public Map<String, Integer> getDefinitionMap() {
        Map<String, Integer> definitionMap = new HashMap<String, Integer>();
        if (isOriginalOnly) {
            // Original-only mode offers a single fixed entry with key 10.
            definitionMap.put("原画质", 10);
            return definitionMap;
        }
        if (videoStreams == null) {
            return null;
        }
        definitionMap = new HashMap<String, Integer>();
        for (Map.Entry<Integer, PlayInfo> entry : videoStreams.entrySet()) {
            definitionMap.put(entry.getValue().getDescription(), entry.getKey());
        }
        return definitionMap;
    }
    public DwAndroidMediaPlayer setModeListeners(PlayMode playMode, ModeCallback callback) {
        mediaMode = playMode;
        modeListener = callback;
        return this;
    }
    /**
     * cancelled is the caller's snapshot of the loader flag, taken when the call was made.
     */
    private void prepareDataSource(String pathString, boolean cancelled)
            throws IllegalStateException, IOException {
        if (cancelled) {
            return;
        }

        // The size request is skipped for m3u8 URLs, whose reports do not use the file size.
        if (!isM3u8) {
            fetchContentLength();
        }

        // The DNS lookup blocks the calling thread, which is the loader thread for online loads.
        if (!isLocalPlayback) {
            if (!TextUtils.isEmpty(cdnHost)) {
                cdnNodeIp = resolveIp(cdnHost);
            }
        }

        // A loopback proxy URL gets custom_id only when it already contains "version", and the
        // whole "&custom_id=..." part is encoded again so it stays inside the proxied url
        // parameter. Example: customId "a b" becomes "a+b", then "%26custom_id%3Da%2Bb".
        if (!TextUtils.isEmpty(customId)) {
            if (pathString.contains("127.0.0.1")) {
                if (pathString.contains("version")) {
                    pathString = pathString
                            + java.net.URLEncoder.encode("&custom_id=" + java.net.URLEncoder.encode(customId));
                }
            } else {
                // Other URLs get custom_id as a first or further query parameter, depending on
                // whether "?" is already present.
                if (pathString.contains("?")) {
                    pathString += "&custom_id=" + java.net.URLEncoder.encode(customId);
                } else {
                    pathString += "?custom_id=" + java.net.URLEncoder.encode(customId);
                }
            }
        }
        // Requires appContext, which release sets to null.
        super.setDataSource(appContext, Uri.parse(pathString));
        if (asyncPrepare) {
            // prepareStartTime is set before the base prepareAsync, so stage 31 can measure
            // video_ready_time from it.
            prepareStartTime = System.currentTimeMillis();
            super.prepareAsync();
        } else {
            super.prepare();
        }
    }

    public int getSubtitleValue() {
        return subtitleValue;
    }

    /**
     * Writes a JPEG at quality 100, replacing any existing file. It returns false when the file
     * cannot be opened, on an IO error or on a null bitmap, and the stream is closed in every
     * case.
     */
    public  boolean saveBitmap(final Bitmap bitmap, String filePath) {
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            return false;
        }  finally {
            if (fos != null) {
                try {
                   fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
    /**
     * 设置视频访问监听
     *
     */
    public void setAuthListener(AuthListener authListener) {
        // Only with this listener set is the server's authvalidate block parsed and enforced.
        this.authListener = authListener;
    }
    /**
     * 设置习题信息监听
     */
    public void setExerciseListener(JsonArrayCallback exerciseListener) {
        // Exercises are delivered on the loader thread during play-info parsing.
        this.exerciseListener = exerciseListener;
    }
    /**
     * 设置答题器事件监听
     */
    public void setQuestionListener(ArrayCallback questionListener) {
        this.questionListener = questionListener;
    }
    /**
     * 设置字幕信息监听
     * @param subtitleListener 自定义监听器
     */
    public void setSubtitleListener(SubtitleListener subtitleListener) {
        // All subtitle callbacks come from the loader thread during parsing.
        this.subtitleListener = subtitleListener;
    }
    /**
     * 获取subtitleListener
     * @return subtitleListener
     */
    public SubtitleListener getSubtitleListener(){
        return subtitleListener;
    }
    /**
     * 设置视频标记点信息监听
     */
    public void setVideoMarkListener(MarksCallback videoMarkListener) {
        // Must be set before prepare; marks are parsed only when this listener exists.
        this.videoMarkListener = videoMarkListener;
    }
    /**
     * 设置弹幕信息监听
     */
    public void setDanmuListener(RecordCallback danmuListener) {
        // Receives both results and errors of queryDanmu on its worker thread.
        this.danmuListener = danmuListener;
    }
    /**
     * 设置访客信息监听
     * @param visitorListener 自定义监听器
     */
    public void setVisitorListener(VisitorListener visitorListener) {
        this.visitorListener = visitorListener;
    }
    /**
     * 设置错误监听事件
     * @param eventListener 错误监听器
     */
    public void setEventListener(PlayErrorListener eventListener){
        // Receives loader and local-file errors as CodedException, on the thread that failed.
        this.eventListener = eventListener;
    }
    /**
     * 仅仅返回已经准备好的 PlayInfo
     *
     * @return 若未准备好，则返回null
     */
    public PlayVideoInfo getPlayInfoIfReady() {
        // The play info can exist before preparation completes; this getter hides it until
        // onPrepared has run.
        if (isPrepared) {
            return playInfo;
        } else {
            return null;
        }
    }
    public int getPlayingTicks() {
        return playingTicks;
    }
    public int getPausedTicks() {
        return pausedTicks;
    }
    /**
     * The flag is cleared first, so only the first of start() and the drag report restarts stats
     * and sends "replay".
     */
    private void replayIfPending() {
        if (pendingReplay) {
            pendingReplay = false;
            startStatsTask();
            sendPlayAction("replay");
        }
    }
    /**
     * Runs every second on playTimer's thread. Each tick adds to exactly one counter, and only
     * while prepared.
     */
    public class PlayTimeTask extends TimerTask {
        @Override
        public void run() {
            if (isPrepared && isPlaying()) {
                playingTicks += 1;
            }
            if (isPrepared && !isPlaying()) {
                pausedTicks += 1;
            }
        }
    }
    /**
     * Must be called before prepare or prepareAsync; a non-null videoId is what selects the online
     * path there. The userId is also passed to the stats setup as appid.
     */
    public void initPlayback(String videoId, final String userId, String siteId,
                             String siteKey, Context appContext) {
        isLocalPlayback = false;
        this.videoId = videoId;
        this.userId = userId;
        this.siteId = siteId;
        this.siteKey = siteKey;
        this.appContext = appContext;

        // The stall counter is reset only here, not on each preparation.
        bufferEventCount = 0;
        initPlaybackStats(userId, appContext);
    }

    /**
     * 播放本地文件，pcm 文件需要通过本地代理播放
     */
    public void setLocalDataSource(String path, Context appContext) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {
        // .mp3, .mp4 and .m3u8 paths are set directly. A .pcm path is inspected, and any other
        // extension is logged and left without a data source.
        isLocalPlayback = true;
        this.appContext = appContext;
        if (!path.endsWith(".mp3") && !path.endsWith(".mp4") && !path.endsWith(".m3u8")) {
            if (!path.endsWith(PCM_SUFFIX)) {
                Log.e("DWMediaPlayer", "无法识别文件，请检查文件扩展名");
                return;
            }
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(path);
                // An empty .pcm file is handed to the base player as is.
                if (new File(path).length() <= 0) {
                    super.setDataSource(path);
                    return;
                }
                // The first three bytes are compared as text with the PCM header; a file that does
                // not match is played directly.
                byte[] header = new byte[3];
                stream.read(header);
                if (!PCM_HEADER.equals(new String(header))) {
                    super.setDataSource(path);
                    return;
                }
            } catch (Exception e) {
                Log.e("DWMedia Player", "" + e);
                if (e instanceof CodedException) {
                    CodedException ce = (CodedException) e;
                    emitPlayerError(ce.getErrorCode(), ce.getDetailMessage(), ce.getMessage());
                } else {
                    emitPlayerError(ErrorCode.PLAY_OFFLINE_VIDEO_UNKNOW_ERROR, PlayerUtils.getErrorDetail(e),
                            e.getLocalizedMessage());
                }
                return;
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
            // Only the path is stored here; a later prepare or prepareAsync wraps it in the proxy
            // URL and sets the data source.
            proxyUrl = path;
            return;
        }
        super.setDataSource(path);
    }

    /**
     * Dropping the app listeners means the internal wrappers stop delegating. Cancelling the
     * scheduler ends the drag and stats tasks for good.
     */
    private void releaseListeners() {
        appContext = null;
        bufferingListener = null;
        completionListener = null;
        errorListener = null;
        infoListener = null;
        preparedListener = null;
        seekCompleteListener = null;
        scheduler.cancel();
    }
    @Override
    public void release() {
        if (playInfoLoader != null) {
            playInfoLoader.cancel();
        }
        resetState();
        releaseListeners();

        super.release();
    }
    @Override
    public void pause() throws IllegalStateException {
        isPaused = true;
        sendPlayAction("pause");
        sendPlaybackTypeLog(0);
        super.pause();
    }
    @Override
    public void prepare() throws IllegalStateException, IOException {
        asyncPrepare = false;
        if (proxyUrl != null) {
            prepareViaProxy(false);
            return;
        }
        if (videoId == null) {
            isLocalPlayback = true;
            Log.i("DWMediaPlayer", "local play.");
            super.prepare();
            return;
        }
        startPlayInfoLoader();
    }
    @Override
    public void prepareAsync() throws IllegalStateException {
        asyncPrepare = true;
        renderStarted = false;
        dragTime = null;
        loadStartTime = System.currentTimeMillis();
        if (proxyUrl != null) {
            try {
                prepareViaProxy(false);
            } catch (IOException e) {
                Log.e("DWMediaPlayer error", e.getMessage());
            }
            return;
        }
        if (videoId == null) {
            isLocalPlayback = true;
            Log.i("DWMediaPlayer", "local play.");
            super.prepareAsync();
            return;
        }
        startPlayInfoLoader();
    }
    /**
     * 切换清晰度并重新准备播放
     */
    public void changeDefinition(Context context, int definition) throws IOException {
        startRequested = true;
        asyncPrepare = true;
        errorOccurred = false;
        proxyUrl = null;
        if (isOriginalOnly) {
            prepareDataSource(directUrl, false);
            return;
        }
        if (playInfo != null) {
            playInfo.setDefaultDefinition(definition);
        }
        selectDefinition(false);
        prepareAsync();
    }
    @Override
    public void seekTo(int msec) throws IllegalStateException {
        seekStartTime = System.currentTimeMillis();
        try {
            positionBeforeSeek = getCurrentPosition();
        } catch (Exception e) {
        }
        seekTarget = msec;
        super.seekTo(msec);
    }
    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        bufferingListener = listener;
        super.setOnBufferingUpdateListener(new InternalBufferingListener());
    }
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        super.setOnCompletionListener(new InternalCompletionListener());
    }
    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
        internalErrorListener = new InternalErrorListener();
        super.setOnErrorListener(internalErrorListener);
    }
    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        infoListener = listener;
        super.setOnInfoListener(new InternalInfoListener());
    }
    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
        super.setOnPreparedListener(new InternalPreparedListener());
    }
    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
        super.setOnSeekCompleteListener(new InternalSeekCompleteListener());
    }
    @Override
    public void start() throws IllegalStateException {
        if (isPaused) {
            sendPlaybackTypeLog(1);
            isPaused = false;
        }
        replayIfPending();
        super.start();
    }
    @Override
    public void stop() {
        super.stop();
        if (playInfoLoader != null) {
            playInfoLoader.cancel();
        }
        resetState();
    }
    /**
     * Sends a click action with uid, vid, action, the server-adjusted timestamp and a random
     * value, in that order. Local playback sends nothing.
     */
    private void sendPlayAction(String action) {
        if (isReleased) {
            return;
        }
        if (isLocalPlayback) {
            return;
        }

        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("uid", userId);
        data.put("vid", videoId);
        data.put("action", action);
        data.put("data", buildTimestamp());
        data.put("random", generateRandomNumber());
        data.put("terminal_type", "10");

        PlayerUtils.report(CLICK_BASE_URL + PLAY_ACTION_PATH + PlayerUtils.buildQuery(data));
    }
    /**
     * Sends the time from load start to the first rendered frame and the bytes buffered so far. It
     * is skipped for m3u8 and local playback, and also while the buffered bytes compute to 0, for
     * example when the file size is unknown.
     */
    private void sendFirstBufferFull() {
        if (isReleased) {
            return;
        }
        if (isLocalPlayback || isM3u8) {
            return;
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("uid", userId);
        data.put("vid", videoId);
        data.put("time", (System.currentTimeMillis() - loadStartTime) + "");
        if (getBufferedBytes() == 0) {
            return;
        }
        data.put("bufferedsize", getBufferedBytes() + "");
        data.put("duration", duration + "");
        data.put("group", "1000");
        data.put("domain", UNION_DOMAIN);
        data.put("data", buildTimestamp());
        data.put("random", generateRandomNumber());
        data.put("terminal_type", "10");

        PlayerUtils.report(CLICK_BASE_URL + FIRST_BUFFER_PATH + PlayerUtils.buildQuery(data));
    }
    /**
     * Called under the heartbeat lock, so the stall values read here cannot change while the map
     * is built. playerstatus is 1 while playing and 0 otherwise.
     */
    private void sendHeartbeat() {
        if (isLocalPlayback) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("event", "heartbeat");
        data.put("code", "200");
        data.put("vid", videoId);
        data.put("heartinter", heartbeatInterval);
        data.put("blockduration", blockDuration);
        data.put("blocktimes", blockTimes);
        data.put("num", heartbeatCount);
        if (isPlaying()) {
            data.put("playerstatus", 1);
        } else {
            data.put("playerstatus", 0);
        }
        data.put("cdn", cdnHost);
        data.put("nodeip", cdnNodeIp);
        StatsReporter.getInstance().report(data);
    }
    /**
     * Sends one event through StatsReporter; the data field is added only when it is non-empty.
     */
    private void sendPlayEvent(String event, String code, String cdn, String nodeip,
                               int retry, long et,
                               String data) {
        if (isLocalPlayback) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("code", code);
        params.put("vid", videoId);
        params.put("cdn", cdn);
        params.put("nodeip", nodeip);
        params.put("retry", retry);
        if (!TextUtils.isEmpty(data)) {
            params.put("data", data);
        }
        params.put("et", et);
        StatsReporter.getInstance().report(params);
    }
    /**
     * Reports a failed playback as code 401, with the player's what code and the play URL as a
     * JSON string.
     */
    private void reportPlayErrorEvent(int what) {
        JSONObject extra = new JSONObject();
        String extraString = "";
        try {
            extra.put("errorCode", what);
            extra.put("msg", playUrl);
            extraString = extra.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        long periodTime = System.currentTimeMillis() - requestStartTime;
        sendPlayEvent("play", "401", cdnHost, cdnNodeIp, 0, periodTime,
                extraString);
    }
    /**
     * Resolves the play-info host again for each failure, blocking the loader thread, and reports
     * code 400 with the inner code and message.
     */
    private void reportPlayInfoFailure(int innerCode, String msg) {
        String host = extractHost(PLAY_INFO_URL);
        String ip = resolveIp(host);
        JSONObject extra = new JSONObject();
        String extraString = "";
        try {
            extra.put("errorCode", innerCode);
            extra.put("msg", msg);
            extraString = extra.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        long periodTime = System.currentTimeMillis() - requestStartTime;
        sendPlayEvent("play", "400", host, ip, 0, periodTime, extraString);
    }
    /**
     * action 0 is sent on preparation, 1 on the first counted stall, 2 on an error and 3 on the
     * third stall. Only action 2 adds the error code, which the error listener passes from extra,
     * and the device model.
     */
    private void reportPlayAction(int action, Integer errorCode) {
        if (isReleased) {
            return;
        }
        if (isLocalPlayback) {
            return;
        }
        if (playUrl == null) {
            return;
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("id", generateSessionId());
        data.put("VIP", "2");
        data.put("action", action + "");
        data.put("flvURL", stripQuery(playUrl));
        // m3u8 sends a state code instead of a buffered amount. Example for other URLs: duration
        // 600000 ms at 50% gives 300000 / 5000 = 60.0.
        if (isM3u8) {
            data.put("bufferPercent", getBufferStateCode(action) + "");
        } else {
            data.put("bufferPercent", getBufferPercentFloat(action) + "");
        }
        data.put("userID", userId);
        data.put("videoID", videoId);
        data.put("status", "2");
        data.put("data", buildTimestamp());
        data.put("random", generateRandomNumber());
        data.put("terminal_type", "10");
        if (action == 2) {
            data.put("errorCode", String.valueOf(errorCode));
            data.put("phoneInfo", Build.MODEL);
        }

        PlayerUtils.report(CLICK_BASE_URL + PLAYLOG_PATH + PlayerUtils.buildQuery(data));
    }
    /**
     * Stage 10 result of the play-info request: nativeCode 0 is sent as status 1, anything else as
     * status 0 with the mapped reason. pi_time is the request's round trip, and ready_time runs
     * from load start to the response.
     */
    private void reportPlayInfoStatus(int nativeCode, String msg) {
        if (isReleased) {
            return;
        }
        if (isLocalPlayback) {
            return;
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("stage", "10");
        data.put("upid", msg);
        data.put("userid", userId);
        data.put("videoid", videoId);
        if (nativeCode == 0) {
            data.put("status", "1");
        } else {
            data.put("status", "0");
            data.put("reason", mapErrorCode(nativeCode) + "");
        }
        data.put("cv", PlayerUtils.VERSION);
        data.put("pl_time", "1");
        data.put("pi_time", (playInfoResponseTime - requestStartTime) + "");
        data.put("uvid", getUniqueId());
        data.put("ready_time", (playInfoResponseTime - loadStartTime) + "");
        data.put("time", buildTimestamp());
        data.put("random", generateRandomNumber());
        data.put("terminal_type", "10");

        PlayerUtils.report(FLARE_PLAYLOG_URL + PlayerUtils.buildQuery(data));
    }
    /**
     * Stage 31 after the first preparation. It is skipped when the position cannot be read.
     * Example load end for a non-m3u8 file: duration 200000 and 30% buffered give 60000 with
     * integer arithmetic.
     */
    private void sendLoadPointStats() {
        if (isReleased) {
            return;
        }
        if (isLocalPlayback) {
            return;
        }

        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("stage", "31");
        if (playInfo == null) {
            data.put("upid", "");
        } else {
            data.put("upid", playInfo.getUpid());
        }
        data.put("userid", userId);
        data.put("videoid", videoId);
        data.put("play_url", stripQuery(playUrl));
        try {
            data.put("play_position", getCurrentPosition() + "");
        } catch (Exception ex) {
            Log.e("sdk", "31" + ex.getMessage());
            return;
        }
        // m3u8 has no byte progress, so a fixed 0 to 10000 window and a video_size of -1 are sent.
        if (isM3u8) {
            data.put("load_start_point", "0");
            data.put("load_end_point", "10000");
        } else {
            data.put("load_start_point", "0");
            data.put("load_end_point", duration * bufferPercent / 100 + "");
        }
        data.put("pre_adduration", "0");
        data.put("group_test_count", "1");
        data.put("total_test_time", "1");
        data.put("video_duration", duration + "");
        if (isM3u8) {
            data.put("video_size", "-1");
        } else {
            data.put("video_size", fileSize + "");
        }
        data.put("page_url", UNION_DOMAIN);
        data.put("uvid", getUniqueId());
        data.put("ready_time", (preparedTime - loadStartTime) + "");
        data.put("time", buildTimestamp());
        data.put("random", generateRandomNumber());
        data.put("terminal_type", "10");

        if (prepareStartTime > 0) {
            data.put(
                    "video_ready_time",
                    String.valueOf(System.currentTimeMillis() - prepareStartTime));
            data.put("player_type", "0");
        }
        data.put("custom_id", customId);

        // Unlike the other stage reports, this one builds its query with buildQueryString and the
        // extra true flag.
        PlayerUtils.report(FLARE_PLAYLOG_URL + PlayerUtils.buildQueryString(data, true));
    }
    /**
     * Stage 32 at each counted stall start, using the current position as play and load start. For
     * m3u8 the load end equals the start.
     */
    private void sendBufferPosition() {
        if (isReleased) {
            return;
        }
        if (isLocalPlayback) {
            return;
        }
        long bufferPosition;
        try {
            bufferPosition = getCurrentPosition();
        } catch (Exception e2) {
            Log.e("sdk", "32" + e2.getMessage());
            return;
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("stage", "32");
        if (playInfo == null) {
            data.put("upid", "");
        } else {
            data.put("upid", playInfo.getUpid());
        }
        data.put("userid", userId);
        data.put("videoid", videoId);
        data.put("play_url", stripQuery(playUrl));
        data.put("play_position", bufferPosition + "");
        data.put("load_start_point", bufferPosition + "");
        if (isM3u8) {
            data.put("load_end_point", bufferPosition + "");
        } else {
            data.put("load_end_point", duration * bufferPercent / 100 + "");
        }
        data.put("buffer_left", "0");
        data.put("time", buildTimestamp());
        data.put("random", generateRandomNumber());
        data.put("terminal_type", "10");

        PlayerUtils.report(FLARE_PLAYLOG_URL + PlayerUtils.buildQuery(data));
    }
    /**
     * Stage 33 at a counted stall end. It needs a known duration, since the non-m3u8 size divides
     * by it.
     */
    private void sendBufferDetail() {
        if (isReleased) {
            return;
        }
        if (isLocalPlayback) {
            return;
        }
        if (duration == 0) {
            return;
        }
        int currentPosition;
        try {
           currentPosition = getCurrentPosition();
        } catch (Exception ex) {
            Log.e("sdk", "33" + ex.getMessage());
            return;
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("stage", "33");
        if (playInfo == null) {
            data.put("upid", "");
        } else {
            data.put("upid", playInfo.getUpid());
        }
        data.put("userid", userId);
        data.put("videoid", videoId);
        data.put("play_url", "" + stripQuery(playUrl));
        data.put("play_position", "" + currentPosition);
        if (isM3u8) {
            data.put("load_start_point", currentPosition + "");
            // For m3u8 the end is the last stall's start point plus 10 s, capped at the duration.
            // Example: playPosition 295000 and duration 300000 give 300000.
            long startPoint = playPosition + 10000;
            if (startPoint > duration) {
                startPoint = duration;
            }
            data.put("load_end_point", startPoint + "");

            data.put("buffered_size", "-1");
        } else {
            data.put("load_start_point", currentPosition + "");
            data.put("load_end_point", duration * bufferPercent / 100 + "");

            // The file size scaled to 5 seconds of playback. Example: 10000000 bytes over 500000
            // ms gives 100000 bytes. The long cast keeps the product from overflowing int.
            data.put("buffered_size", ((long) fileSize * 5000 / duration) + "");
        }
        // Measured from the stall start to the handled buffering end.
        data.put("buffered_time", (lastBufferEventTime - dragTime) + "");
        data.put("time", buildTimestamp());
        data.put("random", generateRandomNumber());
        data.put("terminal_type", "10");

        PlayerUtils.report(FLARE_PLAYLOG_URL + PlayerUtils.buildQuery(data));
    }
    /**
     * Stage 34 is sent once per instance, with the error code from the error listener. Before
     * preparation it sends zero positions and status 1; after, the real position and status 2.
     */
    private void sendErrorStage(int errorCode) {
        if (isReleased) {
            return;
        }
        if (isLocalPlayback) {
            return;
        }
        if (playUrl == null) {
            return;
        }
        if (isEndReported) {
            return;
        }
        isEndReported = true;
        int currentPosition;
        try {
            currentPosition = getCurrentPosition();
        } catch (Exception ex) {
            Log.e("sdk", "34" + ex.getMessage());
            return;
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("stage", "34");
        if (playInfo == null) {
            data.put("upid", "");
        } else {
            data.put("upid", playInfo.getUpid() + "");
        }
        data.put("userid", userId);
        data.put("videoid", videoId);
        if (isPrepared) {
            data.put("play_url", "" + stripQuery(playUrl));
            data.put("play_position", "" + currentPosition);
            if (isM3u8) {
                data.put("load_start_point", "" + currentPosition);
                data.put("load_end_point", "" + currentPosition);
            } else {
                data.put("load_start_point", "" + currentPosition);
                data.put("load_end_point", "" + duration * bufferPercent / 100);
            }
            data.put("status", "2");
        } else {
            data.put("play_url", "" + stripQuery(playUrl));
            data.put("play_position", "0");
            data.put("load_start_point", "0");
            data.put("load_end_point", "0");
            data.put("status", "1");
        }
        data.put("time", buildTimestamp());
        data.put("random", generateRandomNumber());
        data.put("terminal_type", "10");

        data.put("err_code", String.valueOf(errorCode));
        PlayerUtils.report(FLARE_PLAYLOG_URL + PlayerUtils.buildQuery(data));
    }
    /**
     * Stage 35 with type 0 for pause and 1 for resume.
     */
    private void sendPlaybackTypeLog(int type) {
        if (isReleased) {
            return;
        }
        if (isLocalPlayback) {
            return;
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("stage", "35");
        if (playInfo == null) {
            data.put("upid", "");
        } else {
            data.put("upid", playInfo.getUpid());
        }
        data.put("userid", userId);
        data.put("videoid", videoId);
        data.put("type", type + "");
        data.put("time", buildTimestamp());
        data.put("random", generateRandomNumber());
        data.put("terminal_type", "10");
        PlayerUtils.report(FLARE_PLAYLOG_URL + PlayerUtils.buildQuery(data));
    }
    /**
     * Both the timer and its task are cancelled, so a beat already queued does not run again.
     */
    private void cancelHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
        }
    }
    /**
     * 发送拖动区间
     */
    private void sendSeekRange() {
        if (isReleased) {
            return;
        }
        if (isLocalPlayback) {
            return;
        }
        // Stage 36 covers the seek from the position before the seek to its target. For m3u8 the
        // load end is playPosition plus 10 s, capped at the duration.
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("stage", "36");
        if (playInfo == null) {
            data.put("upid", "");
        } else {
            data.put("upid", playInfo.getUpid());
        }
        data.put("userid", userId);
        data.put("videoid", videoId);
        data.put("start_position", positionBeforeSeek + "");
        data.put("end_position", seekTarget + "");
        data.put("load_start_point", playPosition + "");
        if (isM3u8) {
            long endPoint = playPosition + 10000;
            data.put("load_end_point", (endPoint > duration ? duration : endPoint) + "");
        } else {
            data.put("load_end_point", (duration * bufferPercent / 100) + "");
        }
        data.put("time", buildTimestamp());
        data.put("random", generateRandomNumber());
        data.put("terminal_type", "10");

        PlayerUtils.report(FLARE_PLAYLOG_URL + PlayerUtils.buildQuery(data));
    }
    private void cancelPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
        }
        if (playTimerTask != null) {
            playTimerTask.cancel();
        }
    }
    /**
     * Stage 37 reports the switch from the URL before a definition change to the new one, both
     * without their queries.
     */
    private void sendSourceChange() {
        if (isReleased) {
            return;
        }
        if (isLocalPlayback) {
            return;
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("stage", "37");
        if (playInfo == null) {
            data.put("upid", "");
        } else {
            data.put("upid", playInfo.getUpid());
        }
        data.put("userid", userId);
        data.put("videoid", videoId);
        data.put("source_url", stripQuery(sourceUrl));
        data.put("destination_url", stripQuery(playUrl));
        data.put("time", buildTimestamp());
        data.put("random", generateRandomNumber());
        data.put("terminal_type", "10");

        PlayerUtils.report(FLARE_PLAYLOG_URL + PlayerUtils.buildQuery(data));
    }
    /**
     * Stage 40 at the first natural completion. It is skipped while no URL has been selected, or
     * when the position cannot be read.
     */
    private void sendPlayEnd() {
        if (isReleased) {
            return;
        }
        if (isLocalPlayback) {
            return;
        }
        if (playUrl == null) {
            return;
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("stage", "40");
        if (playInfo == null) {
            data.put("upid", "");
        } else {
            data.put("upid", playInfo.getUpid());
        }
        data.put("userid", userId);
        data.put("videoid", videoId);
        data.put("play_url", stripQuery(playUrl));
        try {
            data.put("play_position", getCurrentPosition() + "");
        } catch (Exception ex) {
            Log.e("sdk", "40" + ex.getMessage());
            return;
        }
        data.put("load_start_point", playPosition + "");
        // For m3u8 a zero current position falls back to playPosition before the 10-second
        // estimate. Example: duration 300000 and position 295000 give 305000, capped to 300000.
        if (isM3u8) {
            long currentPos = getCurrentPosition();
            long endPoint = (currentPos == 0 ? playPosition : currentPos) + 10000;
            if (endPoint > duration) {
                endPoint = duration;
            }
            data.put("load_end_point", endPoint + "");
        } else {
            data.put("load_end_point", duration * bufferPercent / 100 + "");
        }
        data.put("video_duration", duration + "");
        data.put("retry", "0");
        data.put("time", buildTimestamp());
        data.put("random", generateRandomNumber());
        data.put("terminal_type", "10");

        PlayerUtils.report(FLARE_PLAYLOG_URL + PlayerUtils.buildQuery(data));
    }
    /**
     * Cuts at the first "?", so every report sends the URL without its query. The argument must
     * not be null.
     */
    private String stripQuery(String url) {
        if (url.contains("?")) {
            return url.substring(0, url.indexOf("?"));
        }
        return url;
    }
    /**
     * Stage 77 runs every 10 s from the stats task. Any failure, such as reading the position of a
     * player in the wrong state, is only logged.
     */
    private void sendPlayProgress(){
        if (isReleased) {
            return;
        }
        try{
            Map<String, String> data = new LinkedHashMap<String, String>();
            data.put("stage", "77");
            if (playInfo == null) {
                data.put("upid", "");
            } else {
                data.put("upid", playInfo.getUpid());
            }
            data.put("userid", userId);
            data.put("videoid", videoId);
            data.put("play_position", getCurrentPosition() + "");
            data.put("video_duration", duration + "");
            data.put("time", buildTimestamp());
            data.put("random", generateRandomNumber());
            data.put("terminal_type", "10");

            PlayerUtils.report(FLARE_PLAYLOG_URL + PlayerUtils.buildQuery(data));
        }catch (Exception ex) {
            Log.e("sdk", "77" + ex.getMessage());
            return;
        }
    }
    /**
     * playInfo must be set. Returns the copy keys of the default definition, else those of the
     * lowest quality, or null with a log when that quality has no copies.
     */
    private List<Integer> listQualityKeys(TreeMap<Integer, PlayInfo> map) {
        List<Integer> keyList;
        if (map.containsKey(playInfo.getDefaultDefinition())) {
            keyList = new ArrayList<Integer>(map.get(playInfo.getDefaultDefinition()).getCopies().keySet());
        } else {
            PlayInfo firstInfo = map.firstEntry().getValue();
            if (firstInfo != null && !firstInfo.getCopies().isEmpty()) {
                keyList = new ArrayList<Integer>(firstInfo.getCopies().keySet());
            } else {
                Log.e("DWMediaPlayer", "视频无播放节点，请检查视频状态。");
                return null;
            }
        }
        return keyList;
    }
    /// 已缓冲的时长
    private long getBufferedDurationMs() {
        return (long) duration * bufferPercent / 100L;
    }
    /// 已缓冲的文件大小
    private long getBufferedBytes() {
        return (long) fileSize * bufferPercent / 100L;
    }
    /**
     * 提取 CDN 域名
     *
     * @param url 播放地址
     * @return url 为空则返回 空串
     */
    private String extractHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            int start = url.indexOf("//");
            int end = url.indexOf(".com");
            if (end < 0) return Uri.parse(url).getHost();
            return url.substring(start + 2, end + 4);
        }
        return "";
    }
    /**
     * 获取播放时刻的时间戳
     *
     * <p>返回 本地时间戳 + 服务器时差</p>
     *
     * @return 毫秒
     */
    private String buildTimestamp() {
        // Local time plus the server offset measured at load. Example: an offset of 500 turns a
        // local 1000000 into "1000500".
        return (System.currentTimeMillis() + serverTimeOffset) + "";
    }
    /**
     * 生成 session_id
     *
     * @return session_id
     */
    private String generateSessionId() {
        // A fixed base-36 prefix joined by "_" to a random value from 0 to 999999 in base 36. It
        // is created on first use and kept for this instance's lifetime.
        if (sessionId == null) {
            sessionId = Long.toString(40333, 36)
                    + "_"
                    + Long.toString(Math.round(Math.random() * 999999), 36);
        }
        return sessionId;
    }
    /**
     * 根据域名获取 IP
     *
     * @return 异常则返回 空字符串
     */
    private String resolveIp(String host) {
        // Blocking DNS lookup of the first address. Returns "" for an empty host or when the host
        // cannot be resolved.
        if (!TextUtils.isEmpty(host)) {
            try {
                InetAddress address = InetAddress.getByName(host);
                return address.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
    /**
     * Non-zero actions always send 0; action 0 sends buffered ms divided by 5000.
     */
    private float getBufferPercentFloat(int action) {
        if (action != 0) {
            return 0;
        }
        return ((float) duration * bufferPercent / 100F) / 5000F;
    }
    /**
     * m3u8 sends 1 for the prepared action and 0 otherwise.
     */
    private int getBufferStateCode(int action) {
        if (action != 0) {
            return 0;
        }
        return 1;
    }
    /**
     * Maps a play-info status to the reason code of stage 10. Statuses 2 and 10 share 113, 6 and
     * 11 share 114, 7 gives 115, 121 passes through, and anything else gives 120. Example: status
     * 6 gives 114.
     */
    private int mapErrorCode(int code) {
        switch (code) {
            case 2:
                return 113;
            case 121:
                return 121;
            case 6:
                return 114;
            case 7:
                return 115;
            case 10:
                return 113;
            case 11:
                return 114;
            default:
                return 120;
        }
    }
        /**
         * With port -1 nothing is prepared and no callback follows. The pending path is
         * URL-encoded into the url parameter of the loopback address, and the ping starts
         * alongside the preparation.
         */
        private void prepareViaProxy(boolean cancelled) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
            if (proxyPort == -1) {
                return;
            }
            verifyProxyServer();
            proxyUrl = "http://127.0.0.1:" + proxyPort + "/?" + "url="
                    + PlayerUtils.urlEncode(proxyUrl);
            prepareDataSource(proxyUrl, cancelled);
        }
    /**
     * A random integer from 0 to 9999999, used as a request-distinguishing value in each report.
     */
    private String generateRandomNumber() {
        double factor = Math.pow(10, 7);
        return (int) (Math.random() * factor) + "";
    }

    /**
     * Decides for each base-player error whether to report it, whether to retry with another copy,
     * and whether the app sees it.
     */
    public class InternalErrorListener implements MediaPlayer.OnErrorListener {
        private InternalErrorListener() {
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Errors during a definition change are neither reported nor marked. Otherwise, the
            // listed what codes and the proxy's no-response code are excluded from the playlog and
            // stage 34 reports.
            if (!startRequested) {
                if (what != -38 && what != ERROR_NO_RESPONSE) {
                    switch (what) {
                        case -12:
                        case -11:
                        case -10:
                            break;
                        default:
                            reportPlayAction(2, extra);
                            sendErrorStage(extra);
                            break;
                    }
                }
                // Marked even for codes that were not reported, so completion after any such error
                // sends no finish reports.
                errorOccurred = true;
            }
            if (retryAvailable) {
                // 首次出错时切换到下一个播放节点重试
                if (!isLocalPlayback && !isAutoSwitched) {
                    // Switches to the second copy of the current definition and restarts the
                    // loader. The stream maps are still set, so the loader skips the play info
                    // request and goes straight to selectStream. Returning true keeps this first
                    // error from the app's errorListener. reset() first leaves the error state,
                    // in which setDataSource would throw.
                    reset();
                    selectDefinition(true);
                    startPlayInfoLoader();
                    return true;
                }
                // Reached when the retry cannot apply: local playback, or a copy switch already
                // made. Example: the first network error retries with the second copy; an error on
                // that copy sends one 401 event and then reaches the app.
                retryAvailable = false;
                reportPlayErrorEvent(what);
            }
            // Returning false here lets the base MediaPlayer go on to call the completion
            // listener, as it does when no error listener handles the error.
            if (errorListener == null) {
                return false;
            }
            return errorListener.onError(mp, what, extra);
        }
    }

    /**
     * Updates render state and stall counters from player info events, under the same lock as
     * HeartbeatTask, before delegating to the app.
     */
    public class InternalInfoListener implements MediaPlayer.OnInfoListener {
        private InternalInfoListener() {
        }

        private void handleInfo(MediaPlayer mp, int what, int extra) {
            // The first rendered frame is also when the first-buffer report goes out.
            if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
                renderStarted = true;
                sendFirstBufferFull();
            } else if (what == MEDIA_INFO_BUFFERING_START) {
                // Stalls before the first frame are ignored, so initial loading never counts as a
                // stall.
                if (renderStarted) {
                    bufferStartTime = System.currentTimeMillis();
                    isBuffering = true;
                    blockTimes++;
                    bufferingCount++;
                    // dragTime is set at every stall start, seek or not, and the last seek target
                    // becomes the load start point.
                    dragTime = System.currentTimeMillis();
                    playPosition = seekTarget;
                    // 拖动后 1 秒内的缓冲不算卡顿
                    if (dragTime - seekCompleteTime > 1000) {
                        bufferEventCount++;
                        sendBufferPosition();
                        // Only the first and third counted stalls send playlog actions; every
                        // counted stall sends stage 32.
                        if (bufferEventCount == 1) {
                            reportPlayAction(1, null);
                        } else if (bufferEventCount == 3) {
                            reportPlayAction(3, null);
                        }
                    }
                }
            } else if (what == MEDIA_INFO_BUFFERING_END && renderStarted) {
                // The stall's length is added to the heartbeat's blocked time even when the checks
                // below skip the stage 33 report.
                isBuffering = false;
                long blockTime = System.currentTimeMillis() - bufferStartTime;
                blockDuration = blockDuration + blockTime;
                // Without a recorded stall start there is nothing to measure.
                if (dragTime == null) {
                    return;
                }
                // Buffering ends within 1000 ms of the last handled one are dropped.
                if (lastBufferEventTime != null && System.currentTimeMillis() - lastBufferEventTime < 1000) {
                    return;
                }
                lastBufferEventTime = System.currentTimeMillis();
                // Same one-second rule after seek completion as at stall start.
                if (dragTime - seekCompleteTime > 1000) {
                    sendBufferDetail();
                }
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Only the bookkeeping is locked; the app's listener is called outside the lock.
            synchronized (DwAndroidMediaPlayer.this) {
                handleInfo(mp, what, extra);
            }
            if (infoListener == null) {
                return false;
            }
            return infoListener.onInfo(mp, what, extra);
        }
    }

    /**
     * Schedules the 900 ms drag report, records the completion time used to discount stalls in the
     * next second, then delegates.
     */
    public class InternalSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
        private InternalSeekCompleteListener() {
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            scheduleDragReport();
            seekCompleteTime = System.currentTimeMillis();
            if (seekCompleteListener == null) {
                return;
            }
            seekCompleteListener.onSeekComplete(mp);
        }
    }

    /**
     * Stores the percent before delegating, so the reports read the latest value.
     */
    public class InternalBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
        private InternalBufferingListener() {
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;
            if (bufferingListener == null) {
                return;
            }
            bufferingListener.onBufferingUpdate(mp, percent);
        }
    }

    /**
     * Stops progress reports. Finish and stage 40 are sent once per preparation, not after an
     * error, and not during a definition change; pendingReplay blocks repeats until the next
     * preparation.
     */
    public class InternalCompletionListener implements MediaPlayer.OnCompletionListener {
        private InternalCompletionListener() {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            cancelStatsTask();
            // With a null app listener the method returns before any report, and pendingReplay
            // stays unchanged.
            if (completionListener == null) {
                return;
            }
            if (!pendingReplay && !errorOccurred) {
                if (!startRequested) {
                    sendPlayAction("finish");
                    sendPlayEnd();
                }
                pendingReplay = true;
            }
            completionListener.onCompletion(DwAndroidMediaPlayer.this);
        }
    }

    /**
     * Clears the retry, replay and error flags, stores the duration and sends the prepared action.
     * A definition change's preparation skips stage 31 and the 200 play event, then clears
     * startRequested and starts the stats, play-time and heartbeat timers before delegating.
     */
    public class InternalPreparedListener implements MediaPlayer.OnPreparedListener {
        private InternalPreparedListener() {
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            retryAvailable = false;
            isPrepared = true;
            pendingReplay = false;
            errorOccurred = false;
            duration = getDuration();
            preparedTime = System.currentTimeMillis();
            reportPlayAction(0, null);
            if (!startRequested) {
                // Stage 31 and the success event, measured from the play-info request, go out only
                // for the first preparation of a load.
                sendLoadPointStats();
                long periodTime = System.currentTimeMillis() - requestStartTime;
                sendPlayEvent("play", "200", cdnHost, cdnNodeIp, 0, periodTime, null);
            }
            startRequested = false;
            startStatsTask();
            startPlayTimer();
            startHeartbeat();
            if (preparedListener == null) {
                return;
            }
            preparedListener.onPrepared(mp);
        }
    }
}
