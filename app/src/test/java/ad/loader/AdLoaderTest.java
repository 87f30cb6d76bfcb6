/*
 * Checks that AdLoader answers its front, pause and end requests through its listener, each with
 * either loaded info or a coded error. The requests run against a local test platform that serves
 * two ad entries.
 */
package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static videoplatform.TestPlatform.await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.error.CodedException;
import videoplatform.TestPlatform;
import videoplatform.VideoPlatform;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Test
    public void loadsEachAdTypeAndReportsAMissingOne() throws Exception {
        VideoPlatform platform = TestPlatform.get();
        platform.ads().put(1, "http://127.0.0.1/ads/front.mp4", "http://127.0.0.1/shop", 15);
        platform.ads().put(3, "http://127.0.0.1/ads/end.jpg", "http://127.0.0.1/more", 5);
        // Answers arrive off the test thread, so the map is concurrent. Each slot stores its info
        // or its exception under one key, so three entries mean every request has answered.
        Map<String, Object> results = new ConcurrentHashMap<>();
        AdLoader loader = new AdLoader(new AdListener() {
            @Override
            public void onFrontAdLoaded(FrontAdInfo info) {
                results.put("front", info);
            }

            @Override
            public void onFrontAdError(CodedException e) {
                results.put("front", e);
            }

            @Override
            public void onPauseAdLoaded(PauseAdInfo info) {
                results.put("pause", info);
            }

            @Override
            public void onPauseAdError(CodedException e) {
                results.put("pause", e);
            }

            @Override
            public void onEndAdLoaded(EndAdInfo info) {
                results.put("end", info);
            }

            @Override
            public void onEndAdError(CodedException e) {
                results.put("end", e);
            }
        }, "u1", "v1");
        loader.loadFrontAd();
        loader.loadPauseAd();
        loader.loadEndAd();
        await(() -> results.size() == 3);

        // The front ad's video flag and its 15 s duration match the ".mp4" entry put first.
        FrontAdInfo front = (FrontAdInfo) results.get("front");
        assertTrue(front.isVideo());
        assertEquals(15, front.getDuration());
        // The click URL returned is not the raw link put above but one routed through the click
        // statistics path.
        assertTrue(front.getAds().get(0).getClickUrl().contains("/servlet/mobile/clickstats?"));
        // The end ad, built from the ".jpg" entry, is reported as not being a video.
        assertFalse(((EndAdInfo) results.get("end")).isVideo());
        // The pause request answers through onPauseAdError with code 408.
        assertEquals(408, ((CodedException) results.get("pause")).getIntErrorCode());
    }
}
