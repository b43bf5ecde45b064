/*
 * Accumulates the fields of one FareBlock and builds it for a time zone. Three string sets are
 * parsed per zone into range objects during build. Regions, zones, channels, tags and exceptions
 * pass through unchanged and may be null. The of factory sets only sort order, name and code; the
 * rest keep their defaults of false, 0 or null unless set.
 */
package validity.rules;

import app.fare.DateRange;
import app.fare.DayOfWeekRange;
import app.fare.FareBlock;
import app.fare.TimeRange;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

public class ValidityRuleBuilder {
  private String code;
  private Set channels;
  private boolean enabled;
  private Set exceptions;
  private String name;
  private Set proofIds;
  private Set proofValues;
  private Set regions;
  private Set restrictionIds;
  private boolean required;
  private Set tags;
  private int sortOrder;
  private Set zones;
  
  /**
   * Each restriction id, which must be a String, becomes a DateRange in the given zone. A null set
   * yields an empty set, never null.
   */
  private Set buildRestrictions(TimeZone timeZone) {
    Set set = new HashSet();
    Set ids = restrictionIds;
    if (ids != null) {
      for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
        set.add(new DateRange((String) iterator.next(), timeZone));
      }
    }
    return set;
  }
  
  /**
   * Proof ids map to DayOfWeekRange objects, with the same null-to-empty rule.
   */
  private Set buildProofs(TimeZone timeZone) {
    Set set = new HashSet();
    Set ids = proofIds;
    if (ids != null) {
      for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
        set.add(new DayOfWeekRange((String) iterator.next(), timeZone));
      }
    }
    return set;
  }
  
  /**
   * Proof values map to TimeRange objects, with the same null-to-empty rule.
   */
  private Set buildProofValues(TimeZone timeZone) {
    Set set = new HashSet();
    Set values = proofValues;
    if (values != null) {
      for (Iterator iterator = values.iterator(); iterator.hasNext();) {
        set.add(new TimeRange((String) iterator.next(), timeZone));
      }
    }
    return set;
  }
  
  public static ValidityRuleBuilder of(int sortOrder, String name, String code) {
    return new ValidityRuleBuilder()
        .withSortOrder(sortOrder)
        .withName(name)
        .withCode(code);
  }

  /**
   * Argument order must match FareBlock's constructor. The three derived sets are rebuilt on every
   * call, so building twice gives fresh sets from the current fields.
   */
  public FareBlock build(TimeZone timeZone) {
    return new FareBlock(
        sortOrder,
        name,
        code,
        enabled,
        required,
        regions,
        zones,
        channels,
        tags,
        buildRestrictions(timeZone),
        buildProofs(timeZone),
        buildProofValues(timeZone),
        exceptions);
  }

  public void setRestrictionIds(Set ids) {
    restrictionIds = ids;
  }

  public void setProofIds(Set ids) {
    proofIds = ids;
  }

  public void setZones(Set input) {
    zones = input;
  }

  public void setCode(String input) {
    code = input;
  }

  public void setExceptions(Set input) {
    exceptions = input;
  }

  public void setSortOrder(int input) {
    sortOrder = input;
  }

  public void setEnabled(boolean input) {
    enabled = input;
  }

  public void setRegions(Set input) {
    regions = input;
  }

  public void setName(String input) {
    name = input;
  }

  public void setChannels(Set input) {
    channels = input;
  }

  public void setTags(Set input) {
    tags = input;
  }

  public void setProofValues(Set input) {
    proofValues = input;
  }
  
  /**
   * Only code, sort order and name have chaining setters; the other fields use the void setters.
   */
  public ValidityRuleBuilder withCode(String input) {
    setCode(input);
    return this;
  }
  
  public ValidityRuleBuilder withSortOrder(int input) {
    setSortOrder(input);
    return this;
  }
  
  public ValidityRuleBuilder withName(String input) {
    setName(input);
    return this;
  }
}
