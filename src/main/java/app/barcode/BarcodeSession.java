/*
 * Wraps the barcode data of one ticket display so a screen can fetch either its single barcode or,
 * when two or more are listed, the primary or secondary one chosen through selectPrimary and
 * selectSecondary. Factory.create pulls the resolver, theme, barcode list, validation predicate
 * and brand name out of a WidgetBundle. readBarcode turns the resolver's result into an OrderItem
 * that holds either a barcode model or a numeric status, and reports most errors through the
 * ErrorLogReporter. The remaining getters read from the theme or return stored fields.
 */
package app.barcode;

import app.outcome.OrderItem;

import app.activation.GracePeriodChecker;
import app.core.BaseError;
import app.errorlog.ErrorLogReporter;
import app.model3.Barcode;
import app.model3.BarcodeModel;
import app.ticket.ClockTheme;
import app.ticket.Settings2;
import app.ticket.WidgetBundle;

import barcode.BarcodeResolver;
import barcode.BarcodeResult;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

public final class BarcodeSession {
    /**
     * Single shared factory; the private Factory constructor prevents any other instance.
     */
    public static final Factory FACTORY = new Factory();
    private final BarcodeResolver barcodeProvider;
    private final ClockTheme displayConfig;
    private final GracePeriodChecker validationPredicate;
    private final List<Barcode> barcodeSummaries;
    private final ErrorLogReporter errorLogger;
    private final String brandName;
    /**
     * 0 selects the first summary and 1 the second; it starts at 0. readBarcode reads it only when
     * hasSingleBarcode is false, and then the list has at least two entries, so both values are in
     * range.
     */
    private int selectedIndex;

    public static final class Factory {
        private Factory() {
        }

        public final BarcodeSession create(
                WidgetBundle ticketDisplayBundle,
                ErrorLogReporter errorLogger
        ) {
            BarcodeResolver resolver = ticketDisplayBundle.getRenderer();
            // Without a resolver no session is built, so callers get null and have to handle it.
            if (resolver == null) return null;

            ClockTheme theme = ticketDisplayBundle.getTicketDisplayConfiguration();
            List<Barcode> list = ticketDisplayBundle.getSource().getEvents();
            GracePeriodChecker predicate = ticketDisplayBundle.getSelectedForValidationPredicate();
            String brand = ticketDisplayBundle.getBrandName();
            return new BarcodeSession(resolver, theme, list, predicate, brand, errorLogger);
        }
    }

    public final OrderItem readBarcode(boolean refresh) {
        BarcodeResult result;
        // Fewer than two summaries, including an empty list, bypass selectedIndex and ask the
        // resolver for its one barcode.
        if (hasSingleBarcode()) {
            result = barcodeProvider.getBarcode(refresh);
        } else {
            String name = ((Barcode) barcodeSummaries.get(
                    selectedIndex
            )).getName();
            // A selected summary with no name cannot be looked up, so status 2 is returned with no
            // barcode and nothing is logged.
            if (name == null) return new OrderItem(null, 2);
            result = barcodeProvider.findBarcodeByName(name, refresh);
        }
        if (result.hasError()) {
            BaseError error = result.getError();
            Integer status = null;
            // The ticket.validation error with code 101 is returned with a null status and is not
            // logged; any other error is logged and yields status 1.
            if (!error.matches("ticket.validation", 101)) {
                errorLogger.logSdkError(error);
                status = 1;
            }
            return new OrderItem(null, status);
        } else {
            BarcodeModel barcode = result.getBarcode();
            String payload;
            // Binary Aztec payloads arrive Base64-encoded and are decoded to a Latin-1 string
            if (Objects.equals(barcode.getEncodingType(), "BINARY") && Objects.equals(barcode.getSymbology(), "AZTEC")) {
                // Flag 0 is Base64.DEFAULT; ISO-8859-1 maps each byte to exactly one char, so byte
                // values 0 to 255 come through unchanged, e.g. bytes 0x41 and 0xFF become "A"
                // followed by char 255.
                byte[] bytes = Base64.decode(barcode.getPayload(), 0);
                Charset charset = StandardCharsets.ISO_8859_1;
                payload = new String(bytes, charset);
            } else {
                payload = barcode.getPayload();
            }

            // A new model is built so that only the payload differs from the resolver's; every
            // other field is copied as is.
            BarcodeModel decodedBarcode = new BarcodeModel(
                    payload,
                    barcode.getEncodingType(),
                    barcode.getEncodingFormat(),
                    barcode.getSymbology(),
                    barcode.getName(),
                    barcode.isPrimary(),
                    barcode.isDynamic()
            );
            return new OrderItem(decodedBarcode, null);
        }
    }

    public final boolean hasSingleBarcode() {
        // True for zero or one summary, which also decides which resolver call readBarcode makes.
        return barcodeSummaries.size() < 2;
    }

    public final String getBrandName2() {
        return brandName;
    }

    public final boolean isPrimarySelected() {
        return this.selectedIndex == 0;
    }

    public final int getDisplayMode() {
        return this.displayConfig.getTextColor();
    }

    /**
     * Fewer than two summaries give the theme's default name; otherwise the second summary's name
     * is looked up, e.g. summaries "A" and "B" give getColorOrDefault("B"), and a null name falls
     * back to the default.
     */
    public final String getSecondaryBarcodeName2() {
        String name;
        if (this.barcodeSummaries.size() < 2) {
            String defaultSecondaryBarcodeName = this.displayConfig.getDefaultColorName();
            return defaultSecondaryBarcodeName;
        } else {
            String summaryName = ((Barcode) barcodeSummaries.get(1)).getName();
            if (summaryName != null) {
                name = displayConfig.getColorOrDefault(summaryName);
            } else {
                name = displayConfig.getDefaultColorName();
            }
            return name;
        }
    }

    public final Settings2 getValidationConfiguration() {
        Settings2 selectedForValidationConfiguration = this.displayConfig.getPreset();
        return selectedForValidationConfiguration;
    }

    public final GracePeriodChecker getValidationPredicate() {
        return this.validationPredicate;
    }

    public final void selectPrimary() {
        this.selectedIndex = 0;
    }

    public final void selectSecondary() {
        this.selectedIndex = 1;
    }

    private BarcodeSession(
            BarcodeResolver barcodeResolver,
            ClockTheme displayConfig,
            List<Barcode> barcodeSummaries,
            GracePeriodChecker validationPredicate,
            String brandName,
            ErrorLogReporter errorLogReporter
    ) {
        this.barcodeProvider = barcodeResolver;
        this.displayConfig = displayConfig;
        this.barcodeSummaries = barcodeSummaries;
        this.validationPredicate = validationPredicate;
        this.brandName = brandName;
        this.errorLogger = errorLogReporter;
    }
}
