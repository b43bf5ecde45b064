package app.remote;

/**
 * Builds the payment options of an EMV card association. EmvOptionsHolder only holds it; it has
 * no operations yet.
 */
public final class EmvOptionsFactory {
}
