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
     * The options of a payments client: the environment, one of the WalletConstants.ENVIRONMENT_* values.
     */
    public static final class WalletOptions {
        public final int environment;

        private WalletOptions(Builder builder) {
            this.environment = builder.environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
