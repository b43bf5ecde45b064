package app.network;

/**
 * Base of the bodies sent to the broker. It has no fields of its own; RequestSender and
 * BrokerRequest add the "header" when the body is sent.
 */
public abstract class BaseItem {

    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass());
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
