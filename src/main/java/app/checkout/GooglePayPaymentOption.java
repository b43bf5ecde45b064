package app.checkout;

import java.util.List;

/**
 * The gateway side of paying with Google Pay: the gateway and its merchant id, with the card
 * networks and authentication methods it takes.
 */
public class GooglePayPaymentOption {
    private final String gateway;
    private final String gatewayMerchantId;
    private final List networks;
    private final List methods;

    public GooglePayPaymentOption(String gateway, String gatewayMerchantId, List networks, List methods) {
        this.gateway = gateway;
        this.gatewayMerchantId = gatewayMerchantId;
        this.networks = networks;
        this.methods = methods;
    }

    public String getGateway() {
        return gateway;
    }

    public String getGatewayMerchantId() {
        return gatewayMerchantId;
    }

    public List getNetworks() {
        return networks;
    }

    public List getMethods() {
        return methods;
    }
}
