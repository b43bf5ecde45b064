/*
 * Assembles the input bundle for a ticket's detail view from a ticket id, returning a Result that
 * holds either a WidgetBundle or a TicketUniversalError. buildTicketDetails loads the ticket model
 * and maps it to RideDetails. It creates a payload fetcher and resource loader for the ticket, and
 * resolves the barcode and palette only when the status requires a device. It then serializes the
 * details, picks a template, builds the display theme through TicketDisplayConfigLoader and
 * creates a grace-period checker from that theme. Each step returns early on failure, so later
 * steps run only after earlier ones succeed.
 */
package app.tickets;

import app.config3.FeatureFlags;
import app.palette.PaletteLoader;
import app.palette.PaletteResult;
import app.ticket.ClockModel;
import app.ticket.Measurement;
import app.ticket.ClockTheme;
import app.ticket.TicketStatus;
import app.ticket.WidgetBundle;
import app.ticket.errors.TicketUniversalError;
import app.ticket.activation2.ActivationTicket;
import app.core.BaseError;
import app.model3.RideDetails;
import app.request.PayloadFetcher;
import app.request.ResourceLoader;
import app.net2.ParseError;
import app.result.Result;
import app.activation.GracePeriodChecker;
import app.activation.ResultFactory;
import app.json5.JsonMapper;
import app.sync2.TimeQueryFactory;
import barcode.BarcodeResolver;
import barcode.BarcodeTicketHandler;

import java.util.List;

import org.json.JSONException;

/**
 * All collaborators are set once in the constructor, and clientId and the sole-sales-channel flag
 * are copied into the one successful result this class builds.
 */
public class TicketDetailsBuilder {

    private final FeatureFlags entitlements;
    private final TicketLoader.Factory ticketStore;
    private final TicketMapper ticketMapper;
    private final BarcodeTicketHandler rightsResolver;
    private final PaletteLoader.PaletteLoaderFactory usageLoader;
    private final ResultFactory ticketLimits;
    private final TimeQueryFactory ticketFeatures;
    private final TicketDisplayConfigLoader displayConfig;
    private final GracePeriodChecker.Factory ticketMetadata;
    private final JsonMapper jsonMapper;
    private final String clientId;

    public TicketDetailsBuilder(FeatureFlags entitlements, TicketLoader.Factory ticketStore, TicketMapper ticketMapper, BarcodeTicketHandler rightsResolver, PaletteLoader.PaletteLoaderFactory usageLoader, ResultFactory ticketLimits, TimeQueryFactory ticketFeatures, TicketDisplayConfigLoader displayConfig, GracePeriodChecker.Factory ticketMetadata, JsonMapper jsonMapper, String clientId) {
        this.entitlements = entitlements;
        this.ticketStore = ticketStore;
        this.ticketMapper = ticketMapper;
        this.rightsResolver = rightsResolver;
        this.usageLoader = usageLoader;
        this.ticketLimits = ticketLimits;
        this.ticketFeatures = ticketFeatures;
        this.displayConfig = displayConfig;
        this.ticketMetadata = ticketMetadata;
        this.jsonMapper = jsonMapper;
        this.clientId = clientId;
    }

    private Result errorResponse(Integer code, String message) {
        TicketUniversalError error = new TicketUniversalError(code, message);

        Result result = new Result(null, error);
        return result;
    }

    /**
     * Every downstream failure, whether from loading, mapping, barcode, palette, JSON or display
     * config, is reported under the single code 900, with the cause kept as its source.
     */
    private Result failureResponse(BaseError source) {
        TicketUniversalError error = new TicketUniversalError(900, "Unexpected error.", source);
        Result result = new Result(null, error);

        return result;
    }

