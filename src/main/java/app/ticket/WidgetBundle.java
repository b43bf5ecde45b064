/*
 * Carries a fixed set of collaborators and values for one ticket, all set once by the constructor
 * in final fields. Several getters have a second name that returns the same field, so either name
 * yields the same object. equals needs most reference fields to be non-null, while renderer and
 * formatter may be null.
 */
package app.ticket;

import app.activation.GracePeriodChecker;
import app.model3.RideDetails;
import app.palette.PaletteResult;
import app.request.PayloadFetcher;
import app.request.ResourceLoader;
import barcode.BarcodeResolver;
import java.util.Objects;

public class WidgetBundle {

    private final RideDetails source;
    private final TicketStatus ownerRef;
    private final BarcodeResolver renderer;
    private final PaletteResult formatter;
    private final PayloadFetcher binder;
    private final ResourceLoader loader;
    private final String title;
    private final String subtitle;
    private final ClockTheme theme;
    private final GracePeriodChecker settings;
    private final String label;
    private final boolean visible;

    /**
     * Has no null checks. source, binder, loader, title, subtitle, theme, settings and label must
     * be non-null for equals to work, since it calls their equals directly; renderer and formatter
     * may be null.
     */
    public WidgetBundle(RideDetails source,
                        TicketStatus ownerRef,
                        BarcodeResolver renderer,
                        PaletteResult formatter,
                        PayloadFetcher binder,
                        ResourceLoader loader,
                        String title,
                        String subtitle,
                        ClockTheme theme,
                        GracePeriodChecker settings,
                        String label,
                        boolean visible) {
        this.source = source;
        this.ownerRef = ownerRef;
        this.renderer = renderer;
        this.formatter = formatter;
        this.binder = binder;
        this.loader = loader;
        this.title = title;
        this.subtitle = subtitle;
        this.theme = theme;
        this.settings = settings;
        this.label = label;
        this.visible = visible;
    }

    public BarcodeResolver getRenderer() {
        return renderer;
    }

    public String getLabel() {
        return label;
    }

    public GracePeriodChecker getSettings() {
        return settings;
    }

    public RideDetails getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public ClockTheme getTheme() {
        return theme;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public TicketStatus getOwnerRef() {
        return ownerRef;
    }

    public PayloadFetcher getBinder() {
        return binder;
    }

    public ResourceLoader getLoader() {
        return loader;
    }

    public PaletteResult getFormatter() {
        return formatter;
    }

    public boolean isVisible() {
        return visible;
    }

    /** The ticket details; the name callers use for getSource(). */
    public RideDetails getTicketDetails() {
        return source;
    }

    /** The ticket state; the name callers use for getOwnerRef(). */
    public TicketStatus getTicketState() {
        return ownerRef;
    }

    /** The ticket display configuration; the name callers use for getTheme(). */
    public ClockTheme getTicketDisplayConfiguration() {
        return theme;
    }

    /** The selected-for-validation predicate; the name callers use for getSettings(). */
    public GracePeriodChecker getSelectedForValidationPredicate() {
        return settings;
    }

    /** The brand (client) id; the name callers use for getLabel(). */
    public String getBrandName() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WidgetBundle that = (WidgetBundle) o;
        // ownerRef is compared by identity with ==, and renderer and formatter go through
        // Objects.equals, so two nulls match. The other fields call equals on this instance's
        // value, so the argument's fields may be null but this instance's may not.
        return visible == that.visible && source.equals(that.source) && ownerRef == that.ownerRef &&
               Objects.equals(renderer, that.renderer) && Objects.equals(formatter, that.formatter) &&
               binder.equals(that.binder) && loader.equals(that.loader) && title.equals(that.title) &&
               subtitle.equals(that.subtitle) && theme.equals(that.theme) && settings.equals(that.settings) &&
               label.equals(that.label);
    }

    @Override
    public int hashCode() {
        // Covers the same twelve fields equals compares; Objects.hash accepts nulls, so hashing
        // never throws here even where equals would.
        return Objects.hash(source, ownerRef, renderer, formatter, binder, loader, title, subtitle, theme, settings, label, visible);
    }
}
