/*
 * Immutable set of four optional name parts; equality and hashing are written out by hand so that
 * any part may be null.
 */
package app.checkout;

public class FullName {

    private final String givenName;

    private final String familyName;

    private final String middleName;

    private final String nickname;

    public FullName(String givenName, String familyName, String middleName, String nickname) {
        this.givenName = givenName;
        this.familyName = familyName;
        this.middleName = middleName;
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getMiddleName() {
        return middleName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FullName fullName = (FullName) o;

        // Each part uses the same null-aware test: two nulls match, a null against a value does
        // not, and two values are compared with String.equals.
        if (givenName != null ? !givenName.equals(fullName.givenName) : fullName.givenName != null) return false;
        if (familyName != null ? !familyName.equals(fullName.familyName) : fullName.familyName != null) return false;
        if (middleName != null ? !middleName.equals(fullName.middleName) : fullName.middleName != null) return false;
        return nickname != null ? nickname.equals(fullName.nickname) : fullName.nickname == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain: start from the given name's hash (0 if null), then
        // for each later part compute result = 31 * result + partHash.
        int result = givenName != null ? givenName.hashCode() : 0;
        result = 31 * result + (familyName != null ? familyName.hashCode() : 0);
        result = 31 * result + (middleName != null ? middleName.hashCode() : 0);
        // Worked case: when all four parts are null the result is 0; when only the nickname is
        // set, the result equals nickname.hashCode(), because the three earlier steps keep it at
        // 0.
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        return result;
    }
}
