package events;

import wallet.WalletSummary;

/**
 * The wallet-sync event: dispatched after a wallet sync with the reloaded wallet summary.
 */
public final class DispatchTask {
    private final WalletSummary walletStatus;

    public DispatchTask(WalletSummary walletStatus) {
        this.walletStatus = walletStatus;
    }

    public WalletSummary getWalletStatus() {
        return walletStatus;
    }
}
