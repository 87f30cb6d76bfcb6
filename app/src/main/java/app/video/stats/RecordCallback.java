/*
 * Callback for a list of TimedText records, or an error message.
 */
package app.video.stats;

import java.util.ArrayList;

public interface RecordCallback {

    void onSuccess(ArrayList<TimedText> timedTextObjects);

    void onError(String msg);
}
