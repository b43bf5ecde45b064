/*
 * Under the owner's lock, passes the request's error to the owner's listener through onFailure, or
 * returns if that listener is null. Holding the lock keeps the check and the call together.
 */
package app.dispatch;

final class NotifyTask implements Runnable {

    final ResultDispatcher owner;

    final Request result;

    NotifyTask(ResultDispatcher owner, Request result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (ResultDispatcher.getLock(owner)) {
            ResultDispatcher resolver = owner;
            ResultDispatcher resultDispatcher = owner;
            if (ResultDispatcher.getListener(resultDispatcher) == null) {
                return;
            }
            ResultDispatcher.getListener(resolver).onFailure(result.getError());
        }
    }

}
