/*
 * Abstract, package-private base that adds nothing to Closeable.
 */
package closeable;

import java.io.Closeable;

abstract class AbstractCloseable implements Closeable {
}
