/*
 * Parses a complete time spec. The tokenizer splits the text into a map keyed DURATION,
 * MINDURATION, ALIGNMENT and DAYSTART, each value goes to its own parser, and the results are
 * combined into a SimpleTimeSpec. Duration is required and must not be nil. Min duration and
 * alignment become null when absent, and daystart defaults to zero seconds. The sub-parsers are
 * created once and reused across calls.
 */
package timespec;

import java.util.Map;

import alignment.Alignment;
import duration.Duration;
import duration.DurationTerms;
import duration.MinDuration;
import parsing.InvalidSpecException;
import parsing.TimeSpecParser;
import spec.DayStartAdjustment;
import spec.SimpleTimeSpec;
import spec.TimeSpec;

public final class SpecParser implements TimeSpecParser {
    private final SpecTokenizer tokenParser;
    private final DurationParser durationParser;
    private final AlignmentParser alignmentParser;
    private final DayStartParser dayStartParser;

    public SpecParser() {
        this.tokenParser = new SpecTokenizer();
        this.durationParser = new DurationParser();
        this.alignmentParser = new AlignmentParser();
        this.dayStartParser = new DayStartParser();
    }

    @Override
    public TimeSpec parse(String unparsedSpec, boolean minDuration) throws InvalidSpecException {
        try {
            Map parsedTokens = this.tokenParser.tokenize(unparsedSpec);
            // Duration is parsed first, so a spec without one fails before the other tokens are
            // looked at.
            Duration duration = parseDuration(parsedTokens,
                    minDuration);
            MinDuration minDurationValue = parseMinDuration(parsedTokens,
                    minDuration);
            Alignment alignment = parseAlignment(parsedTokens);
            DayStartAdjustment dayStartAdjustment = parseDayStart(parsedTokens);
            return new SimpleTimeSpec(duration, alignment, dayStartAdjustment,
                    minDurationValue);
        } catch (Exception e) {
            throw new InvalidSpecException("Parsing '" + unparsedSpec + "' failed. " +
                    "Cause: " + System.lineSeparator() + e.getMessage());
        }
    }

    private MinDuration parseMinDuration(Map parsedTokens, boolean minDuration) throws InvalidSpecException {
        MinDuration minDurationValue = null;
        if (parsedTokens.containsKey("MINDURATION")) {
            DurationTerms parsedMinDuration = this.durationParser.parse((String) parsedTokens.get("MINDURATION"),
                    minDuration);
            minDurationValue = new MinDuration(parsedMinDuration);
        }
        return minDurationValue;
    }

    private Duration parseDuration(Map parsedTokens, boolean minDuration) throws InvalidSpecException {
        if (parsedTokens.containsKey("DURATION")) {
            DurationTerms parsedDuration = this.durationParser.parse((String) parsedTokens.get("DURATION"),
                    minDuration);
            if (!parsedDuration.isNil())
                return new Duration(parsedDuration);

            throw new InvalidSpecException("Duration must not be nil: " + parsedDuration);
        }
        throw new InvalidSpecException("Duration must always exist");
    }

    private DayStartAdjustment parseDayStart(Map parsedTokens) throws InvalidSpecException {
        if (parsedTokens.containsKey("DAYSTART"))
            return this.dayStartParser.parse(
                    (String) parsedTokens.get("DAYSTART"));
        else
            return new DayStartAdjustment(0);
    }

    /**
     * Callers get null, not a default alignment, when the spec has no ALIGNMENT token.
     */
    private Alignment parseAlignment(Map parsedTokens) throws InvalidSpecException {
        if (parsedTokens.containsKey("ALIGNMENT"))
            return this.alignmentParser.parse(
                    (String) parsedTokens.get("ALIGNMENT"));
        else
            return null;
    }
}
