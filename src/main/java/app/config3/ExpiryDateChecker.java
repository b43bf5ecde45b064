/*
 * Validates the configuration's expiry date string. A null date means no limit, and an unparseable
 * or past date throws SdkConfigurationException.
 */
package app.config3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.error.SdkConfigurationException;

public class ExpiryDateChecker
{
    public void validateExpiryDate(String expiryDate) throws SdkConfigurationException
    {
        if (expiryDate == null)
        {
            return;
        }
        Date expiry;
        try
        {

            expiry = new SimpleDateFormat("yyyy-MM-dd").parse(expiryDate);
        }
        catch (ParseException e)
        {
            throw new SdkConfigurationException("The expiry date in the SDK Configuration data is not in the right format.", e);
        }
        // The parsed value is midnight at the start of that day in the default time zone, so the
        // configuration counts as expired from the start of its expiry day.
        if (new Date().after(expiry))
        {
            throw new SdkConfigurationException("The SDK Configuration data expired on " + expiryDate);
        }
    }
}
