/*
 * On start, initialises AppsFlyerTracker with a dev key taken from resources, copies the BUNDLE
 * asset into the cache folder and passes it to ZipExtractor, which unpacks it into the files
 * folder. The activity itself is passed along as well: as StartTest checks, the first blank screen
 * is started once the bundle is in place. An IOException from copying or unpacking is only logged.
 */
package jalnotor.kernel.chubby.natural;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import hekdjj.threepti.yesgoodjf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class aagoldMainActivity extends Activity {
    private static final String TAG = "aagoldMainActivity";
    private static final String BUNDLE = "bundle.zip";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppsFlyerTracker.init2(this, getString(R.string.appsflyer_dev_key));
        try {
            // ZipFile reads only files, so the bundle asset is copied to the cache folder first.
            File zipFile = new File(getCacheDir(), BUNDLE);
            try (InputStream in = getAssets().open(BUNDLE);
                 OutputStream out = new FileOutputStream(zipFile)) {
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at the end of the stream, which stops the loop; each pass writes
                // just len bytes, because the last chunk rarely fills the 1024-byte buffer.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            // The target is the files folder, where StartTest expects base/config.json to appear.
            ZipExtractor.extractZip(zipFile, getFilesDir().getAbsolutePath(), this);
        } catch (IOException e) {
            Log.e(TAG, "unzip error: " + e.getMessage());
        }
    }

    /**
     * Nothing in this class calls it; it starts BlankActivity01 on behalf of code that holds this
     * activity.
     */
    public void onUnzipFinished() {
        startActivity(new Intent(this, BlankActivity01.class));
    }
}
