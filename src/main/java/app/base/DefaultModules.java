package app.base;

import app.config.SdkConfig;
import app.device.DeviceInfoSource;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.home.HomeModule;
import app.injection.TicketsModule;
import app.modules.ConfigModule;
import app.modules.ProcessingModule;
import app.modules2.AccountModule;
import app.remote.TicketStatusModule;
import app.purchase.PurchaseJobsModule;
import app.refund.RefundModule;
import app.setup.ClientConfigModule;
import app.stations.StationsModule;
import app.ticket.check.TicketModule;
import barcode.BarcodeClient;
import network.RequestComponentRegistrar;
import token.auth.TokenComponentRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The feature modules AppServicesModule registers last, in this order: the local ticket storage
 * and the wallet sync (the account services log out through it), then the account services, the
 * edge tokens and the client configuration they need, and the entitlement and home message
 * services. Last come the account-based ticketing services: the eta CardApi (it needs the edge
 * tokens), the token jobs (they need CardApi, the login state and the product mapper of the
 * entitlement services), then the barcode client and the barcode loader built on it; then the
 * stations, the orders, purchases and saved cards (they price against the stations), and the
 * ticket refunds and receipts.
 */
public final class DefaultModules {

    /** The version of the messaging API the home message is read from. */
    static final String MESSAGING_API_VERSION = "1";

    private DefaultModules() {
    }

    public static List create(SdkConfig config) {
        String scheme = config.useHttps() ? "https://" : "http://";
        List modules = new ArrayList();
        modules.add(new AccountModule());
        // TicketsModule hands this name to TimeQuery, which reads it as a time zone id.
        modules.add(new TicketsModule(TimeZone.getDefault().getID()));
        modules.add(new TicketModule());
        modules.add(new ConfigModule(config.getBrandId(), scheme + config.getHostname()));
        modules.add(new TokenComponentRegistrar());
        // ClientConfigModule takes the app details, which only the locator holds.
        modules.add(new ComponentModule() {
            @Override
            public void register(ServiceLocator locator) {
                locator.register(new ClientConfigModule(locator.get(DeviceInfoSource.class)));
            }
        });
        modules.add(new ProcessingModule());
        modules.add(new HomeModule(MESSAGING_API_VERSION, config.getHostname(), config.useHttps()));
        modules.add(new RequestComponentRegistrar(config));
        modules.add(new app.remote.TicketModule(config));
        modules.add(new BarcodeClient());
        modules.add(new TicketStatusModule());
        modules.add(new StationsModule(config));
        modules.add(new PurchaseJobsModule(config));
        // Stored value: the autoload REST service, then the top-up jobs built on it. SdkSetup
        // registers app.topup.ServiceRegistrar after GooglePayModule, on top of these.
        modules.add(new app.autoload.AutoloadBindings(config));
        modules.add(new app.topup.ServiceModule(config));
        modules.add(new RefundModule(config));
        return modules;
    }
}
