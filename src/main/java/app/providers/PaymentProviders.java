/*
 * Holds five static w7.e_2 provider fields. Four are built by passing a Callable factory to an
 * L7.a_2 method, and one comes directly from k_2.e(). Each factory's call() returns the instance
 * from its own holder class. Java defers initializing a holder class until that first read, so
 * each instance is constructed only then. getPrimaryProvider is the only public entry point, and
 * it passes primaryProvider through L7.a_2.l before returning it.
 */
package app.providers;

import J7.j_2;
import J7.k_2;

import java.util.concurrent.Callable;

public abstract class PaymentProviders {

    final static w7.e_2 gatewayProvider = L7.a_2.g(new GatewayProviderFactory());

    final static w7.e_2 cardProvider = L7.a_2.d(new CardProviderFactory());

    /**
     * Despite its name, this is built from the factory that returns the ChildProviderHolder
     * instance.
     */
    final static w7.e_2 primaryProvider = L7.a_2.e(new ChildProviderFactory());

    final static w7.e_2 childProvider = k_2.e();

    final static w7.e_2 directProvider = L7.a_2.f(new DirectProviderFactory());

    public static w7.e_2 getPrimaryProvider() {
        return L7.a_2.l(primaryProvider);
    }

    static final class GatewayProviderFactory implements Callable<w7.e_2> {
        @Override
        public w7.e_2 call() {
            return GatewayProviderHolder.instance;
        }
    }

    static final class CardProviderFactory implements Callable<w7.e_2> {
        @Override
        public w7.e_2 call() {
            return CardProviderHolder.instance;
        }
    }

    static final class ChildProviderFactory implements Callable<w7.e_2> {
        @Override
        public w7.e_2 call() {
            return ChildProviderHolder.instance;
        }
    }

    static final class DirectProviderFactory implements Callable<w7.e_2> {
        @Override
        public w7.e_2 call() {
            return DirectProviderHolder.instance;
        }
    }

    /**
     * Holder idiom: the static instance is created exactly once, under the JVM's
     * class-initialization lock, when the class is first used.
     */
    abstract static class GatewayProviderHolder {
        static final w7.e_2 instance = new j_2();
    }

    abstract static class CardProviderHolder {
        static final w7.e_2 instance = new J7.b_2();
    }

    abstract static class ChildProviderHolder {
        static final w7.e_2 instance = new J7.c_2();
    }

    abstract static class DirectProviderHolder {
        static final w7.e_2 instance = new J7.d_2();
    }
}
