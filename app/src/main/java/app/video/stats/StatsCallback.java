package app.video.stats;

/**
 * Receives an exercise outcome as a percent, a total, the exercise id and the full result.
 */
public interface StatsCallback {

    void onResult(int percent, int total, String exerciseId, ExerciseResult exerciseResult);
}
