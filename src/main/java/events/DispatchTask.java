package events;

import wallet.WalletLimits;

/**
 * The wallet-sync event: dispatched after a wallet sync with the reloaded wallet summary.
 */
public final class DispatchTask {
    private final WalletLimits walletStatus;

    public DispatchTask(WalletLimits walletStatus) {
        this.walletStatus = walletStatus;
    }

    public WalletLimits getWalletStatus() {
        return walletStatus;
    }
}
