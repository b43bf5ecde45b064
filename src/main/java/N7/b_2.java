/*
 * Combines a w7.b_2 source with a d_2 observer, so subclasses relay signals.
 */
package N7;

import w7.d_2;

public abstract class b_2 extends w7.b_2 implements d_2 {
}
