package com.google.android.gms.common.api;

/**
 * Stand-in (stubs/lib): Google Play services' CommonStatusCodes (play-services-basement), the codes the Google Pay
 * calls read, with the real values.
 */
public class CommonStatusCodes {

    public static final int SUCCESS = 0;

    public static final int CANCELED = 16;

    protected CommonStatusCodes() {
    }
}
