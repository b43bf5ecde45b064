package crypto;

/**
 * Stand-in (stubs/lib): the public-key step of the broker's message cipher (see {@link CipherEngine}). Not available
 * here: encrypted broker traffic fails instead.
 */
public final class PublicKeyCipher {

    private PublicKeyCipher() {
    }

    public static PublicKeyCipher fromKey(byte[] key) {
        throw new UnsupportedOperationException(
                "The broker message cipher is not available in this build; use a configuration with \"secure\": false");
    }

    public void encryptInPlace(byte[] data, int offset) {
        throw new UnsupportedOperationException();
    }
}
