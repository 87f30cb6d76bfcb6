/*
 * Turns the ad server's pause-ad reply into typed fields and a list of items. The constructor
 * reads the "response" object and fails with a CodedException unless its result is 1. It then
 * reads the duration and the click and skip flags, and builds a PauseAdItem for each entry of the
 * "ad" array. Each item keeps its material and click target, and makes a click-statistics URL on
 * request from its materialId and the outer adId. Whether the ad is a video is decided by the
 * first item's material.
 */
package ad.loader;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.video.player.core.util.PlayerUtils;
import sdk.error.CodedException;
import sdk.error.ErrorCode;

public class PauseAdInfo {

    //获取数据状态
    private int result;
    //广告id
    private int adId;
    //广告时长
    private int duration;
    //是否是视频
    private boolean video;

    //点击跳转广告
    private int canClick;

    //是否可跳过
    private int canSkip;
    //可跳过时间
    private int skipTime = 0;

    //广告素材
    private List<PauseAdItem> ads = new ArrayList<>();


    /**
     * Throws CodedException for a null string or a non-1 result, and JSONException for malformed
     * text or a missing required key (response, result, time, canclick, canskip, ad, or an item's
     * material or clickurl).
     */
    public PauseAdInfo(String jsonStr) throws JSONException, CodedException {

        if (jsonStr == null) {
            throw new CodedException(ErrorCode.AD_PAUSE_JSON_IS_NULL, "pauseADInfo jsonStr is null", "网络请求失败");
        }

        JSONObject response = new JSONObject(jsonStr);

        JSONObject pauseADInfo = response.getJSONObject("response");

        result = pauseADInfo.getInt("result");

        if (result != 1) {
            // err is fetched only on this path; when it is missing, getInt throws JSONException,
            // so the caller gets a JSON error instead of this coded one.
            throw new CodedException(ErrorCode.AD_PAUSE_JSON_IS_ERROR, "pauseADInfo result is " + result, pauseADInfo.getInt("err") + "");
        }

        // adid is optional; if absent adId remains 0, and click URLs then carry adid=0.
        if (pauseADInfo.has("adid")) {
            adId = pauseADInfo.getInt("adid");
        }

        // time, canclick and canskip are required; a missing key throws JSONException and aborts
        // the whole parse.
        duration = pauseADInfo.getInt("time");
        canClick = pauseADInfo.getInt("canclick");
        canSkip = pauseADInfo.getInt("canskip");
        //获取可跳过时间
        skipTime = pauseADInfo.optInt("skiptime");

        JSONArray adArray = pauseADInfo.getJSONArray("ad");
        // Every element is read as a string and parsed again by PauseAdItem, so it must contain
        // JSON object text; an empty array leaves ads empty.
        for (int i = 0; i < adArray.length(); i++) {
            PauseAdItem pauseAdItem = new PauseAdItem(adArray.getString(i));
            ads.add(pauseAdItem);
        }

        // Decided by the first item alone: ".../spot.mp4" makes video true and ".../still.jpg"
        // makes it false; with no items it keeps its default false.
        if (ads.size() > 0) {
            String pauseAdType = ads.get(0).getMaterial();
            if (pauseAdType.endsWith("mp4")) {
                video = true;
            } else{
                video = false;
            }
        }
    }


    /**
     * Non-static inner class, so buildClickUrl sees the adId of its PauseAdInfo.
     */
    public class PauseAdItem {
        //素材路径地址
        private String material;
        //点击跳转地址
        private String clickUrl;
        //素材ID
        private int materialId;

        /**
         * Prefix for the click-tracking URL; the item's parameters follow it as a query string.
         */
        private String clickStatsUrl = PlayerUtils.host("https://ads.videoplayer.example/servlet/mobile/clickstats?");

        public PauseAdItem(String jsonString) throws JSONException {
            JSONObject jsonObject = new JSONObject(jsonString);
            // material passes through PlayerUtils.formatUrl; clickurl is required, and materialid
            // stays 0 when it is not present.
            material = PlayerUtils.formatUrl(jsonObject.getString("material"));
            clickUrl = jsonObject.getString("clickurl");
            if (jsonObject.has("materialid")) {
                materialId = jsonObject.getInt("materialid");
            }
        }

        /**
         * No click target gives "", which callers can check for; otherwise the target becomes the
         * clickurl parameter beside adid and materialid, e.g. adId 5 with materialId 2 gives
         * adid=5 and materialid=2.
         */
        private String buildClickUrl() {
            if (TextUtils.isEmpty(clickUrl)) {
                return "";
            }
            Map<String, String> urlParamMap = new HashMap<>();
            urlParamMap.put("adid", adId + "");
            urlParamMap.put("clickurl", clickUrl);
            urlParamMap.put("materialid", materialId + "");
            String clickUrl = clickStatsUrl + PlayerUtils.createQueryString(urlParamMap);
            return clickUrl;
        }

        /**
         * Built again on each call, so setClickUrl affects the next result.
         */
        public String getClickUrl() {
            return buildClickUrl();
        }

        public String getMaterial() {
            return material;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public void setMaterial(String material) {
            this.material = material;
        }
    }


    /**
     * Returns the list object itself, so callers' changes affect this info.
     */
    public List<PauseAdItem> getAds() {
        return ads;
    }

    public int getCanClick() {
        return canClick;
    }

    public int getCanSkip() {
        return canSkip;
    }

    public int getResult() {
        return result;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isVideo() {
        return video;
    }

    public void setAds(List<PauseAdItem> ads) {
        this.ads = ads;
    }

    public void setCanClick(int canClick) {
        this.canClick = canClick;
    }

    public void setCanSkip(int canSkip) {
        this.canSkip = canSkip;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
