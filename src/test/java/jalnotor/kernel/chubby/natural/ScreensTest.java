/*
 * Checks that each of the 22 activities BlankActivity01 to BlankActivity22 inflates its own
 * layout. LAYOUTS is matched by position, with entry i belonging to the activity numbered i + 1,
 * so reordering the array or renaming a class breaks the test. Each activity is loaded by name
 * through reflection and fully set up by Robolectric, then its content root is compared against
 * the expected layout id.
 */
package jalnotor.kernel.chubby.natural;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import hekdjj.threepti.yesgoodjf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final int[] LAYOUTS = {
            R.layout.activity_aagoldtiiqxv2bek, R.layout.activity_aagoldtiirsvmwct,
            R.layout.activity_aagoldtiishdxgwj, R.layout.activity_aagoldtiisirsvmw,
            R.layout.activity_aagoldtiitbgsdzz, R.layout.activity_aagoldtiitfgigdc,
            R.layout.activity_aagoldtiitmytg4e, R.layout.activity_aagoldtiitqyfvjm,
            R.layout.activity_aagoldtiiufgwkzf, R.layout.activity_aagoldtiiulvkic1,
            R.layout.activity_aagoldtiiungxt2t, R.layout.activity_aagoldtiiuzvegwr,
            R.layout.activity_aagoldtiivdasgvq, R.layout.activity_aagoldtiivegwr7x,
            R.layout.activity_aagoldtiivkajvwx, R.layout.activity_aagoldtiivnnzgre,
            R.layout.activity_aagoldtiixhungxt, R.layout.activity_aagoldtiixtnkg1c,
            R.layout.activity_aagoldtiiyfvjme8, R.layout.activity_aagoldtiiytg4eip,
            R.layout.activity_aagoldtiizhtbgsd, R.layout.activity_aagoldtiizkiovmb,
    };

    @Test
    public void eachScreenShowsItsLayout() throws Exception {
        for (int i = 0; i < LAYOUTS.length; i++) {
            // %02d pads the number to two digits, so i = 0 gives BlankActivity01 and i = 21 gives
            // BlankActivity22; the package is read from this test class, so the activities must
            // live in the same package.
            String name = String.format("%s.BlankActivity%02d", getClass().getPackage().getName(), i + 1);
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // android.R.id.content is the frame that holds the view set by setContentView, so its
            // first child is the inflated root; the class name serves as the failure message.
            assertEquals(name, LAYOUTS[i], content.getChildAt(0).getSourceLayoutResId());
        }
    }
}
