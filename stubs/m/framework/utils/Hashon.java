package m.framework.utils;

import org.json.JSONObject;

import java.util.HashMap;

/** Stand-in for the Hashon JSON helper, which no registry serves: hands on to Android's org.json. */
public class Hashon {

    public String fromHashMap(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
