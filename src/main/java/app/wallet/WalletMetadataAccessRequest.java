/*
 * BaseError subclass that passes the fixed string "wallet.metadata.access" along with the given
 * status code, message and cause. It also exposes a constant of 100.
 */
package app.wallet;

import app.core.BaseError;

public class WalletMetadataAccessRequest extends BaseError
{
    public static final Integer DEFAULT_LIMIT = 100;
    public WalletMetadataAccessRequest(Integer statusCode, String errorMessage, BaseError cause)
    {
        super("wallet.metadata.access", statusCode, errorMessage, cause);
    }

}
