package threading;

/**
 * Thread on which a result is delivered.
 */
public enum ThreadMode {

    MAIN_THREAD,

    BACKGROUND_THREAD
}
