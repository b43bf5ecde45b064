package products;

/**
 * What app.store.ProviderHolder keeps; nothing is called on it.
 */
public interface ProductSource {
}
