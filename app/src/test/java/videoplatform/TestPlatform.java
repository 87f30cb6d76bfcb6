/*
 * Shares one local video platform across every test in the JVM and provides helpers for its tests.
 * get starts the platform lazily under a lock. mp4 builds the smallest file header the platform
 * can read a duration from, field reads private state by reflection, and await runs the main
 * looper until a condition holds.
 */
package videoplatform;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;

/** One local video platform per test run (the SDK reads its host setting once), and waiting helpers. */
public final class TestPlatform {
    private static VideoPlatform platform;

    private TestPlatform() {
    }

    public static synchronized VideoPlatform get() throws IOException {
        // Because the field is static and synchronized, the first caller starts the platform and
        // every later test reuses it.
        if (platform == null) platform = VideoPlatform.start();
        return platform;
    }

    /** An MP4 movie header of the given duration (timescale 1000), padded to size bytes. */
    public static byte[] mp4(int durationMillis, int size) {
        ByteBuffer b = ByteBuffer.allocate(size);
        // This is a 16-byte ftyp box: the size, the type "ftyp", the brand "isom" and a minor
        // version of 0.
        b.putInt(16).put("ftypisom".getBytes()).putInt(0);
        // A moov box declared as 116 bytes holds an mvhd box declared as 108 bytes. Their headers
        // alone take 16 bytes.
        b.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        // These are the mvhd fields in version 0 order: version and flags, creation time,
        // modification time, a timescale of 1000 and the duration. mp4(5000, 256) therefore
        // describes 5 seconds.
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(durationMillis);
        // Bytes past the duration stay zero. size must be at least 52 for the writes to fit, and
        // at least 132 for the declared box sizes to fit.
        return b.array();
    }

    /** A private field of the object, declared in owner: state a test cannot reach through the API. */
    public static Object field(Class<?> owner, Object object, String name) {
        try {
            // getDeclaredField sees only fields that owner itself declares, not inherited ones,
            // which is why the declaring class is passed. For a static field, object may be null.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 20 ms sleep give the 10 seconds. The condition is checked after each
        // idle, and the test fails only once every round has passed.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
