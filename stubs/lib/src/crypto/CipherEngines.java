package crypto;

/**
 * Stand-in (stubs/lib): see {@link CipherEngine}. There is no engine to create: encrypted broker traffic fails here
 * with this exception instead of sending something the backend could not read.
 */
public final class CipherEngines {

    private CipherEngines() {
    }

    public static CipherEngine create(boolean forEncryption) {
        throw new UnsupportedOperationException(
                "The broker message cipher is not available in this build; use a configuration with \"secure\": false");
    }
}
