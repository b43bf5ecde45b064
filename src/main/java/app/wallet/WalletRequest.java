/*
 * BaseError subclass passing the fixed string "wallet" with the given status, message and cause.
 */
package app.wallet;

import app.core.BaseError;

public class WalletRequest extends BaseError
{
    public WalletRequest(Integer statusCode, String errorMessage, BaseError cause)
    {
        super("wallet", statusCode, errorMessage, cause);
    }
}
