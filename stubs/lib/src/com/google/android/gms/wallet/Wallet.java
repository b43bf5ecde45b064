package com.google.android.gms.wallet;

import android.content.Context;

/**
 * Stand-in (stubs/lib): Google Pay's Wallet (play-services-wallet, which is not served here, and whose client
 * needs Google Play services on the device). Gives the stand-in {@link PaymentsClient}.
 */
public final class Wallet {

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient();
    }

    /**
     * The options of a payments client (its environment, one of the WalletConstants.ENVIRONMENT_* values); the
     * stand-in client reads none of them.
     */
    public static final class WalletOptions {

        private WalletOptions() {
        }

        public static final class Builder {

            public Builder setEnvironment(int environment) {
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }
}
