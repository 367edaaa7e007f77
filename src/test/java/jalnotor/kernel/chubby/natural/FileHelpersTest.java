/*
 * Tests FileDeleter.deleteDirectory and FileNameComparator on real files in a TemporaryFolder
 * created for each test. deleteDirectory removes files at every depth but keeps every folder, and
 * does nothing to a path that is a plain file or does not exist. The comparator orders names by
 * length first and then by character, with exact results of -1, 0 and 1.
 */
package jalnotor.kernel.chubby.natural;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/** FileDeleter and FileNameComparator. */
@RunWith(RobolectricTestRunner.class)
public class FileHelpersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deleteDirectoryEmptiesTheTreeAndKeepsTheFolder() throws IOException {
        File dir = tmp.newFolder("dir");
        new File(dir, "sub/deeper").mkdirs();
        new File(dir, "a.txt").createNewFile();
        new File(dir, "sub/deeper/b.txt").createNewFile();

        // Before the call, dir holds a.txt and sub/deeper/b.txt; afterwards both files are gone,
        // while dir, sub and deeper all remain.
        FileDeleter.deleteDirectory(dir.getPath());

        // Files go; a non-empty sub-folder is emptied by recursion and stays, as the folder does.
        assertArrayEquals(new String[] {"sub"}, dir.list());
        assertArrayEquals(new String[] {"deeper"}, new File(dir, "sub").list());
        // deeper has lost b.txt but still exists, so folders survive even at the deepest level.
        assertEquals(0, new File(dir, "sub/deeper").list().length);
    }

    @Test
    public void deleteDirectoryLeavesAPlainFileOrMissingPathAlone() throws IOException {
        File file = tmp.newFile("plain.txt");
        FileDeleter.deleteDirectory(file.getPath());
        FileDeleter.deleteDirectory(new File(tmp.getRoot(), "missing").getPath());
        // Neither call throws, and the plain file must survive, so only folders are acted on.
        assertTrue(file.isFile());
    }

    @Test
    public void comparatorOrdersByLengthThenCharacterSum() {
        String[] names = {"10.png", "b.png", "9.png", "a.png"};
        Arrays.sort(names, new FileNameComparator());
        // Worked order: 9, a and b each have a one-character stem and sort by character, '9'
        // before 'a' before 'b'; 10 has two characters and comes last.
        assertArrayEquals(new String[] {"9.png", "a.png", "b.png", "10.png"}, names);

        FileNameComparator comparator = new FileNameComparator();
        // Names with and without an extension compare the same both ways round.
        assertEquals(-1, comparator.compare("a", "b.png"));
        // The exact values -1 and 1 are checked, not just their signs.
        assertEquals(1, comparator.compare("b.png", "a"));
        // ab and ba have the same length and the same characters, so they compare equal;
        // Arrays.sort is stable and would keep such a tie in input order.
        assertEquals(0, comparator.compare("ab", "ba"));
    }
}
