/*
 * Fetches the end, front and pause ads from the ad server, each on its own background thread, and
 * reports the outcome to one AdListener. Each load method builds a GET URL from the shared uid/vid
 * parameters plus a type value. It reads the body through a fresh HttpRequest, parses it into the
 * matching info object and calls the matching loaded or error callback. The per-type thread and
 * request fields let a repeat call be ignored while a load of that type is running, and let the
 * cancel methods disconnect the current request. All callbacks run on the worker thread, not on
 * the caller's thread.
 */
package ad.loader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import sdk.video.player.core.util.PlayerUtils;
import sdk.error.CodedException;
import sdk.error.ErrorCode;

public class AdLoader {

    /**
     * Base address shared by all three ad types; each load method appends the query string and its
     * type value to it.
     */
    private final String baseUrl = PlayerUtils.host("https://ads.videoplayer.example/servlet/mobile/adloader?");

    //请求广告参数
    private Map<String, String> params = new HashMap<>();

    //广告回调
    private final AdListener listener;

    //请求线程
    private Thread endThread;
    private Thread pauseThread;
    private Thread frontThread;

    //网络请求
    private HttpRequest endRequest;
    private HttpRequest pauseRequest;
    private HttpRequest frontRequest;
    /**
     * uid and vid are stored once here and sent with every ad request; the worker threads read
     * this map when they build their URLs.
     */
    public AdLoader(AdListener listener, String uid, String vid) {
        this.listener = listener;
        params.put("uid", uid);
        params.put("vid", vid);
    }

    /**
     * 加载结束广告和视频
     */
    public void loadEndAd() {
        // With no listener there is nobody to report to, so no request is made at all.
        if (listener == null) {
            return;
        }

        // While a load of this type is still running the call is dropped rather than starting a
        // second thread; once that thread finishes, a new call starts a fresh request.
        if (endThread != null && endThread.isAlive()) {
            return;
        }

        endThread = new Thread(new Runnable() {
            @Override
            public void run() {
                //加载片尾广告
                String endAdUrl = baseUrl + PlayerUtils.createQueryString(params) + "&type=3";
                // A new HttpRequest per attempt is kept in endRequest so that cancelEndRequest
                // acts on the connection of the latest attempt.
                endRequest = new HttpRequest();
                // Blocks this worker thread with a 5000 ms connect and read timeout; null stands
                // for any status of 300 or more, an I/O error or another exception inside
                // HttpRequest.
                String endAdJson = endRequest.request(endAdUrl, 5000, null, PlayerUtils.HttpMethod.GET);
                if (endAdJson == null) {
                    listener.onEndAdError(new CodedException(ErrorCode.AD_END_REQUEST_FAIL, "endADRequest result is null", "请求接口失败"));
                    return;
                }

                EndAdInfo endAdInfo;
                try {
                    // Throws JSONException for an invalid body or a missing required key, and
                    // CodedException when the server's result is not 1; both are passed to
                    // onEndAdError.
                    endAdInfo = new EndAdInfo(endAdJson);
                } catch (JSONException e) {
                    listener.onEndAdError(new CodedException(ErrorCode.AD_END_JSON_FAIL, PlayerUtils.getExceptionDetail(e), e.getMessage()));
                    return;
                } catch (CodedException e) {
                    listener.onEndAdError(e);
                    return;
                }
                // Reached only when both the request and the parse succeeded.
                listener.onEndAdLoaded(endAdInfo);
            }
        });
        endThread.start();
    }

    /**
     * 加载片头广告和视频
     */
    public void loadFrontAd() {
        if (listener == null) {
            return;
        }

        if (frontThread != null && frontThread.isAlive()) {
            return;
        }

        // Same flow as loadEndAd, but with type=1, the front error codes and the front callbacks.
        frontThread = new Thread(new Runnable() {
            @Override
            public void run() {
                //加载片头广告
                String frontAdUrl = baseUrl + PlayerUtils.createQueryString(params) + "&type=1";
                // Kept in frontRequest so that cancelFrontRequest acts on the connection of this
                // attempt.
                frontRequest = new HttpRequest();
                String frontAdJson = frontRequest.request(frontAdUrl, 5000, null, PlayerUtils.HttpMethod.GET);
                if (frontAdJson == null){
                    listener.onFrontAdError(new CodedException(ErrorCode.AD_FRONT_REQUEST_FAIL, "frontADRequest result is null", "请求接口失败"));
                    return;
                }

                FrontAdInfo frontAdInfo;
                try {
                    frontAdInfo = new FrontAdInfo(frontAdJson);
                } catch (JSONException e) {
                    listener.onFrontAdError(new CodedException(ErrorCode.AD_FRONT_JSON_FAIL, PlayerUtils.getExceptionDetail(e), e.getMessage()));
                    return;
                } catch (CodedException e) {
                    listener.onFrontAdError(e);
                    return;
                }
                listener.onFrontAdLoaded(frontAdInfo);
            }
        });
        frontThread.start();
    }


    /**
     * 加载暂停广告和视频
     */
    public void loadPauseAd() {
        if (listener == null) {
            return;
        }

        if (pauseThread != null && pauseThread.isAlive()) {
            return;
        }

        // Same flow as loadEndAd, but with type=2, the pause error codes and the pause callbacks.
        pauseThread = new Thread(new Runnable() {
            @Override
            public void run() {
                //加载暂停广告
                String pauseAdUrl = baseUrl + PlayerUtils.createQueryString(params) + "&type=2";
                // Kept in pauseRequest so that cancelPauseRequest acts on the connection of this
                // attempt.
                pauseRequest = new HttpRequest();
                String pauseAdJson = pauseRequest.request(pauseAdUrl, 5000, null, PlayerUtils.HttpMethod.GET);
                if (pauseAdJson == null){
                    listener.onPauseAdError(new CodedException(ErrorCode.AD_PAUSE_REQUEST_FAIL, "pauseAdThread result is null", "请求接口失败"));
                    return;
                }

                PauseAdInfo pauseAdInfo;
                try {
                    pauseAdInfo = new PauseAdInfo(pauseAdJson);
                } catch (JSONException e) {
                    listener.onPauseAdError(new CodedException(ErrorCode.AD_PAUSE_JSON_FAIL, PlayerUtils.getExceptionDetail(e), e.getMessage()));
                    return;
                } catch (CodedException e) {
                    listener.onPauseAdError(e);
                    return;
                }

                listener.onPauseAdLoaded(pauseAdInfo);

            }
        });
        pauseThread.start();
    }

    /**
     * 撤销片尾广告请求
     */
    public void cancelEndRequest(){
        // Disconnects the connection of the latest end-ad request; a failure this causes inside
        // HttpRequest comes back as null and is reported through onEndAdError. If no end load has
        // started, endRequest is null and the call does nothing.
        if (endRequest != null){
            endRequest.disconnect();
        }
    }

    /**
     * 撤销片头广告请求
     */
    public void cancelFrontRequest(){
        // Same as cancelEndRequest for the front request; a resulting failure is reported through
        // onFrontAdError.
        if (frontRequest != null){
            frontRequest.disconnect();
        }
    }

    /**
     * 撤销暂停广告请求
     */
    public void cancelPauseRequest(){
        // Same as cancelEndRequest for the pause request; a resulting failure is reported through
        // onPauseAdError.
        if (pauseRequest != null){
            pauseRequest.disconnect();
        }
    }
}
