/*
 * An i_2 failure whose int constructor builds an unknown-field-index message.
 */
package N8;

public final class k_2 extends i_2 {
    public k_2(String message) {
        super(message);
    }

    public k_2(int index) {
        this("An unknown field for index " + index);
    }
}