    /**
     * Returns code 100 when the universal-ticket entitlement is off and code 101 when the loaded
     * status is UNKNOWN; t is used only by the display-config step.
     */
    public Result buildTicketDetails(String ticketId, boolean useMultiDevice, Measurement t) {
        if (this.entitlements.supportsUniversalTicket()) {
            Result ticketResult = this.ticketStore.create(ticketId).load();

            BaseError error = ticketResult.getError();

            // Load the ticket a second time when activation reports the retry code
            if (error != null && error.getCategory().equals("ticket.activation") && error.getCode().equals(ActivationTicket.RETRY_CODE)) {
                // A fresh loader is created for the single retry, and whatever the second load
                // returns, success or failure, replaces the first result before the failure check
                // below.
                ticketResult = this.ticketStore.create(ticketId).load();
            }

            if (ticketResult.isFailure()) {
                return failureResponse(ticketResult.getError());
            }

            ClockModel uti = (ClockModel) ticketResult.getValue();

            if (uti.getStatus() == TicketStatus.UNKNOWN) {
                return errorResponse(101, "Unknown state");
            }

            Result detailsResult = this.ticketMapper.map(uti);

            if (detailsResult.isFailure()) {
                return failureResponse(detailsResult.getError());
            }

            RideDetails details = (RideDetails) detailsResult.getValue();

            // These two are created for every ticket; the barcode and palette resolvers stay null
            // unless the status requires a device, and are then passed as null into the bundle.
            PayloadFetcher fetcher = this.ticketLimits.createCheck(uti);
            ResourceLoader calendar = this.ticketFeatures.create(uti);
            BarcodeResolver barcodeResolver = null;
            PaletteResult qrCodeResolver = null;

            // The barcode is resolved first, so a barcode failure returns before the palette
            // loader is created; useMultiDevice affects only that palette loader.
            if (uti.getStatus().requiresDevice()) {
                Result r = this.rightsResolver.resolveBarcode(uti);

                if (r.isFailure()) {
                    return failureResponse(r.getError());
                }

                barcodeResolver = (BarcodeResolver) r.getValue();
                r = this.usageLoader.create(uti, useMultiDevice).load();

                if (r.isFailure()) {
                    return failureResponse(r.getError());
                }

                qrCodeResolver = (PaletteResult) r.getValue();
            }

            String detailsJson;

            try {
                // A JSONException becomes a ParseError and is then wrapped in code 900, like the
                // other failures.
                detailsJson = this.jsonMapper.toJson(details).toString();
            } catch (JSONException ex) {
                return failureResponse(new ParseError(ex.getMessage()));
            }

            // Settings are key=value entries, and a later template entry overrides an earlier one.
            // For example, ["template=compact", "template=wide"] gives "wide". An entry such as
            // "template=a=b" splits into three parts and is skipped.
            String template = "default";

            for (String keyPair : (List<String>) details.getSettings()) {
                String[] keyPairSplit = keyPair.split("=");

                if (keyPairSplit.length == 2 && "template".equals(keyPairSplit[0])) {
                    template = keyPairSplit[1];
                }
            }

            // The ticket's suffix and prefix are passed as buildConfig's environment and idt
            // arguments, in that order.
            Result tdcResult = this.displayConfig.buildConfig(t, uti.getSuffix(), uti.getPrefix());

            if (tdcResult.isFailure()) {
                return failureResponse(tdcResult.getError());
            }

            ClockTheme tdc = (ClockTheme) tdcResult.getValue();

            // The checker needs the preset of the freshly built theme, so it can only be created
            // after the display config succeeds.
            GracePeriodChecker gracePeriodChecker = this.ticketMetadata.create(tdc.getPreset(), uti);
            final WidgetBundle widgetInputBundle = new WidgetBundle(details, uti.getStatus(), barcodeResolver, qrCodeResolver, fetcher, calendar, detailsJson, template, tdc, gracePeriodChecker, this.clientId, this.entitlements.supportsSoleSalesChannel());
            return new Result(widgetInputBundle, null);
        } else {
            return errorResponse(100, "This API requires the universal-ticket entitlement");
        }
    }
}
