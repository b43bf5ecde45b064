package format;

/**
 * The symbologies the SDK draws barcodes in.
 */
public enum BarcodeFormat {
    QR,
    AZTEC
}
