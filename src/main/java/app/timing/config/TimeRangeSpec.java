package app.timing.config;

/**
 * The rule of a ticket's usage periods, as RangeCalculator reads it: where a period starts and
 * ends and how far its limit reaches. The ticket file does not carry one yet, so a ticket read from
 * storage has no usage period.
 */
public class TimeRangeSpec {
}
