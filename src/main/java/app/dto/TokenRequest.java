package app.dto;

import app.network.BaseItem;

/**
 * The body that carries a token label: the barcode enrolment and the label update send it.
 */
public class TokenRequest extends BaseItem {

    private final String label;

    public TokenRequest(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
