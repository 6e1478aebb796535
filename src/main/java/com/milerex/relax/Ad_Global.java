/*
 * Holds one static flag, homeload, that is shared across the app.
 */
package com.milerex.relax;

public class Ad_Global {
    public static boolean homeload;
}
