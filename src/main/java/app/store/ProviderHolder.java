/*
 * Keeps the ProductSource passed to its constructor in a final field.
 */
package app.store;

import products.ProductSource;

public class ProviderHolder {

    private final ProductSource source;

    public ProviderHolder(ProductSource products) {
        this.source = products;
    }

}
