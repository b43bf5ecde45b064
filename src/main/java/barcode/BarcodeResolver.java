/*
 * Picks one entry from a ticket's contact-info list and turns it into a BarcodeModel wrapped in
 * BarcodeResult. An entry is chosen either by nickname or by preferring the first verified entry,
 * falling back to entry 0. Enabled entries get their value from BarcodeSettings.encode, while
 * disabled ones use the entry's first name as the value. Errors come back as a
 * TicketValidationError inside BarcodeResult.
 */
package barcode;

import app.result.Result;

import app.core.BaseError;
import app.model3.BarcodeModel;
import app.ticket.ClockModel;
import app.ticket.ContactInfo;
import app.ticket.errors.TicketValidationError;

import java.util.List;

public class BarcodeResolver {
    private final BarcodeSettings settings;
    private final ClockModel ticket;

    /**
     * The constructor is package-private. BarcodeTicketHandler creates resolvers only after
     * confirming the barcode list is not empty.
     */
    BarcodeResolver(BarcodeSettings settings, ClockModel ticket) {
        this.settings = settings;
        this.ticket = ticket;
    }

    private BarcodeModel toBarcode(ContactInfo contactInfo) {
        return toBarcodeWithValue(contactInfo, contactInfo.getFirstName());
    }

    /**
     * A null verified or enabled flag becomes false through Boolean.TRUE.equals.
     */
    private BarcodeModel toBarcodeWithValue(ContactInfo contactInfo, String value) {
        return new BarcodeModel(
                value,
                contactInfo.getLastName(),
                contactInfo.getEmail(),
                contactInfo.getPhone(),
                contactInfo.getNickname(),
                Boolean.TRUE.equals(contactInfo.getVerified()),
                Boolean.TRUE.equals(contactInfo.getEnabled()));
    }

    /**
     * encodeFlag has an effect only for enabled entries. If encoding fails, the result is code 104
     * with the settings error as its cause.
     */
    private BarcodeResult encodeBarcode(ContactInfo contactInfo, boolean encodeFlag) {
        if (Boolean.TRUE.equals(contactInfo.getEnabled())) {
            Result<String, BaseError> result = settings.encode(contactInfo, ticket, encodeFlag);
            if (result.hasError()) {
                return errorResultWithCause(104, "Failed to generate barcode", result.getError());
            }
            return new BarcodeResult(toBarcodeWithValue(contactInfo, result.getValue()), null);
        }
        return new BarcodeResult(toBarcode(contactInfo), null);
    }

    private BarcodeResult errorResult(Integer code, String message) {
        return errorResultWithCause(code, message, null);
    }

    private BarcodeResult errorResultWithCause(Integer code, String message, BaseError cause) {
        return new BarcodeResult(null, new TicketValidationError(code, message, cause));
    }

    /**
     * Compares nicknames exactly and case-sensitively, and the first match wins among duplicates.
     * No match gives code 105, for example the message "No Barcode found with name: gate". A null
     * name throws NullPointerException as soon as the list has an entry.
     */
    public BarcodeResult findBarcodeByName(String name, boolean encodeFlag) {
        for (ContactInfo contactInfo : ticket.getBarcodes()) {
            String nickname = contactInfo.getNickname();
            if (name.equals(nickname)) {
                return encodeBarcode(contactInfo, encodeFlag);
            }
        }

        return errorResult(105, "No Barcode found with name: " + name);
    }

    public BarcodeResult getFirstBarcode() {
        return getBarcode(false);
    }

    /**
     * Because the verified loop runs first, a verified entry at index 2 is chosen over an
     * unverified one at index 0. Entry 0 is used only when none is verified, which relies on the
     * list being non-empty.
     */
    public BarcodeResult getBarcode(boolean encodeFlag) {
        List<ContactInfo> barcodes = ticket.getBarcodes();

        // prioritize validated barcodes
        for (ContactInfo barcodeModel : barcodes) {
            if (barcodeModel.getVerified()) {
                return encodeBarcode(barcodeModel, encodeFlag);
            }
        }

        // failback to first barcode
        return encodeBarcode(barcodes.get(0), encodeFlag);
    }
}
