/*
 * A public, shared list of five user-id strings, filled once when the class loads. Because it is a
 * plain ArrayList, any caller can change it.
 */
package app.video.stats;

import java.util.ArrayList;
import java.util.List;

public class KeyList {

    public static final List<String> keys = new ArrayList<String>();

    static {
        keys.add("YOUR_USER_ID_1");
        keys.add("YOUR_USER_ID_2");
        keys.add("YOUR_USER_ID_3");
        keys.add("YOUR_USER_ID_4");
        keys.add("YOUR_USER_ID_5");
    }
}
