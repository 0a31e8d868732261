/*
 * Builds the Gson instance that BaseObject uses for toJson and fromJson, configured with a date
 * pattern and a custom Date serializer.
 */
package android.senkron.business;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class BaseGsonBuilder {
    private static String jsonDateFormat = "yyyy-MM-dd'T'HH:mm:ss";

    public static Gson nesneYarat() {
        GsonBuilder gsonBilder = new GsonBuilder();
        gsonBilder.setDateFormat(jsonDateFormat);
        // The registered serializer takes over writing every Date, so the pattern set above is
        // left to govern parsing.
        gsonBilder.registerTypeAdapter(Date.class, new BaseGsonDateSerializer());
        Gson gson = gsonBilder.create();
        return gson;
    }

    public static class BaseGsonDateSerializer implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date pSrc, Type pTypeOfSrc,
                                     JsonSerializationContext pJsonSerializationContext) {
            Calendar cal = new GregorianCalendar();
            cal.setTimeZone(TimeZone.getTimeZone("Europe/Istanbul"));
            cal.setTime(pSrc);
            // Epoch milliseconds do not depend on the calendar's zone, so this equals
            // pSrc.getTime(). A Date at the epoch is written as "/Date(0)/".
            long sendDate = cal.getTimeInMillis();
            return new JsonPrimitive("/Date(" + sendDate + ")/");
        }
    }

}
