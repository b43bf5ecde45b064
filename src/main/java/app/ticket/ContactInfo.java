/*
 * Mutable contact record of names, email, phone, nickname and two Boolean flags; every field
 * starts null and is set through its setter. equals and hashCode cover all seven fields. Changing
 * any of them while an instance sits in a hash-based collection leaves it filed under its old
 * hash.
 */
package app.ticket;

import java.util.Objects;

public class ContactInfo {
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    /**
     * Boxed Boolean, so verified has three states, and equals treats null as different from false.
     */
    private Boolean verified;
    private Boolean enabled;
    private String nickname;

    public String getEmail() {
        return this.email;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getPhone() {
        return this.phone;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            // Fields are compared in declaration order with Objects.equals, stopping at the first
            // mismatch; two instances with every field null are equal.
            ContactInfo other = (ContactInfo)o;
            if (!Objects.equals(this.firstName, other.firstName)) {
                return false;
            } else if (!Objects.equals(this.lastName, other.lastName)) {
                return false;
            } else if (!Objects.equals(this.email, other.email)) {
                return false;
            } else if (!Objects.equals(this.phone, other.phone)) {
                return false;
            } else if (!Objects.equals(this.verified, other.verified)) {
                return false;
            } else if (!Objects.equals(this.enabled, other.enabled)) {
                return false;
            } else {
                return Objects.equals(this.nickname, other.nickname);
            }
        } else {
            return false;
        }
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public Boolean getVerified() {
        return this.verified;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public int hashCode() {
        // Hashes the same seven fields equals checks, so equal contacts always hash alike; null
        // fields are accepted.
        return Objects.hash(this.firstName, this.lastName, this.email, this.phone, this.verified, this.enabled, this.nickname);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
