/*
 * Builds a request pipeline stage for the CALCULATE_FEE broker call, passing the given factories
 * and Charge.class to the base stage.
 */
package app.fee;

import app.broker.BrokerConfig;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.checkout.Charge;
import app.network.pipeline.RequestPipelineStage;

public class CalculateFeeRequest extends RequestPipelineStage {
    public CalculateFeeRequest(BrokerRequest.Factory pipelineOptionsFactory, RequestExecutorFactory requestExecutorFactory) {
        super(BrokerConfig.CALCULATE_FEE, pipelineOptionsFactory, requestExecutorFactory, Charge.class);
    }
}
