/*
 * Picks the scan order from three sources by priority, upstream, then cloud config, then local
 * config, taking the first that is exactly VISVAL_FIRST or BARCODE_FIRST and otherwise falling
 * back to BARCODE_FIRST.
 */
package app.tickets;

public abstract class ScanOrderResolver {

    private static String validOrNull(final String value) {
        if (value == null) {
            return null;
        }
        // Matching is exact and case-sensitive, so barcode_first counts as invalid; e.g. upstream
        // x, cloud null, local VISVAL_FIRST resolves to VISVAL_FIRST.
        if (!value.equals("VISVAL_FIRST") && !value.equals("BARCODE_FIRST")) {
            return null;
        }
        return value;
    }

    static String resolveScanOrder(final String upstreamOrder, final String cloudConfigOrder, final String localConfigOrder) {
        final String upstream = validOrNull(upstreamOrder);
        if (upstream != null) {
            return upstream;
        }
        final String cloud = validOrNull(cloudConfigOrder);
        if (cloud != null) {
            return cloud;
        }
        final String local = validOrNull(localConfigOrder);
        if (local != null)  {
            return local;
        }
        return "BARCODE_FIRST";
    }
}
