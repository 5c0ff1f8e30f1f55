package com.facebook.ads;

/** Stand-in for Facebook Audience Network's settings. */
public class AdSettings {
    /** The stand-in serves only placeholders, so there is nothing to mark. */
    public static void addTestDevice(String deviceHash) {
    }
}
