/*
 * Produces an alphabetical list of every visible station known to the repository. execute loads
 * all vendors, turns each vendor that is not hidden into a station, and sorts the stations by
 * name. A failed load becomes an error result with the STATIONS_NOT_LOADED code and the load error
 * as its cause.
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
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ActiveStationListProvider implements AccountSource {
    private final StationsRepository stationsRepository;

    public ActiveStationListProvider(StationsRepository stationsRepository) {
        this.stationsRepository = stationsRepository;
    }

    private Result stationsError(Integer code, String message, BaseError cause) {
        AppError error = new AppError(code, message, cause);
        return new Result(null, error);
    }

    @Override
    public Result execute() {
        Result vendorsResult = this.stationsRepository.loadAllVendors();
        if (vendorsResult.isError()) {
            return stationsError(AppError.STATIONS_NOT_LOADED, "The stations data has not been loaded.", vendorsResult.getError());
        }

        // The value is treated as a collection of Vendor; an element of any other type fails the
        // cast inside the loop.
        Collection vendors = (Collection) vendorsResult.getValue();
        List<Station> stations = new ArrayList<>();

        for (Vendor vendor : (Iterable<Vendor>) vendors) {
            if (!vendor.isHidden()) {
                stations.add(vendor.toStation());
            }
        }

        // Names are compared with String.compareTo, so the order is case-sensitive, with uppercase
        // letters sorting before lowercase ones.
        Collections.sort(stations, (l, r) -> l.getName().compareTo(r.getName()));
        return new Result(stations, null);
    }
}
