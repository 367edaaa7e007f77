/*
 * Wraps the AppsFlyer SDK in static helpers. init2 registers a conversion listener, starts the SDK
 * and turns on its debug logging. The other event methods build a map, serialize it with a_2.x and
 * pass the string to logEvent2. logEvent2 parses the string back with a_2.j and sends the event
 * with a local "time" stamp plus only the "amount" and "currency" values, renamed to af_revenue
 * and af_currency. isOrganic is the one piece of shared state, and only the conversion callback
 * writes it.
 */
package jalnotor.kernel.chubby.natural;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import f.a.a.a_2;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker {
    private static final String TAG = "AppsFlyerTracker";

    /**
     * Starts as true and changes only when conversion data arrives. It becomes true only when
     * af_status reads exactly "Organic", so any other status makes it false.
     */
    private static boolean isOrganic = true;

    public static void init2(Context context, String devKey) {
        Log.d(TAG,"Appfly++++++++");
        // The listener's callbacks fire later, when the SDK has attribution results, not during
        // this call.
        AppsFlyerLib.getInstance().init(devKey, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
                Object afStatus = conversionData.get("af_status");
                // A missing af_status throws NullPointerException, which leaves isOrganic at its
                // previous value.
                isOrganic = afStatus.toString().equals("Organic");
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d(TAG, "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d(TAG, "error onAttributionFailure : " + errorMessage);
            }
        }, context);
        // Sending to AppsFlyer begins here; the listener above was already attached by init.
        AppsFlyerLib.getInstance().start(context);
        AppsFlyerLib.getInstance().setDebugLog(true);
    }

    public static void logEvent2(final Context context, final String eventName, String eventDataString) {
        Log.d(TAG,"event: " + eventName + " data: "+eventDataString);

        Map<String, Object> eventValues = new HashMap<String, Object>();
        // The time is formatted in the device's default time zone as "yyyy-MM-dd HH:mm:ss", with
        // no zone written into the string.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        eventValues.put("time", sdf.format(System.currentTimeMillis()));

        // With a null string the event is sent carrying only "time".
        if(eventDataString != null) {
            try {
                // If a_2.j returns something other than a Map, the cast throws and the catch below
                // logs it. The event is still sent with whatever values were added before the
                // failure.
                Map<?, ?> eventDataMap = (Map<?, ?>) a_2.j(eventDataString);

                for (Map.Entry<?, ?> entry : eventDataMap.entrySet()) {
                    String itemName = entry.getKey().toString();

                    // Only these two keys are kept. For trackPurchase(ctx, "sku1", 9.99f, "USD"),
                    // af_revenue gets the parsed amount and af_currency gets "USD", while
                    // productId is dropped.
                    if ("amount".equals(itemName)) {
                        eventValues.put("af_revenue", entry.getValue());
                    } else if ("currency".equals(itemName)) {
                        eventValues.put("af_currency", entry.getValue());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "parse event data error: " + e.getMessage());
            }
        }

        // The request listener only logs the outcome; a failed send is not retried.
        AppsFlyerLib.getInstance().logEvent(context,
                eventName,
                eventValues,new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, eventName+" event sent successfully");
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc) {
                        Log.d(TAG, eventName+" event failed to be sent:" +
                                "\nError code: " + errorCode +
                                "\nError description: " + errorDesc);
                    }
                });
    }

    public static void logEventParam(final Context context, final String eventName, String key, String value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        // The single pair reaches AppsFlyer only if the key is "amount" or "currency"; any other
        // key leaves just "time".
        logEvent2(context, eventName, a_2.x(map));
    }

    public static void trackPurchase(Context context, String sku, float price, String currency) {
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("productId", sku);
        eventData.put("amount", price);
        eventData.put("currency", currency);
        // The event is always named "af_purchase". The price goes through a_2.x and a_2.j, so its
        // final type is whatever a_2.j produces.
        logEvent2(context, "af_purchase", a_2.x(eventData));
    }
}
