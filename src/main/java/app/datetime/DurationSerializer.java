/*
 * Serializes kotlinx-datetime TimeBased units as a one-field structure whose only element,
 * "nanoseconds", is a Long at index 0. serialize opens the structure, writes that element and
 * closes it. deserialize reads the element back in either sequential or indexed mode and rebuilds
 * the unit from it. Both sides describe the structure through one lazily built descriptor, so its
 * element names and indexes must stay in step with the element calls. For example, in JSON a
 * one-second unit round-trips as {"nanoseconds":1000000000}.
 */
package app.datetime;

import kotlin.KotlinNothingValueException;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.datetime.DateTimeUnit.TimeBased;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.LongSerializer;

import java.lang.annotation.Annotation;
import java.util.List;

public final class DurationSerializer implements KSerializer<TimeBased> {
    public static final DurationSerializer INSTANCE = new DurationSerializer();

    private DurationSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor.getValue();
    }

    @Override
    public TimeBased deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor desc = getDescriptor();
        CompositeDecoder dec = decoder.beginStructure(desc);
        long nanoseconds = 0;
        boolean seenNanoseconds = false;
        // Formats that report sequential decoding deliver elements in descriptor order without
        // indexes, so the single element is read directly as index 0.
        if (dec.decodeSequentially()) {
            nanoseconds = dec.decodeLongElement(INSTANCE.getDescriptor(), 0);
            seenNanoseconds = true;
        } else {
            // In indexed mode, case 0 stores the value and continues the loop, so a repeated field
            // keeps its last value. DECODE_DONE falls through to the break that leaves the loop.
            // Any other index is rejected, and if that call returns, KotlinNothingValueException
            // is thrown.
            while (true) {
                int index = dec.decodeElementIndex(INSTANCE.getDescriptor());
                switch (index) {
                    case 0 -> {
                        nanoseconds = dec.decodeLongElement(INSTANCE.getDescriptor(), 0);
                        seenNanoseconds = true;
                        continue;
                    }
                    case CompositeDecoder.DECODE_DONE -> {
                    }
                    default -> {
                        TicketPresenter.throwUnknownIndex(index);
                        throw new KotlinNothingValueException();
                    }
                };
                break;
            }
        }
        dec.endStructure(desc);
        // If no nanoseconds element was seen, MissingFieldException names the field and the
        // descriptor's serial name.
        if (seenNanoseconds) {
            return new TimeBased(nanoseconds);
        } else {
            throw new MissingFieldException("nanoseconds", getDescriptor().getSerialName());
        }
    }

    @Override
    public void serialize(Encoder encoder, TimeBased value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor desc = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(desc);
        output.encodeLongElement(DurationSerializer.INSTANCE.getDescriptor(), 0, value.getNanoseconds());
        output.endStructure(desc);
    }

    /**
     * PUBLICATION mode lets concurrent first calls each build a descriptor, but only the first
     * stored value is kept and returned to every caller.
     */
    private static final Lazy<SerialDescriptor> descriptor =
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> SerialDescriptorsKt.buildClassSerialDescriptor(
                    "kotlinx.datetime.TimeBased",
                    new SerialDescriptor[0],
                    builder -> {
                        Intrinsics.checkNotNullParameter(builder, "$this$buildClassSerialDescriptor");
                        List<Annotation> nanosecondsAnnotations = CollectionsKt.emptyList();
                        builder.element("nanoseconds", LongSerializer.INSTANCE.getDescriptor(),
                                nanosecondsAnnotations, false);
                        return Unit.INSTANCE;
                    })
            );
}
