/*
 * Immutable holder of one ride's details: identifiers, texts, times and validity dates, an
 * AccessWindow, pickup and dropoff stations, a Money value, a CodeType and several raw lists.
 * Every field is set once through a 37-argument positional constructor and stored as passed. The
 * Date getters return values produced by DateUtils, while the list and other object getters return
 * the stored references. Several fields are reachable under two getter names, and a few getters
 * return a field other than the one their name matches. equals and hashCode cover all 37 fields.
 */
package app.model3;

import app.util.DateUtils;
import app.station.model.Station;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class RideDetails {

    private final String rideId;
    private final Date startTime;
    private final Date endTime;
    private final String title;
    private final String description;
    private final String city;
    private final String status;
    private final List tags;
    private final String type;
    private final Integer count;
    private final Date startDate;
    private final Date endDate;
    private final String zone;
    private final Date expiry;
    private final AccessWindow window;
    private final Station pickup;
    private final List history;
    private final Station dropoff;
    private final DeviceInfo fare;
    private final Money driver;
    private final String vehicle;
    private final List photos;
    private final Boolean verified;
    private final List extras;
    private final String notesText;
    private final String author;
    private final String label;
    private final CodeType mode;
    private final Integer rating;
    private final List route;
    private final List stopsList;
    private final boolean isPaid;
    private final List events;
    private final String region;
    private final String code;
    private final RideProfile profile;
    private final List settings;

    /**
     * Many parameters share a type (String, Date, List), so a swap compiles silently. Three are
     * stored under other names: paymentDetails goes to driver, optionTag to vehicle and routeList
     * to route.
     */
    public RideDetails(String rideId,
                       Date startTime,
                       Date endTime,
                       String title,
                       String description,
                       String city,
                       String status,
                       List tags,
                       String type,
                       Integer count,
                       Date startDate,
                       Date endDate,
                       String zone,
                       Date expiry,
                       AccessWindow window,
                       Station pickup,
                       List history,
                       Station dropoff,
                       DeviceInfo fare,
                       Money paymentDetails,
                       String optionTag,
                       List photos,
                       Boolean verified,
                       List extras,
                       String notesText,
                       String author,
                       String label,
                       CodeType mode,
                       Integer rating,
                       List routeList,
                       List stopsList,
                       boolean isPaid,
                       List events,
                       String region,
                       String code,
                       RideProfile profile,
                       List settings) {
        this.rideId = rideId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.description = description;
        this.city = city;
        this.status = status;
        // Lists are kept by reference, so a caller that later changes a list it passed in also
        // changes this object's contents, equality and hash.
        this.tags = tags;
        this.type = type;
        this.count = count;
        this.startDate = startDate;
        this.endDate = endDate;
        this.zone = zone;
        this.expiry = expiry;
        this.window = window;
        this.pickup = pickup;
        this.history = history;
        this.dropoff = dropoff;
        this.fare = fare;
        this.driver = paymentDetails;
        this.vehicle = optionTag;
        this.photos = photos;
        this.verified = verified;
        this.extras = extras;
        this.notesText = notesText;
        this.author = author;
        this.label = label;
        this.mode = mode;
        this.rating = rating;
        this.route = routeList;
        this.stopsList = stopsList;
        this.isPaid = isPaid;
        this.events = events;
        this.region = region;
        this.code = code;
        this.profile = profile;
        this.settings = settings;
    }

    /**
     * Returns label, not city; the city field is read through getCityName.
     */
    public String getCity() {
        return label;
    }

    public String getCityName() {
        return city;
    }

    public String getStatus() {
        return status;
    }

    public List getTags() {
        return tags;
    }

    public List getRoute() {
        return route;
    }

    public RideProfile getProfile() {
        return profile;
    }

    /**
     * Same value as getUpdatedAt: both return startDate through DateUtils.copy.
     */
    public Date getStartDateCopy() {
        return DateUtils.copy(startDate);
    }

    /**
     * Same value as getEndDate: both return endDate through DateUtils.copy.
     */
    public Date getEndDateCopy() {
        return DateUtils.copy(endDate);
    }

    public List getHistory() {
        return history;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public Boolean getVerified() {
        return verified;
    }

    public AccessWindow getWindow() {
        return window;
    }

    public List getStopsList() {
        return stopsList;
    }

    public List getEvents() {
        return events;
    }

    public DeviceInfo getFare() {
        return fare;
    }

    public CodeType getMode() {
        return mode;
    }

    public String getDescription() {
        return description;
    }

    public Station getDropoff() {
        return dropoff;
    }

    /**
     * Reads endTime through DateUtils.copy, unlike startTime, which getStartTime reads through
     * copyOrNull.
     */
    public Date getEndTime() {
        return DateUtils.copy(endTime);
    }

    public String getRegion() {
        return region;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RideDetails details = (RideDetails) o;
        // rideId, endTime, title, description, city, tags, startDate, endDate, zone, expiry,
        // window, history, photos, verified, extras, route, stopsList and events are compared with
        // their own equals, so each must be non-null on this object or a NullPointerException is
        // thrown; the rest may be null on either side. mode uses ==, which is enough for enum
        // constants, and window delegates to AccessWindow.equals.
        return isPaid == details.isPaid &&
                rideId.equals(details.rideId) &&
                Objects.equals(startTime, details.startTime) &&
                endTime.equals(details.endTime) &&
                title.equals(details.title) &&
                description.equals(details.description) &&
                city.equals(details.city) &&
                Objects.equals(status, details.status) &&
                tags.equals(details.tags) &&
                Objects.equals(type, details.type) &&
                Objects.equals(count, details.count) &&
                startDate.equals(details.startDate) &&
                endDate.equals(details.endDate) &&
                zone.equals(details.zone) &&
                expiry.equals(details.expiry) &&
                window.equals(details.window) &&
                Objects.equals(pickup, details.pickup) &&
                history.equals(details.history) &&
                Objects.equals(dropoff, details.dropoff) &&
                Objects.equals(fare, details.fare) &&
                Objects.equals(driver, details.driver) &&
                Objects.equals(vehicle, details.vehicle) &&
                photos.equals(details.photos) &&
                verified.equals(details.verified) &&
                extras.equals(details.extras) &&
                Objects.equals(notesText, details.notesText) &&
                Objects.equals(author, details.author) &&
                Objects.equals(label, details.label) &&
                mode == details.mode &&
                Objects.equals(rating, details.rating) &&
                route.equals(details.route) &&
                stopsList.equals(details.stopsList) &&
                events.equals(details.events) &&
                Objects.equals(region, details.region) &&
                Objects.equals(code, details.code) &&
                Objects.equals(profile, details.profile) &&
                Objects.equals(settings, details.settings);
    }

    public Station getPickup() {
        return pickup;
    }

    @Override
    public int hashCode() {
        // Hashes the same 37 fields that equals compares.
        return Objects.hash(rideId, startTime, endTime, title, description, city, status, tags, type, count, startDate, endDate, zone, expiry, window, pickup, history, dropoff, fare, driver, vehicle, photos, verified, extras, notesText, author, label, mode, rating, route, stopsList, isPaid, events, region, code, profile, settings);
    }

    public String getCode() {
        return code;
    }

    public List getPhotos() {
        return photos;
    }

    public Money getDriver() {
        return driver;
    }

    /**
     * Same value as getLastUpdated: both return expiry through DateUtils.copy.
     */
    public Date getExpiry() {
        return DateUtils.copy(expiry);
    }

    public String getZone() {
        return zone;
    }

    public String getRideId() {
        return rideId;
    }

    /**
     * The only getter that uses copyOrNull; startTime is also one of the dates that equals
     * compares null-safely.
     */
    public Date getStartTime() {
        return DateUtils.copyOrNull(startTime);
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getType() {
        return type;
    }

    public Integer getCount() {
        return count;
    }

    public List getSettings() {
        return settings;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getNotesText() {
        return notesText;
    }

    public List getExtras() {
        return extras;
    }

    /**
     * Returns rating, an Integer, not the label string; label is read through getCity.
     */
    public Integer getLabel() {
        return rating;
    }

    /**
     * The names app.ui.ext.TicketMapperKt reads, as app.tickets.TicketMapper fills the fields:
     * the features (tags), the ticket's end time (expiry), the validity start (startDate) and end
     * (endDate), the short text (notesText) and the self-service refund flag (verified).
     */
    public List getFlags() {
        // Same list reference as getTags.
        return tags;
    }

    public Date getLastUpdated() {
        return DateUtils.copy(expiry);
    }

    public Date getUpdatedAt() {
        return DateUtils.copy(startDate);
    }

    public Date getEndDate() {
        return DateUtils.copy(endDate);
    }

    /**
     * Same value as getNotesText.
     */
    public String getCodeValue() {
        return notesText;
    }

    /**
     * Same value as getVerified.
     */
    public Boolean isSelfServiceRefundEnabled() {
        return verified;
    }
}
