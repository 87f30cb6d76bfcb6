/*
 * Plays homework listening audio through one MediaPlayer at a time, creating it on play and
 * releasing it on stop or at completion. Whether a player exists is the playing state: isPlaying
 * checks mPlayer. Every creation and every release comes with a listener call of true or false.
 * The position outlives each player: stop saves it, onPrepared seeks to it, and completion resets
 * it to 0.
 */
package app.voice.command;

import android.media.MediaPlayer;

import java.io.IOException;

import me.garnovan.eduandroid.aop.DebugLog;
import org.aspectj.lang.JoinPoint;

/**
 * The listening audio of a homework question.
 */
public final class VoiceControl {

    private VoiceControl() {}

    /**
     * Plays one audio from a start position; stopping keeps the position it reached, and the end of
     * the audio takes it back to 0.
     */
    public static final class VoicePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

        private final OnPlayStateListener mListener;
        private MediaPlayer mPlayer;
        /**
         * Stays false while prepareAsync is still running. Until then getPosition reads the saved
         * position, because MediaPlayer cannot report a position before it is prepared.
         */
        private boolean mPrepared;
        private String mUrl;
        private int mPosition;

        public VoicePlayer(OnPlayStateListener listener) {
            mListener = listener;
        }

        /** Stops what plays and takes the next audio and where to start it. */
        public void setSource(String url, int position) {
            stop();
            mUrl = url;
            mPosition = position;
        }

        @DebugLog
        public void play() {
            // Delegates to playAroundBody. A call made while a player exists, or before any
            // setSource, does nothing.
            playAroundBody(this, null);
        }

        @DebugLog
        public void stop() {
            stopAroundBody(this, null);
        }

        public boolean isPlaying() {
            return mPlayer != null;
        }

        /** Milliseconds into the audio: where it plays now, or where it stopped. */
        public int getPosition() {
            return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : mPosition;
        }

        public static void playAroundBody(VoicePlayer player, JoinPoint joinPoint) {
            if (player.mPlayer != null || player.mUrl == null) {
                return;
            }
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                // If the source fails, the new player is released and the method returns before
                // mPlayer is set or the listener is told, so the state stays stopped.
                mediaPlayer.setDataSource(player.mUrl);
            } catch (IOException e) {
                mediaPlayer.release();
                return;
            }
            mediaPlayer.setOnPreparedListener(player);
            mediaPlayer.setOnCompletionListener(player);
            player.mPlayer = mediaPlayer;
            // Preparation returns at once, and onPrepared seeks and starts later, so the listener
            // hears true before any sound begins.
            mediaPlayer.prepareAsync();
            player.mListener.onPlayStateChanged(true);
        }

        public static void stopAroundBody(VoicePlayer player, JoinPoint joinPoint) {
            if (player.mPlayer == null) {
                return;
            }
            // The position is saved before release clears mPrepared. For example, audio stopped
            // 12000 ms in resumes from 12000 on the next play.
            player.mPosition = player.getPosition();
            player.release();
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mPrepared = true;
            mp.seekTo(mPosition);
            mp.start();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Resetting first makes the next play of the same source start from the beginning.
            mPosition = 0;
            release();
        }

        private void release() {
            // Does not check for null itself; its callers guarantee mPlayer is set (stopAroundBody
            // checks it, and onCompletion comes from a live player).
            mPlayer.release();
            mPlayer = null;
            mPrepared = false;
            mListener.onPlayStateChanged(false);
        }
    }

    public interface OnPlayStateListener {

        void onPlayStateChanged(boolean playing);
    }
}
