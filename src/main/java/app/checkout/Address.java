/*
 * Immutable postal address made of five strings, compared and hashed across all five so equal
 * addresses work as map keys and set members.
 */
package app.checkout;

import java.util.Objects;

public class Address {

    private final String street;

    private final String city;

    private final String region;

    private final String country;

    private final String postalCode;

    public Address(String street, String city, String region, String country, String postalCode) {
        this.street = street;
        this.city = city;
        this.region = region;
        this.country = country;
        this.postalCode = postalCode;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }


    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Address address = (Address) o;
        // Objects.equals lets any field be null; two addresses match only when every field
        // matches, and a null field matches only another null.
        return Objects.equals(street, address.street) && Objects.equals(city, address.city) && Objects.equals(region, address.region) && Objects.equals(country, address.country) && Objects.equals(postalCode, address.postalCode);
    }

    @Override
    public int hashCode() {
        // Objects.hash covers the same five fields as equals, which keeps equal addresses at equal
        // hashes.
        return Objects.hash(street, city, region, country, postalCode);
    }
}
