/*
 * Each factory method returns a new Configuration with no members, and primary and secondary
 * differ only in which call made them.
 */
package app.util;

/**
 * The two configurations UtilModule registers.
 */
public abstract class Configurations {

  static Configuration primary() {
    return new Configuration();
  }

  static Configuration secondary() {
    return new Configuration();
  }

  public static class Configuration {
  }
}
