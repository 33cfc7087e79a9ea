package com.norvitor.abp.aneu.ui.event;

/**
 * The measured network delay in milliseconds (Tool.delayTime posts it).
 */
public class DelayEvent {

    private long tiem;

    public DelayEvent(long tiem) {
        this.tiem = tiem;
    }

    public long getTiem() {
        return tiem;
    }
}
