package quatavo.kyzh.com.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers for the server's answers.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    /**
     * Maps each key of a JSON object to text: a primitive as its text, a nested object or array as
     * its JSON text (callers parse it again), JSON null as null.
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> parseJsonObject(String json) {
        Map<String, Object> map = new HashMap<>();
        // The top level must be a JSON object: parseString throws on malformed text, and
        // getAsJsonObject throws on an array or a primitive.
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            String text;
            if (value.isJsonNull()) {
                text = null;
            } else if (value.isJsonPrimitive()) {
                // Numbers and booleans come back as text, for example 12 as "12" and true as
                // "true".
                text = value.getAsString();
            } else {
                text = value.toString();
            }
            map.put(entry.getKey(), text);
        }
        // Every value is a String or null, so the cast holds only when V is String or Object.
        return (Map<String, V>) map;
    }

    public static <T> List<T> getListFromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T getObjFromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
