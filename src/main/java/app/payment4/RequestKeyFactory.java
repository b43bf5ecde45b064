/*
 * Builds request keys from payment inputs. Each public method reduces its inputs to one int hash.
 * buildKey joins the type and that int as "type-code" and passes the result, with a fixed
 * namespace string, to DeviceInfo.generate. Equal inputs with the same type therefore give the
 * same string and the same key.
 */
package app.payment4;

import app.checkout.Payment;
import app.device.DeviceInfo;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;
import app.result.Result;

import java.util.Objects;

public class RequestKeyFactory {

    private final DeviceInfo generator;

    public RequestKeyFactory(final DeviceInfo generator) {

        this.generator = generator;
    }

    private Result buildKey(final String type, final int code) {

        // For example, type "card" with code -42 gives "card--42", because a negative hash keeps
        // its minus sign.
        final String value = type + "-" + code;
        final String namespace = "1c556193-6e13-519f-aaf8-c0ad83f228fe";

        return this.generator.generate(namespace, value);
    }

    public Result keyForItem(final String type, final Payment item) {

        return this.buildKey(type, item.hashCode());
    }

    public Result keyForTriple(final String type, final PaymentData fieldA, final PaymentData fieldB, final PurchaseOptions config) {

        // Objects.hash accepts null arguments and depends on argument order, so swapping fieldA
        // and fieldB can change the key.
        return this.buildKey(type, Objects.hash(fieldA, fieldB, config));
    }

    public Result keyForPair(final String type, final PaymentData fieldA, final PurchaseOptions config) {

        return this.buildKey(type, Objects.hash(fieldA, config));
    }
}
