/*
 * Removes a quantity of one product from the order in SdkWrapperState.currentOrder and reports the
 * updated order as JSON. execute reads quantity and productId from data, finds that product in the
 * current order, and hands the SDK removeProductFromOrder call and onResult to
 * CallbackDispatcher.runAsync. handleResult replaces currentOrder with the returned order and
 * calls back with it. An order must already be stored, otherwise the callback gets a JSON reading
 * error.
 */
package app.payment.usecase;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import kotlin.Unit;

import com.belsavik.justride.sdk.models.purchase.Order;
import com.belsavik.justride.sdk.models.purchase.Product;

import org.json.JSONException;
import org.json.JSONObject;

import app.core2.Result;
import app.core2.SdkInstance;

import app.serialization.OrderJson;

public final class RemoveProductUseCase extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public RemoveProductUseCase(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    private static final Unit onResult(RemoveProductUseCase useCase, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        useCase.handleResult(it);
        return Unit.INSTANCE;
    }

    private static final Result removeProduct(RemoveProductUseCase useCase, Order $order, Product $product, int $quantity) {
        Result result = useCase.sdkInstance.getPaymentUseCases().removeProductFromOrder($order, $product, $quantity);
        Intrinsics.checkNotNullExpressionValue(result, "removeProductFromOrder(...)");
        return result;
    }

    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            this.getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            Order order = (Order) result.getResponse();
            SdkWrapperState.currentOrder = order;
            // A null response does not throw: currentOrder is cleared and the success result
            // carries null.
            this.getCallback().invoke(new ActionResult.SuccessResult(order != null ? OrderJson.toJson(order) : null));
        }

    }

    public void execute() {
        try {
            int quantity = this.data.getInt("quantity");
            int productId = this.data.getInt("productId");
            // The order is read now and captured by the task, so the SDK works on this order even
            // if currentOrder changes before the task runs.
            Order order = SdkWrapperState.currentOrder;
            // With productId 7 and no product number 7 in the order, or no order at all, this is
            // null and the else branch reports ReadingJsonErrorResult.
            Product productToRemove = order != null ? OrderJson.findProductByNumber(order, productId) : null;
            if (productToRemove != null) {
                RemoveProductUseCase useCase = this;
                Product product = productToRemove;
                CallbackDispatcher.runAsync(() -> removeProduct(useCase, order, product, quantity), (result) -> onResult(useCase, (Result) result));
            } else {
                this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
            }
        } catch (JSONException e) {
            this.getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }

    }
}
