package com.norvitor.abp.aneu.https;

/**
 * Server addresses and request constants. Both base URLs point at the local replacement server
 * (stubs/newsserver) on this machine.
 */
public class Urls {

    /** Sent as "rtype" and used in the switch token. */
    public static final String OS_TYPE = "android";

    public static final String API_BASE_URL = "http://localhost:18766/";

    public static final String NEWS_API_BASE_URL = "http://localhost:18766/";

    /** Key the news server checks; must match NewsServer.KEY. */
    public static final String NEWS_Key = "aneu-news-key-2024";
}
