/*
 * Creates a new list of five JSON converters on each call. All of them share the one JsonHelper
 * given to the constructor, and the list keeps the order in which they are added below.
 */
package serialization;

import java.util.ArrayList;
import java.util.List;

import app.json5.JsonHelper;

import v2.MetadataAdapter;

public class AdapterFactory {

  private final JsonHelper serializer;

  public AdapterFactory(JsonHelper serializer) {
    this.serializer = serializer;
  }

  public List createAdapters() {
    ArrayList arrayList = new ArrayList();
    arrayList.add(new MetadataAdapter(this.serializer));
    arrayList.add(new LogEntryAdapter(this.serializer));
    arrayList.add(new InfoAdapter(this.serializer));
    arrayList.add(new LogRecordAdapter(this.serializer));
    arrayList.add(new LogBatchAdapter(this.serializer));
    return arrayList;
  }
}
