package app.device;

import app.result.Result;
import app.util.ThrowableMapper;
import app.uuid.UuidRequest;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceInfoImpl implements DeviceInfo {

    // One id per instance; ServicesModule keeps one instance for the life of the SDK.
    private final String sessionId = UUID.randomUUID().toString();

    @Override
    public String getSessionId() {
        return sessionId;
    }

    /**
     * RFC 4122 name-based UUID (version 5): SHA-1 of the namespace's 16 bytes followed by the
     * value's UTF-8 bytes.
     */
    @Override
    public Result generate(String namespace, String value) {
        final UUID namespaceUuid;
        try {
            namespaceUuid = UUID.fromString(namespace);
        } catch (IllegalArgumentException e) {
            return new Result(null, UuidRequest.create(new ThrowableMapper().toModel(e)));
        }
        final byte[] name = value.getBytes(StandardCharsets.UTF_8);
        final ByteBuffer bytes = ByteBuffer.allocate(16 + name.length)
                .putLong(namespaceUuid.getMostSignificantBits())
                .putLong(namespaceUuid.getLeastSignificantBits())
                .put(name);
        // A name-based UUID of version 5 (SHA-1), the version of the namespace callers pass.
        final byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-1").digest(bytes.array());
        } catch (NoSuchAlgorithmException e) {
            return new Result(null, UuidRequest.create(new ThrowableMapper().toModel(e)));
        }
        hash[6] = (byte) ((hash[6] & 0x0f) | 0x50);
        hash[8] = (byte) ((hash[8] & 0x3f) | 0x80);
        final ByteBuffer uuid = ByteBuffer.wrap(hash, 0, 16);
        return new Result(new UUID(uuid.getLong(), uuid.getLong()).toString(), null);
    }
}
