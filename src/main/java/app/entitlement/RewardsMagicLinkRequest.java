package app.entitlement;

import responses.RewardsMagicLinkResponse;

import broker.BrokerRequest;
import broker.Endpoint;
import app.broker.RequestExecutorFactory;
import app.network.pipeline.RequestPipelineStage;

/**
 * Pipeline stage for the rewards magic link endpoint; replies are parsed as
 * RewardsMagicLinkResponse.
 */
public class RewardsMagicLinkRequest extends RequestPipelineStage {
    public RewardsMagicLinkRequest(BrokerRequest.Builder context, RequestExecutorFactory factory) {
        super(Endpoint.REWARDS_MAGIC_LINK, context, factory, RewardsMagicLinkResponse.class);
    }
}
