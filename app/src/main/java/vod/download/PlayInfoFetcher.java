/*
 * Fetches play information for a batch of videos in parallel. fetchAll starts a thread for each of
 * up to the first ten entries of the request list. Each thread runs requestPlayInfo, which sends
 * the request, parses the JSON reply into a VideoPlayInfo and adds it to the shared results list.
 * The thread whose result completes the batch puts the list in request order and hands it to the
 * callback. The finished flag holds back a new batch until then, and setMode picks the media type
 * sent with later requests.
 */
package vod.download;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.drm.DESUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.video.stats.PlayMode;
import lib.drm.media.core.storage.KeyHandler;
import lib.drm.media.core.storage.KeyHandlerFactory;
import sdk.video.player.core.util.PlayerUtils;

/**
 * 视频播放信息获取类
 */
public class PlayInfoFetcher {

    private static final int defaultCode = 0;
    private final String playInfoUrl = PlayerUtils.host("https://p.bokecc.com/servlet/app/playinfo");
    private final int defaultMediaType = 0;
    /**
     * token keeps the last value parsed from any response; each request derives its key from its own.
     */
    private String userId, secret, token = "";
    /**
     * secure is always true here and is passed to formatUrl and sendRequest; finished is false
     * only while a batch is waiting for its results.
     */
    private boolean secure, finished;
    private PlayInfoCallback callback;
    private PlayMode mode;
    private List<VideoPlayInfo> results;
    private List<VideoRequest> videoRefs;
    private int threadCount, expectedCount;

    public PlayInfoFetcher(String userId, String secret) {
        this.secure = true;
        this.finished = true;
        this.mode = PlayMode.VIDEOAUDIO;
        this.userId = userId;
        this.secret = secret;
        this.results = new ArrayList<VideoPlayInfo>();
    }

    @SuppressLint("UseSparseArrays")
    private void requestPlayInfo(VideoRequest videoRef, String userId, String secret) {
        if (videoRef == null || TextUtils.isEmpty(videoRef.getVideoId())) {
            return;
        }

        VideoPlayInfo playInfo = new VideoPlayInfo();
        playInfo.setVideoId(videoRef.getVideoId());
        Map<String, String> params = new HashMap<String, String>();
        // A fixed version and HLS flag, plus the video id, user id, device model, OS level, view
        // code and the current mode's number.
        params.put("version", "20140214");
        params.put("videoid", videoRef.getVideoId());
        params.put("userid", userId);
        params.put("dt", Build.MODEL);
        params.put("osversion", Build.VERSION.SDK);
        params.put("hlssupport", "0");
        params.put("vc", videoRef.getViewCode());
        params.put("mediatype", String.valueOf(mode.getMode()));
        boolean isSuccess = false;
        try {
            // isSuccess starts from whether a reply came back, and each check below can only clear
            // it. A missing required key throws JSONException, which the catch records as a
            // failure.
            String response = PlayerUtils.sendRequest(PlayerUtils.formatUrl(playInfoUrl, secure), params, secret, this.secure);
            if (response == null) {
                isSuccess = false;
            } else {
                isSuccess = true;
            }
            JSONObject root = new JSONObject(response);
            if (root.isNull("response")) {
                isSuccess = false;
            }
            JSONObject videoData = root.getJSONObject("response");
            if (videoData.getInt("result") == 0) {
                isSuccess = false;
            }
            // authvalidate is checked only when the raw text names it; an enable of 0, or no
            // enable at all, fails the request.
            if (response.contains("authvalidate")) {
                JSONObject auth = videoData.getJSONObject("authvalidate");
                if (auth.optInt("enable") == 0) {
                    isSuccess = false;
                }
            }
            JSONObject video = videoData.getJSONObject("video");
            if (video.getInt("status") != 0) {
                isSuccess = false;
            }
            if (isSuccess) {
                // If this reply has no token, the value left by an earlier reply is used for this
                // request's key step.
                String token = this.token;
                try {
                    this.token = token = videoData.getString("token");
                } catch (JSONException e) {
                }
                // defaultquality and qualities are required, so their absence fails the result,
                // while statusinfo and title default to empty strings.
                int defaultQuality = video.getInt("defaultquality");
                String statusInfo = video.optString("statusinfo");
                String title = video.optString("title");
                playInfo.setDefaultQuality(defaultQuality);
                playInfo.setStatusInfo(statusInfo);
                playInfo.setTitle(title);
                JSONArray qualities = videoData.getJSONArray("qualities");
                ArrayList<VideoQuality> tempQualities = new ArrayList<VideoQuality>();

                for (int i = 0; i < qualities.length(); ++i) {
                    VideoQuality currentQuality = new VideoQuality();
                    JSONObject tempObject = qualities.getJSONObject(i);
                    currentQuality.setQuality(tempObject.optInt("quality"));
                    currentQuality.setMediaType(tempObject.optInt("mediatype"));
                    currentQuality.setDescription(tempObject.optString("desp"));
                    // 获取视频复本信息
                    ArrayList<VideoCopy> copies = new ArrayList<VideoCopy>();
                    // Copies without a playurl are still added, with a null URL and their
                    // priority.
                    JSONArray copiesObject = tempObject.getJSONArray("copies");
                    for (int j = 0; j < copiesObject.length(); ++j) {
                        VideoCopy copy = new VideoCopy();
                        JSONObject copyObject = copiesObject.getJSONObject(j);
                        String url = copyObject.optString("playurl");
                        if (!TextUtils.isEmpty(url)) {
                            String playUrl = PlayerUtils.formatUrl(url, secure);
                            copy.setUrl(playUrl);
                            // Only URLs containing .pcm? go through key handling, and only when a
                            // KeyHandler is available.
                            if (playUrl.contains(".pcm?")) {
                                KeyHandler keyHandler = KeyHandlerFactory.getHandler();
                                if (keyHandler != null) {
                                    // The class lock keeps the assignment to DESUtil.a and the
                                    // call to DESUtil.e(6) together across request threads. The
                                    // result is stored under this video's id, and an Error there
                                    // is swallowed so that the copy is still added.
                                    synchronized (DESUtil.class) {
                                        DESUtil.a = token;
                                        try {
                                            String decryptKey = DESUtil
                                                    .e(6);
                                            keyHandler.put(videoRef.getVideoId(), decryptKey);
                                        } catch (Error e) {
                                        }
                                    }
                                }
                            }
                        }
                        copy.setPriority(copyObject.optInt("priority"));
                        copies.add(copy);
                    }
                    currentQuality.setCopies(copies);
                    tempQualities.add(currentQuality);
                }
                playInfo.setQualities(tempQualities);
            }
        } catch (JSONException e) {
            isSuccess = false;
        } catch (NullPointerException e) {
            isSuccess = false;
        }
        // Failed requests still add a result, so they count toward the batch.
        playInfo.setSuccess(isSuccess);
        // 多个请求线程同时写入结果列表
        synchronized (results) {
            results.add(playInfo);
            if (results.size() == expectedCount && callback != null) {
                finished = true;
                List<VideoPlayInfo> target = new ArrayList<VideoPlayInfo>();
                // Puts the results in request order: each valid reference takes the first unused
                // result with its id, so duplicate ids get separate entries. Example: requests B,
                // A, B with arrivals A, B, B give B, A, B.
                for (VideoRequest ref : videoRefs) {
                    for (VideoPlayInfo info : results) {
                        if (ref == null || TextUtils.isEmpty(ref.getVideoId())) {
                            continue;
                        }
                        if (ref.getVideoId().equals(info.getVideoId())) {
                            if (!target.contains(info)) {
                                target.add(info);
                                break;
                            }
                        }
                    }
                }
                // The callback runs on that worker thread while the results lock is held.
                callback.onPlayInfoLoaded(target);
            }
        }
    }

