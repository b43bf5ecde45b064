/*
 * Holds one ticket's data as a mutable bean: the constructor fixes key and owner, and every other
 * field is filled in afterwards through its own setter. Setters store the objects they are given,
 * lists included, and getters hand the same references back, so a caller holding a list shares it
 * with the model. The validation time is not stored but read from the session on each call. equals
 * and hashCode take in every field, so two models match only when all their data match, and any
 * setter call can change the hash.
 */
package app.ticket;

import app.model3.Money;
import app.timing.config.TimeRangeSpec;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Mutable model keyed by the final key and owner. Every other field starts null, except flag
 * (false), extras (empty list), enabled and selfServiceRefundEnabled (false), and can be replaced
 * through its setter.
 */
public class ClockModel {

    private String title;
    /**
     * Raw List types: elements come back as Object, so whoever reads them must cast to the element
     * type they expect.
     */
    private List marks;
    private List spans;
    private List pages;
    private List steps;

    private String format;
    private String locale;
    private String label;
    private String caption;
    private String hint;
    private String tail;
    private String description;
    private String code;
    private String suffix;
    private String prefix;

    private Integer level;
    private Long startTime;
    private Long endTime;
    private Long duration;
    private Long offset;

    private String zone;

    private List tags;
    /**
     * Starts as an immutable empty list, so adding to what getExtras returns before setExtras is
     * called throws UnsupportedOperationException; setExtras replaces the list as a whole.
     */
    private List extras = Collections.emptyList();


    private Integer previewCount;

    private TicketStatus status;

    /**
     * Boxed, but kept non-null, because setFlag substitutes false for null; getFlag can be unboxed
     * without a check.
     */
    private Boolean flag = false;
    private Integer sizeLimit;

    /**
     * key and owner are the only fields fixed at construction, with no setter; equals calls equals
     * on them directly, so they must not be null.
     */
    private final String key;
    private final Money owner;
    private Money price;

    private Section section;
    private String tag;
    private String subtitle;
    private Integer width;

    private ValidityPeriod validity;
    private Release release;
    /**
     * Backs getValidationTime; replacing it through setSession changes that value too.
     */
    private SessionConfig session;

    private String text;
    private Long version;
    private TicketInfoPresenter presenter;
    private List notes;
    private String unit;
    private String extra;
    private Long delay;
    private boolean enabled;
    private String ownerId;
    private TimeRangeSpec usagePeriod;
    private Long usagePeriodEnd;
    /**
     * Typed, unlike the raw lists above, so its elements need no cast when read.
     */
    private List<ContactInfo> barcodes;
    private List<String> ticketSymbols;
    private String ticketStrapline;
    private boolean selfServiceRefundEnabled;
    private Long finalisationDate;

    /**
     * Accepts null for either argument, but a model built that way throws NullPointerException
     * from equals once the comparison reaches owner or key.
     */
    public ClockModel(String key, Money owner) {
        this.key = key;
        this.owner = owner;
    }

    /**
     * The ticket's barcodes; null until set.
     */
    public List<ContactInfo> getBarcodes() {
        return barcodes;
    }

    public void setBarcodes(List<ContactInfo> barcodes) {
        // Keeps the caller's list itself, not a copy; later changes to that list show through
        // getBarcodes and in equals and hashCode.
        this.barcodes = barcodes;
    }

    /**
     * The product's symbols, strapline and whether it may be refunded by the rider (self-service);
     * the fare type is the title.
     */
    public List<String> getTicketSymbols() {
        return ticketSymbols;
    }

    public void setTicketSymbols(List<String> ticketSymbols) {
        this.ticketSymbols = ticketSymbols;
    }

    public String getTicketStrapline() {
        return ticketStrapline;
    }

    public void setTicketStrapline(String ticketStrapline) {
        this.ticketStrapline = ticketStrapline;
    }

    public boolean isSelfServiceRefundEnabled() {
        return selfServiceRefundEnabled;
    }

    public void setSelfServiceRefundEnabled(boolean selfServiceRefundEnabled) {
        this.selfServiceRefundEnabled = selfServiceRefundEnabled;
    }

