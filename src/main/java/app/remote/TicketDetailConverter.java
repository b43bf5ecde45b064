/*
 * Copies a PassRecord's id, barcode and travel eligibility into a BarcodeToken; the record must be
 * non-null.
 */
package app.remote;

import app.ticket.model.BarcodeToken;
import dto.PassRecord;

public class TicketDetailConverter {

    BarcodeToken toTicketDetail(PassRecord record) {
        return new BarcodeToken(
                record.getId(),
                record.getBarcode(),
                record.getTravelEligibility()
        );
    }
}
