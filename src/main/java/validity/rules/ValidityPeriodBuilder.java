/*
 * Collects a start time, rule builders, entitlement builders and exclusions, then builds them
 * together into one FareBlockRuleSet for a given time zone. Results are returned wrapped, so a
 * missing or unparsable start time becomes a failure Result rather than an exception.
 */
package validity.rules;

import app.fare.EntitlementGroup;
import app.fare.FareBlockRuleSet;
import validity.DateFormats;
import result.KeyResultFactory;
import result.Result;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class ValidityPeriodBuilder {
  /**
   * Holds CodeSetBuilder instances, not groups; they are only turned into groups inside build.
   */
  public Set entitlements = new HashSet();
  public LinkedHashSet exclusions = new LinkedHashSet();
  public boolean inclusive;
  public List rules = new ArrayList();
  public String validFrom;
  
  public static ValidityPeriodBuilder startingFrom(String str) {
    return new ValidityPeriodBuilder()
            .setValidFrom(str);
  }

  public static ValidityPeriodBuilder defaultValidity() {
    // Same as startingFrom, but with a fixed default start string.
    return new ValidityPeriodBuilder()
            .setValidFrom("2000/01/01 00:00");
  }

  public Result build(TimeZone timeZone) {
    if (validFrom == null) {
      return KeyResultFactory.failure(new IllegalStateException("Must specify validFrom date/time!"));
    }
    
    try {
      // validFrom is parsed in the caller's zone, so the same text gives different epoch
      // milliseconds in different zones.
      long time = DateFormats
          .forZone(timeZone)
          .parse(validFrom)
          .getTime();
      
      // Rule builders are built in iteration order, each with the same zone.
      List list = new ArrayList();
      for (Iterator iterator = rules.iterator(); iterator.hasNext();) {
        list.add(
            ((ValidityRuleBuilder) iterator.next())
                .build(timeZone));
      }
      
      Set set = new HashSet();
      for (Iterator iterator = entitlements.iterator(); iterator.hasNext();) {
        EntitlementGroup entitlementGroup = 
            ((CodeSetBuilder) iterator.next())
                .build();

        set.add(entitlementGroup);
      }
      
      // Exclusions are passed as collected, and the last argument is always null.
      return KeyResultFactory.success(new FareBlockRuleSet(list, time, inclusive, exclusions, set, null));
    } catch (ParseException parseException) {
      return KeyResultFactory.failure(
          new IllegalStateException("Could not parse validFrom field: " + validFrom));
    }
  }

  public ValidityPeriodBuilder setInclusive(boolean input) {
    inclusive = input;
    return this;
  }

  public ValidityPeriodBuilder setValidFrom(String input) {
    validFrom = input;
    return this;
  }

  /**
   * Both add methods append to what is already held, so calling them twice keeps both batches.
   */
  public ValidityPeriodBuilder addRules(List list) {
    rules.addAll(list);
    return this;
  }

  public ValidityPeriodBuilder addEntitlements(Set set) {
    entitlements.addAll(set);
    return this;
  }
}
