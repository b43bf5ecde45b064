package app.remote;

/**
 * The name of the stored card file in the card folder (StoragePaths.defaultPath()).
 */
final class CardStorageKey {

    private CardStorageKey() {
    }

    static String get() {
        return "BarcodeToken.json";
    }
}
