package com.milerex.relax.Utility;

/**
 * The base ends in a slash, so paths joined to it need none.
 */
public class Utils {
    /**
     * Base URL of the content server; this setting points at the stand-in on this machine
     * (stubs/host).
     */
    public static final String URI = "http://localhost:18089/";
}
