package app.belrimex;

import app.device.DeviceInfo;
import app.util.LuhnChecker;

/**
 * Builds the Belrimex barcode payload: the IIN, then the digits of the session token (the account
 * id), then a Luhn check digit over both, so the payload reads as a card number. The device info
 * is only held.
 */
public class PayloadFactory {

    private final DeviceInfo deviceInfo;
    private final LuhnChecker luhnChecker;

    public PayloadFactory(DeviceInfo deviceInfo, LuhnChecker luhnChecker) {
        this.deviceInfo = deviceInfo;
        this.luhnChecker = luhnChecker;
    }

    public String build(String iin, String token) {
        StringBuilder digits = new StringBuilder(iin);
        for (char c : token.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.append(luhnChecker.computeCheckDigit(digits.toString())).toString();
    }
}
