package app.googlepay;

import app.checkout.PaymentCard;

import app.sdk.SavedCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SavedCardMapper {

    /**
     * Converts payment cards to SavedCard entries. Every card must have a non-null address,
     * because its fields are read directly.
     */
    public List mapSavedCards(List cards, List fieldNames, List fieldOptions, Map fieldRules) {
        List<SavedCard> savedCards = new ArrayList<>();
        // This is a copy of fieldNames without card number and security code. remove drops only
        // the first match. All cards share this one list.
        List cannotBeEdited = new ArrayList(fieldNames);
        cannotBeEdited.remove("cardNumber");
        cannotBeEdited.remove("securityCode");
        for (PaymentCard card : (List<PaymentCard>) cards) {
            savedCards.add(new SavedCard(card.getId(), card.getLabel(), card.getExpiryDate(), card.getHolderName(), card.getMaskedNumber(), card.getBrand(), card.getType(), card.getAddress().getLine1(), card.getAddress().getLine2(), card.getAddress().getCity(), card.getAddress().getRegion(), card.getAddress().getPostcode(), cannotBeEdited, fieldOptions, card.isDefault(), fieldRules, card.isExpired(), card.getToken()));
        }
        return savedCards;
    }
}
