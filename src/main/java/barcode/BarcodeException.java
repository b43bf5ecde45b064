/*
 * A checked exception that carries only a message.
 */
package barcode;

class BarcodeException extends Exception {
    BarcodeException(String message) {
        super(message);
    }
}
