/*
 * Renders a text payload as a QR or Aztec bitmap using ZXing. encode maps the app's format to a
 * ZXing writer. encodeMatrix produces a module matrix with no margin. toBitmap draws each module
 * as one black or white pixel and then enlarges the image by a whole-number factor. A
 * WriterException becomes a TicketValidationError with code 108 in the returned Result, with the
 * mapped exception as its cause.
 */
package barcode;

import kotlin.NoWhenBranchMatchedException;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.core.BaseError;
import app.ticket.errors.TicketValidationError;
import app.util.ThrowableMapper;

import format.BarcodeFormat;

import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class BarcodeImageWriter {
    private final ThrowableMapper errorConverter;

    public BarcodeImageWriter(ThrowableMapper exceptionToErrorConverter) {
        Intrinsics.checkNotNullParameter(exceptionToErrorConverter, "exceptionToErrorConverter");

        errorConverter = exceptionToErrorConverter;
    }

    /**
     * The RGB_565 bitmap holds one pixel per module. Scaling with filter set to false enlarges it
     * without smoothing, so module edges stay hard.
     */
    private final Bitmap toBitmap(BitMatrix bitMatrix, int size) {
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                boolean pixel = bitMatrix.get(x, y);
                // Opaque black for set modules, opaque white for the rest.
                bitmap.setPixel(x, y, pixel ? Color.BLACK : Color.WHITE);
            }
        }
        // Integer division scales only by whole multiples: size 300 with width 29 gives factor 10,
        // so 290 pixels. If size is smaller than width, the factor is kept at 1 so the matrix is
        // drawn at one pixel per module.
        return Bitmap.createScaledBitmap(bitmap, width * Math.max(1, size / width), height * Math.max(1, size / height), false);
    }

    /**
     * Only WriterException is caught. Any other exception from the writer or the bitmap calls
     * propagates to the caller.
     */
    private final Result<Bitmap, BaseError> encodeBitmap(Writer barcodeWriter, String payload, com.google.zxing.BarcodeFormat barcodeFormat, int size) {
        try {
            BitMatrix bitMatrix = encodeMatrix(barcodeWriter, payload, barcodeFormat);
            Bitmap bitmap = toBitmap(bitMatrix, size);
            return new Result<>(bitmap, null);
        } catch (WriterException e) {
            // errorConverter turns the exception into a BaseError, which becomes the cause of the
            // code-108 error.
            BaseError error = errorConverter.toModel(e);
            Intrinsics.checkNotNullExpressionValue(error, "convertExceptionToError(...)");
            return errorResult(108, error);
        }
    }

    private final Result<Bitmap, BaseError> errorResult(int errorCode, BaseError baseError) {
        TicketValidationError ticketValidationError = new TicketValidationError(errorCode, baseError);
        return new Result<>(null, ticketValidationError);
    }

    /**
     * Any enum value other than QR and AZTEC throws NoWhenBranchMatchedException instead of
     * returning an error Result. A new writer is created on every call.
     */
    public final Result<Bitmap, BaseError> encode(String payload, BarcodeFormat barcodeFormat, int barcodeSize) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(barcodeFormat, "barcodeFormat");
        Writer barcodeWriter;
        com.google.zxing.BarcodeFormat encoderFormat;
        switch (barcodeFormat) {
            case QR:
                barcodeWriter = new QRCodeWriter();
                encoderFormat = com.google.zxing.BarcodeFormat.QR_CODE;
                break;
            case AZTEC:
                barcodeWriter = new AztecWriter();
                encoderFormat = com.google.zxing.BarcodeFormat.AZTEC;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return encodeBitmap(barcodeWriter, payload, encoderFormat, barcodeSize);
    }

    /**
     * Width and height are passed as 0, so the matrix comes back at its natural size. MARGIN 0
     * drops the quiet zone. The same hints map, including QR_MASK_PATTERN 0, is given to either
     * writer. The method is public and leaves WriterException to its caller.
     */
    public final BitMatrix encodeMatrix(Writer barcodeWriter, String payload, com.google.zxing.BarcodeFormat barcodeFormat) throws WriterException {
        Intrinsics.checkNotNullParameter(barcodeWriter, "barcodeWriter");
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(barcodeFormat, "barcodeFormat");

        Map<EncodeHintType, Integer> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.QR_MASK_PATTERN, 0);
        BitMatrix bitMatrix = barcodeWriter.encode(payload, barcodeFormat, 0, 0, hints);
        Intrinsics.checkNotNullExpressionValue(bitMatrix, "encode(...)");
        return bitMatrix;
    }
}
