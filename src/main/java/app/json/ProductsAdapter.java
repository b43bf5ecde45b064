/*
 * Converts an ItemList to and from a JSON object whose products key holds a list of ProductItem
 * entries. It extends BaseJsonAdapter rather than JsonConverter, so its hooks are serialize and
 * deserialize. The helper is passed to the base constructor and also kept here for the list read
 * and write.
 */
package app.json;

import app.checkout.ItemList;
import app.checkout.ProductItem;
import app.json5.JsonHelper;
import app.network.BaseItem;
import app.serialization.BaseJsonAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsAdapter extends BaseJsonAdapter
{
    private final JsonHelper helper;

    ProductsAdapter( JsonHelper helper )
    {
        super( helper, ItemList.class );
        this.helper = helper;
    }

    @Override
    protected JSONObject serialize( BaseItem obj ) throws JSONException
    {
        return toJson( ( ItemList ) obj );
    }

    @Override
    protected ItemList deserialize( JSONObject json ) throws JSONException
    {
        return new ItemList(
                helper.readList( json, "products", ProductItem.class ) );
    }

    protected JSONObject toJson( ItemList products ) throws JSONException
    {
        JSONObject json = new JSONObject();
        helper.writeList( json, "products", products.getItems() );
        return json;
    }
}
