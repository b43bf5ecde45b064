/*
 * Computes and checks Luhn check digits on decimal strings. computeCheckDigit reverses the payload
 * so doubling starts at its rightmost digit, while isValid walks the full number from the right,
 * leaving the check digit undoubled.
 */
package app.util;

import validation.ValidationException;

public class LuhnChecker {

  private void reverse(final char[] array) {
    int i = 0;
    int j = array.length - 1;
    char tmp;

    while (j > i) {
      tmp = array[j];
      array[j] = array[i];
      array[i] = tmp;
      j--;
      i++;
    }
  }

  /**
   * Method computes check digit.
   *
   * @return luhn check digit
   */
  public char computeCheckDigit(String value) {
    char arr[] = value.toCharArray();
    reverse(arr);
    int sum = 0;
    for (int i = 0; i < arr.length; i++) {
      // Turns the character into its digit value in place.
      arr[i] -= '0';
      // After reversing, even positions are the payload's rightmost digit and every second one to
      // its left; these are doubled, and 9 is taken off when above 9, so 7 gives 14, then 5.
      if ((i & 0x1) == 0) {
        arr[i] = (char) (arr[i] << 1);
        arr[i] -= arr[i] > 0x9 ? 0x9 : 0x0;
      }
      sum += arr[i];
    }
    // Picks the digit that lifts the sum to a multiple of 10: sum 67 gives (10 - 7) % 10 = 3, and
    // the outer modulo turns 10 into 0 when the sum already ends in 0; an empty string gives '0'.
    return (char) (((10 - (sum % 10)) % 10) + '0');
  }

  /**
   * Method validates luhn value
   *
   * @return true when valid
   */
  public boolean isValid(String value) throws ValidationException {
    boolean odd = false;
    int sum = 0;
    // Starts at the check digit, which is not doubled; odd flips after each digit, so every second
    // digit from the right is doubled. An empty string sums to 0 and is valid.
    for (int index = value.length() - 1; index >= 0; index--) {
      int digit = Character.getNumericValue(value.charAt(index));
      // getNumericValue gives negative values for characters with no numeric value and 10 or more
      // for letters, so both are rejected.
      if (digit < 0 || digit > 9) {
        throw new ValidationException("Encountered unexpected digit: " + digit);
      }
      if (odd) {
        digit *= 2;
        if (digit > 9) {
          // For doubled values 10 to 18, (digit % 10) + 1 is the digit sum: 16 gives 7.
          digit = (digit % 10) + 1;
        }
      }
      sum += digit;
      odd = !odd;
    }
    return (sum % 10) == 0;
  }
}
