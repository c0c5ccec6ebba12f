package hk.dratato.moodbox.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON to bean and back with one shared Gson. Parsing never throws: an empty or null text gives
 * null, and so does text that is not JSON of the asked type (logged), which is what callers check
 * for (e.g. a push-socket line that is not a device state).
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    /** Parses a JSON object into a bean of the given class; null when it cannot. */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            LogUtils.e("GsonUtils.json2Bean: cannot parse " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Parses JSON into the type of the token, e.g. {@code new TypeToken<List<String>>() {}};
     * null when the text is empty or cannot be parsed.
     */
    public static <T> T json2Array(String json, TypeToken<T> typeToken) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, typeToken.getType());
        } catch (JsonParseException | IllegalStateException e) {
            LogUtils.e("GsonUtils.json2Array: cannot parse " + typeToken.getType() + ": " + e.getMessage());
            return null;
        }
    }

    /** Writes a list as a JSON array; null gives "[]". */
    public static String array2Json(List<?> list) {
        if (list == null) {
            return "[]";
        }
        return GSON.toJson(list);
    }
}
