/*
 * Parses a duration spec made of '+'-separated terms, each a type letter followed by a count such
 * as "D3+H2", into DurationTerms with one count for each of Y, M, D, H and U. Each term is checked
 * as it is read. For minimum durations the letter must be one of those five and the count must lie
 * within its limit in termValues; otherwise the count only has to be positive. Types missing from
 * the spec become 0.
 */
package timespec;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import duration.DurationTerms;
import parsing.InvalidSpecException;
import util.NumberParser;

public final class DurationParser {
    /**
     * The plus sign is quoted because on its own it is a regex quantifier.
     */
    private static final Pattern termSeparator = Pattern.compile(Pattern.quote("+"));
    // largest allowed count per term type, checked for minimum durations
    private static final Map termValues = new HashMap() {
        {
            put("Y", 2);
            put("M", 31);
            put("D", Integer.valueOf(127));
            put("H", 63);
            put("U", Integer.valueOf(127));
        }
    };

    public DurationTerms parse(String durationSpec, boolean minDuration) throws InvalidSpecException {
        checkSpec(durationSpec);
        Map parsedTerms = parseTerms(durationSpec, minDuration);
        // For example, "D3+H2" yields DurationTerms(0, 0, 3, 2, 0), in the order Y, M, D, H, U.
        return new DurationTerms(termValue(parsedTerms, "Y"), termValue(parsedTerms, "M"),
                termValue(parsedTerms, "D"), termValue(parsedTerms, "H"),
                termValue(parsedTerms, "U"));
    }

    private void checkSpec(String durationSpec) throws InvalidSpecException {
        if (durationSpec == null || durationSpec.isEmpty())
            throw new InvalidSpecException("Duration spec '" + durationSpec + "' cannot be parsed");
    }

    private Map parseTerms(String durationSpec, boolean minDuration) throws InvalidSpecException {
        // Pattern.split drops trailing empty strings, so a trailing '+' adds no term, while a
        // leading '+' yields an empty first term.
        String[] terms = termSeparator.split(durationSpec);
        Map parsedTerms = new HashMap();
        String t[];
        int size = (t = terms).length;
        for (int i = 0; i < size; i++) {
            String term = t[i];
            // The type is the first character. An empty term, as in "D1++H2", is
            // rejected as an invalid spec.
            if (term.isEmpty())
                throw new InvalidSpecException("Duration spec '" + durationSpec + "' cannot be parsed");
            String termType = term.substring(0, 1);
            int termCount = parseTermCount(term);
            checkTerm(termCount, termType, minDuration);
            // A repeated type overwrites the earlier count, so "D2+D5" keeps 5.
            parsedTerms.put(termType, Integer.valueOf(termCount));
        }

        return parsedTerms;
    }

    private int parseTermCount(String term) throws InvalidSpecException {
        String termCount = term.substring(1);
        return NumberParser.parseInt(termCount);
    }

    private static int termValue(Map parsedTerms, String term) {
        if (parsedTerms.containsKey(term))
            return ((Integer) parsedTerms.get(term)).intValue();
        else
            return 0;
    }

    private void checkTerm(int termCount, String termType, boolean minDuration) throws InvalidSpecException {
        if (minDuration) {
            checkTermKnown(termCount, termType);
        } else {
            // Only the count is checked here, so any letter is accepted, and letters other than
            // the five read in parse are stored but never reach DurationTerms.
            checkPositive(termCount, termType);
        }
    }

    private void checkPositive(int termCount, String termType) throws InvalidSpecException {
        if (termCount <= 0)
            throw new InvalidSpecException("(MIN)DURATION term '" + termType + "' must be larger than 0");
        else
            return;
    }

    private void checkTermKnown(int termCount, String termType) throws InvalidSpecException {
        if (termValues.containsKey(termType)) {
            checkRange(((Integer) termValues.get(termType)).intValue(), termCount, termType);
        } else {
            throw new InvalidSpecException("Invalid (MIN)DURATION term '" + termType + "'. " +
                    "Valid terms are Y or M or D or H or U");
        }
    }

    void checkRange(int termMax, int termCount, String termType) throws InvalidSpecException {
        // For example, with the M limit of 31, "M31" passes while "M0" and "M32" are rejected.
        if (termCount <= 0 || termCount > termMax)
            throw new InvalidSpecException("(MIN)DURATION term '" + termType + "' " +
                    "must be in range 1 to " + Integer.toString(termMax));
        else
            return;
    }


}
