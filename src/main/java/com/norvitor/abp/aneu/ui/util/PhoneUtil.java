package com.norvitor.abp.aneu.ui.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {

    /**
     * The .apk files the junk scan found; the junk clean deletes them.
     */
    public static List<File> APKFileList = new ArrayList<>();

    /**
     * Times n can be divided by 1024 while it stays at least 1024 (at most up to TB).
     */
    private static int step(long n) {
        int step = 0;
        while (n >= 1024 && step < Tool.UNITS.length - 1) {
            n /= 1024;
            step++;
        }
        return step;
    }

    /**
     * The number of a size, two decimals: n divided by 1024 as often as step(n). Shown beside
     * bytesToFormat(n) it reads n as bytes, beside bytesToFormat(n * 1024) it reads n as KB:
     * 50000 gives "48.83", and 51,200,000 bytes is "MB".
     */
    public static String bytes2kb(long n) {
        BigDecimal divisor = BigDecimal.valueOf(1024).pow(step(n));
        return BigDecimal.valueOf(n).divide(divisor, 2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The unit of a byte count: B, KB, MB, GB or TB.
     */
    public static String bytesToFormat(long bytes) {
        return Tool.UNITS[step(bytes)];
    }

    private static StatFs storage() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * The used space of external storage, formatted. Every caller shows it as the used part
     * ("已用/总共：" + usedSpace() + "/" + totalSpace()).
     */
    public static String usedSpace() {
        StatFs statFs = storage();
        long used = (statFs.getBlockCountLong() - statFs.getAvailableBlocksLong()) * statFs.getBlockSizeLong();
        return Tool.getFormatSize(used);
    }

    /**
     * The size of external storage, formatted.
     */
    public static String totalSpace() {
        StatFs statFs = storage();
        return Tool.getFormatSize(statFs.getBlockCountLong() * statFs.getBlockSizeLong());
    }

    /**
     * The used share of external storage in whole percent, 0 to 100; 0 when the size is unknown.
     */
    public static int spacePrecent() {
        StatFs statFs = storage();
        long total = statFs.getBlockCountLong();
        if (total <= 0) {
            return 0;
        }
        long used = total - statFs.getAvailableBlocksLong();
        return (int) Math.max(0, Math.min(100, Math.round(used * 100.0 / total)));
    }
}
