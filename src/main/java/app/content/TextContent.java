/*
 * Sends a string as a byte-array body: the constructor encodes the text once with the charset that
 * h_2.a takes from the content type, or d_2.b when that yields null, and getBytes and
 * getContentLength both read those stored bytes.
 */
package app.content;

import g7.B_2;
import g7.g_2;
import g7.h_2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;

import o8.d_2;
import kotlin.text.StringsKt;

import s7.e_2;

/**
 * Provides [OutgoingContent] as a plain text with specified [contentType]
 * @property text to send
 * @property contentType of the text
 */
public final class TextContent extends OutgoingContent.ByteArrayContent {
    private final String text;
    private final B_2 headers;
    private final byte[] bytes;
    private final g_2 contentType;

    @Override
    public Long getContentLength() {
        // Counts encoded bytes, not characters, so multi-byte characters can make this larger than
        // text.length().
        return (long)this.bytes.length;
    }

    @Override
    public g_2 getContentType() {
        return this.contentType;
    }

    @Override
    public byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public String toString() {
        String type = String.valueOf(this.getContentType());
        return "TextContent[" + type + "] \"" + StringsKt.X0(this.text, 30) + '"';
    }

    public TextContent(String text,  g_2 contentType, B_2 headers) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        this.text = text;
        this.contentType = contentType;
        this.headers = headers;

        // contentType is assigned above first because getContentType reads that field here.
        Charset charset = h_2.a(this.getContentType());
        if (charset == null) {
            charset = d_2.b;
        }

        byte[] bytes = e_2.c(this.text, charset);
        this.bytes = bytes;
    }

    public TextContent(String text, g_2 contentType, B_2 headers, int mask, DefaultConstructorMarker marker) {
        // When mask has bit value 4 set, headers is replaced by null, so mask 4 with non-null
        // headers still stores null.
        this(text, contentType, (mask & 4) != 0 ? null : headers);
    }
}
