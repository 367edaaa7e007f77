/*
 * Tests ZipExtractor against zips built on the fly in a TemporaryFolder, using an
 * aagoldMainActivity as context. Success shows through two side effects: isok in the downfinish
 * preferences becoming 1, and a next activity being started. The cases cover normal extraction,
 * skipping when base/config.json already sits in the files folder, refusing an entry that climbs
 * out of the target, and the arithmetic in isExpired.
 */
package jalnotor.kernel.chubby.natural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Created but not started, so that onCreate unzips nothing of its own. */
    private aagoldMainActivity activity;
    private File out;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(aagoldMainActivity.class).get();
        // out does not exist yet, so extraction has to create it along with every sub-folder an
        // entry needs.
        out = new File(tmp.getRoot(), "out");
    }

    private File zip(String... namesAndContents) throws IOException {
        File file = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Arguments alternate between name and content; a trailing name with no content would
            // throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndContents[i]));
                // putNextEntry closes the previous entry, and closing the stream finishes the last
                // entry and the zip directory.
                zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(out, name).toPath()), StandardCharsets.UTF_8);
    }

    private int isok() {
        return activity.getSharedPreferences("downfinish", Context.MODE_PRIVATE).getInt("isok", 0);
    }

    private boolean finished() {
        // getNextStartedActivity removes the intent it returns, so a second call in the same test
        // would see null.
        return shadowOf(activity).getNextStartedActivity() != null;
    }

    @Test
    public void writesEveryEntryUnderTheTarget() throws IOException {
        File zip = zip("a.txt", "one", "base/config.json", "{}", "base/deep/b.txt", "two");
        // The path-based entry point gives the same results as extractZip with a File.
        ZipExtractor.extractZipFromPath(zip.getPath(), out.getPath(), activity);

        assertEquals("one", read("a.txt"));
        assertEquals("{}", read("base/config.json"));
        assertEquals("two", read("base/deep/b.txt"));
        // Both flags are set even though out lies outside the files folder.
        assertEquals(1, isok());
        assertTrue(finished());
    }

    @Test
    public void skipsWhenConfigIsAlreadyInFilesFolder() throws IOException {
        // The skip check looks at the activity's files folder, not at the target passed in, so
        // this file alone stops extraction into out.
        File config = new File(activity.getFilesDir(), "base/config.json");
        config.getParentFile().mkdirs();
        config.createNewFile();

        ZipExtractor.extractZip(zip("a.txt", "one"), out.getPath(), activity);

        assertFalse(new File(out, "a.txt").exists());
        assertEquals(1, isok());
        // Skipping still counts as finishing: isok is 1 and the next screen starts.
        assertTrue(finished());
    }

    @Test
    public void refusesAnEntryLeavingTheTarget() throws IOException {
        // This name would resolve to evil.txt in the temporary root, beside out.
        File zip = zip("../evil.txt", "x");
        assertThrows(IOException.class, () -> ZipExtractor.extractZip(zip, out.getPath(), activity));

        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        assertEquals(0, isok());
        // Nothing lands outside out and neither flag is set, so a refused bundle starts no next
        // screen.
        assertFalse(finished());
    }

    @Test
    public void isExpiredWhenTheSpanIsLongerThanTheDays() {
        // A span is expired only when it strictly exceeds the days: two days plus one second is
        // expired, while exactly two days is not.
        assertTrue(ZipExtractor.isExpired("2026-01-01 00:00:00", "2026-01-03 00:00:01", 2));
        assertFalse(ZipExtractor.isExpired("2026-01-01 00:00:00", "2026-01-03 00:00:00", 2));
        assertFalse(ZipExtractor.isExpired("2026-01-01 00:00:00", "2026-01-02 00:00:00", 2));
        // 30 days in milliseconds needs a long.
        assertFalse(ZipExtractor.isExpired("2026-01-01 00:00:00", "2026-01-31 00:00:00", 30));
        // 30 × 86,400,000 = 2,592,000,000 ms, which is beyond int's 2,147,483,647; an int product
        // would wrap negative and make the exact-30-day case read as expired.
        assertTrue(ZipExtractor.isExpired("2026-01-01 00:00:00", "2026-01-31 00:00:01", 30));
        // An unparseable date gives false instead of an exception.
        assertFalse(ZipExtractor.isExpired("2026-01-01 00:00:00", "not a date", 1));
    }
}
