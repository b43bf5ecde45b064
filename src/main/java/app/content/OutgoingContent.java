package app.content;

import g7.g_2;
import g7.o_2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import io.ktor.utils.io.e_2;

/**
 * Base of outgoing bodies. The private constructor is reached only through the marker one, which
 * the nested kinds use.
 */
public abstract class OutgoingContent {
    public OutgoingContent(DefaultConstructorMarker marker) {
        this();
    }

    private OutgoingContent() {}

    /**
     * Length of the content.
     */
    public abstract Long getContentLength();

    /**
     * Content type of the content provided.
     */
    public g_2 getContentType() {
        // No content type by default; TextContent overrides this.
        return null;
    }

    public o_2 getContentEncoding() {
        return o_2.a.a();
    }

    /**
     * Provides [OutgoingContent] as an array of bytes.
     */
    public static abstract class ByteArrayContent extends OutgoingContent {

        public ByteArrayContent() {
            super(null);
        }

        /**
         * Returns the byte array.
         * @return the byte array.
         */
        public abstract byte[] getBytes();
    }

    /**
     * Adds nothing to the base type.
     */
    public static abstract class EmptyContent extends OutgoingContent {
        public EmptyContent() {
            super(null);
        }
    }

    /**
     * Provides [OutgoingContent] as a channel.
     */
    public static abstract class ChannelContent extends OutgoingContent {

        public ChannelContent() {
            super(null);
        }

        /**
         * Returns the channel holding the content.
         * @return the channel containing the data.
         */
        public abstract e_2 getReadChannel();
    }
}
