/*
 * Formats the purchase date and title for the details screen and decides whether the card list may
 * be shown; the fragment builds it in onCreate and queries it while populating its view. It only
 * reads its constructor values, so each call recomputes its result from the same list, date and
 * resources.
 */
package payment.details;

import android.content.res.Resources;

import app.core2.StringIds;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Handles presenting data for the payment details view.
 */
public final class PaymentDetailsPresenter {
    /**
     * May be null; it is not copied, so getCards hands back this same list reference.
     */
    private final List cards;
    private final Date purchaseDate;
    private final Resources resources;

    public PaymentDetailsPresenter(List cards, Date purchaseDate, Resources resources) {
        Intrinsics.checkNotNullParameter(purchaseDate, "purchaseDate");
        Intrinsics.checkNotNullParameter(resources, "resources");
        this.cards = cards;
        this.purchaseDate = purchaseDate;
        this.resources = resources;
    }

    public final String getTitle() {
        // The formatted date is passed as the format argument of the title string resource, so the
        // title embeds the same text the label shows.
        String title = this.resources.getString(
                StringIds.PAYMENT_DETAILS_TITLE, this.getFormattedDate());
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        return title;
    }

    public final List getCards() { return this.cards; }

    public final String getFormattedDate() {
        // The style arguments are DateFormat.MEDIUM for the date and DateFormat.SHORT for the
        // time, formatted in the default locale.
        DateFormat formatter =
                DateFormat.getDateTimeInstance(2, 3);
        String dateString = formatter.format(this.purchaseDate);
        Intrinsics.checkNotNullExpressionValue(dateString, "format(...)");
        return dateString;
    }

    public final boolean hasValidCards() {
        List thisList = this.cards;
        // An empty list counts as no valid cards, while a null list falls through and counts as
        // valid.
        if (thisList != null && thisList.isEmpty()) {
            return false;
        }
        List thatList = this.cards;
        if (thatList == null) {
            return true;
        }

        // Every card must be valid for the result to be true.
        boolean valid = true;
        for (Object item : ((Iterable)thatList)) {
            PaymentCard card = (PaymentCard)item;
            // One empty field makes the whole list invalid; for example, cards named Card A with
            // number 1234 and an empty name with number 5678 give false.
            valid = valid && card.getCardNumber().length() > 0 && card.getCardName().length() > 0;
        }

        return valid;
    }
}
