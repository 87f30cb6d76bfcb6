// Stand-in for the video ad service: answers ad loader requests (type 1 front, 2 pause, 3 end) from the ads stored for each type.
package videoplatform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdService {
    private final Map<Integer, JSONObject> ads = new ConcurrentHashMap<>();
    private int nextId = 1;

    AdService() {
    }

    /** Stores an ad of a type: its material URL, click URL and length in seconds. */
    public synchronized void put(int type, String material, String clickUrl, int seconds) throws JSONException {
        int id = nextId++;
        JSONArray items = new JSONArray().put(new JSONObject().put("material", material).put("clickurl", clickUrl).put("materialid", id));
        ads.put(type, new JSONObject().put("result", 1).put("adid", id).put("time", seconds)
                .put("canclick", 1).put("canskip", 1).put("skiptime", 5).put("ad", items));
    }

    /** The stored ad of the requested type, or result 0 with err 1 when there is none. */
    JSONObject load(Map<String, String> query) throws JSONException {
        JSONObject ad = ads.get(Integer.parseInt(query.get("type")));
        if (ad == null) ad = new JSONObject().put("result", 0).put("err", 1);
        return new JSONObject().put("response", ad);
    }
}
