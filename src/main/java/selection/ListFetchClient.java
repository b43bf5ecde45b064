package selection;

import app.broker.BrokerConfig;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.checkout.ItemCollection;
import app.http.ApiRequest;
import app.network.BaseItem;
import app.network.pipeline.RequestPipelineStage;

/**
 * Pipeline stage bound to the PRODUCT_LOOKUP endpoint: a SelectionQuery whose response body is read
 * as an ItemCollection.
 */
public class ListFetchClient extends RequestPipelineStage {
    public ListFetchClient(BrokerRequest.Factory pipelineOptionsFactory, RequestExecutorFactory requestExecutorFactory) {
        super(BrokerConfig.PRODUCT_LOOKUP, pipelineOptionsFactory, requestExecutorFactory, ItemCollection.class);
    }

    /**
     * The same as execute, under the name OrderListFetcher uses.
     */
    public ApiRequest fetch(BaseItem query) {
        return execute(query);
    }
}
