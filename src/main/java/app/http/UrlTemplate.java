/*
 * Fills named placeholders in a URL template in place. Each with method replaces every occurrence
 * of its placeholder and returns this same object, so calls can be chained.
 */
package app.http;

public class UrlTemplate {
    private String url;

    public UrlTemplate(String template) {
        this.url = template;
    }

    public String getUrl() {
        return this.url;
    }

    public UrlTemplate withAccountId(String accountId) {
        // The stored URL is overwritten, so the unfilled template is gone. A missing placeholder
        // leaves the URL unchanged, and a null argument makes String.replace throw
        // NullPointerException. For example, "/u/{userId}/t/{tokenId}" after withUserId("7")
        // becomes "/u/7/t/{tokenId}".
        this.url = url.replace("{accountId}", accountId);
        return this;
    }

    public UrlTemplate withBrandId(String brandId) {
        this.url = url.replace("{brandId}", brandId);
        return this;
    }

    public UrlTemplate withGroupId(String groupId) {
        this.url = url.replace("{groupId}", groupId);
        return this;
    }

    public UrlTemplate withPurchaseId(String purchaseId) {
        this.url = url.replace("{purchaseId}", purchaseId);
        return this;
    }

    public UrlTemplate withRequestReference(String skdLocalRequestReference) {
        this.url = url.replace("{requestReference}", skdLocalRequestReference);
        return this;
    }

    public UrlTemplate withTokenId(String tokenId) {
        this.url = url.replace("{tokenId}", tokenId);
        return this;
    }

    public UrlTemplate withUserId(String userId) {
        this.url = this.url.replace("{userId}", userId);
        return this;
    }
}
