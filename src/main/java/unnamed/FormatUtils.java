/*
 * Small numeric helpers: the largest int in an array, byte counts scaled by 1024 into
 * Byte/KB/MB/GB/TB text, half-up rounding to one decimal, an all-digits check and fixed-decimal
 * formatting.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatUtils {

    public static int max(int[] values) {
        // Seeds the result with the first element, so an empty array throws
        // ArrayIndexOutOfBoundsException and a null array throws NullPointerException.
        int result = values[0];
        for (int i : values) {
            result = Math.max(i, result);
        }
        return result;
    }

    /**
     * 格式化文件大小
     *
     * @param val              字节数
     * @param decimalPrecision 保留的小数位数
     * @return 带单位的大小字符串
     */
    public static String formatBytes(double val, int decimalPrecision) {
        // Each step divides by 1024 and stops at the first unit below 1. For example, 1536 with
        // precision 1 gives kb 1.5 and returns "1.5KB", while 512 returns "512.0Byte" without
        // rounding.
        double kb = val / 1024;
        if (kb < 1) {
            return val + "Byte";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            String kbStr = Double.toString(kb);
            // Going through Double.toString rounds the shortest decimal form, so 1.005 becomes
            // 1.01 at precision 2. setScale also pads zeros, turning 1.5 into "1.50".
            BigDecimal bigDecimal = new BigDecimal(kbStr);
            kbStr = bigDecimal.setScale(decimalPrecision, RoundingMode.HALF_UP).toPlainString();
            return kbStr + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            String mbStr = Double.toString(mb);
            BigDecimal bigDecimal = new BigDecimal(mbStr);
            mbStr = bigDecimal.setScale(decimalPrecision, RoundingMode.HALF_UP).toPlainString();
            return mbStr + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            String gbStr = Double.toString(gb);
            BigDecimal bigDecimal = new BigDecimal(gbStr);
            gbStr = bigDecimal.setScale(decimalPrecision, RoundingMode.HALF_UP).toPlainString();
            return gbStr + "GB";
        }
        // This branch builds the BigDecimal from the double's exact binary value instead of its
        // decimal string.
        BigDecimal bigDecimal = new BigDecimal(tb);
        String tbStr = bigDecimal.setScale(decimalPrecision, RoundingMode.HALF_UP).toPlainString();
        return tbStr + "TB";
    }


    /**
     * 四舍五入保留一位小数
     */
    public static double roundOneDecimal(double val) {
        // new BigDecimal(double) keeps the exact binary value, so 0.25 rounds to 0.3, while 0.35,
        // stored slightly below itself, also ends at 0.3.
        BigDecimal bigDecimal = new BigDecimal(val);
        val = bigDecimal.setScale(1, RoundingMode.HALF_UP).doubleValue();
        return val;
    }


    public static boolean isDigits(String str) {
        if(str == null){
            return false;
        }
        // An empty string passes, and Character.isDigit also accepts non-ASCII Unicode digits.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * 将double保留一位小数 字符串
     */
    public static String formatOneDecimal(double value) {
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.01f", value);
    }

    /**
     * 将double保留两位小数 字符串
     */
    public static String formatTwoDecimals(double value) {
        return String.format("%.02f", value);
    }

    /**
     * 将double无 小数 字符串
     */
    public static String formatNoDecimals(double value) {
        return String.format("%.0f", value);
    }
}
