/*
 * Produces the alphabetical list of visible stations for one user. execute loads the station ids
 * for the user id, loads each vendor by id, and converts each vendor that is present and not
 * hidden into a station before sorting by name. Any failed load ends the call with a
 * STATIONS_NOT_LOADED error that wraps the load error, discarding the stations gathered so far.
 * The constructor is package-private, so the nested factory binds a repository once and creates a
 * provider per user id.
 */
package app.ticket4;

import app.result.AccountSource;
import app.result.Result;
import app.core.BaseError;
import app.errors.AppError;
import app.station.model.Station;
import app.vendor.Vendor;
import app.stations.StationsRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class StationListProvider implements AccountSource {
    private final StationsRepository stationsRepository;
    /**
     * The user whose station ids are loaded; it is passed to the repository as given.
     */
    private final Integer userId;

    StationListProvider(StationsRepository stationsRepository, Integer userId) {
        this.stationsRepository = stationsRepository;
        this.userId = userId;
    }

    private Result stationsError(Integer code, String message, BaseError cause) {
        AppError error = new AppError(code, message, cause);
        return new Result(null, error);
    }

    @Override
    public Result execute() {
        Result idsResult = this.stationsRepository.loadStationIds(this.userId);
        if (idsResult.isError()) {
            return stationsError(AppError.STATIONS_NOT_LOADED, "The stations data has not been loaded.", idsResult.getError());
        }

        Set ids = (Set) idsResult.getValue();
        List<Station> stations = new ArrayList<>();

        // The ids come from a Set, so each id is loaded once. Loading order only matters for
        // stations with equal names, which keep that order because Collections.sort is stable.
        for (Integer id : (Iterable<Integer>) ids) {
            Result vendorResult = this.stationsRepository.loadVendor(id);
            // A single failed vendor load fails the whole list instead of skipping that id.
            if (vendorResult.isError()) {
                return stationsError(AppError.STATIONS_NOT_LOADED, "The stations data has not been loaded.", vendorResult.getError());
            }

            Vendor vendor = (Vendor) vendorResult.getValue();
            // Missing and hidden vendors are left out of the list.
            if (vendor != null && !vendor.isHidden()) {
                stations.add(vendor.toStation());
            }

        }

        // Sorting happens after all vendors are loaded, so the order of the ids never affects the
        // order of stations with different names.
        Collections.sort(stations, (l, r) -> l.getName().compareTo(r.getName()));
        return new Result(stations, null);
    }

    public static class StationListProviderFactory {
        private final StationsRepository stationsRepository;

        public StationListProviderFactory(StationsRepository stationsRepository) {
            this.stationsRepository = stationsRepository;
        }

        /**
         * Each call builds a new provider for the given user id over the shared repository.
         */
        public StationListProvider create(Integer userId) {
            return new StationListProvider(
                    this.stationsRepository,
                    userId);
        }
    }
}