    /** When the ticket reached its final state (used, expired, refunded, cancelled), epoch millis; null before. */
    public Long getFinalisationDate() {
        return finalisationDate;
    }

    public void setFinalisationDate(Long finalisationDate) {
        this.finalisationDate = finalisationDate;
    }



    /**
     * When the ticket was activated ("activationStartTimestamp" of its activation details); null
     * without activation details.
     */
    public Long getValidationTime() {
        // Computed on every call rather than cached, so it follows the latest setSession; after
        // setSession(null) it returns null again.
        return session == null ? null : session.getCreatedAt();
    }

    public Integer getPreviewCount() {
        return previewCount;
    }

    /**
     * The account id or app id the ticket belongs to.
     */
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * The rule of the ticket's usage periods; null when its use is not limited per period.
     */
    public TimeRangeSpec getUsagePeriod() {
        return usagePeriod;
    }

    public void setUsagePeriod(TimeRangeSpec usagePeriod) {
        this.usagePeriod = usagePeriod;
    }

    /**
     * The end of the current usage period, once the ticket's usage was checked.
     */
    public Long getUsagePeriodEnd() {
        return usagePeriodEnd;
    }

    public void setUsagePeriodEnd(Long usagePeriodEnd) {
        this.usagePeriodEnd = usagePeriodEnd;
    }

    public void setStatus(TicketStatus status) {
        this.status = status;
    }

