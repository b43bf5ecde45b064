package app.model3;

/**
 * One barcode of a ticket, ready to draw: its payload (encoded when the barcode is dynamic), the
 * encoding type and format, the symbology, the name, and whether it is the primary and a dynamic
 * barcode.
 */
public class BarcodeModel {

    private final String payload;
    private final String encodingType;
    private final String encodingFormat;
    private final String symbology;
    private final String name;
    private final boolean primary;
    private final boolean dynamic;

    public BarcodeModel(String payload, String encodingType, String encodingFormat, String symbology, String name,
                        boolean primary, boolean dynamic) {
        this.payload = payload;
        this.encodingType = encodingType;
        this.encodingFormat = encodingFormat;
        this.symbology = symbology;
        this.name = name;
        this.primary = primary;
        this.dynamic = dynamic;
    }

    public String getPayload() {
        return payload;
    }

    public boolean hasPayload() {
        return payload != null;
    }

    public String getEncodingType() {
        return encodingType;
    }

    public String getEncodingFormat() {
        return encodingFormat;
    }

    public String getSymbology() {
        return symbology;
    }

    public String getName() {
        return name;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isDynamic() {
        return dynamic;
    }
}
