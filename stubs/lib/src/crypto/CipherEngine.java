package crypto;

/**
 * Stand-in (stubs/lib): the broker's message cipher engine, which only a secure (encrypted) broker connection uses.
 * The backend's cipher is not available here, and the shipped configuration turns it off (secure=false), so the
 * broker talks plain JSON to the stand-in backend. These are the members app.util.MessageCipher calls.
 */
public interface CipherEngine {

    void init(byte[] key, byte[] iv);

    void process(boolean encrypt, byte[] data, int offset, int length);

    void processBlocks(boolean encrypt, byte[] data, int offset, int blockCount);

    void absorb(byte[] data);

    void squeeze(byte[] out, int offset, int length);
}
