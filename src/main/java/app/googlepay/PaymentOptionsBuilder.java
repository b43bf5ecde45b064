/*
 * Folds the list of session payment configurations into one PaymentSummary in a single pass, keyed
 * on each entry's code. Single-valued options take the last matching entry: field rules, tokenized
 * cards, split payment, stored-value balance, Apple Pay extras and the Google Pay configuration.
 * Web payment and cash entries accumulate across all matching entries. Saved cards are mapped only
 * after the loop, so a NEW_CARDS entry may come before or after TOKENIZED_CARDS.
 */
package app.googlepay;

import app.checkout.GooglePayPaymentOption;
import app.checkout.PaymentSummary;
import app.checkout.SessionConfig;
import app.checkout.WebPaymentItem;

import app.util.StringUtils;

import com.belsavik.justride.sdk.models.purchase.FieldRules;
import com.belsavik.justride.sdk.models.purchase.SavedCard;
import com.belsavik.justride.sdk.models.purchase.SplitPayment;
import com.belsavik.justride.sdk.models.purchase.WebPaymentOption;

import app.payment.model.SvaPayment;

import app.cash.CashOption;

import app.model3.Money;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PaymentOptionsBuilder {
    private final SavedCardMapper savedCardMapper;

    public PaymentOptionsBuilder(SavedCardMapper savedCardMapper) {
        this.savedCardMapper = savedCardMapper;
    }

    /**
     * Builds one CashOption per entry, with price and fee both in the given currency; a null name
     * becomes an empty string.
     */
    private List<CashOption> buildCashOptions(List<WebPaymentItem> entries, String currencyCode) {
        List<CashOption> cashOptions = new ArrayList<>();
        for (WebPaymentItem entry : entries) {
            cashOptions.add(new CashOption(StringUtils.emptyIfNull(entry.getName()), new Money(currencyCode, entry.getPrice()), new Money(currencyCode, entry.getFee()), entry.getType(), entry.getUrl(), entry.getLabel()));
        }
        return cashOptions;
    }

    private List<WebPaymentOption> buildWebPaymentOptions(List<WebPaymentItem> entries) {
        List<WebPaymentOption> options = new ArrayList<>();
        for (WebPaymentItem entry : entries) {
            options.add(buildWebPaymentOption(entry));
        }
        return options;
    }

    /**
     * Null label and id become empty strings, while type and url are passed as they are.
     */
    private WebPaymentOption buildWebPaymentOption(WebPaymentItem entry) {
        return new WebPaymentOption(StringUtils.emptyIfNull(entry.getLabel()), StringUtils.emptyIfNull(entry.getId()), entry.getType(), entry.getUrl());
    }

    /**
     * Passes a null currency code, so callers of this overload, such as FinaliseOrderJob, never
     * get cash options.
     */
    public PaymentSummary buildPaymentOptions(List<SessionConfig> payments, boolean isLoggedIn) {
        return buildPaymentOptions(payments, isLoggedIn, null);
    }

    public PaymentSummary buildPaymentOptions(List<SessionConfig> payments, boolean isLoggedIn, String currencyCode) {
        List<SavedCard> savedCards = new ArrayList<>();
        List<WebPaymentOption> webPaymentOptions = new ArrayList<>();
        List applePayItems = new ArrayList<>();
        List<CashOption> cashOptions = new ArrayList<>();
        boolean canBePaidWithCard = false;
        boolean canBePaidWithSVA = false;
        SessionConfig tokenizedCards = null;
        FieldRules fieldRules = null;
        SvaPayment sva = null;
        SplitPayment splitPayment = null;
        GooglePayPaymentOption googlePayPaymentOption = null;
        for (SessionConfig payment : payments) {
            // Any verified entry, whatever its code, marks the order as payable by card.
            if (payment.isVerified()) {
                canBePaidWithCard = true;
            }
            // getCode() is called without a null check, so every entry must have a code. The
            // checks are independent ifs, so each entry is tested against every code.
            if (payment.getCode().equals("NEW_CARDS")) {
                fieldRules = new FieldRules(payment.getAttributes(), payment.getCategories(), payment.isActive());
            }
            if (payment.getCode().equals("SVA")) {
                canBePaidWithSVA = true;
            }
            if (payment.getCode().equals("TOKENIZED_CARDS")) {
                tokenizedCards = payment;
            }
            if (payment.getCode().equals("WEBPAYMENTS")) {
                List<WebPaymentItem> entries = payment.getEntries();
                webPaymentOptions.addAll(buildWebPaymentOptions(entries));
            }
            if (payment.getCode().equals("SPLIT_PAYMENT")) {
                splitPayment = new SplitPayment(payment.getTotal());
            }
            // The stored-value balance is read only for a logged-in user and an SVA entry with a
            // location. Otherwise sva stays null, even though canBePaidWithSVA may be true.
            if (isLoggedIn && payment.getCode().equals("SVA") && payment.getLocation() != null) {
                Money svaAmount = new Money(payment.getLocation().getBalance().getCurrency(), payment.getLocation().getBalance().getAmount());
                sva = new SvaPayment(svaAmount, payment.getTitle());
            }
            if (payment.getCode().equals("APPLE_PAY")) {
                applePayItems = payment.getExtras();
            }
            // A Google Pay configuration is kept only when url and token are set and both extras
            // and ids are non-empty. Otherwise googlePayPaymentOption stays null and no Google Pay
            // request is built later.
            if (payment.getCode().equals("GOOGLE_PAY") && payment.getUrl() != null && payment.getToken() != null && !payment.getExtras().isEmpty() && !payment.getIds().isEmpty()) {
                googlePayPaymentOption = new GooglePayPaymentOption(payment.getUrl(), payment.getToken(), payment.getExtras(), payment.getIds());
            }
            if (currencyCode != null && payment.getCode().equals("CASH")) {
                List<WebPaymentItem> entries = payment.getEntries();
                cashOptions.addAll(buildCashOptions(entries, currencyCode));
            }
        }
        if (tokenizedCards != null) {
            List fieldNames;
            Map rules;
            // Without a NEW_CARDS entry, the saved cards are mapped with empty field names and
            // rules.
            if (fieldRules != null) {
                fieldNames = fieldRules.getFieldNames();
                rules = fieldRules.getRules();
            } else {
                fieldNames = Collections.emptyList();
                rules = Collections.emptyMap();
            }
            savedCards = savedCardMapper.mapSavedCards(tokenizedCards.getLabels(), fieldNames, tokenizedCards.getOptions(), rules);
        }
        return new PaymentSummary(canBePaidWithCard, canBePaidWithSVA, fieldRules, savedCards, webPaymentOptions, sva, splitPayment, applePayItems, googlePayPaymentOption, cashOptions);
    }
}
