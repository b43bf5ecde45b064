package app.entitlement;

import payloads.MagicLinkRequest;

import app.broker.BrokerRequest;
import app.broker.BrokerConfig;
import app.broker.RequestExecutorFactory;
import app.network.pipeline.RequestPipelineStage;

/**
 * Pipeline stage for the rewards magic link endpoint; replies are parsed as
 * MagicLinkRequest.
 */
public class RewardsMagicLinkRequest extends RequestPipelineStage {
    public RewardsMagicLinkRequest(BrokerRequest.Factory context, RequestExecutorFactory factory) {
        super(BrokerConfig.REWARDS_MAGIC_LINK, context, factory, MagicLinkRequest.class);
    }
}
