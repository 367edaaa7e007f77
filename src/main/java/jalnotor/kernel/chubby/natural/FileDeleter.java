/*
 * Deletes what lies inside the directory at a given path, walking into subdirectories, while the
 * top directory itself is never deleted. A path that is missing or is not a directory does
 * nothing.
 */
package jalnotor.kernel.chubby.natural;

import android.util.Log;

import java.io.File;

public class FileDeleter {
    public static void deleteDirectory(String path) {
        deleteRecursive(new File(path));
    }

    private static void deleteRecursive(final File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) return;
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                Log.i("删除文件夹" + file.getName(), "正在删除");
            }
            // A delete that fails on a directory leads to recursion into it, so that its own
            // contents are removed.
            if (file.delete()) {
                Log.i("删除文件夹" + file.getName(), "删除成功");
            } else if (file.isDirectory()) {
                deleteRecursive(file);
            }
        }
    }
}
