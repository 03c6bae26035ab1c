package com.priteno.advlib.topon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the init manager of the priteno/AiClk TopOn adapter (not served by any registry;
 * ads are not rebuilt): there is no SDK to start, so initSDK goes straight on to its callback;
 * keeps the objects won in client-side bids until their payload takes them back.
 */
public class QMInitManager {

    public interface InitCallback {
        void onFinish();
    }

    private static final QMInitManager INSTANCE = new QMInitManager();

    private final Map<String, Object> bidAdObjects = new HashMap<>();

    public static QMInitManager getInstance() {
        return INSTANCE;
    }

    public String getNetworkName() {
        return "QM";
    }

    /** No network SDK is present, so it has no version. */
    public String getNetworkVersion() {
        return "";
    }

    public void initSDK(Context context, Map<String, Object> serverExtra, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public synchronized void putBidAdObject(String key, Object adObject) {
        bidAdObjects.put(key, adObject);
    }

    public synchronized Object popBidAdObject(String key) {
        return bidAdObjects.remove(key);
    }
}
