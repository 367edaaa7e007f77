package f.a.a;

import com.google.gson.Gson;

/** The project's JSON helper: j reads JSON text, x writes it. */
public class a_2 {
    private static final Gson GSON = new Gson();

    /** An object becomes a Map, an array a List. */
    public static Object j(String json) {
        return GSON.fromJson(json, Object.class);
    }

    public static String x(Object value) {
        return GSON.toJson(value);
    }
}
