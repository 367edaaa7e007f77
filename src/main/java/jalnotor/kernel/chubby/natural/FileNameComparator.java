package jalnotor.kernel.chubby.natural;

import java.util.Comparator;

public class FileNameComparator implements Comparator<String> {

    public int compare(String fn1, String fn2) {
        // Each name loses its extension on its own, so "a" and "b.png" compare as "a" and "b".
        if(fn1.lastIndexOf(".") != -1) {
            fn1 = fn1.substring(0, fn1.lastIndexOf("."));
        }
        if(fn2.lastIndexOf(".") != -1) {
            fn2 = fn2.substring(0, fn2.lastIndexOf("."));
        }

        // Shorter names sort first, so "9" comes before "10". Same-length names like "ab" and "ba"
        // compare equal.
        if(fn1.length() != fn2.length()) {
            return fn1.length() - fn2.length();
        } else {
            // same length: order by the sum of the character codes
            int sum1 = 0;
            for (char c : fn1.toCharArray()) {
                sum1 += c;
            }

            int sum2 = 0;
            for (char c : fn2.toCharArray()) {
                sum2 += c;
            }

            return sum1 - sum2;
        }
    }
}
