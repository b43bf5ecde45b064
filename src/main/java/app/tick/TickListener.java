/*
 * Callback interface whose single method, onTick, receives a long tick value.
 */
package app.tick;

public interface TickListener {

    void onTick(long tick);

}
