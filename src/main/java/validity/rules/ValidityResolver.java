/*
 * Builds several validity periods in one zone and combines them. Every builder is built first,
 * then the results are scanned in order.
 */
package validity.rules;

import app.fare.FareBlockRuleSet;
import validity.ValidationFailure;
import result.ObjectResultFactory;
import result.Result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public abstract class ValidityResolver {

  public static Result build(TimeZone timeZone, ValidityPeriodBuilder... builders) {
    return resolve(convertAll(timeZone, builders));
  }

  private static List convertAll(TimeZone timeZone, ValidityPeriodBuilder[] builders) {
    List list = new ArrayList();
    for (ValidityPeriodBuilder builder : builders) {
      list.add(builder.build(timeZone));
    }
    return list;
  }

  // Returns the first failure, otherwise all built rule sets together.
  private static Result resolve(List results) {
    // A failure stops the scan and is returned, so with two failing builders only the first one's
    // exception is reported. With no builders, the success holds an empty list.
    List sets = new ArrayList();
    for (Iterator iterator = results.iterator(); iterator.hasNext();) {
      Result result = (Result) iterator.next();
      if (result.isFailure()) {
        return ObjectResultFactory.failure(result.getException());
      }
      sets.add((FareBlockRuleSet) result.getValue());
    }
    return ObjectResultFactory.success(new ValidationFailure(sets));
  }
}
