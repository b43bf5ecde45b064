/*
 * Immutable contact record of six fields, compared and hashed by all six through Objects.equals
 * and Objects.hash, so both methods treat a null field as matching only null.
 */
package app.checkout;

import java.util.List;
import java.util.Objects;

public class Contact {
    private final String name;
    private final String email;
    private final List phones;
    private final String address;
    private final String city;
    private final List tags;

    /**
     * The phones and tags lists are stored by reference. Their contents at the moment equals or
     * hashCode runs are what count, and List.equals makes element order matter.
     */
    public Contact(String name, String email, List phones, String address, String city, List tags) {
        this.name = name;
        this.email = email;
        this.phones = phones;
        this.address = address;
        this.city = city;
        this.tags = tags;
    }

    public String getName() {
        return this.name;
    }

    public List getTags() {
        return this.tags;
    }

    public String getEmail() {
        return this.email;
    }

    public List getPhones() {
        return this.phones;
    }

    public String getAddress() {
        return this.address;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Contact other = (Contact) o;
        // Fields are compared in the same order in which hashCode hashes them.
        if (Objects.equals(this.name, other.name) && Objects.equals(this.email, other.email) && Objects.equals(this.phones, other.phones) && Objects.equals(this.address, other.address) && Objects.equals(this.city, other.city) && Objects.equals(this.tags, other.tags)) {
            return true;
        }
        return false;
    }

    public String getCity() {
        return this.city;
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.name, this.email, this.phones, this.address, this.city, this.tags});
    }
}
