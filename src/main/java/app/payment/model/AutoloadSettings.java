/*
 * Immutable autoload settings bundle: a PaymentPreferences, three Money amounts, a currency code,
 * a label and an AutoloadOptions, all set in the constructor and exposed through getters. Equality
 * and hashCode cover the same seven fields.
 */
package app.payment.model;

import java.util.Objects;

import app.model3.Money;

public class AutoloadSettings {
    private final AutoloadOptions autoloadOptions;
    private final String currencyCode;
    private final String label;
    private final Money primaryAmount;
    private final Money secondaryAmount;
    private final PaymentPreferences settings;
    private final Money tertiaryAmount;

    /**
     * No argument is checked here. The order is settings, then primary, secondary and tertiary
     * amounts, currency code, label and options.
     */
    public AutoloadSettings(PaymentPreferences settings, Money primaryAmount,
                            Money secondaryAmount, Money tertiaryAmount, String currencyCode,
                            String label, AutoloadOptions autoloadOptions) {
        this.settings = settings;
        this.primaryAmount = primaryAmount;
        this.secondaryAmount = secondaryAmount;
        this.tertiaryAmount = tertiaryAmount;
        this.currencyCode = currencyCode;
        this.label = label;
        this.autoloadOptions = autoloadOptions;
    }

    public AutoloadOptions getAutoloadOptions() {
        return this.autoloadOptions;
    }

    public Money getPrimaryAmount() {
        return this.primaryAmount;
    }

    public String getLabel() {
        return this.label;
    }

    public Money getTertiaryAmount() {
        return this.tertiaryAmount;
    }

    public Money getSecondaryAmount() {
        return this.secondaryAmount;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AutoloadSettings autoloadSettings = (AutoloadSettings) o;
        // Six fields use a direct equals, so they must be non-null on this instance or a
        // NullPointerException is thrown; only autoloadOptions may be null, through
        // Objects.equals.
        return this.settings.equals(autoloadSettings.settings) && this.primaryAmount.equals(autoloadSettings.primaryAmount) && this.secondaryAmount.equals(autoloadSettings.secondaryAmount) && this.tertiaryAmount.equals(autoloadSettings.tertiaryAmount) && this.currencyCode.equals(autoloadSettings.currencyCode) && this.label.equals(autoloadSettings.label) && Objects.equals(this.autoloadOptions, autoloadSettings.autoloadOptions);
    }

    public PaymentPreferences getSettings() {
        return this.settings;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public int hashCode() {
        // Hashes the same seven fields equals compares, so equal settings hash alike.
        return Objects.hash(this.settings, this.primaryAmount, this.secondaryAmount, this.tertiaryAmount, this.currencyCode, this.label, this.autoloadOptions);
    }
}
