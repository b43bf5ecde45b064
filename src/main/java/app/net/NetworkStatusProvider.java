package app.net;

/**
 * Provides network connectivity information.
 */
public interface NetworkStatusProvider {

    /**
     * @return The current network type.
     */
    NetworkType currentType();
}
