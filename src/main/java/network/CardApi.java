/*
 * Wraps the account, token, barcode and stored-value-account endpoints as single calls to
 * RequestExecutor. Each call fixes the HTTP method, the API version and the path, and ids are
 * placed into the path as given.
 */
package network;

import app.network.HttpRequest;

import app.result.Result;

public class CardApi {
    private final RequestExecutor sender;

    CardApi(RequestExecutor sender) {
        this.sender = sender;
    }

    public Result associateSmartCard(String accountId, String body) {
        String path = "/account/" + accountId + "/associatesmartcard";
        return sender.request("v3", HttpRequest.PUT, path, body);
    }

    public Result createBarcode(String accountId, String body) {
        String path = "/account/" + accountId + "/barcode";
        return sender.request("v2", HttpRequest.POST, path, body);
    }

    public Result getTokens(String accountId) {
        String path = "/account/" + accountId + "/tokens";
        // GET calls pass an empty body, which the executor sends as zero bytes.
        return sender.request("v1", HttpRequest.GET, path, "");
    }

    /**
     * A non-null issueVersion becomes a query such as ?issueVersion=42 for 42. Null sends no
     * query, since the builder ignores an empty one.
     */
    public Result getBarcodeWithVersion(String accountId, Long issueVersion) {
        String query = "";
        if (issueVersion != null) {
            query = String.format("?issueVersion=%d", issueVersion);
        }
        String path = "/account/" + accountId + "/barcode";
        return sender.sendRequest("v1", HttpRequest.GET, path, "", query);
    }

    public Result getSvaBalance(String svaId) {
        String path = "/sva/" + svaId + "/balance";
        return sender.request("v1", HttpRequest.GET, path, "");
    }

    public Result updateTokenLabel(String accountId, String tokenId, String label) {
        String path = "/account/" + accountId + "/token/" + tokenId + "/label";
        return sender.request("v1", HttpRequest.PUT, path, label);
    }
}
