/*
 * Capability marker used as a singleton. The private constructor leaves INSTANCE as the only
 * instance this class creates. equals treats any WebSocketCapability as equal, and hashCode and
 * toString return fixed values.
 */
package web.socket;

import capability.Capability;

public final class WebSocketCapability implements Capability {

    public static final WebSocketCapability INSTANCE = new WebSocketCapability();

    private WebSocketCapability() {
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof WebSocketCapability)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {

        // A constant hash keeps the hash equal for all instances, since equals treats every
        // instance as equal.
        return -1146563391;
    }

    @Override
    public String toString() {

        return "WebSocketCapability";
    }
}
