package app.payment2;

import app.checkout.Address;
import app.checkout.Contact2;

import app.order.BillingAddress;

public class RequestMapper {
    /**
     * A null request throws NullPointerException on the first getter. Street, city, region,
     * country and postal code form the Address. Name, email, phone and note go to the contact.
     */
    Contact2 mapRequest(BillingAddress request) {
        Address billingAddress = new Address(
                request.getStreet(),
                request.getCity(),
                request.getRegion(),
                request.getCountry(),
                request.getPostalCode()
        );

        return new Contact2(
                request.getName(),
                request.getEmail(),
                request.getPhone(),
                billingAddress,
                request.getNote()
        );
    }
}