    public void fetchAll(final List<VideoRequest> videoRefs, PlayInfoCallback callback) {
        // While a batch is in flight, a new call does nothing.
        if (!finished)
            return;
        if (videoRefs == null || results == null) {
            return;
        }
        this.callback = callback;
        this.videoRefs = videoRefs;
        results.clear();
        expectedCount = 0;
        // 最多同时请求 10 个视频
        if (videoRefs.size() > 10) {
            threadCount = 10;
        } else {
            threadCount = videoRefs.size();
        }
        // Only the references that get a thread are counted. Example: 12 valid references start 10
        // threads and wait for 10 results.
        for (VideoRequest ref : videoRefs.subList(0, threadCount)) {
            if (ref == null || TextUtils.isEmpty(ref.getVideoId())) {
                continue;
            }
            expectedCount++;
        }
        if (expectedCount == 0) {
            // With no valid reference, the callback gets an empty list at once on the calling
            // thread, and finished stays true.
            if (callback != null) callback.onPlayInfoLoaded(new ArrayList<VideoPlayInfo>());
            return;
        }
        finished = false;
        // Invalid entries among the first threadCount also get a thread, which returns at once.
        for (int i = 0; i < threadCount; ++i) {
            final VideoRequest videoRef = videoRefs.get(i);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestPlayInfo(videoRef, userId, secret);
                }
            }).start();
        }
    }

    public void setMode(PlayMode mode) {
        // Any other constant keeps the current mode. The mode is read when a request builds its
        // parameters, so a change also affects threads that have not built them yet.
        switch (mode) {
            case VIDEOAUDIO:
                this.mode = PlayMode.VIDEOAUDIO;
                break;
            case VIDEO:
                this.mode = PlayMode.VIDEO;
                break;
            case AUDIO:
                this.mode = PlayMode.AUDIO;
                break;
            default:
                break;
        }
    }
}
