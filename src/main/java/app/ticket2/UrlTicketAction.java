/*
 * Holds an action made of an id, a title translation key and default, an image name, an importance
 * flag and a url, and serializes it with kotlinx.serialization. The public constructor and copy
 * reject null strings. UrlTicketActionSerializer.deserialize reads elements in sequential or
 * indexed mode, records each element read as a bit in seen0, and passes that mask to the marker
 * constructor, which rejects incomplete input. Writing goes through encodeValue, which wraps
 * writeSelf in begin/endStructure. withImportant returns a changed copy through copyOptional, and
 * Companion.serializer hands out the single serializer instance.
 */
package app.ticket2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class UrlTicketAction extends Action {
    private final String id;
    private final String titleTranslationKey;
    private final String titleTranslationDefault;
    private final String imageName;
    /**
     * Not final, yet only the constructors assign it; withImportant builds a new instance instead
     * of changing this one.
     */
    private boolean isImportant;
    private final String url;
    /**
     * Static companion through which callers reach serializer().
     */
    public static final Companion INSTANCE_COMPANION_DEFAULTS = new Companion(null);

    // Used by the serializer; all six fields must have been read.
    public UrlTicketAction(
            int seen0,
            String id,
            String titleTranslationKey,
            String titleTranslationDefault,
            String imageName,
            boolean isImportant,
            String url,
            SerializationConstructorMarker serializationConstructorMarker
    ) {
        super();
        // 63 is binary 111111, one bit per element index 0 to 5. For example, input without
        // titleTranslationDefault gives seen0 = 59, so 59 & 63 is not 63 and
        // throwMissingFieldException reports the gap against the descriptor. This constructor does
        // no null checks of its own and relies on the mask.
        if (63 != (seen0 & 63)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 63, UrlTicketActionSerializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.titleTranslationKey = titleTranslationKey;
        this.titleTranslationDefault = titleTranslationDefault;
        this.imageName = imageName;
        this.isImportant = isImportant;
        this.url = url;
    }

    /**
     * A set bit in mask keeps self's value at that position, and a clear bit takes the argument.
     * Bit 1 is id, 2 the title key, 4 the title default, 8 the image name, 16 isImportant and 32
     * the url. copy then null-checks the result, so a null string argument at an unmasked position
     * throws.
     */
    public static UrlTicketAction copyOptional(
            UrlTicketAction self,
            String id,
            String titleTranslationKey,
            String titleTranslationDefault,
            String imageName,
            boolean isImportant,
            String url,
            int mask,
            Object obj
    ) {
        return self.copy(
                ((mask & 1) != 0) ? self.id : id,
                ((mask & 2) != 0) ? self.titleTranslationKey : titleTranslationKey,
                ((mask & 4) != 0) ? self.titleTranslationDefault : titleTranslationDefault,
                ((mask & 8) != 0) ? self.imageName : imageName,
                ((mask & 16) != 0) ? self.isImportant : isImportant,
                ((mask & 32) != 0) ? self.url : url
        );
    }

    /**
     * Indices 0 to 5 must match the descriptor's element order and childSerializers, or decoding
     * would assign values to the wrong fields.
     */
    public static final void writeSelf(
            UrlTicketAction self,
            CompositeEncoder output,
            SerialDescriptor serialDesc
    ) {
        output.encodeStringElement(serialDesc, 0, self.getId());
        output.encodeStringElement(serialDesc, 1, self.getTitleTranslationKey());
        output.encodeStringElement(serialDesc, 2, self.getTitleTranslationDefault());
        output.encodeStringElement(serialDesc, 3, self.getImageName());
        output.encodeBooleanElement(serialDesc, 4, self.isImportant());
        output.encodeStringElement(serialDesc, 5, self.url);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImageName() {
        return imageName;
    }

    @Override
    public String getTitleTranslationDefault() {
        return titleTranslationDefault;
    }

    @Override
    public String getTitleTranslationKey() {
        return titleTranslationKey;
    }

    /**
     * Compares all six fields, the same set hashCode combines, so equal objects always hash
     * equally.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof UrlTicketAction)) {
            return false;
        }
        UrlTicketAction other = (UrlTicketAction) obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        } else if (!Intrinsics.areEqual(this.titleTranslationKey, other.titleTranslationKey)) {
            return false;
        } else if (!Intrinsics.areEqual(this.titleTranslationDefault, other.titleTranslationDefault)) {
            return false;
        } else if (!Intrinsics.areEqual(this.imageName, other.imageName)) {
            return false;
        } else if (this.isImportant != other.isImportant) {
            return false;
        } else if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isImportant() {
        return isImportant;
    }

    /**
     * Builds a new instance after null-checking every string; this object is left unchanged.
     */
    public final UrlTicketAction copy(
            String id,
            String titleTranslationKey,
            String titleTranslationDefault,
            String imageName,
            boolean isImportant,
            String url
    ) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(titleTranslationKey, "titleTranslationKey");
        Intrinsics.checkNotNullParameter(titleTranslationDefault, "titleTranslationDefault");
        Intrinsics.checkNotNullParameter(imageName, "imageName");
        Intrinsics.checkNotNullParameter(url, "url");
        return new UrlTicketAction(
                id,
                titleTranslationKey,
                titleTranslationDefault,
                imageName,
                isImportant,
                url
        );
    }

    /**
     * Folds the six fields with multiplier 31 in declaration order; int overflow wraps silently.
     * Boolean.hashCode contributes 1231 for true and 1237 for false.
     */
    @Override
    public int hashCode() {
        int hash = this.id.hashCode();
        hash = (31 * hash) + this.titleTranslationKey.hashCode();
        hash = (31 * hash) + this.titleTranslationDefault.hashCode();
        hash = (31 * hash) + this.imageName.hashCode();
        hash = (31 * hash) + Boolean.hashCode(this.isImportant);
        hash = (31 * hash) + this.url.hashCode();
        return hash;
    }

    /**
     * The null arguments never reach copy because their mask bits are set, so only the new flag
     * replaces a value.
     */
    @Override
    public UrlTicketAction withImportant(boolean isImportant) {
        // Mask 47 keeps every field except isImportant.
        return copyOptional(
                this,
                null,
                null,
                null,
                null,
                isImportant,
                null,
                47,
                null
        );
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order.
        return "UrlTicketAction(" +
                "id=" + id + ", " +
                "titleTranslationKey=" + titleTranslationKey + ", " +
                "titleTranslationDefault=" + titleTranslationDefault + ", " +
                "imageName=" + imageName + ", " +
                "isImportant=" + isImportant + ", " +
                "url=" + url + ")";
    }

    /**
     * Null checks run before any field is assigned, so a null string fails construction outright.
     */
    public UrlTicketAction(
            String id,
            String titleTranslationKey,
            String titleTranslationDefault,
            String imageName,
            boolean isImportant,
            String url
    ) {
        super();
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(titleTranslationKey, "titleTranslationKey");
        Intrinsics.checkNotNullParameter(titleTranslationDefault, "titleTranslationDefault");
        Intrinsics.checkNotNullParameter(imageName, "imageName");
        Intrinsics.checkNotNullParameter(url, "url");
        this.id = id;
        this.titleTranslationKey = titleTranslationKey;
        this.titleTranslationDefault = titleTranslationDefault;
        this.imageName = imageName;
        this.isImportant = isImportant;
        this.url = url;
    }

    /**
     * Singleton serializer; its static block builds INSTANCE first so the descriptor can refer to
     * it.
     */
    public static final class UrlTicketActionSerializer implements GeneratedSerializer {
        public static final UrlTicketActionSerializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            INSTANCE = new UrlTicketActionSerializer();
            // Six elements, each added with isOptional false, so every one must be present when
            // decoding.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor(
                    "com.belsavik.plugins.sdkwrapper.model.ticket.UrlTicketAction",
                    INSTANCE,
                    6
            );
            serialDesc.addElement("id", false);
            serialDesc.addElement("titleTranslationKey", false);
            serialDesc.addElement("titleTranslationDefault", false);
            serialDesc.addElement("imageName", false);
            serialDesc.addElement("isImportant", false);
            serialDesc.addElement("url", false);
            descriptor = serialDesc;
        }

        private UrlTicketActionSerializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            encodeValue(encoder, (UrlTicketAction) obj);
        }

        /**
         * Same order as the descriptor: five strings and a boolean at index 4.
         */
        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[6];
            serializers[0] = StringSerializer.INSTANCE;
            serializers[1] = StringSerializer.INSTANCE;
            serializers[2] = StringSerializer.INSTANCE;
            serializers[3] = StringSerializer.INSTANCE;
            serializers[4] = BooleanSerializer.INSTANCE;
            serializers[5] = StringSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public final UrlTicketAction deserialize(Decoder decoder) {
            String imageName;
            String titleTranslationKey;
            String titleTranslationDefault;
            String url;
            String id;
            boolean isImportant;
            int seen0;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = this.descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            // In sequential mode the format supplies every element in order, so the mask is set to
            // 63 directly without per-element bits.
            if (input.decodeSequentially()) {
                id = input.decodeStringElement(serialDesc, 0);
                titleTranslationKey = input.decodeStringElement(serialDesc, 1);
                titleTranslationDefault = input.decodeStringElement(serialDesc, 2);
                imageName = input.decodeStringElement(serialDesc, 3);
                isImportant = input.decodeBooleanElement(serialDesc, 4);
                url = input.decodeStringElement(serialDesc, 5);
                seen0 = 63;
            } else {
                // Indexed mode starts from null or false and sets one bit per element read.
                // decodeElementIndex returns -1 at the end; an index outside 0 to 5 throws
                // UnknownFieldException. A repeated element overwrites the earlier value and keeps
                // its bit set.
                id = null;
                titleTranslationKey = null;
                titleTranslationDefault = null;
                imageName = null;
                url = null;
                boolean readNext = true;
                isImportant = false;
                seen0 = 0;
                while (readNext) {
                    int elementIndex = input.decodeElementIndex(serialDesc);
                    switch (elementIndex) {
                        case -1:
                            readNext = false;
                            continue;
                        case 0:
                            id = input.decodeStringElement(serialDesc, 0);
                            seen0 |= 1;
                            continue;
                        case 1:
                            titleTranslationKey = input.decodeStringElement(serialDesc, 1);
                            seen0 |= 2;
                            continue;
                        case 2:
                            titleTranslationDefault = input.decodeStringElement(serialDesc, 2);
                            seen0 |= 4;
                            continue;
                        case 3:
                            imageName = input.decodeStringElement(serialDesc, 3);
                            seen0 |= 8;
                            continue;
                        case 4:
                            isImportant = input.decodeBooleanElement(serialDesc, 4);
                            seen0 |= 16;
                            continue;
                        case 5:
                            url = input.decodeStringElement(serialDesc, 5);
                            seen0 |= 32;
                            continue;
                        default:
                            throw new UnknownFieldException(elementIndex);
                    }
                }
            }
            // The structure is closed before validation; missing elements are caught by the marker
            // constructor, e.g. input lacking url ends with seen0 = 31 and is rejected there.
            input.endStructure(serialDesc);
            return new UrlTicketAction(
                    seen0,
                    id,
                    titleTranslationKey,
                    titleTranslationDefault,
                    imageName,
                    isImportant,
                    url,
                    null
            );
        }

        /**
         * Serializes obj by opening a structure, writing its six elements through writeSelf and
         * closing the structure; serialize casts its argument and calls this.
         */
        public final void encodeValue(
                Encoder encoder,
                UrlTicketAction obj
        ) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(obj, "value");
            SerialDescriptor serialDesc = this.descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            UrlTicketAction.writeSelf(obj, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Always returns the same UrlTicketActionSerializer instance.
         */
        public final KSerializer serializer() {
            return UrlTicketAction.UrlTicketActionSerializer.INSTANCE;
        }

        /**
         * Ignores the marker and delegates to the private constructor, which lets the static
         * INSTANCE_COMPANION_DEFAULTS field be created with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
