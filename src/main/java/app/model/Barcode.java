/*
 * Immutable value holding a barcode string and an expiration value, both nullable, with equality
 * over both.
 */
package app.model;

import java.util.Objects;

/**
 * A top-up barcode and its expiration date.
 */
public class Barcode {
    private final String barcode;
    /**
     * A boxed Integer rather than a date type; this class fixes no unit or format for it.
     */
    private final Integer expirationDate;

    public Barcode(String barcode, Integer expirationDate) {
        this.barcode = barcode;
        this.expirationDate = expirationDate;
    }

    public String getBarcode() {
        return barcode;
    }

    public Integer getExpirationDate() {
        return expirationDate;
    }

    /**
     * Two barcodes with the same text but different expiration values are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Barcode that = (Barcode) o;
        return Objects.equals(barcode, that.barcode) &&
                Objects.equals(expirationDate, that.expirationDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(barcode, expirationDate);
    }
}
