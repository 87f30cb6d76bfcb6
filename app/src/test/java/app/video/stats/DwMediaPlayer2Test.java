package app.video.stats;

import static org.junit.Assert.assertEquals;
import static videoplatform.TestPlatform.await;
import static videoplatform.TestPlatform.mp4;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import sdk.error.CodedException;
import videoplatform.TestPlatform;
import videoplatform.VideoPlatform;

@RunWith(RobolectricTestRunner.class)
public class DwMediaPlayer2Test {
    private final Context context = RuntimeEnvironment.getApplication();
    private VideoPlatform platform;

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.get();
        // the framework player is Robolectric's: it knows every source as 3 s of media
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void playsAChosenDefinitionAndListsDanmu() throws Exception {
        platform.putMedia("m1-10.mp4", mp4(3000, 1024));
        platform.putMedia("m1-20.mp4", mp4(3000, 1024));
        platform.addVideo("m1", "Second player").addQuality(10, "清晰", "m1-10.mp4").addQuality(20, "高清", "m1-20.mp4");
        DwMediaPlayer2 player = new DwMediaPlayer2();
        AtomicInteger prepared = new AtomicInteger();
        player.setOnPreparedListener(mp -> prepared.incrementAndGet());
        player.setTargetDefinition(20);
        player.initPlayback("m1", "u1", "site", "key", context);
        player.prepareAsync();
        await(() -> prepared.get() == 1);
        assertEquals(20, player.getDefinition());
        assertEquals("Second player", player.getPlayInfoName());
        await(() -> !platform.requests("/flash/playlog?stage=10").isEmpty());

        List<TimedText> danmu = new ArrayList<>();
        player.sendDanmu("m1", "hi", 2000, "0xff0000", null);
        await(() -> !platform.requests("/app/receive.do?vid=m1").isEmpty());
        player.setDanmuListener(new RecordCallback() {
            @Override
            public void onSuccess(ArrayList<TimedText> list) {
                danmu.addAll(list);
            }

            @Override
            public void onError(String msg) {
            }
        });
        player.queryDanmu("m1", 0);
        await(() -> !danmu.isEmpty());
        assertEquals("hi", danmu.get(0).getText());
        assertEquals(2000, danmu.get(0).getTimeMillis());
        player.release();
    }

    @Test
    public void aDeletedVideoReachesTheEventListener() throws Exception {
        platform.addVideo("m2", "Deleted").addQuality(10, "清晰", "m2.mp4").status = 6;
        AtomicReference<CodedException> error = new AtomicReference<>();
        DwMediaPlayer2 player = new DwMediaPlayer2();
        player.setEventListener(error::set);
        player.initPlayback("m2", "u1", "site", "key", context);
        player.prepareAsync();
        await(() -> error.get() != null);
        assertEquals(109, error.get().getIntErrorCode());
    }
}
