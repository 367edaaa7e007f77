/*
 * Unpacks a zip archive into a destination directory, records completion by setting isok to 1 in
 * the "downfinish" preferences, and then calls the activity's onUnzipFinished. Whether to unpack
 * depends on files/base/config.json under the activity's files directory, not on destDir. If that
 * file exists, the archive is never opened and only the flag and the callback run. Before anything
 * is written, each entry's path is checked by isInsideDir. isExpired is a separate helper that
 * compares two timestamp strings.
 */
package jalnotor.kernel.chubby.natural;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {
    /**
     * 判断end与start相差是否超过time天
     */
    public static boolean isExpired(String start,String end,int time){
        boolean isTime= false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The long literal makes the product a long, so large day counts do not overflow; time=3
        // gives 259,200,000 ms.
        long tttime=time*86400000L;
        // If either string does not parse, the stack trace is printed and the method returns
        // false.
        try {
            Date date = sdf.parse(end);
            Objects.requireNonNull(date);
            Date date2 = sdf.parse(start);
            Objects.requireNonNull(date2);
            long time3 = date.getTime() - date2.getTime();
            // The comparison is strict, so a gap of exactly time days is not expired, and an end
            // earlier than start gives false.
            if (time3>tttime){
                isTime=true;
            }else{
                isTime=false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isTime;
    }

    /**
     * 解压
     *
     * @param zipFile  压缩包文件
     * @param destDir  输出目录
     * @param activity  调用文件
     */
    public static void extractZip(File zipFile, String destDir,aagoldMainActivity activity)throws IOException {
        File pathFile = new File(destDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        File configFile = new File(activity.getFilesDir().getAbsolutePath() + "/base/config.json");
        if (configFile.exists()) {
            SharedPreferences downfinish = activity.getSharedPreferences("downfinish", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = downfinish.edit();
            editor.putInt("isok", 1);
            // commit writes synchronously, so the flag is stored before onUnzipFinished runs.
            editor.commit();
            System.out.println("******************已经解压过********************" + downfinish.getInt("isok", 0));
        } else {
            // try-with-resources closes the archive even when an entry throws partway through.
            try (ZipFile zip = new ZipFile(zipFile)) {//新建unzip对象
                for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = entries.nextElement();
                    String zipEntryName = entry.getName();

                    //指定解压后的文件夹+当前zip文件的名称
                    String outPath = (destDir + "/" + zipEntryName).replaceAll("[*\\\\]", "/");
                    // Canonical paths catch entries that use ".." or symlinks to leave destDir. One
                    // such entry aborts everything, after earlier entries were written, without
                    // setting isok or calling onUnzipFinished().
                    if (!isInsideDir(pathFile, outPath)) {
                        throw new IOException("Zip entry outside target directory: " + zipEntryName);
                    }
                    InputStream in = zip.getInputStream(entry);
                    //判断路径是否存在,不存在则创建文件路径
                    File parentDir = new File(outPath.substring(0, outPath.lastIndexOf('/')));
                    // outPath always contains the '/' added after destDir, so the substring is
                    // well defined; for the entry "img/a.png" the parent is destDir/img.
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    //判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
                    if (new File(outPath).isDirectory()) {
                        // A directory entry such as "img/" yields destDir/img as its own parent,
                        // which was just created, so nothing is written and its stream is closed.
                        in.close();
                        continue;
                    }
                    //输出文件路径信息
                    System.out.println(outPath);

                    // An existing file at outPath is overwritten.
                    OutputStream out = new FileOutputStream(outPath);
                    byte[] buf = new byte[1024];
                    int len;
                    try {
                        // read returns -1 at the end of the entry, which stops the loop.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        // Both streams are closed even if a write fails; the exception still
                        // propagates and ends the whole extraction.
                        in.close();
                        out.close();
                    }
                }
            }
            // This point is reached only after every entry has been extracted without an
            // exception.
            SharedPreferences downfinish = activity.getSharedPreferences("downfinish", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = downfinish.edit();
            editor.putInt("isok", 1);
            editor.commit();
            System.out.println("******************解压完毕********************" + downfinish.getInt("isok", 0));
        }
        // Runs after either branch, but is skipped when an IOException leaves the method.
        activity.onUnzipFinished();
    }

    /**
     * 解压
     * @param zipPath  压缩包路径
     * @param destDir  输出目录
     * @param activity  调用文件
     */
    public static void extractZipFromPath(String zipPath, String destDir,aagoldMainActivity activity) throws IOException {
        // Converts the path to a File; all checks and side effects happen in extractZip.
        extractZip(new File(zipPath), destDir, activity);
    }

    private static boolean isInsideDir(File dir, String path) throws IOException {
        String base = dir.getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // The trailing separator stops a sibling from matching: with base /data/out, the target
        // /data/outside/x fails the test, while /data/out/x passes.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }
}
