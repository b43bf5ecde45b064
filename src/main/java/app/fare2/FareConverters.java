/*
 * Builds a new list of the four fare converters, all sharing the injected JsonHelper. Each call
 * creates fresh instances, so a caller may keep or change its list without affecting others.
 */
package app.fare2;

import java.util.ArrayList;
import java.util.List;

import app.json5.JsonHelper;

public class FareConverters {
    private final JsonHelper jsonHelper;

    public FareConverters(JsonHelper jsonHelper2) {
        this.jsonHelper = jsonHelper2;
    }

    public List all() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new FareDataConverter(this.jsonHelper));
        arrayList.add(new VersionedFareBlocksConverter(this.jsonHelper));
        arrayList.add(new FareInfoConverter(this.jsonHelper));
        arrayList.add(new DeviceFareConverter(this.jsonHelper));
        return arrayList;
    }
}
