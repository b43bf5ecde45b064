package app.core2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.BaseError;
import org.junit.Test;

public class ResultTest {

    @Test
    public void hasFailedIsDecidedByTheErrorAloneNotByTheValue() {
        BaseError error = new BaseError("network.http", 404, "Not Found");

        Result<Object> voidSuccess = new Result<>(new app.result.Result<>(null, null));
        Result<Object> valueSuccess = new Result<>(new app.result.Result<>("{}", null));
        Result<Object> failure = new Result<>(new app.result.Result<>(null, error));

        assertFalse(voidSuccess.hasFailed());
        assertFalse(valueSuccess.hasFailed());
        assertTrue(failure.hasFailed());
        assertSame(error, failure.getError());
    }
}
