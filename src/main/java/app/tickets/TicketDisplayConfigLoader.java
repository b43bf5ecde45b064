/*
 * Builds a ClockTheme for the ticket display by layering two sources on one ClockTheme.Builder:
 * first the values read through TicketMetadataFileReader, then overrides taken from a Measurement.
 * String values from the file go through HexColorParser and become null when they are absent or
 * cannot be parsed, and the decimal score is narrowed to float. Measurement values are applied
 * after the file values, so each present measurement value replaces the matching file value. A
 * failure in reading the file or building the theme is returned as code 102, with the underlying
 * error attached.
 */
package app.tickets;

import app.ticket.ClockTheme;
import app.ticket.Measurement;
import app.ticket.Marker;
import app.ticket.RecordData;
import app.ticket.Settings2;
import app.config3.FeatureFlags;
import app.core.BaseError;
import app.result.Result;
import app.util.ThrowableMapper;
import app.util.HexColorParser;
import app.util.HexColorException;
import app.ticket4.TicketMetadataFileReader;
import app.ticket.errors.TicketUniversalError;

public class TicketDisplayConfigLoader {
    private final TicketMetadataFileReader configService;
    private final FeatureFlags entitlements;
    private final ThrowableMapper errorMapper;

    public TicketDisplayConfigLoader(TicketMetadataFileReader configService, FeatureFlags entitlements, ThrowableMapper errorMapper) {
        this.configService = configService;
        this.entitlements = entitlements;
        this.errorMapper = errorMapper;
    }

    /**
     * Keeps null as null, so an absent score reaches withScale as null instead of being unboxed.
     */
    private Float toFloat(Double value) {
        if (value == null) {
            return null;
        } else {
            return value.floatValue();
        }
    }

    /**
     * Returns null both for null input and for text that HexColorParser rejects, so a malformed
     * value is treated like a missing one and does not fail the whole config.
     */
    private Integer parseInteger(String value) {
        if (value == null) {
            return null;
        } else {
            try {
                return HexColorParser.parse(value);
            } catch (HexColorException e) {
                return null;
            }
        }
    }

    private Result configError(BaseError error) {
        TicketUniversalError e = new TicketUniversalError(102, "Failed getting Ticket Display Configuration", error);
        Result result = new Result(null, e);

        return result;
    }


    /**
     * ClockTheme.ThemeException from build is mapped to a model error through ThrowableMapper and
     * reported as code 102; buildConfig ends here.
     */
    public Result unwrapConfig(ClockTheme.Builder builder) {
        ClockTheme config;

        try {
            config = builder.build();
        } catch (ClockTheme.ThemeException e) {
            return configError(this.errorMapper.toModel(e));
        }

        return new Result(config, null);
    }

    public Result buildConfig(Measurement t, String environment, String idt) {
        Result configResult = this.configService.readConfig();

        if (configResult.isFailure()) {
            return configError(configResult.getError());
        }

        RecordData recordData = (RecordData) configResult.getValue();
        ClockTheme.Builder builder = new ClockTheme.Builder();
        String idk = null;

        // A null record is not an error: the builder then starts empty, and only the measurement
        // overrides and the font name are applied.
        if (recordData != null) {
            idk = recordData.getLocale();
            Integer expiredPaddingLeft = this.parseInteger(recordData.getSource());
            Integer headerPaddingRight = this.parseInteger(recordData.getChannel());
            Integer headerBackgroundColor = this.parseInteger(recordData.getTitle());
            Float headerMarginBottom = this.toFloat(recordData.getScore());
            Integer headerMarginTop = this.parseInteger(recordData.getComment());
            Integer overrideHeaderDate = this.parseInteger(recordData.getNote());
            Integer overrideHeaderTextColor = this.parseInteger(recordData.getStatus());
            String suffix1 = recordData.getKind();
            String suffix2 = recordData.getRegion();

            // The two formats are set only as a pair; if either one is null, neither is applied.
            if (suffix1 != null && suffix2 != null) {
                builder.withTimeFormat(suffix1).withDateOnlyFormat(suffix2);
            }

            // Several setters here may receive null. The background count, scale, face color,
            // border width and alpha can be replaced again below from the measurement.
            builder.
                    withIntValues(recordData.getAttributes()).
                    withTextColor(expiredPaddingLeft).
                    withPadding(headerPaddingRight).
                    withDateFormat(recordData.getCode()).
                    withDelay(recordData.getCount()).
                    withColorNames(recordData.getHeaders()).
                    withBackgroundCount(headerBackgroundColor).
                    withScale(headerMarginBottom).
                    withFaceColor(headerMarginTop).
                    withBorderWidth(overrideHeaderDate).
                    withAlpha(overrideHeaderTextColor).
                    withShowSeconds(recordData.getFlagged());

            Marker marker = recordData.getRange();

            // withPreset is called only when the record has a range marker; its name goes through
            // the same parsing as the other string values.
            if (marker != null) {
                Settings2.SettingsBuilder ntb = new Settings2.SettingsBuilder();
                ntb.withLevel(this.parseInteger(marker.getName()));
                ntb.withEnabled(marker.getActive());
                ntb.withTimeout(marker.getVersion());
                builder.withPreset(ntb.build());
            }
        }

        Integer yLabelTextColor = t.getMinimum();

        if (yLabelTextColor != null) {
            builder.withBackgroundCount(yLabelTextColor);
        }

        // The factor is a primitive float, so it cannot be absent. Any negative value means no
        // override, while 0 does override the file's scale.
        float yLabelTextSize = t.getFactor();

        if (yLabelTextSize >= 0) {
            builder.withScale(yLabelTextSize);
        }

        Integer xLabelTextColor = t.getMaximum();

        if (xLabelTextColor != null) {
            builder.withFaceColor(xLabelTextColor);
        }

        Integer bottomLimit = t.getOffset();

        if (bottomLimit != null) {
            builder.withBorderWidth(bottomLimit);
        }

        Integer latestValueBackgroundColor = t.getLimit();

        if (latestValueBackgroundColor != null) {
            builder.withAlpha(latestValueBackgroundColor);
        }

        // The font name is set last, from environment, idt and the record's locale; the locale is
        // null when no record was read.
        builder.withFontName(ScanOrderResolver.resolveScanOrder(environment, idt, idk));
        return this.unwrapConfig(builder);
    }
}
