/*
 * Activity that, when created, sets its content view to the layout activity_aagoldtiiufgwkzf and
 * does nothing else, keeping no state.
 */
package jalnotor.kernel.chubby.natural;

import android.app.Activity;
import android.os.Bundle;

import hekdjj.threepti.yesgoodjf.R;

public class BlankActivity09 extends Activity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aagoldtiiufgwkzf);
    }
}
