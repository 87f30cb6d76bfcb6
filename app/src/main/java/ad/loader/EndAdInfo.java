/*
 * Turns the ad server's end-ad reply into typed fields and a list of items. The constructor
 * expects a top-level "response" object and rejects any result other than 1 with a CodedException.
 * It then reads the duration and the click and skip flags, and builds one EndAdItem per entry of
 * the "ad" array. Each item keeps its material and click target, and builds on demand a
 * click-statistics URL that combines its own ids with the enclosing info's adId. The video flag
 * comes from the first item's material.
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

public class EndAdInfo {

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
    private List<EndAdItem> ads = new ArrayList<>();


    /**
     * Throws CodedException for a null string or a non-1 result, and JSONException for malformed
     * text or a missing required key (response, result, time, canclick, canskip, ad, or an item's
     * material or clickurl).
     */
    public EndAdInfo(String jsonStr) throws JSONException, CodedException {
        if (jsonStr == null) {
            throw new CodedException(ErrorCode.AD_END_JSON_IS_NULL, "endADInfo jsonStr is null", "网络请求失败");
        }

        JSONObject response = new JSONObject(jsonStr);

        JSONObject endADInfo = response.getJSONObject("response");

        result = endADInfo.getInt("result");

        if (result != 1) {
            // err is read only on this failure path; if it is missing, getInt throws
            // JSONException, so the caller sees a JSON error instead of this coded one.
            throw new CodedException(ErrorCode.AD_END_JSON_IS_ERROR, "endADInfo result is " + result, endADInfo.getInt("err")+ "");
        }

        // adid is optional; when it is absent adId stays 0 and every click URL carries adid=0.
        if (endADInfo.has("adid")) {
            adId = endADInfo.getInt("adid");
        }

        //广告时长
        duration = endADInfo.getInt("time");

        //点击跳转广告
        canClick = endADInfo.getInt("canclick");

        //是否可跳过
        canSkip = endADInfo.getInt("canskip");
        //获取可跳过时间
        skipTime = endADInfo.optInt("skiptime");


        //广告素材
        JSONArray adArray = endADInfo.getJSONArray("ad");

        // Each element is read with getString and reparsed by EndAdItem, so it must hold JSON
        // object text; an empty array leaves ads empty.
        for (int i = 0; i < adArray.length(); i++) {
            EndAdItem endAdItem = new EndAdItem(adArray.getString(i));
            ads.add(endAdItem);
        }

        // Only the first item decides: a material such as ".../clip.mp4" sets video to true and
        // ".../banner.jpg" sets it to false; with no items video keeps its default false.
        if (ads.size() > 0) {
            String endAdType = ads.get(0).getMaterial();
            if (endAdType.endsWith("mp4")) {
                video = true;
            } else{
                video = false;
            }
        }
    }

    /**
     * Non-static inner class, so buildClickUrl reads the adId of the EndAdInfo that created the
     * item.
     */
    public class EndAdItem {
        //素材路径地址
        private String material;
        //点击跳转地址
        private String clickUrl;
        //素材ID
        private int materialId;

        /**
         * Prefix for the click-tracking URL; buildClickUrl appends the item's parameters to it as
         * a query string.
         */
        private String clickStatsUrl = PlayerUtils.host("https://ads.videoplayer.example/servlet/mobile/clickstats?");

        public EndAdItem(String jsonString) throws JSONException {
            JSONObject jsonObject = new JSONObject(jsonString);
            // material goes through PlayerUtils.formatUrl; clickurl is required, while materialid
            // is optional and stays 0 when absent.
            material = PlayerUtils.formatUrl(jsonObject.getString("material"));
            clickUrl = jsonObject.getString("clickurl");
            if (jsonObject.has("materialid")) {
                materialId = jsonObject.getInt("materialid");
            }
        }

        /**
         * Returns "" when there is no click target, so callers can test for emptiness; otherwise
         * the target travels as the clickurl parameter next to adid and materialid, e.g. adId 7
         * without materialid gives adid=7 and materialid=0.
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
         * Rebuilt on every call, so a value set through setClickUrl takes effect at once.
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
     * Returns the list object itself, so changes made by callers show up in this info.
     */
    public List<EndAdItem> getAds() {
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

    public void setAds(List<EndAdItem> ads) {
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
