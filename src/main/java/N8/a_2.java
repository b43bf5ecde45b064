/*
 * Reports a descriptor and builds a value from the given decoder.
 */
package N8;

import P8.e_2;

public interface a_2 {
    e_2 a();

    Object b(Q8.e_2 decoder);
}
