/*
 * Registers the barcode components with a ServiceLocator. It builds a single BarcodeImageWriter
 * from the registered ThrowableMapper, registers it, and hands that same instance to the
 * BarcodeGeneratorFactory. It then registers a BarcodeProcessor. ThrowableMapper,
 * BarcodeTicketHandler and FeatureFlags are fetched with get, so they are expected in the
 * container before this runs.
 */
package barcode;

import app.di.ComponentModule;
import app.di.ServiceLocator;

import app.config3.FeatureFlags;
import app.ticket.TicketInfoPresenter;
import app.util.ThrowableMapper;

public class BarcodeComponentRegistrar implements ComponentModule {

    @Override
    public void registerComponents(ServiceLocator container) {
        BarcodeImageWriter qrCodeImageWriter = new BarcodeImageWriter((ThrowableMapper) container.get(ThrowableMapper.class));
        container.register(qrCodeImageWriter);
        container.register(
                new BarcodeGenerator.BarcodeGeneratorFactory(
                        (BarcodeTicketHandler) container.get(BarcodeTicketHandler.class),
                        qrCodeImageWriter));

        // The presenter is created here and never registered, so only this BarcodeProcessor holds
        // it.
        TicketInfoPresenter daoPresenter = new TicketInfoPresenter();


        container.register(
                new BarcodeProcessor(
                        (BarcodeTicketHandler) container.get(BarcodeTicketHandler.class),
                        daoPresenter,
                        (FeatureFlags) container.get(FeatureFlags.class)));
    }
}
