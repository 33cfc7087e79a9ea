/*
 * Plain holder for the ad-switch reply that Gson fills from the JSON body; it has no setters.
 */
package com.norvitor.abp.aneu.ad.listener;

/**
 * Ad-switch response: {"code":1,"data":0,"message":"ok"}; code 1 means success.
 */
public class OFF {

    private int code;
    private int data;
    private String message;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
