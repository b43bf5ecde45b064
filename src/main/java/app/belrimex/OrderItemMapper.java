package app.belrimex;

import app.checkout.OrderItem;
import app.checkout.OrderRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderItemMapper {

    /**
     * Converts from an {@link OrderRequest} to a list of {@link OrderItem}s.
     *
     * @param request the order to base the list on
     * @return the list of order items extracted from the given order
     */
    public List<OrderItem> mapItems(OrderRequest request) {
        // Makes one OrderItem per selected product id, carrying its quantity. Order follows the
        // map's iteration, and an empty selection gives an empty list.
        List<OrderItem> items = new ArrayList<>();
        for (Map.Entry<Integer, Integer> selectedProduct : request.getSelectedProducts().entrySet()) {
            items.add(new OrderItem(selectedProduct.getKey(), selectedProduct.getValue()));
        }
        return items;
    }

}