    public String getFormat() {
        return format;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List getTags() {
        return tags;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public Integer getLevel() {
        return level;
    }

    public void setNotes(List notes) {
        this.notes = notes;
    }

    public Release getRelease() {
        return release;
    }

    public void setSteps(List steps) {
        this.steps = steps;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Boolean getFlag() {
        // Never null, because setFlag turns null into false.
        return flag;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public TicketStatus getStatus() {
        return status;
    }

    public void setValidity(ValidityPeriod validity) {
        this.validity = validity;
    }

    public String getCode() {
        return code;
    }

    public void setMarks(List marks) {
        this.marks = marks;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHint() {
        return hint;
    }

    public List getNotes() {
        return notes;
    }

    public List getSteps() {
        return steps;
    }

    public Long getVersion() {
        return version;
    }

    public String getLocale() {
        return locale;
    }

    public ValidityPeriod getValidity() {
        return validity;
    }

    public List getMarks() {
        return marks;
    }

    public void setEnabled(boolean enabled) {
        // Primitive, so it can't be null; equals compares it with ==.
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSession(SessionConfig session) {
        this.session = session;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDelay(Long delay) {
        this.delay = delay;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public SessionConfig getSession() {
        return session;
    }

    public void setExtras(List extras) {
        // Has no null check, unlike setFlag: passing null replaces the empty-list default, and
        // getExtras then returns null.
        this.extras = extras;
    }

    public String getTitle() {
        return title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Section getSection() {
        return section;
    }

    public void setOffset(Long offset) {
        this.offset = offset;
    }

    public String getExtra() {
        return extra;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public Long getDelay() {
        return delay;
    }

    public void setSizeLimit(Integer sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public String getTag() {
        return tag;
    }

    public void setPresenter(TicketInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public List getExtras() {
        return extras;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getText() {
        return text;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-cut before comparing more than fifty fields one by one.
        if (this == o) return true;
        // Requires the exact same class rather than instanceof, so a subclass instance never
        // equals a plain ClockModel and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        ClockModel that = (ClockModel) o;
        // Nullable fields go through Objects.equals, where two nulls count as equal. owner and key
        // call their own equals, so a null in this instance throws once the chain reaches them.
        // status is compared by identity with ==, and the two booleans with ==. Because && stops
        // at the first mismatch, field order only affects speed, not the result.
        return enabled == that.enabled && Objects.equals(title, that.title) && Objects.equals(section, that.section) &&
               Objects.equals(zone, that.zone) && Objects.equals(description, that.description) &&
               Objects.equals(code, that.code) && Objects.equals(notes, that.notes) &&
               Objects.equals(subtitle, that.subtitle) && Objects.equals(extra, that.extra) &&
               Objects.equals(endTime, that.endTime) && Objects.equals(flag, that.flag) &&
               Objects.equals(width, that.width) && Objects.equals(validity, that.validity) &&
               Objects.equals(release, that.release) && Objects.equals(session, that.session) &&
               Objects.equals(startTime, that.startTime) && Objects.equals(previewCount, that.previewCount) &&
               owner.equals(that.owner) && Objects.equals(format, that.format) && Objects.equals(text, that.text) &&
               Objects.equals(tail, that.tail) && Objects.equals(pages, that.pages) && Objects.equals(marks, that.marks) &&
               Objects.equals(spans, that.spans) && Objects.equals(offset, that.offset) && Objects.equals(delay, that.delay) &&
               Objects.equals(level, that.level) && Objects.equals(tag, that.tag) && Objects.equals(price, that.price) &&
               key.equals(that.key) && status == that.status && Objects.equals(sizeLimit, that.sizeLimit) &&
               Objects.equals(tags, that.tags) && Objects.equals(locale, that.locale) && Objects.equals(version, that.version) &&
               Objects.equals(hint, that.hint) && Objects.equals(extras, that.extras) && Objects.equals(steps, that.steps) &&
               Objects.equals(presenter, that.presenter) && Objects.equals(caption, that.caption) &&
               Objects.equals(suffix, that.suffix) && Objects.equals(prefix, that.prefix) &&
               Objects.equals(label, that.label) && Objects.equals(unit, that.unit) && Objects.equals(duration, that.duration) &&
               Objects.equals(ownerId, that.ownerId) && Objects.equals(usagePeriod, that.usagePeriod) &&
               Objects.equals(usagePeriodEnd, that.usagePeriodEnd) && Objects.equals(ticketSymbols, that.ticketSymbols) &&
               Objects.equals(ticketStrapline, that.ticketStrapline) && Objects.equals(barcodes, that.barcodes) &&
               selfServiceRefundEnabled == that.selfServiceRefundEnabled &&
               Objects.equals(finalisationDate, that.finalisationDate);
    }

    public String getTail() {
        return tail;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTail(String tail) {
        this.tail = tail;
    }

    public void setPages(List pages) {
        this.pages = pages;
    }

    public void setSpans(List spans) {
        this.spans = spans;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPrice(Money price) {
        this.price = price;
    }

    public void setPreviewCount(Integer previewCount) {
        this.previewCount = previewCount;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setRelease(Release release) {
        this.release = release;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag != null ? flag : false; // default false if null
    }

    public String getSuffix() {
        return suffix;
    }

    public String getPrefix() {
        return prefix;
    }

    public Long getDuration() {
        return duration;
    }

    public String getUnit() {
        return unit;
    }

    public String getCaption() {
        return caption;
    }

    public String getLabel() {
        return label;
    }

    public List getPages() {
        return pages;
    }

    public List getSpans() {
        return spans;
    }

    public Long getOffset() {
        return offset;
    }

    public Money getPrice() {
        return price;
    }

    public String getZone() {
        return zone;
    }

    public String getKey() {
        return key;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getSizeLimit() {
        return sizeLimit;
    }

    public Money getOwner() {
        return owner;
    }

    public TicketInfoPresenter getPresenter() {
        return presenter;
    }

    @Override
    public int hashCode() {
        // Hashes all fifty-three fields, the same set equals compares, so equal models hash alike.
        // Every field except key and owner can change, so a model stored as a HashMap key or in a
        // HashSet must not go through a setter while stored, or lookups will miss it.
        return Objects.hash(title, section, zone, description, code, notes, subtitle, extra, endTime, flag, width,
                            validity, release, session, startTime, previewCount, owner, format, text, tail, pages, marks, spans, offset,
                            delay, level, tag, price, key, status, sizeLimit, tags, locale, version, hint, extras, steps, presenter, enabled, caption,
                            suffix, prefix, label, unit, duration, ownerId, usagePeriod, usagePeriodEnd, ticketSymbols,
                            ticketStrapline, selfServiceRefundEnabled, finalisationDate, barcodes);
    }
}
