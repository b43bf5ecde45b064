/*
 * Turns one ticket into a barcode bitmap. The handler first checks the ticket and yields a
 * resolver, the resolver picks an entry, and the entry's payload is encoded by BarcodeImageWriter
 * in the configured format and size. Every step returns a Result, and the first error ends the
 * chain and is returned with a null bitmap. Generators are built only through the nested factory.
 * The factory holds the shared handler and writer and adds the ticket, format and size for each
 * call.
 */
package barcode;

import android.graphics.Bitmap;

import app.model3.BarcodeModel;
import app.ticket.ClockModel;
import app.ticket.errors.TicketValidationError;
import app.core.BaseError;

import app.result.Result;

import format.BarcodeFormat;

public class BarcodeGenerator {
    private final BarcodeTicketHandler handler;
    private final BarcodeImageWriter imageWriter;
    private final ClockModel ticket;
    private final BarcodeFormat format;
    private final int size;


    private Result<Bitmap, BaseError> errorResult(BaseError error) {
        return new Result<>(null, error);
    }

    /**
     * Generates the bitmap for the ticket's first barcode.
     */
    public Result<Bitmap, BaseError> generateBarcode() {
        // An error here means the ticket has no barcodes (code 103).
        Result<BarcodeResolver, BaseError> tickerHandleResult = handler.resolveBarcode(ticket);

        if (tickerHandleResult.hasError()) {
            return errorResult(tickerHandleResult.getError());
        }

        // getFirstBarcode prefers the first verified entry, otherwise takes entry 0, and always
        // encodes with the flag set to false.
        BarcodeResult firstBarcode = tickerHandleResult.getValue().getFirstBarcode();

        if (firstBarcode.hasError()) {
            return errorResult(firstBarcode.getError());
        }

        BarcodeModel barcodeModel = firstBarcode.getBarcode();

        // A selected entry without a payload becomes TicketValidationError code 102, and the
        // writer is never called.
        if (!barcodeModel.hasPayload()) {
            return errorResult(new TicketValidationError(102, "Null payload"));
        }

        String value = barcodeModel.getPayload();
        Result<Bitmap, BaseError> result = imageWriter.encode(value, format, size);
        // On failure the writer's error is passed up unchanged inside a fresh Result. On success
        // the writer's Result is returned as it is.
        return result.hasError() ? errorResult(result.getError()) : result;
    }

    private BarcodeGenerator(BarcodeTicketHandler handler, BarcodeImageWriter imageWriter, ClockModel ticket, BarcodeFormat format, int size) {
        this.handler = handler;
        this.imageWriter = imageWriter;
        this.ticket = ticket;
        this.format = format;
        this.size = size;
    }

    /**
     * Holds the handler and writer that every generator it creates will share.
     */
    public static class BarcodeGeneratorFactory {
        private final BarcodeTicketHandler handler;
        private final BarcodeImageWriter imageWriter;

        public BarcodeGeneratorFactory(BarcodeTicketHandler handler, BarcodeImageWriter imageWriter) {
            this.handler = handler;
            this.imageWriter = imageWriter;
        }

        public BarcodeGenerator create(ClockModel ticket, BarcodeFormat format, int size) {
            return new BarcodeGenerator(handler, imageWriter, ticket, format, size);
        }
    }
}
