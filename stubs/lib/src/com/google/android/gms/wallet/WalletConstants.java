package com.google.android.gms.wallet;

/**
 * Stand-in (stubs/lib): Google Pay's WalletConstants (play-services-wallet, which is not served here), the
 * environments the Google Pay calls choose from, with the real values.
 */
public final class WalletConstants {

    public static final int ENVIRONMENT_PRODUCTION = 1;

    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
