package com.facebook.ads;

/** Facebook Audience Network stand-in (stubs/ads): no ad network is reached. */
public enum CacheFlag {
    VIDEO
}
