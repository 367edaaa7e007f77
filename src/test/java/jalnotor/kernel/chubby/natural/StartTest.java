/*
 * Runs the real start-up path by asking the package manager for the launch intent instead of
 * naming a class, then building that activity with the intent. After setup, the bundle's
 * base/config.json must exist in the files folder, isok in the downfinish preferences must be 1,
 * and BlankActivity01 must be the next started activity.
 */
package jalnotor.kernel.chubby.natural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Starts the app as Android would: its launcher activity, found through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherUnzipsTheBundleAndOpensTheFirstScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so the test follows whichever activity
        // is declared as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast fails if the launcher is not aagoldMainActivity.
        aagoldMainActivity activity =
                (aagoldMainActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        // This relies on the packaged bundle.zip asset containing base/config.json.
        assertTrue(new File(activity.getFilesDir(), "base/config.json").isFile());
        // isok reads as 0 when it was never written, so a value of 1 proves extraction recorded
        // its finish.
        assertEquals(1, activity.getSharedPreferences("downfinish", Context.MODE_PRIVATE).getInt("isok", 0));
        assertEquals(BlankActivity01.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
