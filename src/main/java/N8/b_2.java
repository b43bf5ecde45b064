/*
 * Joins j_2 and a_2, resolving their shared a() to one declaration.
 */
package N8;

import P8.e_2;

public interface b_2 extends j_2, a_2 {

    @Override
    e_2 a();
}
