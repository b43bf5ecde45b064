/*
 * Assembles one list of JSON converters and constructs each of them with the single JsonHelper
 * given at construction. The list is grouped by area: core types first, then account, entitlement,
 * token and refund converters.
 */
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
     * AccountReference, the broker envelope (RequestData, DefaultBrokerResponse, TokenInfo,
     * ErrorEntry) and the broker bodies and replies of the account, entitlement and wallet
     * requests, all sharing the given helper.
     */
    public List createConverters() {
        // A fresh ArrayList is built on each call, so a caller can change its copy without
        // affecting later calls.
        List converters = new ArrayList();

        // The first eight entries cover the core types: token, app credentials, app id, the broker
        // envelope and the empty request body.
        converters.add(new TokenConverter(jsonHelper));
        converters.add(new AppCredentialConverter(jsonHelper));
        converters.add(new AppIdConverter(jsonHelper));
        converters.add(new RequestDataConverter(jsonHelper));
        converters.add(new BrokerResponseConverter(jsonHelper));
        converters.add(new TokenInfoConverter(jsonHelper));
        converters.add(new ErrorEntryConverter(jsonHelper));
        converters.add(new EmptyRequestBodyConverter(jsonHelper));
        // Account area (login, account creation, logout, password)
        converters.add(new LoginRequestConverter(jsonHelper));
        converters.add(new AuthenticationResponseConverter(jsonHelper));
        converters.add(new DeviceSwitchInfoConverter(jsonHelper));
        converters.add(new AccountCreateBodyConverter(jsonHelper));
        converters.add(new AccountCreateResponseConverter(jsonHelper));
        converters.add(new LogoutResponseConverter(jsonHelper));
        converters.add(new AccountRequestConverter(jsonHelper));
        converters.add(new PasswordResponseConverter(jsonHelper));
        // This adapter comes from app.serial and is named in full, since that package is not
        // imported here.
        converters.add(new app.serial.UserInfoAdapter(jsonHelper));
        // Entitlements, product restrictions, rewards
        converters.add(new EntitlementRecordConverter(jsonHelper));
        converters.add(new RestrictionRecordConverter(jsonHelper));
        converters.add(new EntitlementCreateRequestConverter(jsonHelper));
        converters.add(new EntitlementsResponseConverter(jsonHelper));
        // The entitlement group ends with five adapters from app.serial, also named in full for
        // the same reason.
        converters.add(new app.serial.DetailsAdapter(jsonHelper));
        converters.add(new app.serial.EntitlementProofAdapter(jsonHelper));
        converters.add(new app.serial.EntitlementAdapter(jsonHelper));
        converters.add(new app.serial.RestrictionsAdapter(jsonHelper));
        converters.add(new app.serial.MagicLinkAdapter(jsonHelper));
        // Tokens
        converters.add(new AccountDataConverter(jsonHelper));
        converters.add(new TicketDataConverter(jsonHelper));
        converters.add(new AccountRecordConverter(jsonHelper));
        converters.add(new AssociateRequestConverter(jsonHelper));
        converters.add(new TokenRequestConverter(jsonHelper));
        converters.add(new TokenErrorResponseConverter(jsonHelper));
        // Refunds
        converters.add(new BillingConverter(jsonHelper));
        converters.add(new RideDetailsConverter(jsonHelper));
        // The list holds 34 converters in the order they were added above.
        return converters;
    }
}
