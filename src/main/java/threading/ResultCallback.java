package threading;

import app.result.Result;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Runs SDK tasks off the caller's thread; the Future holds the task's Result.
 */
public interface ResultCallback {

  Future<Result> submit(Callable<Result> task);

  /**
   * Same as submit.
   */
  default Future<Result> onFailure(Callable<Result> task) {
    return submit(task);
  }
}
