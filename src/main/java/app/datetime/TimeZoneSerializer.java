/*
 * Serializes a kotlinx-datetime TimeZone as a bare string holding its ID, such as "Europe/Berlin",
 * and restores it by looking that ID up again with TimeZone.of.
 */
package app.datetime;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.datetime.TimeZone;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class TimeZoneSerializer implements KSerializer<TimeZone> {
    public static final TimeZoneSerializer INSTANCE = new TimeZoneSerializer();

    private TimeZoneSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public TimeZone deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // An ID that TimeZone.of cannot resolve makes decoding fail with its exception rather than
        // yield a default zone.
        return TimeZone.Companion.of(decoder.decodeString());
    }

    @Override
    public void serialize(Encoder encoder, TimeZone value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.encodeString(value.getId());
    }

    /**
     * A STRING primitive descriptor makes formats such as JSON write the ID as a plain string
     * value, not as an object.
     */
    private static final SerialDescriptor descriptor =
            SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.datetime.TimeZone", PrimitiveKind.STRING.INSTANCE);

}
