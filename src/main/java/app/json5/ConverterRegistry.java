/*
 * Holds one JsonConverter per class, keyed by the type each converter reports.
 */
package app.json5;

import errors.SdkRuntimeException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConverterRegistry {

    private final Map converters = new HashMap();

    private void checkRegistered(Class type) {
        if (!converters.containsKey(type)) {
            throw new SdkRuntimeException("There is no registered JSON converter for " + type);
        }
    }

    /**
     * Lookup is by exact class, so a subclass or interface of a registered type throws
     * SdkRuntimeException.
     */
    JsonConverter findConverter(Class type) {
        checkRegistered(type);
        return (JsonConverter) converters.get(type);
    }

    /**
     * Clears first, so only converters from the latest list remain; for duplicate types, the last
     * one in the list wins.
     */
    void replaceAll(List converterList) {
        converters.clear();
        Iterator converterIterator = converterList.iterator();
        while (converterIterator.hasNext()) {
            JsonConverter converter = (JsonConverter) converterIterator.next();
            converters.put(converter.getType(), converter);
        }
    }
}
