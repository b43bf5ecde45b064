/*
 * Prepares HTML text for display as a Spanned. An escaped string is unescaped once, lists are
 * rewritten as paragraphs with bullets and line breaks, and the result is parsed with
 * Html.fromHtml.
 */
package app.ui.presentation;

import android.text.Html;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class HtmlKt {
    public static final String decodeHtmlEntities(String potentiallyEncodedString) {
        Intrinsics.checkNotNullParameter(potentiallyEncodedString, "potentiallyEncodedString");
        // Only text containing "&lt;" is treated as escaped. Parsing it turns "&lt;p&gt;" into
        // "<p>", so the later fromHtml in toSpannedHtml sees real tags.
        if (StringsKt.contains(potentiallyEncodedString, "&lt;", false)) {
            return Html.fromHtml(potentiallyEncodedString, 0).toString();
        }
        return potentiallyEncodedString;
    }

    public static final String convertListsToParagraphs(String htmlString) {
        Intrinsics.checkNotNullParameter(htmlString, "htmlString");
        // Replacements ignore case: "<UL><li>A</li></UL>" becomes
        // "<p>&nbsp;&nbsp;•&nbsp;&nbsp;A<br/></p>".
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(htmlString, "<ul>", "<p>", true), "</ul>", "</p>", true), "<li>", "&nbsp;&nbsp;•&nbsp;&nbsp;", true), "</li>", "<br/>", true);
    }

    public static final Spanned toSpannedHtml(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Decoding must come first, or escaped list tags would not match the replacements.
        Spanned fromHtml = Html.fromHtml(convertListsToParagraphs(decodeHtmlEntities(str)), 0);
        Intrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(...)");
        return fromHtml;
    }
}
