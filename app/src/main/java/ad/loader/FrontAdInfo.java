/*
 * Turns the ad server's front-ad reply into typed fields and a list of items. The constructor
 * requires a top-level "response" object whose result is 1; otherwise it throws a CodedException.
 * It then reads the duration and the click and skip flags, and wraps each entry of the "ad" array
 * in a FrontAdItem. An item holds its material and click target, and builds on demand a
 * click-statistics URL from its materialId and the enclosing info's adId. The video flag is taken
 * from the first item's material.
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

public class FrontAdInfo {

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
    private List<FrontAdItem> ads = new ArrayList<>();


    /**
     * Throws CodedException for a null string or a non-1 result, and JSONException for malformed
     * text or a missing required key (response, result, time, canclick, canskip, ad, or an item's
     * material or clickurl).
     */
    public FrontAdInfo(String jsonStr) throws JSONException, CodedException{
        if (jsonStr == null) {
            throw new CodedException(ErrorCode.AD_FRONT_JSON_IS_NULL, "frontADInfo jsonStr is null", "网络请求失败");
        }
        JSONObject response = new JSONObject(jsonStr);
        JSONObject frontADInfo = response.getJSONObject("response");
        //判断获取数据状态
        result = frontADInfo.getInt("result");

        //状态不为成功状态
        if (result != 1) {
            // err is read only here; if the server leaves it out, getInt throws JSONException, and
            // the caller sees a JSON error rather than this coded one.
            throw new CodedException(ErrorCode.AD_FRONT_JSON_IS_ERROR, "frontADInfo result is " + result, frontADInfo.getInt("err") + "");
        }

        // adid is optional; without it adId stays 0, and click URLs are built with adid=0.
        if (frontADInfo.has("adid")) {
            adId = frontADInfo.getInt("adid");
        }
        //广告时长
        duration = frontADInfo.getInt("time");
        //点击跳转广告
        canClick = frontADInfo.getInt("canclick");
        //是否可跳过
        canSkip = frontADInfo.getInt("canskip");
        //获取可跳过时间
        skipTime = frontADInfo.optInt("skiptime");


        //广告素材
        JSONArray adArray = frontADInfo.getJSONArray("ad");
        // Each element is fetched with getString and parsed again by FrontAdItem, so it must be
        // JSON object text; an empty array leaves ads empty.
        for (int i = 0; i < adArray.length(); i++) {
            FrontAdItem frontAdItem = new FrontAdItem(adArray.getString(i));
            ads.add(frontAdItem);
        }

        // Only the first item counts: ".../intro.mp4" sets video to true and ".../poster.png" sets
        // it to false; if there are no items video stays false.
        if (ads.size() > 0) {
            String frontAdType = ads.get(0).getMaterial();
            if (frontAdType.endsWith("mp4")) {
                video = true;
            } else{
                video = false;
            }
        }
    }


    /**
     * Non-static inner class, so buildClickUrl can read the adId of its FrontAdInfo.
     */
    public class FrontAdItem {
        //素材路径地址
        private String material;
        //点击跳转地址
        private String clickUrl;
        //素材ID
        private int materialId;

        /**
         * Prefix for the click-tracking URL; the item's parameters are appended to it as a query
         * string.
         */
        private String clickStatsUrl = PlayerUtils.host("https://ads.videoplayer.example/servlet/mobile/clickstats?");

        public FrontAdItem(String jsonString) throws JSONException {
            JSONObject jsonObject = new JSONObject(jsonString);
            // material is normalised by PlayerUtils.formatUrl; clickurl must be present, and
            // materialid defaults to 0 when missing.
            material = PlayerUtils.formatUrl(jsonObject.getString("material"));
            clickUrl = jsonObject.getString("clickurl");
            if (jsonObject.has("materialid")) {
                materialId = jsonObject.getInt("materialid");
            }
        }

        /**
         * An empty or null click target gives "", which callers can treat as not clickable;
         * otherwise adid, clickurl and materialid form the query, e.g. adId 3 and materialId 9
         * give adid=3 and materialid=9 beside the target.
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
         * Rebuilt on each call, so setClickUrl changes the result at once.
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
     * Hands out the list object itself, so changes made by callers affect this info.
     */
    public List<FrontAdItem> getAds() {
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

    public void setAds(List<FrontAdItem> ads) {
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
