package com.norvitor.abp.aneu.ui.util;

import com.norvitor.abp.aneu.https.Urls;
import com.norvitor.abp.aneu.ui.event.DelayEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class Tool {

    private static final Random RANDOM = new Random();

    static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * A random byte count between a tenth of Constant.totalBytes and Constant.totalBytes, so a
     * dial angle stays within 18°..180°.
     */
    public static int getRandomBytes() {
        int max = (int) Constant.totalBytes;
        int min = max / 10;
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * A whole number from min to max, both included.
     */
    public static int createRandomNum(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * A size with its unit, up to two decimals: 1536 gives "1.5KB", 512 gives "512B".
     */
    public static String getFormatSize(double size) {
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        BigDecimal value = new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.toPlainString() + UNITS[unit];
    }

    /**
     * Times one GET to the app's server and posts the milliseconds as a DelayEvent. Blocks, so
     * call it off the main thread.
     */
    public static void delayTime() {
        long start = System.nanoTime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(Urls.API_BASE_URL).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setUseCaches(false);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (in.read(buffer) != -1) {
                // Read the whole answer, so the time covers the full round trip.
            }
            in.close();
        } catch (IOException e) {
            // The speed-test screen waits for this event before its upload and download phases,
            // so a failed request still posts: the time spent until it failed.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        long ms = (System.nanoTime() - start) / 1000000L;
        EventBus.getDefault().post(new DelayEvent(ms));
    }
}
