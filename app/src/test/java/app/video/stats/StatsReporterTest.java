/*
 * Checks StatsReporter's exercise-accuracy round trip against the VideoPlatform. Answers posted
 * with AnswerReporter and a visitor record go to collector paths that the platform records, and
 * reportExercise returns per-question accuracy to the AccuracyListener, or an error message. The
 * listener writes into one AtomicReference, which is cleared before each call so that await sees
 * the new outcome.
 */
package app.video.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static videoplatform.TestPlatform.await;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import videoplatform.TestPlatform;
import videoplatform.VideoPlatform;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {

    @Test
    public void answersAndVisitorsReachTheCollectorAndComeBackAsAccuracy() throws Exception {
        VideoPlatform platform = TestPlatform.get();
        StatsReporter reporter = new StatsReporter();
        AtomicReference<Object> outcome = new AtomicReference<>();
        reporter.setListener(new AccuracyListener() {
            @Override
            public void onSuccess(JSONArray accuracy) {
                outcome.set(accuracy);
            }

            @Override
            public void onError(String msg) {
                outcome.set(msg);
            }
        });
        reporter.reportExercise("e1", "[]", "s1", "u1");
        await(() -> outcome.get() != null);
        // With no answers stored yet, the reply is the "no answers" error; getAndSet also clears
        // the slot for the next call.
        assertEquals("no answers", outcome.getAndSet(null));

        // q1 gets one answer flagged 1 and one flagged 0, and q2 gets one flagged 1, so the
        // accuracies come back as 50 and 100.
        AnswerReporter.report("s1", "q1", "A", "1");
        AnswerReporter.report("s1", "q1", "B", "0");
        AnswerReporter.report("s1", "q2", "C", "1");
        StatsReporter.reportVisitor("visitor", "s1", "u1", "hello");
        // All three answers and the visitor record must have reached the platform before accuracy
        // is asked for again.
        await(() -> platform.requests("/servlet/report?vid=s1").size() == 3
                && platform.requests("/servlet/visitor/collect?visitorId=visitor&videoId=s1").size() == 1);
        reporter.reportExercise("e1", "[]", "s1", "u1");
        await(() -> outcome.get() != null);
        JSONArray accuracy = (JSONArray) outcome.get();
        Map<String, Integer> byQuestion = new HashMap<>();
        for (int i = 0; i < accuracy.length(); i++) {
            byQuestion.put(accuracy.getJSONObject(i).getString("qid"), accuracy.getJSONObject(i).getInt("accuracy"));
        }
        assertEquals(Integer.valueOf(50), byQuestion.get("q1"));
        assertEquals(Integer.valueOf(100), byQuestion.get("q2"));

        // an answer that is not JSON, such as a gateway's page, is an error too
        platform.exerciseReply = "<html>busy</html>";
        outcome.set(null);
        reporter.reportExercise("e1", "[]", "s1", "u1");
        await(() -> outcome.get() != null);
        // Reset so that the busy page is not served to later calls.
        platform.exerciseReply = null;
        assertTrue(outcome.get() instanceof String);
    }
}
