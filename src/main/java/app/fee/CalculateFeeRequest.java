package app.fee;

import app.broker.ApiEndpoint;
import app.broker.PipelineOptions;
import app.broker.RequestExecutorFactory;
import app.checkout.Charge;
import app.network.pipeline.RequestPipelineStage;

/**
 * Pipeline stage bound to the CALCULATE_FEE endpoint, whose response body is read as a Charge.
 */
public class CalculateFeeRequest extends RequestPipelineStage {
    public CalculateFeeRequest(PipelineOptions.Factory pipelineOptionsFactory, RequestExecutorFactory requestExecutorFactory) {
        super(ApiEndpoint.CALCULATE_FEE, pipelineOptionsFactory, requestExecutorFactory, Charge.class);
    }
}
