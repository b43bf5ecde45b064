package app.serialization2;

import java.util.ArrayList;
import java.util.List;

import app.json5.JsonHelper;

public class ConverterProvider {

    private final JsonHelper jsonHelper;

    public ConverterProvider(JsonHelper jsonHelper) {
        this.jsonHelper = jsonHelper;
    }

    /**
     * Builds a new list on each call with one converter each for AuthToken, TaggedCode,
     * AccountReference and the broker envelope (RequestData, DefaultBrokerResponse, TokenInfo,
     * ErrorEntry), all sharing the given helper.
     */
    public List createConverters() {
        List converters = new ArrayList();

        converters.add(new TokenConverter(jsonHelper));
        converters.add(new AppCredentialConverter(jsonHelper));
        converters.add(new AppIdConverter(jsonHelper));
        converters.add(new RequestDataConverter(jsonHelper));
        converters.add(new BrokerResponseConverter(jsonHelper));
        converters.add(new TokenInfoConverter(jsonHelper));
        converters.add(new ErrorEntryConverter(jsonHelper));
        return converters;
    }
}
