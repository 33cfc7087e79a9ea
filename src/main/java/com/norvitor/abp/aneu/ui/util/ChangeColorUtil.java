package com.norvitor.abp.aneu.ui.util;

public class ChangeColorUtil {

    /**
     * The colour that lies fraction of the way from startColor to endColor, channel by channel
     * (alpha, red, green, blue). A fraction outside 0..1 is held at the nearer end.
     */
    public static int evaluate(float fraction, int startColor, int endColor) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int color = 0;
        for (int shift = 24; shift >= 0; shift -= 8) {
            int start = (startColor >> shift) & 0xff;
            int end = (endColor >> shift) & 0xff;
            color |= Math.round(start + (end - start) * f) << shift;
        }
        return color;
    }
}
