package android.senkron.Utils;

import android.senkron.business.BaseGsonBuilder;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads server JSON with the app's Gson (BaseGsonBuilder). Text that cannot be read gives null.
 */
public class JsonOperation {

    public static <T> T deserialize(String json, Class<T> type) {
        return deserialize(json, (Type) type);
    }

    public static <T> T deserialize(String json, Type type) {
        try {
            return BaseGsonBuilder.nesneYarat().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
