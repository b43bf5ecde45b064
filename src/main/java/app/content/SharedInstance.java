/*
 * Exposes one eagerly created INSTANCE; the private constructor blocks any other.
 */
package app.content;

public final class SharedInstance {
   public static final SharedInstance INSTANCE = new SharedInstance();

   private SharedInstance() {
   }
}
