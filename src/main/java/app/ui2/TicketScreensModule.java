/*
 * Builds the colours and text styles of the ticket and ticket info screens, then registers four
 * presenter factories with the service locator. Each factory is registered by its own class, which
 * is how the screens' fragments find it. Every dependency is read with locator.get before or
 * during registration, so the modules that register those types must run first. One template
 * filler factory and one view styler are shared by the presenters, and theme and viewStyler also
 * go to the session and repository factories.
 */
package app.ui2;

import android.graphics.Color;
import android.graphics.Typeface;

import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.session.AppSession;
import app.ticket.activation.TicketActivator;
import app.ticket.ui2.TicketRepository;
import app.tickets.TicketConverter;
import app.tickets.TicketRetriever;
import app.ui.font.TextStyle;
import app.util.ValueFormatter;
import barcode.BarcodeGenerator;
import com.belsavik.justride.sdk.ui.features.ticket.TicketPresenter;
import com.belsavik.justride.sdk.ui.features.ticket.TicketTemplateFiller;
import com.belsavik.justride.sdk.ui.features.ticket_info.TicketInfoPresenter;
import model.TicketInfoModel;
import style.SessionState;
import style.TicketLayout;

/**
 * The presenter factories of the older ticket screens (TicketActivity, TicketInfoActivity and their
 * dialogs), which their fragments ask for by class, with the colours and text styles the screens
 * are drawn in. Registered after BarcodeComponentRegistrar, StyleModule and ThemeModule, whose
 * parts they use.
 */
public class TicketScreensModule implements ComponentModule {

    /**
     * Every style uses the default typeface family. Only the size, the Typeface style constant
     * (NORMAL or BOLD) and the colour text vary.
     */
    private static TextStyle text(int sizeSp, int style, String color) {
        return new TextStyle(sizeSp, Typeface.DEFAULT, style, color);
    }

    @Override
    public void register(ServiceLocator locator) {
        // These three are reused by several factories below, so each is looked up once and must
        // already be registered.
        ThemeHolder theme = locator.get(ThemeHolder.class);
        ViewStyler viewStyler = locator.get(ViewStyler.class);
        TicketRetriever ticketRetriever = locator.get(TicketRetriever.class);

        // Base styles reused in several positional slots of SessionState and TicketInfoModel
        // below, so changing one restyles every slot that shares it.
        TextStyle dark = text(14, Typeface.NORMAL, "#212121");
        TextStyle light = text(14, Typeface.NORMAL, "#FFFFFF");
        TextStyle title = text(18, Typeface.BOLD, "#212121");
        TextStyle button = text(16, Typeface.BOLD, "#1B5E20");
        // Arguments are positional and several are the same type, so reordering them still
        // compiles but moves styles to other parts of the screen. The numbers and the null are
        // passed through as given.
        SessionState ticketStyle = new SessionState("#1B5E20", text(16, Typeface.BOLD, "#FFFFFF"), 4,
                new TicketLayout(240), null, "#1B5E20", dark, 8, "#FFFFFF", "#FFE082", light, light,
                "#212121", button, dark, title, dark, dark, title, dark);
        // One colour is passed as an int through Color.parseColor, which throws
        // IllegalArgumentException on a malformed colour string, so a bad value fails here at
        // registration time.
        TicketInfoModel infoStyle = new TicketInfoModel("#FFFFFF", "#1B5E20", Color.parseColor("#1B5E20"),
                dark, text(14, Typeface.BOLD, "#1B5E20"), light, text(12, Typeface.NORMAL, "#757575"), dark,
                text(14, Typeface.BOLD, "#212121"), text(12, Typeface.NORMAL, "#757575"));

        ValueFormatter valueFormatter = locator.get(ValueFormatter.class);
        // A single filler factory that wraps the registered formatter is passed to both ticket
        // presenters below.
        TicketTemplateFiller.TemplateFillerFactory templateFillerFactory = new TicketTemplateFiller.TemplateFillerFactory(valueFormatter);
        locator.register(new TicketPresenter.TicketPresenterImpl(ticketRetriever,
                locator.get(TicketActivator.class), ticketStyle, viewStyler, locator.get(DpConverter.class),
                templateFillerFactory, locator.get(BarcodeGenerator.BarcodeGeneratorFactory.class)));
        locator.register(new TicketInfoPresenter.TicketInfoPresenterFactory(ticketRetriever, infoStyle, viewStyler,
                valueFormatter, templateFillerFactory));
        // Shares the theme and view styler instance with the repository factory below.
        locator.register(new AppSession.Factory(theme, viewStyler));
        locator.register(new TicketRepository.Factory(theme, viewStyler, ticketRetriever,
                locator.get(TicketConverter.class)));
    }
}
