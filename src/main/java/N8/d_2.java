package N8;

import Q8.f_2;

import R7.KotlinNothingValueException;

import g8.Reflection;

public abstract class d_2 {
    // Looks up the deserializer registered under the given name, failing when there is none
    public static final a_2 a(R8.b_2 serializer, Q8.c_2 decoder, String className) {
        a_2 deserializer = serializer.h(decoder, className);
        if (deserializer != null) {
            return deserializer;
        }
        // The throw below is reached only if R8.c_2.a returns, so this method never returns null.
        R8.c_2.a(className, serializer.j());
        throw new KotlinNothingValueException();
    }

    // Looks up the serializer registered for the value's class, failing when there is none
    public static final j_2 b(R8.b_2 serializer, f_2 encoder, Object value) {
        j_2 strategy = serializer.i(encoder, value);
        if (strategy != null) {
            return strategy;
        }
        // The same applies here if R8.c_2.b returns; a null result is never handed back.
        R8.c_2.b(Reflection.getOrCreateKotlinClass(value.getClass()), serializer.j());
        throw new KotlinNothingValueException();
    }
}
