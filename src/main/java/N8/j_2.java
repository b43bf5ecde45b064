/*
 * Reports a descriptor and writes the given value to an encoder.
 */
package N8;

import P8.e_2;

import Q8.f_2;

public interface j_2 {
    e_2 a();

    void c(f_2 encoder, Object value);
}
