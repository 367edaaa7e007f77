/*
 * Tests AppsFlyerTracker's static helpers through the single shared AppsFlyerLib instance, whose
 * public events list records each logged event as a name and a value map. Because that instance
 * outlives each test, setUp empties the list first. onlyEvent asserts there is exactly one event,
 * that it has the expected name and that it carries a well-formed time value. logged searches
 * Robolectric's captured log lines by prefix.
 */
package jalnotor.kernel.chubby.natural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppsFlyerLib lib = AppsFlyerLib.getInstance();

    @Before
    public void setUp() {
        // Without this, events left by an earlier test would break the size-of-one check in
        // onlyEvent.
        lib.events.clear();
    }

    private Map<String, Object> onlyEvent(String name) {
        assertEquals(1, lib.events.size());
        assertEquals(name, lib.events.get(0).getKey());
        Map<String, Object> values = lib.events.get(0).getValue();
        // Every event must carry a time value shaped as a four-digit year, month and day joined by
        // dashes, then a space and a colon-separated time with two digits for each part.
        assertTrue(values.get("time").toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        return values;
    }

    private boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void trackPurchaseSendsRevenueAndCurrency() {
        AppsFlyerTracker.trackPurchase(context, "sku1", 0.99f, "USD");

        Map<String, Object> values = onlyEvent("af_purchase");
        // The revenue must arrive as a Double, not as the float that was passed in.
        assertEquals(0.99, (Double) values.get("af_revenue"), 1e-9);
        assertEquals("USD", values.get("af_currency"));
        // The three values are revenue, currency and time, so the sku is never sent.
        assertEquals(3, values.size());
    }

    @Test
    public void logEventParamPassesOnlyAmountOrCurrency() {
        AppsFlyerTracker.logEventParam(context, "pay", "amount", "5");
        // The amount key is renamed to af_revenue and keeps its String form.
        assertEquals("5", onlyEvent("pay").get("af_revenue"));

        lib.events.clear();
        AppsFlyerTracker.logEventParam(context, "pay", "productId", "sku1");
        // The productId key is dropped, which leaves only the time value.
        assertEquals(1, onlyEvent("pay").size());
    }

    @Test
    public void logEvent2SendsTimeAloneForNullOrUnreadableData() {
        AppsFlyerTracker.logEvent2(context, "open", null);
        assertEquals(1, onlyEvent("open").size());

        lib.events.clear();
        AppsFlyerTracker.logEvent2(context, "open", "[1, 2]");
        assertEquals(1, onlyEvent("open").size());
        // Null data and JSON that is not an object both leave only time; only the array case logs
        // a parse error.
        assertTrue(logged("parse event data error"));
    }

    @Test
    public void init2RegistersTheConversionListenerAndStarts() {
        AppsFlyerTracker.init2(context, "key");

        assertEquals("key", lib.devKey);
        // start reports failure to the registered listener straight away, so this prefix proves
        // that init2 registered a listener and then called start.
        assertTrue(logged("error getting conversion data: "));
    }
}
