/*
 * Serializes a kotlinx-datetime UtcOffset as its string form, such as "+05:30", and parses that
 * string back into an offset on decode.
 */
package app.datetime;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.datetime.UtcOffset;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UtcOffsetSerializer implements KSerializer<UtcOffset> {
    public static final UtcOffsetSerializer INSTANCE = new UtcOffsetSerializer();

    private UtcOffsetSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public UtcOffset deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // The 2 marks parse's format argument as left at its default, so the text is read in the
        // same ISO form that toString writes on serialize.
        return UtcOffset.Companion.parse$default(UtcOffset.Companion, decoder.decodeString(), null, 2, null);
    }

    @Override
    public void serialize(Encoder encoder, UtcOffset value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.encodeString(value.toString());
    }

    /**
     * With the STRING kind, the offset appears in output as a plain string.
     */
    private static final SerialDescriptor descriptor =
            SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.datetime.UtcOffset", PrimitiveKind.STRING.INSTANCE);

}
