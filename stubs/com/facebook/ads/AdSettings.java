package com.facebook.ads;

/** Stand-in for Facebook Audience Network's settings. */
public class AdSettings {
    /** Adds a test device: the stand-in serves only placeholders, so there is nothing to mark. */
    public static void a(String deviceHash) {
    }
}
