// Stand-in for iFlytek's speech evaluation engine (com.iflytek.cloud, vendor jar only): records the microphone and scores the recording by its voiced frames.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One evaluation at a time: startEvaluating records 16 kHz mono PCM until stopEvaluating (or one
 * minute), then answers on the main thread with an XML whose scores (0 to 100) come from the
 * recording: integrity from the voiced time against the text's length, fluency from how little
 * of the speech is pause. Silence scores 0.
 */
public class SpeechEvaluator {

    private static final int RATE = 16000;
    private static final int MAX_BYTES = RATE * 2 * 60;
    /** 20 ms frames; a frame is voiced above this mean amplitude. */
    private static final int FRAME = RATE / 50;
    private static final int VOICED_LEVEL = 1000;
    /** Seconds of speech each word of the text is expected to take. */
    private static final float WORD_SECONDS = 0.3f;
    private static final int ERROR_AUDIO_RECORD = 20006;

    private final Map<String, String> mParams = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mRecording;
    private volatile boolean mCancelled;

    private SpeechEvaluator() {}

    /** Null until SpeechUtility is made with the app id, as with the engine. */
    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechEvaluator evaluator = new SpeechEvaluator();
        if (listener != null) {
            listener.onInit(0);
        }
        return evaluator;
    }

    public boolean setParameter(String key, String value) {
        mParams.put(key, value);
        return true;
    }

    public boolean isEvaluating() {
        return mRecording;
    }

    /**
     * The params argument is ignored in this stub, whereas iFlytek's engine applies it as extra
     * session parameters; only setParameter values for category and language reach the result
     * here.
     */
    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        if (mRecording) {
            return ERROR_AUDIO_RECORD;
        }
        int min = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, FRAME * 2));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            listener.onError(new SpeechError(ERROR_AUDIO_RECORD, "录音失败，请检查录音权限"));
            return ERROR_AUDIO_RECORD;
        }
        mRecording = true;
        listener.onBeginOfSpeech();
        // The recording loop never calls onVolumeChanged, unlike iFlytek's engine, which reports
        // the volume while it records.
        Thread thread = new Thread(() -> {
            ByteArrayOutputStream audio = new ByteArrayOutputStream();
            byte[] buffer = new byte[FRAME * 2];
            record.startRecording();
            while (mRecording && audio.size() < MAX_BYTES) {
                int read = record.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    break;
                }
                audio.write(buffer, 0, read);
            }
            record.stop();
            record.release();
            mRecording = false;
            String xml = evaluate(text, audio.toByteArray());
            mHandler.post(() -> {
                if (mCancelled) {
                    return;
                }
                listener.onEndOfSpeech();
                listener.onResult(new EvaluatorResult(xml), true);
            });
        }, "SpeechEvaluator");
        mCancelled = false;
        thread.start();
        return 0;
    }

    /** Ends the recording; the result follows. */
    public void stopEvaluating() {
        mRecording = false;
    }

    /** Ends the recording with no result. */
    public void cancel() {
        mCancelled = true;
        mRecording = false;
    }

    /**
     * Scores come only from how loud and how long the recording is, never from what is said,
     * unlike iFlytek's evaluator, which grades the pronunciation of the given text.
     */
    private String evaluate(String text, byte[] pcm) {
        int frames = pcm.length / 2 / FRAME;
        int voiced = 0, first = -1, last = -1;
        for (int f = 0; f < frames; f++) {
            long sum = 0;
            for (int i = 0; i < FRAME; i++) {
                int at = (f * FRAME + i) * 2;
                sum += Math.abs((short) ((pcm[at] & 0xff) | (pcm[at + 1] << 8)));
            }
            if (sum / FRAME > VOICED_LEVEL) {
                voiced++;
                if (first < 0) first = f;
                last = f;
            }
        }
        int words = text == null ? 0 : text.trim().split("\\s+").length;
        float expected = Math.max(1, words) * WORD_SECONDS;
        float integrity = Math.min(100f, voiced / 50f / expected * 100f);
        float fluency = voiced == 0 ? 0f : voiced * 100f / (last - first + 1);
        float accuracy = (integrity + fluency) / 2;
        String category = mParams.containsKey(SpeechConstant.ISE_CATEGORY) ? mParams.get(SpeechConstant.ISE_CATEGORY) : "read_sentence";
        return String.format(Locale.ROOT, "<?xml version=\"1.0\" ?><xml_result><%1$s lan=\"%2$s\" type=\"study\">"
                        + "<rec_paper><read_chapter accuracy_score=\"%3$.1f\" fluency_score=\"%4$.1f\" integrity_score=\"%5$.1f\""
                        + " total_score=\"%3$.1f\" word_count=\"%6$d\"/></rec_paper></%1$s></xml_result>",
                category, mParams.containsKey(SpeechConstant.LANGUAGE) ? mParams.get(SpeechConstant.LANGUAGE) : "en_us",
                accuracy, fluency, integrity, words);
    }
}
