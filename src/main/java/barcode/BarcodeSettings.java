package barcode;

import app.core.BaseError;
import app.result.Result;
import app.ticket.ContactInfo;
import app.ticket.ClockModel;

/**
 * Encodes the payload of a dynamic barcode of a ticket. The ticket parser that CoreModule hands to
 * BarcodeTicketHandler (barcode.TicketParser) provides it.
 */
public interface BarcodeSettings {

    Result<String, BaseError> encode(ContactInfo barcode, ClockModel ticket, boolean encodeFlag);
}
