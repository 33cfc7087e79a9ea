package com.norvitor.abp.aneu.ad.listener;

public interface OnOFFListener {

    void onOffSuccess(int data);

    /** code 0: the server answered with a failure; 1: the request failed. */
    void onOffFail(int code, String message);
}
