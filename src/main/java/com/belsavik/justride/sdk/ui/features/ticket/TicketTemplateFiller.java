/*
 * Fills a ticket HTML template by replacing {{name}} tokens with text from a ticket model. The
 * tokens cover fare and product names, ticket number, validity dates, price, composite fare type,
 * activation limit, and origin, destination and via stations. fillTemplate builds the token map
 * with buildPlaceholders and then substitutes it into the template, while readTemplate loads the
 * raw template resource. Instances come from TemplateFillerFactory, which pairs one shared price
 * formatter with the date format passed to each create call.
 */
package com.belsavik.justride.sdk.ui.features.ticket;

import app.ticket.ValidityPeriod;
import app.ticket.ClockModel;
import app.ticket.Section;
import app.ticket.SessionConfig;

import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import app.util.ValueFormatter;
import app.util.StringUtils;

import app.model3.Money;

import app.station.model.Station;
import app.vendor.Vendor;

import res.R;

public class TicketTemplateFiller {
    private final DateFormat dateFormat;
    private final ValueFormatter priceFormatter;

    /**
     * Keys include the braces, so template tokens must match them exactly. Each model field
     * checked here for null maps to an empty string instead.
     */
    private Map buildPlaceholders(ClockModel tickModel) {
        Map tokenDict = new HashMap();
        tokenDict.put("{{fareType}}", StringUtils.emptyIfNull(tickModel.getTitle()));
        tokenDict.put("{{productName}}", StringUtils.emptyIfNull(tickModel.getFormat()));
        tokenDict.put("{{eTicketNumber}}", StringUtils.emptyIfNull(tickModel.getKey()));
        tokenDict.put("{{validFrom}}", this.formatValidFrom(tickModel.getValidity()));
        tokenDict.put("{{validTo}}", this.formatValidTo(tickModel.getValidity()));
        tokenDict.put("{{price}}", this.formatPrice(tickModel.getOwner()));

        tokenDict.put("{{compositeFareType}}", this.formatCompositeFareType(tickModel.getSection()));
        tokenDict.put("{{maxActivations}}", this.formatMaxActivations(tickModel.getSession()));

        String originStationName = "";
        String originStationCode = "";
        String originZone = "";

        String destinationStationName = "";
        String destinationStationCode = "";
        String destinationZone = "";

        String viaStationName = "";
        String viaStationCode = "";
        // With no release, all eight station tokens stay empty. With a release, origin and
        // destination come from its source and target.
        if (tickModel.getRelease() != null) {
            Station origin = tickModel.getRelease().getSource().toStation();
            originStationName = StringUtils.emptyIfNull(origin.getName());
            originStationCode = StringUtils.emptyIfNull(origin.getShortName());
            originZone = StringUtils.emptyIfNull(origin.getZoneId());

            Station destination = tickModel.getRelease().getTarget().toStation();
            destinationStationName = StringUtils.emptyIfNull(destination.getName());
            destinationStationCode = StringUtils.emptyIfNull(destination.getShortName());
            destinationZone = StringUtils.emptyIfNull(destination.getZoneId());
            // Only the first batch gives the via station and later entries are ignored. A null or
            // empty list leaves both via tokens empty.
            if (tickModel.getRelease().getBatches() != null && tickModel.getRelease().getBatches().size() >= 1) {
                Station via = ((Vendor)tickModel.getRelease().getBatches().get(0)).toStation();
                viaStationName = StringUtils.emptyIfNull(via.getName());
                viaStationCode = StringUtils.emptyIfNull(via.getShortName());
            }
        }

        tokenDict.put("{{originStation}}", originStationName);
        tokenDict.put("{{originStationShort}}", originStationCode);
        tokenDict.put("{{originZone}}", originZone);
        tokenDict.put("{{destinationStation}}", destinationStationName);
        tokenDict.put("{{destinationStationShort}}", destinationStationCode);
        tokenDict.put("{{destinationZone}}", destinationZone);
        tokenDict.put("{{viaStation}}", viaStationName);
        tokenDict.put("{{viaStationShort}}", viaStationCode);
        return tokenDict;
    }

