/*
 * Drives PlayInfoFetcher.fetchAll against the test platform and reads its results from the
 * callback, which the test waits for by polling an AtomicReference. The first test asks for three
 * videos in a set order: one whose only copy is a .pcm file, one plain video with two copies, and
 * one whose status is set to 6. It checks that results follow the request order, that the third
 * video fails, and that a key reaches the installed KeyHandler only for the .pcm video. The second
 * test checks that an empty list still gets a callback. It also checks that eleven requests, the
 * first with a blank id, yield nine results.
 */
package vod.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static videoplatform.TestPlatform.await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import lib.drm.media.core.storage.KeyHandler;
import lib.drm.media.core.storage.KeyHandlerFactory;
import videoplatform.TestPlatform;
import videoplatform.VideoPlatform;

@RunWith(RobolectricTestRunner.class)
public class PlayInfoFetcherTest {

    @Test
    public void fetchesABatchAndStoresTheKeyOfADrmCopy() throws Exception {
        VideoPlatform platform = TestPlatform.get();
        platform.addVideo("f1", "Encrypted").addQuality(10, "清晰", "f1.pcm");
        platform.addVideo("f2", "Plain").addQuality(20, "高清", "f2.mp4", "f2b.mp4");
        // The test expects this video's entry to come back unsuccessful.
        platform.addVideo("f3", "Deleted").addQuality(10, "清晰", "f3.mp4").status = 6;
        // Results arrive asynchronously, so the key store and the result holder are thread-safe
        // types shared with the fetcher's callbacks.
        Map<String, String> store = new ConcurrentHashMap<>();
        // The map is installed as the key handler so that any key the fetcher stores can be read
        // back in the assertions.
        KeyHandlerFactory.setHandler(new KeyHandler() {
            @Override
            public void put(String key, String value) {
                store.put(key, value);
            }

            @Override
            public String get(String key) {
                return store.get(key);
            }
        });
        AtomicReference<List<VideoPlayInfo>> loaded = new AtomicReference<>();
        // The order f3, f1, f2 is deliberate: the index-based assertions below check that results
        // keep request order, failed entries included.
        new PlayInfoFetcher("u1", "secret").fetchAll(Arrays.asList(new VideoRequest("f3", ""), new VideoRequest("f1", ""),
                new VideoRequest("f2", "")), loaded::set);
        await(() -> loaded.get() != null);

        List<VideoPlayInfo> infos = loaded.get();
        assertEquals("f3", infos.get(0).getVideoId());
        assertFalse(infos.get(0).isSuccess());
        assertTrue(infos.get(1).isSuccess());
        // Only f1, whose copy is the .pcm file, gets a stored key, and that key is 12 characters
        // long; the plain f2 gets none.
        assertEquals(12, store.get("f1").length());
        assertNull(store.get("f2"));
        assertEquals("Plain", infos.get(2).getTitle());
        // Both f2.mp4 and f2b.mp4 must appear as copies under f2's single quality.
        assertEquals(2, infos.get(2).getQualities().get(0).getCopies().size());
    }

    @Test
    public void anEmptyBatchOrABadReferenceAmongTheFirstTenStillDelivers() throws Exception {
        PlayInfoFetcher fetcher = new PlayInfoFetcher("u1", "secret");
        AtomicReference<List<VideoPlayInfo>> loaded = new AtomicReference<>();
        // Even with nothing to fetch the callback must fire, otherwise the await below would never
        // see a value.
        fetcher.fetchAll(new ArrayList<>(), loaded::set);
        await(() -> loaded.get() != null);
        assertTrue(loaded.get().isEmpty());

        // The blank id goes first, so the bad reference falls among the first ten of the eleven
        // requests.
        List<VideoRequest> refs = new ArrayList<>(Collections.singletonList(new VideoRequest("", "")));
        for (int i = 0; i < 10; i++) {
            TestPlatform.get().addVideo("b" + i, "Batch").addQuality(10, "清晰", "b.mp4");
            refs.add(new VideoRequest("b" + i, ""));
        }
        // Clearing the holder makes the await wait for this second delivery instead of seeing the
        // first one.
        loaded.set(null);
        fetcher.fetchAll(refs, loaded::set);
        await(() -> loaded.get() != null);
        assertEquals(9, loaded.get().size());
    }
}
