/*
 * Drives DwAndroidMediaPlayer against the local test platform, which serves play info, media files
 * and report endpoints and records every request it gets. The tests cover choosing a definition,
 * sending and querying danmu, the byte figure in a stall report, the retry with the backup copy
 * after an early error, release during a load, and the error for a deleted video. Each test waits
 * with await for work the player does off the test thread.
 */
package app.video.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videoplatform.TestPlatform.await;
import static videoplatform.TestPlatform.field;
import static videoplatform.TestPlatform.mp4;

import android.content.Context;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import sdk.error.CodedException;
import videoplatform.TestPlatform;
import videoplatform.VideoPlatform;

@RunWith(RobolectricTestRunner.class)
public class DwAndroidMediaPlayerTest {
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
        // mp4 takes a duration in ms and a byte size, as the figures in the stall test below show.
        platform.putMedia("m1-10.mp4", mp4(3000, 1024));
        platform.putMedia("m1-20.mp4", mp4(3000, 1024));
        platform.addVideo("m1", "Second player").addQuality(10, "清晰", "m1-10.mp4").addQuality(20, "高清", "m1-20.mp4");
        DwAndroidMediaPlayer player = new DwAndroidMediaPlayer();
        AtomicInteger prepared = new AtomicInteger();
        player.setOnPreparedListener(mp -> prepared.incrementAndGet());
        // Asks for the quality 20 copy; getDefinition below shows it was used instead of the first
        // quality.
        player.setTargetDefinition(20);
        player.initPlayback("m1", "u1", "site", "key", context);
        player.prepareAsync();
        await(() -> prepared.get() == 1);
        assertEquals(20, player.getDefinition());
        assertEquals("Second player", player.getPlayInfoName());
        // A playlog request with stage 10 follows preparation; the test only waits for it to
        // appear.
        await(() -> !platform.requests("/flash/playlog?stage=10").isEmpty());

        List<TimedText> danmu = new ArrayList<>();
        player.sendDanmu("m1", "hi", 2000, "0xff0000", null);
        await(() -> !platform.requests("/app/receive.do?vid=m1").isEmpty());
        // The listener is set after the send has reached the platform, so the query returns the
        // sent comment with its text and its 2000 ms time.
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
    public void audioStreamsFallBackToVideoAStallReportsItsBytesAndReleaseStopsALoad() throws Exception {
        platform.putMedia("m3.mp4", mp4(3000, 500000));
        platform.addVideo("m3", "Video only").addQuality(10, "清晰", "m3.mp4");
        DwAndroidMediaPlayer player = new DwAndroidMediaPlayer();
        AtomicBoolean prepared = new AtomicBoolean();
        player.setOnPreparedListener(mp -> prepared.set(true));
        // Only a video quality exists for m3, so asking for audio streams must still prepare,
        // using the video copy.
        player.setUseAudioStreams(true);
        player.initPlayback("m3", "u1", "site", "key", context);
        player.prepareAsync();
        await(prepared::get);

        // 500000 bytes over 3000 ms are 833333 bytes for 5 s
        await(() -> (int) field(DwAndroidMediaPlayer.class, player, "fileSize") > 0);
        // fileSize is read by reflection and feeds the stall report, so the info events wait until
        // it is known. Rendering start, then buffering start and buffering end, make up one stall.
        for (int what : new int[] {MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, MediaPlayer.MEDIA_INFO_BUFFERING_START,
                MediaPlayer.MEDIA_INFO_BUFFERING_END}) {
            shadowOf(player).invokeInfoListener(what, 0);
        }
        // The stall report carries stage 33, the video id and the buffered byte figure.
        await(() -> platform.requests("/flash/playlog?stage=33").stream().anyMatch(r -> r.contains("videoid=m3")));
        assertTrue(platform.requests("/flash/playlog?stage=33").stream().anyMatch(r -> r.contains("buffered_size=833333")));

        platform.putMedia("m5.mp4", mp4(3000, 1024));
        platform.addVideo("m5", "Released while loading").addQuality(10, "清晰", "m5.mp4");
        DwAndroidMediaPlayer loading = new DwAndroidMediaPlayer();
        loading.initPlayback("m5", "u1", "site", "key", context);
        // release follows prepareAsync at once. After a one-second wait the platform must have
        // seen no request for the media file, which shows the load was abandoned.
        loading.prepareAsync();
        loading.release();
        Thread.sleep(1000);
        assertTrue(platform.requests("/media/m5.mp4").isEmpty());
    }

    @Test
    public void anErrorBeforeTheFirstPrepareRetriesTheBackupCopy() throws Exception {
        // Two copies are listed for one quality, but neither file is put on the platform.
        platform.addVideo("m4", "Retried").addQuality(10, "清晰", "m4-a.mp4", "m4-b.mp4");
        // no copy prepares by itself, and calls in a wrong state fail as on a device
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, -1));
        DwAndroidMediaPlayer player = new DwAndroidMediaPlayer();
        ShadowMediaPlayer shadow = shadowOf(player);
        shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        player.initPlayback("m4", "u1", "site", "key", context);
        player.prepareAsync();
        await(() -> shadow.getState() == ShadowMediaPlayer.State.PREPARING);
        // An I/O error while the first copy is still preparing must lead to a new prepare of the
        // second copy, which the wait detects through the source URI.
        shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        await(() -> shadow.getState() == ShadowMediaPlayer.State.PREPARING
                && shadow.getSourceUri().toString().contains("m4-b.mp4"));
    }

    @Test
    public void aDeletedVideoReachesTheEventListener() throws Exception {
        // The video record's status is set to 6; the player must report this to the event listener
        // with code 109.
        platform.addVideo("m2", "Deleted").addQuality(10, "清晰", "m2.mp4").status = 6;
        AtomicReference<CodedException> error = new AtomicReference<>();
        DwAndroidMediaPlayer player = new DwAndroidMediaPlayer();
        player.setEventListener(error::set);
        player.initPlayback("m2", "u1", "site", "key", context);
        player.prepareAsync();
        await(() -> error.get() != null);
        assertEquals(109, error.get().getIntErrorCode());
    }
}
