package app.googlepay;

import app.checkout.PaymentCard;

import com.belsavik.justride.sdk.models.purchase.SavedCard;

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
        // This is a copy of fieldNames without card number and security code: the fields an update
        // requires (the card number and security code of a saved card cannot be edited). remove
        // drops only the first match. All cards share this one list. fieldOptions are the fields
        // an update may change, fieldRules the states required by country.
        List cannotBeEdited = new ArrayList(fieldNames);
        cannotBeEdited.remove("cardNumber");
        cannotBeEdited.remove("securityCode");
        for (PaymentCard card : (List<PaymentCard>) cards) {
            savedCards.add(new SavedCard(card.getCardType(), card.getCardholderName(), card.getExpiryDate(), card.getLabel(), card.getFirstSix(), card.getLastFour(), card.getSavedToken(), card.getAddress().getStreet(), card.getAddress().getCity(), card.getAddress().getRegion(), card.getAddress().getPostalCode(), card.getAddress().getCountry(), cannotBeEdited, fieldOptions, card.getMissingFields(), fieldRules, card.getMitEnabled(), card.getRequiresSecurityCode()));
        }
        return savedCards;
    }
}
