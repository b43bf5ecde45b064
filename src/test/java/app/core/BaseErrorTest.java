package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.network.error.BrokerError;
import app.network.error.ClientError;
import app.network.error.HttpError;
import org.junit.Test;

public class BaseErrorTest {

    @Test
    public void matchesComparesDomainAndCodeByValueOnThisErrorOnly() {
        BaseError error = new HttpError(900, "Unexpected error.", new BaseError("ticket.access", 110));

        assertTrue(error.matches("network.http", 900));
        assertTrue(error.hasCode("network.http", 900));
        assertTrue(error.hasTag("network.http", 900));
        assertFalse(error.matches("network.http", 901));
        assertFalse(error.matches("network.http.broker", 900));
        assertFalse(error.hasCode("ticket.access", 110));
    }

    @Test
    public void onlyATransportFailureSomewhereInTheChainIsAConnectivityError() {
        BaseError ioFailure = new BaseError("java.net.UnknownHostException", -1, "Unable to resolve host");
        BaseError noResponse = BrokerError.underlyingNetworkError(new ClientError(900, "Unexpected error.", ioFailure));
        BaseError badStatus = BrokerError.underlyingNetworkError(new HttpError(404, "Not Found"));
        BaseError badCertificate = BrokerError.underlyingNetworkError(ClientError.certificateFailure(ioFailure));

        assertTrue(noResponse.isNetworkConnectivityError());
        assertFalse(badStatus.isNetworkConnectivityError());
        assertFalse(badCertificate.isNetworkConnectivityError());
    }
}
