package app.result;

/**
 * A unit of work that runs on the caller's thread and returns its result.
 */
public interface AccountSource {

    Result execute();
}
