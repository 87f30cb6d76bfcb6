// Stand-in for ijkplayer's native IjkMediaPlayer: a plain, non-final player that opens its source, reads an MP4's or a WAV's duration and walks prepare, start, progress and completion on the main looper.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements IMediaPlayer directly, while ijkplayer's IjkMediaPlayer extends AbstractMediaPlayer
 * and drives a native FFmpeg-based player.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> options = new HashMap<>();
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private String dataSource;
    private Surface surface;
    private volatile boolean prepared;
    private boolean playing;
    private boolean rendered;
    private long duration;
    private long basePosition;
    private long startUptime;
    private float speed = 1.0f;
    private int generation;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            basePosition = duration;
            playing = false;
            if (onCompletionListener != null) onCompletionListener.onCompletion(IjkMediaPlayer.this);
        }
    };

    public IjkMediaPlayer() {
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(uri.toString());
    }

    /** A new source starts from the idle state. */
    public void setDataSource(String path) throws IOException {
        clearPlayback();
        dataSource = path;
    }

    /**
     * Options are only stored in the map and never read, so none of them changes playback, unlike
     * ijkplayer, which hands them to its native player.
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    /**
     * The surface is kept but nothing is ever drawn to it, while ijkplayer renders decoded video
     * frames into it.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** Opens the source on a worker thread; the outcome reaches the listeners on the main looper. */
    public void prepareAsync() throws IllegalStateException {
        if (dataSource == null) throw new IllegalStateException("no data source");
        final String source = dataSource;
        final int gen = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final long millis = readDuration(source);
                    post(gen, new Runnable() {
                        @Override
                        public void run() {
                            duration = millis;
                            prepared = true;
                            if (onPreparedListener != null) onPreparedListener.onPrepared(IjkMediaPlayer.this);
                        }
                    });
                } catch (IOException e) {
                    post(gen, new Runnable() {
                        @Override
                        public void run() {
                            if (onErrorListener != null) onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                        }
                    });
                }
            }
        }).start();
    }

    private void post(final int gen, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation) runnable.run();
            }
        });
    }

    /**
     * No media is decoded or output, so nothing is heard or seen; only the timers and callbacks of
     * a real playback are imitated.
     */
    public void start() throws IllegalStateException {
        if (!prepared || playing) return;
        playing = true;
        startUptime = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(this, 100);
            if (onInfoListener != null) onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completion);
        if (playing) mainHandler.postDelayed(completion, (long) ((duration - basePosition) / speed));
    }

    public void pause() throws IllegalStateException {
        basePosition = getCurrentPosition();
        playing = false;
        mainHandler.removeCallbacks(completion);
    }

    public void seekTo(long millis) throws IllegalStateException {
        basePosition = Math.max(0, Math.min(millis, duration));
        startUptime = SystemClock.uptimeMillis();
        scheduleCompletion();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
    }

    public void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        startUptime = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleCompletion();
    }

    public void stop() throws IllegalStateException {
        pause();
        prepared = false;
    }

    /** Back to the idle state; the listeners stay set. */
    public void reset() {
        clearPlayback();
        dataSource = null;
    }

    private void clearPlayback() {
        generation++;
        mainHandler.removeCallbacks(completion);
        prepared = false;
        playing = false;
        rendered = false;
        duration = 0;
        basePosition = 0;
        speed = 1.0f;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * The position is computed from the uptime clock and the speed, unlike ijkplayer, which
     * reports how far its decoder has actually got.
     */
    public long getCurrentPosition() {
        if (!playing) return basePosition;
        long pos = basePosition + (long) ((SystemClock.uptimeMillis() - startUptime) * speed);
        return Math.min(pos, duration);
    }

    public long getDuration() {
        return duration;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** The duration in the MP4 movie header ("mvhd") or from a WAV header, or 0 for other media. */
    private static long readDuration(String source) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() >= 300) throw new IOException("HTTP " + connection.getResponseCode());
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(source.startsWith("file://") ? Uri.parse(source).getPath() : source);
        }
        try {
            byte[] head = new byte[64 * 1024];
            int n = 0, r;
            while (n < head.length && (r = in.read(head, n, head.length - n)) > 0) n += r;
            for (int i = 0; i + 32 <= n; i++) {
                if (head[i] == 'm' && head[i + 1] == 'v' && head[i + 2] == 'h' && head[i + 3] == 'd') {
                    DataInputStream box = new DataInputStream(new java.io.ByteArrayInputStream(head, i + 4, n - i - 4));
                    int version = box.readUnsignedByte();
                    box.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = box.readInt() & 0xffffffffL;
                    long units = version == 1 ? box.readLong() : box.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : units * 1000 / timescale;
                }
            }
            if (n >= 44 && new String(head, 0, 4, "US-ASCII").equals("RIFF") && new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
                ByteBuffer header = ByteBuffer.wrap(head, 0, n).order(ByteOrder.LITTLE_ENDIAN);
                long byteRate = header.getInt(28) & 0xffffffffL;
                long size = header.getInt(40) & 0xffffffffL;
                return byteRate == 0 ? 0 : size * 1000 / byteRate;
            }
            return 0;
        } finally {
            in.close();
            if (connection != null) connection.disconnect();
        }
    }
}
