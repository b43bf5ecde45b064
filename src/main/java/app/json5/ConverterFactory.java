package app.json5;

import adapter.AdapterRegistry;
import codec.CodecConverters;
import common.CommonConverters;
import config.ConfigConverters;
import entity.EntityConverters;
import factory.AdapterFactory;
import app.fare2.FareConverters;
import format.FormatConverters;
import mapping.MappingConverters;
import model.ModelConverters;
import app.serialization2.ConverterProvider;
import app.json.JsonConverterRegistry;
import request.RequestConverters;
import response.ResponseConverters;
import schema.SchemaConverters;
import state.StateConverters;

import java.util.ArrayList;
import java.util.List;

public class ConverterFactory {

    private final JsonHelper engine;

    ConverterFactory(JsonHelper engine) {
        this.engine = engine;
    }

    /**
     * Gathers converters from every group in this order. The registry keys them by type, so if two
     * groups supply a converter for the same type, the one added later here wins.
     */
    public List createConverters() {
        // Untyped list: the registry casts each entry to JsonConverter, so anything else added
        // here throws ClassCastException there.
        List list = new ArrayList();
        list.addAll(new CommonConverters(engine).getConverters());
        list.addAll(new ConverterProvider(engine).createConverters());
        list.addAll(new ModelConverters(engine).getConverters());
        list.addAll(new EntityConverters(engine).getConverters());
        list.addAll(new RequestConverters(engine).getConverters());
        list.addAll(new JsonConverterRegistry(engine).getConverters());
        list.addAll(new AdapterRegistry(engine).getAdapters());
        list.addAll(new AdapterFactory(engine).getAdapters());
        list.addAll(new ResponseConverters(engine).getConverters());
        list.addAll(new StateConverters(engine).getConverters());
        list.addAll(new ConfigConverters(engine).getConverters());
        list.addAll(new SchemaConverters(engine).getConverters());
        list.addAll(new FareConverters(engine).all());
        list.addAll(new MappingConverters(engine).getConverters());
        list.addAll(new CodecConverters(engine).getConverters());
        list.addAll(new FormatConverters(engine).getConverters());
        return list;
    }
}
