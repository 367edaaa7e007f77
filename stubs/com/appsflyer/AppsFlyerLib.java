// Stand-in for the AppsFlyer SDK (ad attribution service); see README. No server, no network:
// events are kept in memory, and start answers that no conversion data can be had.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public String devKey;
    private AppsFlyerConversionListener conversionListener;
    /** Each logged event: its name and its values. */
    public final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();
    private boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
    }

    public void start(Context context) {
        if (conversionListener != null) {
            conversionListener.onConversionDataFail("no attribution server in this stand-in");
        }
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                         AppsFlyerRequestListener listener) {
        events.add(Map.entry(eventName, eventValues));
        if (debugLog) {
            Log.d(TAG, "logEvent " + eventName + " " + eventValues);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
