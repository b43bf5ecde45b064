package threading;

import app.result.Result;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the submitted tasks one at a time, in submission order, on one background thread.
 */
public class CallHandler implements ResultCallback {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public Future<Result> submit(Callable<Result> task) {
        return executor.submit(task);
    }
}
