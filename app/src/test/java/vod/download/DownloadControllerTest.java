/*
 * Downloads one video from the in-process test platform twice through DownloadController. The
 * first run goes straight through: the test checks the written file against the served bytes and
 * checks the end and format stored on the row. The second run is slowed so it can be paused
 * part-way: progress must stop, and after resume the same file must complete with no second row.
 * The controller helper inserts the task row before building the controller. The row helper
 * re-reads rows from the DAO, so assertions see what was stored rather than the in-memory task.
 */
package vod.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static videoplatform.TestPlatform.await;
import static videoplatform.TestPlatform.mp4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import videoplatform.TestPlatform;
import videoplatform.VideoPlatform;

@RunWith(RobolectricTestRunner.class)
public class DownloadControllerTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own array from
     * TestPlatform.mp4.
     */
    private final byte[] media = mp4(60000, 200_000);

    @Test
    public void downloadsToTheEndAndResumesAfterAPause() throws Exception {
        VideoPlatform platform = TestPlatform.get();
        platform.putMedia("d1.mp4", media);
        // The controller helper always asks for definition 10, so this single quality and its
        // d1.mp4 copy are what gets downloaded.
        platform.addVideo("d1", "Download").addQuality(10, "清晰", "d1.mp4");
        // The test initialises SdkConfig before taking its DAO here and its root dir later.
        SdkConfig.getInstance().init(RuntimeEnvironment.getApplication(), "key");
        VodDownloadDao dao = SdkConfig.getInstance().getDownloadDao();

        DownloadController whole = controller(dao, "whole");
        whole.start();
        await(() -> row(dao, "whole").getStatus() == 400);
        assertArrayEquals(media, Files.readAllBytes(new File(SdkConfig.getInstance().getRootDir(), "whole.mp4").toPath()));
        // After completion the stored end must equal the full length of the served bytes.
        assertEquals(media.length, row(dao, "whole").getEnd());
        assertEquals(".mp4", row(dao, "whole").getFormat());

        // Slowing the served media makes the pause land while the download is still running;
        // without it the file could finish before pause() is reached.
        platform.mediaDelayMillis = 10;
        DownloadController paused = controller(dao, "paused");
        paused.start();
        // Waiting for the first written bytes means the pause is tested against a download already
        // in progress.
        await(() -> paused.getTask().getStart() > 0);
        paused.pause();
        assertEquals(300, paused.getStatus());
        // The first sleep lets work already in flight settle; start is then sampled and must not
        // move over the next 200 ms.
        Thread.sleep(300);
        long stoppedAt = paused.getTask().getStart();
        Thread.sleep(200);
        assertEquals(stoppedAt, paused.getTask().getStart());
        // Being below the media length shows the download stopped part-way rather than finishing
        // before the pause.
        assertTrue(stoppedAt < media.length);
        platform.mediaDelayMillis = 0;
        paused.resume();
        await(() -> row(dao, "paused").getStatus() == 400);
        assertArrayEquals(media, Files.readAllBytes(new File(SdkConfig.getInstance().getRootDir(), "paused.mp4").toPath()));
        // Resume must carry on with the existing row; a fresh insert for "paused" would make this
        // count 2.
        assertEquals(1, dao.countByFileName("paused"));
    }

    private static DownloadController controller(VodDownloadDao dao, String fileName) {
        DownloadTask task = new DownloadTask();
        task.setVideoId("d1");
        task.setFileName(fileName);
        task.setDefinition(10);
        dao.insert(task);
        DownloadConfig config = new DownloadConfig();
        config.setToken("u1");
        return new DownloadController(task, config);
    }

    /**
     * Scans every stored row for the file name and throws an AssertionError naming it when none
     * matches.
     */
    private static DownloadTask row(VodDownloadDao dao, String fileName) {
        for (DownloadTask task : dao.queryAll()) {
            if (task.getFileName().equals(fileName)) return task;
        }
        throw new AssertionError(fileName);
    }
}
