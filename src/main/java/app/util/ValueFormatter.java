package app.util;

import app.model3.Money;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;

/**
 * Formats prices for display.
 */
public class ValueFormatter {

  /**
   * The amount, given in the currency's minor unit, in the device locale's currency format: 250
   * "GBP" gives "£2.50" in en-GB.
   */
  public String format(Money price) {
    Currency currency = Currency.getInstance(price.getCurrencyCode());
    NumberFormat format = NumberFormat.getCurrencyInstance();
    format.setCurrency(currency);
    return format.format(BigDecimal.valueOf(price.getAmount(), currency.getDefaultFractionDigits()));
  }
}
