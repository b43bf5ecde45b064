package app.layout;

/**
 * Thrown by the ticket face (UniversalTicketFragment) for a layout preset it does not know; only
 * "BARCODE_FIRST" and "VISVAL_FIRST" are laid out.
 */
public class UnknownLayoutPresetException extends RuntimeException {

    public UnknownLayoutPresetException(String message) {
        super(message);
    }
}
