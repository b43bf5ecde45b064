package app.belrimex;

import app.checkout.ProductItem;
import app.checkout.OrderRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderItemMapper {

    /**
     * Converts from an {@link OrderRequest} to a list of {@link ProductItem}s.
     *
     * @param request the order to base the list on
     * @return the list of order items extracted from the given order
     */
    public List<ProductItem> mapItems(OrderRequest request) {
        // Makes one ProductItem per selected product id, carrying its quantity. Order follows the
        // map's iteration, and an empty selection gives an empty list.
        List<ProductItem> items = new ArrayList<>();
        for (Map.Entry<Integer, Integer> selectedProduct : request.getSelectedProducts().entrySet()) {
            items.add(new ProductItem(selectedProduct.getKey(), selectedProduct.getValue()));
        }
        return items;
    }

}
