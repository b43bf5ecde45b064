package app.payment2;

import app.checkout.Address;
import app.checkout.Contact2;

import com.belsavik.justride.sdk.models.purchase.BillingAddress;

public class RequestMapper {
    /**
     * A null request throws NullPointerException on the first getter. Address line 1, city,
     * state, country code and post code form the Address. The cardholder name, first name, last
     * name and expiry date go to the contact's name, email, phone and note, the slots
     * CardDetailsAdapter writes as "cardholderName", "firstName", "lastName" and "expiryDate".
     */
    Contact2 mapRequest(BillingAddress request) {
        Address billingAddress = new Address(
                request.getAddressLine1(),
                request.getCity(),
                request.getState(),
                request.getCountryCode(),
                request.getPostCode()
        );

        return new Contact2(
                request.getCardholderName(),
                request.getFirstName(),
                request.getLastName(),
                billingAddress,
                request.getExpiryDate()
        );
    }
}