    private String formatDate(Long date) {
        // The value is epoch milliseconds; null gives an empty string.
        return date == null ? "" : this.dateFormat.format(new Date(date));
    }

    private String formatValidFrom(ValidityPeriod validityKind) {
        return validityKind == null ? "" : this.formatDate(validityKind.getValidFrom());
    }

    private String formatValidTo(ValidityPeriod validityKind) {
        return validityKind == null ? "" : this.formatDate(validityKind.getValidTo());
    }

    private String formatPrice(Money price) {
        return this.priceFormatter.format(price);
    }

    private String formatCompositeFareType(Section tickCompositeFareType) {
        return tickCompositeFareType != null && tickCompositeFareType.getTitle() != null ? tickCompositeFareType.getTitle() : "";
    }

    private String formatMaxActivations(SessionConfig metadata) {
        // The activation limit is the session's priority value as text, so 3 becomes "3".
        return metadata != null && metadata.getPriority() != null ? metadata.getPriority().toString() : "";
    }

    /**
     * Substitutes each token in turn across the whole template. Map iteration order is not fixed,
     * so if one value contains another token, whether that token is replaced later depends on that
     * order.
     */
    private String replacePlaceholders(String stringTemplate, Map placeholders) {
        StringBuilder stringBuilder = new StringBuilder(stringTemplate);
        Iterator uuid = placeholders.entrySet().iterator();

        while(uuid.hasNext()) {
            Entry currentPlaceholder = (Entry)uuid.next();
            String placeholderName = (String)currentPlaceholder.getKey();
            String placeholderValue = (String)currentPlaceholder.getValue();
            int nextPlaceholder = stringBuilder.indexOf(placeholderName, 0);

            while(nextPlaceholder > -1) {
                stringBuilder.replace(nextPlaceholder, nextPlaceholder + placeholderName.length(), placeholderValue);
                // The search resumes after the inserted value, so a value containing its own token
                // is not replaced again and the loop ends. For example, "A {{price}} B {{price}}"
                // with value "2.50" becomes "A 2.50 B 2.50".
                nextPlaceholder = stringBuilder.indexOf(placeholderName, nextPlaceholder + placeholderValue.length());
            }
        }

        return stringBuilder.toString();
    }

    public String fillTemplate(String template, ClockModel ticketModel) {
        return this.replacePlaceholders(template, this.buildPlaceholders(ticketModel));
    }

    /**
     * The ticket template (an HTML page) that the ticket screen and the ticket info screen fill;
     * empty when it cannot be read.
     */
    public static String readTemplate(Resources resources) {
        // try-with-resources closes the raw resource stream on success and on failure; the bytes
        // are decoded as UTF-8.
        try (InputStream in = resources.openRawResource(R.raw.justride_sdk_m_ticket_template)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read failure is logged and yields an empty template instead of an exception.
            Log.w("TicketTemplateFiller", "Ticket template unreadable", e);
            return "";
        }
    }

    /**
     * Private: instances are made only through TemplateFillerFactory.create.
     */
    private TicketTemplateFiller(DateFormat dateFormat, ValueFormatter priceFormatter) {
        this.dateFormat = dateFormat;
        this.priceFormatter = priceFormatter;
    }

    /**
     * Holds the price formatter so each create call supplies only a date format, and fillers with
     * different date formats share one price formatter.
     */
    public static class TemplateFillerFactory {
        private final ValueFormatter priceFormatter;

        public TemplateFillerFactory(ValueFormatter priceFormatter) {
            this.priceFormatter = priceFormatter;
        }

        public TicketTemplateFiller create(DateFormat dateFormat) {
            return new TicketTemplateFiller(dateFormat, this.priceFormatter);
        }
    }
}
