/*
 * Runs a BarcodeClient fetch for one PassRecord and turns the Result into an Outcome holding
 * either the string value or the error.
 */
package app.outcome;

import barcode.BarcodeClient;

import app.result.Result;

import dto.PassRecord;

public class Fetcher {

    private final BarcodeClient client;
    private final PassRecord request;

    Fetcher(BarcodeClient client, PassRecord request) {
        this.client = client;
        this.request = request;
    }

    public Outcome run() {
        Result result = client.fetch(request);
        if (result.isFailure()) {
            return new Outcome(null, result.getError());
        }
        // The success value is cast to String, so the client's result value must be a String here.
        return new Outcome((String) result.getValue(), null);
    }

    public static class FetcherFactory {

        private final BarcodeClient client;

        public FetcherFactory(BarcodeClient client) {
            this.client = client;
        }

        public Fetcher create(PassRecord request) {
            return new Fetcher(client, request);
        }
    }
}
