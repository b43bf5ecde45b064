package app.topup;

import app.payment.model.AutoloadOptions;
import app.model.AutoloadSettings;
import java.util.List;

public final class IncrementsMapper {

    public IncrementsMapper(){
    }

    /**
     * A null config gives null options. Each range is read maximum first but passed minimum first.
     */
    public final AutoloadOptions toModel(AutoloadSettings autoloadConfig){
        if(autoloadConfig != null) {
            final long autoloadThresholdMaximum = autoloadConfig.getThresholds().getMaxBalance();
            final long autoloadThresholdMinimum = autoloadConfig.getThresholds().getMinBalance();
            final long autoloadAmountMaximum = autoloadConfig.getLimits().getMaxAmount();
            final long autoloadAmountMinimum = autoloadConfig.getLimits().getMinAmount();
            final List<Long> autoloadIncrements = autoloadConfig.getAutoloadIncrements();
            final List<Long> autoloadThresholdIncrements = autoloadConfig.getAutoloadThresholdIncrements();

            // The argument order is threshold min, threshold max, amount min, amount max, then the
            // two increment lists. The trailing null, 64 and null are the same for every config.
            return new AutoloadOptions(
                    autoloadThresholdMinimum,
                    autoloadThresholdMaximum,
                    autoloadAmountMinimum,
                    autoloadAmountMaximum,
                    autoloadIncrements,
                    autoloadThresholdIncrements, null, 64, null);
        }
        return null;
    }
}
