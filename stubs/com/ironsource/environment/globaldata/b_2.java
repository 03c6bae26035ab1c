package com.ironsource.environment.globaldata;

import android.content.Context;

import com.ironsource.environment.ContextProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the ironSource SDK's global data store (ads are not rebuilt): one JSON object
 * held in memory, which e_2 reads and writes by key.
 */
public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    private final JSONObject content = new JSONObject();

    public static b_2 a() {
        return INSTANCE;
    }

    /** Keeps the application context that e_2 later reads the store with. */
    public void c(Context context) {
        ContextProvider.getInstance().updateAppContext(context);
    }

    public synchronized JSONObject b(Context context) {
        return content;
    }

    public synchronized void b(String key, Object value) {
        try {
            content.put(key, value);
        } catch (JSONException e) {
        }
    }

    public void a(String key, JSONObject value) {
        b(key, value);
    }

    public void a(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            b(entry.getKey(), entry.getValue());
        }
    }
}
