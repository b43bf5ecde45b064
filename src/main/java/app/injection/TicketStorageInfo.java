/*
 * Keeps the stored ticket batch metadata in memory and writes changes through to the repository.
 * Every getter and update goes through loadCachedInfo, which reads the metadata once and reuses it
 * until clearCache drops it. saveInfo replaces the cached batch only after a successful save. Read
 * and save failures surface as ApiException built by the error mapper.
 */
package app.injection;

import java.util.Date;
import java.util.List;

import app.core.ApiException;
import app.persistence.TicketInfoRepository;
import app.result.Result;
import app.ticket.Batch;
import app.tickets.LocalTicketsMetadataReader;
import app.util.ImmutableListUtils;
import app.util.ThrowableMapper;
import time.Clock;

public class TicketStorageInfo {
    private final LocalTicketsMetadataReader infoSource;
    private final TicketInfoRepository infoSink;
    private final Clock clock;
    private final ThrowableMapper errorMapper;
    private final int storageVersion;
    /**
     * Null until the first successful load, and null again after clearCache.
     */
    private Batch cachedInfo;

    TicketStorageInfo(LocalTicketsMetadataReader infoSource, TicketInfoRepository infoSink, Clock clock, ThrowableMapper errorMapper, Integer storageVersion) {
        this.infoSource = infoSource;
        this.infoSink = infoSink;
        this.clock = clock;
        this.errorMapper = errorMapper;
        this.storageVersion = storageVersion;
    }

    private Batch loadCachedInfo() throws ApiException {
        // A failed load throws before the assignment, so the cache stays null and the next call
        // tries the read again.
        if (this.cachedInfo == null) {
            Result result = this.infoSource.loadMetadata();

            if (result.isFailure()) {
                throw this.errorMapper.fromModel(result.getError());
            }

            this.cachedInfo = (Batch) result.getValue();
        }

        return this.cachedInfo;
    }

    public void clearCache() {
        this.cachedInfo = null;
    }

    public Date getExpiryDate() throws ApiException {
        return new Date(this.getExpiryMillis());
    }

    public String getToken() throws ApiException {
        return this.loadCachedInfo().getLabel();
    }

    public long getExpiryMillis() throws ApiException {
        return this.loadCachedInfo().getTimeout();
    }

    public List getTicketList() throws ApiException {
        // The copy is unmodifiable, so callers cannot alter the cached batch's item list through
        // it.
        return ImmutableListUtils.unmodifiableCopy(this.loadCachedInfo().getItems());
    }

    void saveInfo(Batch newInfo) throws ApiException {
        Result result = this.infoSink.save(newInfo);

        if (result.isFailure()) {
            throw this.errorMapper.fromModel(result.getError());
        }

        // Set only after the save succeeds, so a failed save leaves memory matching what was last
        // stored.
        this.cachedInfo = newInfo;
    }

    public boolean needsUpgrade() throws ApiException {
        Batch info = this.loadCachedInfo();
        // For example, a stored size of 2 against a supported version of 3 reports true; equal or
        // larger sizes report false.
        return info.getSize() < this.storageVersion;
    }

    public void updateToken(String newToken) throws ApiException {
        Batch info = this.loadCachedInfo();
        // Items and size are kept; the label becomes newToken, and the slot that saveTickets fills
        // from getTimeout gets the clock's current time.
        this.saveInfo(new Batch(info.getItems(), info.getSize(), newToken, this.clock.now()));
    }

    public void updateTickets(List tickets) throws ApiException {
        // Never forces the size, so an existing nonzero size is kept.
        this.saveTickets(tickets, false);
    }

    public void saveTickets(List tickets, boolean forceSizeSettingChange) throws ApiException {
        Batch info = this.loadCachedInfo();
        int oldSize = info.getSize();
        // An unset size, or a forced change, takes the supported storage version
        int newSize = oldSize != 0 && !forceSizeSettingChange ? oldSize : this.storageVersion;
        this.saveInfo(new Batch(tickets, newSize, info.getLabel(), info.getTimeout()));
    }
}
