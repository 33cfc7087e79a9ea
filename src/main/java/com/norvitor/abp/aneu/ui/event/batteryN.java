package com.norvitor.abp.aneu.ui.event;

/**
 * Posted when the battery cooling has finished (VcoolingActivity posts batteryN(1)).
 */
public class batteryN {

    private int n;

    public batteryN(int n) {
        this.n = n;
    }

    public int getN() {
        return n;
    }
}
