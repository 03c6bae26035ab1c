/*
 * Stores and removes values in a shared data store obtained from b_2.a(), either at top level or
 * nested per ad unit. Nested entries live in a JSON object held under the "adunit_data" key, with
 * one child object per ad unit keyed by the enum constant's name(). Edits read the current content
 * with the application context from ContextProvider, change the child object and write the whole
 * "adunit_data" object back. Top-level puts, map puts and the context call pass straight through
 * to the store.
 */
package com.ironsource.environment.globaldata;

import android.content.Context;

import com.ironsource.environment.ContextProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class e_2 {

    private final static String a = "adunit_data";

    public void a(Context context) {
        b_2 dataStore = b_2.a();
        dataStore.c(context);
    }

    public void a(String key, a_2.a_3 adUnitType) {
        try {
            String adUnit = adUnitType.name();

            b_2 dataStore = b_2.a();
            JSONObject adUnitObject;

            JSONObject content = dataStore.b(ContextProvider.getInstance().getApplicationContext()).optJSONObject(a);

            if (content != null) {
                adUnitObject = content.optJSONObject(adUnit);

                // The store is written back only when the key existed; a missing "adunit_data"
                // object, ad unit object or key leaves it untouched.
                if (adUnitObject != null && adUnitObject.remove(key) != null) {
                    dataStore.b(a, content.put(adUnit, adUnitObject));
                }
            }
        } catch (JSONException e) {

        }
    }

    public void a(String key, Object value) {
        b_2 dataStore = b_2.a();
        dataStore.b(key, value);
    }

    public void a(String key, Object value, a_2.a_3 adUnitType) {
        // A JSONException from put, such as for a non-finite number, is swallowed and the
        // write-back below is skipped.
        try {
            JSONObject content;
            JSONObject adUnitObject;

            String adUnit = adUnitType.name();

            b_2 dataStore = b_2.a();
            JSONObject allContent = dataStore.b(ContextProvider.getInstance().getApplicationContext());

            content = allContent.optJSONObject(a);

            // When no "adunit_data" object exists yet, both levels are created, so the first put
            // builds {"adunit_data": {UNIT: {key: value}}}.
            if (content == null) {
                content = new JSONObject();
                adUnitObject = new JSONObject().put(key, value);
            } else {
                adUnitObject = content.optJSONObject(adUnit);

                if (adUnitObject == null) {
                    adUnitObject = new JSONObject().put(key, value);
                } else {
                    adUnitObject.put(key, value);
                }
            }

            dataStore.b(a, content.put(adUnit, adUnitObject));
        } catch (JSONException e) {

        }
    }

    public void a(String key, JSONObject value) {
        b_2 dataStore = b_2.a();
        dataStore.a(key, value);
    }

    public void a(Map<String, Object> map) {
        b_2 dataStore = b_2.a();
        dataStore.a(map);
    }
}
