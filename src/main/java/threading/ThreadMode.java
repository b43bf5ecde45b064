package threading;

/**
 * Thread on which a result is delivered to ResultCallback.onSuccess.
 */
public enum ThreadMode {

    MAIN_THREAD,

    BACKGROUND_THREAD
}
