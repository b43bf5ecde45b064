/*
 * Converts ProductItem objects to and from a JSON object with two integers, productId and
 * quantity, read and written with the helper's int methods. ProductsAdapter reads lists of
 * ProductItem under its products key. Unlike the other adapters here, this one has a public
 * constructor.
 */
package app.json;

import app.checkout.ProductItem;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

public class ProductItemAdapter extends JsonConverter
{
    private final JsonHelper helper;

    public ProductItemAdapter( JsonHelper helper )
    {
        super( ProductItem.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject encode( Object obj )
    {
        return toJson( ( ProductItem ) obj );
    }

    @Override
    protected ProductItem decode( JSONObject json )
    {
        return new ProductItem(
                helper.readInt( json, "productId" ),
                helper.readInt( json, "quantity" ) );
    }

    protected JSONObject toJson( ProductItem item )
    {
        JSONObject json = new JSONObject();
        helper.writeInt( json, "productId", item.getProductId() );
        helper.writeInt( json, "quantity", item.getQuantity() );
        return json;
    }
}
