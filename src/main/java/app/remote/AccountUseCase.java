/*
 * Stores a FetchAccountJob in a final field and defines no methods.
 */
package app.remote;

public class AccountUseCase {
    private final FetchAccountJob accountJob;

    public AccountUseCase(FetchAccountJob accountJob) {
        this.accountJob = accountJob;
    }
}
