/*
 * Immutable contact record with name, email, phone, note and an Address, compared and hashed over
 * all five.
 */
package app.checkout;

import java.util.Objects;

public class Contact2 {

    private final String name;

    private final String email;

    private final String phone;

    private final String note;

    private final Address address;

    /**
     * The parameter order (name, email, phone, address, note) differs from the field order;
     * callers must pass the address fourth and the note last.
     */
    public Contact2(String name, String email, String phone, Address address, String note) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.note = note;
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Contact2 contact2 = (Contact2) o;
        // address is dereferenced directly, so equals needs a non-null address on the receiver or
        // it throws NullPointerException; the other four fields may be null.
        return Objects.equals(name, contact2.name) && Objects.equals(email, contact2.email) && Objects.equals(phone, contact2.phone) && address.equals(contact2.address) && Objects.equals(note, contact2.note);
    }

    @Override
    public int hashCode() {
        // Objects.hash tolerates a null address, unlike equals.
        return Objects.hash(name, email, phone, address, note);
    }
}
