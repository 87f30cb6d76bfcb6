/*
 * Drives DwMediaPlayer against the VideoPlatform from TestPlatform, which serves registered media
 * files and records every request path so tests can assert which log and stat calls were made.
 * Each test registers media or videos on the platform, configures a player through its listeners
 * and setupPlayback, calls prepareAsync, and then polls with await until a listener or a recorded
 * request shows that the asynchronous work has finished. Robolectric's main looper is advanced by
 * hand with idleFor so that playback time and animations can run.
 */
package app.video.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videoplatform.TestPlatform.await;
import static videoplatform.TestPlatform.field;
import static videoplatform.TestPlatform.mp4;

import android.content.Context;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import lib.drm.media.core.server.DrmServer;
import sdk.error.CodedException;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import videoplatform.TestPlatform;
import videoplatform.VideoPlatform;

@RunWith(RobolectricTestRunner.class)
public class DwMediaPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Obtained before every test; each test registers on it the videos and media files it plays.
     */
    private VideoPlatform platform;

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.get();
    }

    @Test
    public void playsTheDefaultQualitySwitchesAndHandsOverTheMarquee() throws Exception {
        // mp4 takes a length in milliseconds and a size in bytes, so both qualities are 3000 ms
        // long, which getDuration reports after preparation.
        platform.putMedia("p1-10.mp4", mp4(3000, 2048));
        platform.putMedia("p1-20.mp4", mp4(3000, 2048));
        // Quality 10 is listed first and is the one the player ends up on when no quality is asked
        // for; only the first of its two file names is stored on the platform.
        VideoPlatform.Video video = platform.addVideo("p1", "Lesson one")
                .addQuality(10, "清晰", "p1-10.mp4", "p1-10b.mp4").addQuality(20, "高清", "p1-20.mp4");
        // The auth listener hands this back as the Marquee whose name, count and items drive the
        // overlay at the end of the test.
        video.marquee = new JSONObject("{loop:2,type:'text',text:{content:'user 42',font_size:20,color:'#ffffff'},"
                + "action:[{index:1,duration:400,start:{xpos:0.5,ypos:0.5,alpha:1},end:{xpos:0,ypos:0,alpha:0}},"
                + "{index:0,duration:400,start:{xpos:0,ypos:0,alpha:0},end:{xpos:0.5,ypos:0.5,alpha:1}}]}");
        DwMediaPlayer player = new DwMediaPlayer();
        AtomicInteger prepared = new AtomicInteger();
        AtomicBoolean completed = new AtomicBoolean();
        AtomicReference<Marquee> marquee = new AtomicReference<>();
        player.setOnPreparedListener(mp -> prepared.incrementAndGet());
        player.setOnCompletionListener(mp -> completed.set(true));
        // Keeps only the Marquee from the auth result; the other arguments are not checked.
        player.setAuthListener((enable, freetime, msg, result) -> marquee.set(result));
        player.setupPlayback("p1", "u1", "key", "secret", context);
        player.prepareAsync();
        // Counting prepares rather than using a flag lets the quality switch below be awaited as
        // the second prepare.
        await(() -> prepared.get() == 1);

        Map<String, Integer> qualities = new HashMap<>();
        qualities.put("清晰", 10);
        qualities.put("高清", 20);
        // Labels map to quality codes exactly as they were registered.
        assertEquals(qualities, player.getQualityMap());
        assertEquals(10, player.getDefinitionCode());
        assertEquals("Lesson one", player.getVideoName());
        assertEquals(3000, player.getDuration());
        // Until a switch is made, nothing asks for the file of quality 20.
        assertTrue(platform.requests("/media/p1-20.mp4").isEmpty());
        player.start();
        // Four seconds of main-looper time run past the 3000 ms length, so completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(completed.get());
        // Completion is followed by playlog stage 40 and stage 31 reports plus a playlog.php call;
        // these arrive asynchronously, hence await rather than a plain assert.
        await(() -> !platform.requests("/flash/playlog?stage=40").isEmpty()
                && !platform.requests("/flash/playlog?stage=31").isEmpty()
                && !platform.requests("/playlog.php").isEmpty());

        // Switching prepares the player again, so the prepared count reaches 2; only then is the
        // file of quality 20 fetched and stage 37 reported.
        player.switchQuality(context, 20);
        await(() -> prepared.get() == 2);
        assertEquals(20, player.getDefinitionCode());
        await(() -> !platform.requests("/media/p1-20.mp4").isEmpty());
        await(() -> !platform.requests("/flash/playlog?stage=37").isEmpty());
        player.release();

        // The overlay is fed only from the captured marquee: its text, its loop limit and its
        // action items.
        AnimatedOverlayView overlay = new AnimatedOverlayView(context);
        overlay.setText(marquee.get().getInfo().getName());
        overlay.setLoopLimit(marquee.get().getCount());
        overlay.setItems(marquee.get().getItems());
        overlay.playAnimations();
        TextView text = (TextView) overlay.getChildAt(0);
        Animation first = text.getAnimation();
        assertEquals("user 42", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms, before a 400 ms action could end, the text view carries a different
        // Animation object than it had when the animations started.
        assertNotSame(first, text.getAnimation());
    }

    @Test
    public void audioFirstFallsBackToVideoAStallReportsItsBytesAndReleaseStopsTimersAndLoads() throws Exception {
        // 500000 bytes over 3000 ms, the rate that the stall report scales up below.
        platform.putMedia("p7.mp4", mp4(3000, 500000));
        platform.addVideo("p7", "Video only").addQuality(10, "清晰", "p7.mp4");
        DwMediaPlayer player = new DwMediaPlayer();
        AtomicBoolean prepared = new AtomicBoolean();
        player.setOnPreparedListener(mp -> prepared.set(true));
        // Sound first is requested although only a video quality is registered; preparation must
        // still succeed.
        player.setAudioFirst(true);
        player.setupPlayback("p7", "u1", "key", "secret", context);
        player.prepareAsync();
        await(prepared::get);

        // 500000 bytes over 3000 ms are 833333 bytes for 5 s
        await(() -> (int) field(DwMediaPlayer.class, player, "contentLength") > 0);
        // The listener that the player registered on its IjkMediaPlayer base is pulled out so that
        // a buffering start and end can be fed to it directly, as if playback had stalled.
        IMediaPlayer.OnInfoListener info = (IMediaPlayer.OnInfoListener) field(IjkMediaPlayer.class, player, "onInfoListener");
        info.onInfo(player, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        info.onInfo(player, IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        await(() -> platform.requests("/flash/playlog?stage=33").stream().anyMatch(r -> r.contains("videoid=p7")));
        // The report carries the bytes for 5 s: 500000 × 5000 / 3000 = 833333 after truncation.
        assertTrue(platform.requests("/flash/playlog?stage=33").stream().anyMatch(r -> r.contains("buffered_size=833333")));

        player.release();
        // Sampled after release; it must stay the same for the 1.5 s sleep below, which shows that
        // the tick timer stopped.
        int ticks = player.getPausedTicks();
        // No media is stored for p8, and release follows prepareAsync at once; the final assert
        // checks that the file was never requested.
        platform.addVideo("p8", "Released while loading").addQuality(10, "清晰", "p8.mp4");
        DwMediaPlayer loading = new DwMediaPlayer();
        loading.setupPlayback("p8", "u1", "key", "secret", context);
        loading.prepareAsync();
        loading.release();
        Thread.sleep(1500);
        assertEquals(ticks, player.getPausedTicks());
        assertTrue(platform.requests("/media/p8.mp4").isEmpty());
    }

    @Test
    public void sendsAndQueriesDanmu() throws Exception {
        // A video with no qualities is enough for danmu.
        platform.addVideo("p2", "Danmu");
        DwMediaPlayer player = new DwMediaPlayer();
        List<String> results = new ArrayList<>();
        StatusCallback status = new StatusCallback() {
            @Override
            public void onSuccess() {
                results.add("sent");
            }

            @Override
            public void onError(String msg) {
                results.add(msg);
            }
        };
        player.sendDanmu("p2", "hello", 1500, "0xffffff", status);
        await(() -> results.size() == 1);
        // Empty text is refused with an "invalid danmu" error instead of being sent; each await
        // lets one callback land before the next send, so results keep the call order.
        player.sendDanmu("p2", "", 1600, "0xffffff", status);
        await(() -> results.size() == 2);
        assertEquals("[sent, invalid danmu]", results.toString());

        List<TimedText> danmu = new ArrayList<>();
        player.setDanmuCallback(new RecordCallback() {
            @Override
            public void onSuccess(ArrayList<TimedText> list) {
                danmu.addAll(list);
            }

            @Override
            public void onError(String msg) {
            }
        });
        // Query results arrive through the callback set just above.
        player.queryDanmu("p2", 1);
        await(() -> !danmu.isEmpty());
        assertEquals("hello", danmu.get(0).getText());
        // The colour string given to sendDanmu comes back as the label, and 1500 comes back as the
        // time in milliseconds.
        assertEquals("0xffffff", danmu.get(0).getLabel());
        assertEquals(1500, danmu.get(0).getTimeMillis());
    }

    @Test
    public void playsADrmCopyThroughTheLocalServer() throws Exception {
        platform.putMedia("p6.pcm", mp4(2000, 1024));
        platform.addVideo("p6", "Encrypted").addQuality(10, "清晰", "p6.pcm");
        // The local DrmServer is started before the player so that its port exists when
        // setProxyPort passes it on; the .pcm copy is played through it.
        DrmServer server = new DrmServer();
        server.setLimit(2);
        server.start();
        DwMediaPlayer player = new DwMediaPlayer();
        AtomicBoolean prepared = new AtomicBoolean();
        player.setOnPreparedListener(mp -> prepared.set(true));
        player.setProxyPort(server.getPort());
        player.setupPlayback("p6", "u1", "key", "secret", context);
        player.prepareAsync();
        await(prepared::get);
        // Preparation through the server reports the copy's 2000 ms length.
        assertEquals(2000, player.getDuration());
        // The player is released before the server stops.
        player.release();
        server.stop();
    }

    @Test
    public void refusedAndDeletedVideosGiveTheirErrorCodes() throws Exception {
        // enable 0 marks a refused video; status 6 on p4 is what yields the deleted error.
        VideoPlatform.Video refused = platform.addVideo("p3", "Refused").addQuality(10, "清晰", "p3.mp4");
        refused.enable = 0;
        platform.addVideo("p4", "Deleted").addQuality(10, "清晰", "p4.mp4").status = 6;
        platform.setSecret("u5", "right");
        assertEquals(104, errorOf("p3", "u1", "key"));
        assertEquals(109, errorOf("p4", "u1", "key"));
        // u5 has its own secret, and the wrong key gives 108 even for the refused p3, so the key
        // check is reported ahead of the refusal.
        assertEquals(108, errorOf("p3", "u5", "wrong"));
    }

    /**
     * Returns the int code of the first CodedException that reaches the play-error listener; the
     * auth listener is set but does nothing.
     */
    private int errorOf(String videoId, String userId, String key) throws Exception {
        AtomicReference<CodedException> error = new AtomicReference<>();
        DwMediaPlayer player = new DwMediaPlayer();
        player.setAuthListener((enable, freetime, msg, result) -> { });
        player.setPlayErrorListener(error::set);
        player.setupPlayback(videoId, userId, key, "secret", context);
        player.prepareAsync();
        await(() -> error.get() != null);
        return error.get().getIntErrorCode();
    }
}
