package payloads;

import app.network.BrokerResponse;

/**
 * The broker's reply to the rewards magic link request: the link that signs the user in to
 * rewards.
 */
public class MagicLinkRequest extends BrokerResponse {

    private final String magicLink;

    public MagicLinkRequest(String magicLink) {
        this.magicLink = magicLink;
    }

    public String getMagicLink() {
        return magicLink;
    }
}
