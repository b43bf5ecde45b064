/*
 * Tracks a set of Disposables so they can all be disposed at once; after that the container is
 * terminal, and anything added later is disposed immediately. The disposed flag is volatile so
 * fast paths can skip locking. Every change to the set happens inside synchronized(this) after a
 * second check of the flag. dispose swaps the set out under the lock and disposes its members
 * outside it, so member dispose calls run without this lock held.
 */
package rx.disposables;

import java.util.ArrayList;
import java.util.List;

import app.checks.Checks;
import util.ExceptionHelper;
import app.collections2.ObjectHashSet;

import exceptions.CompositeException;
import exceptions.ErrorReporter;

import disposal.DisposableContainer;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created lazily on the first add and set to null on dispose, so it is null both before any
     * add and after disposal.
     */
    ObjectHashSet disposables;
    volatile boolean disposed;

    @Override
    public boolean add(Disposable disposable) {
        Checks.requireNonNull(disposable, "disposable is null");
        // Unlocked check first for speed; the flag is checked again under the lock because dispose
        // may run in between.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    ObjectHashSet temp = this.disposables;
                    if (temp == null) {
                        temp = new ObjectHashSet();
                        this.disposables = temp;
                    }
                    temp.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed: the incoming disposable is disposed
        // at once, and false tells the caller it was not kept.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        // Only a disposable actually found and taken out of the set is disposed; one that was
        // never added is left alone and false is returned.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        ObjectHashSet set = null;
        synchronized (this) {
            // Only the first caller to get here sets the flag and takes the set; later callers
            // keep set null, so their disposeAll does nothing.
            if (!this.disposed) {
                this.disposed = true;
                set = this.disposables;
                this.disposables = null;
            }
        }
        disposeAll(set);
    }

    @Override
    public boolean delete(Disposable disposable) {
        Checks.requireNonNull(disposable, "disposables is null");
        // Once disposed the set has been taken away, so there is nothing left to delete.
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (!disposed) {
                ObjectHashSet temp = this.disposables;
                if (temp != null && temp.remove(disposable)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    void disposeAll(ObjectHashSet set) {
        List<Throwable> errors = null;

        if (set != null) {
            // Walks the set's backing table; slots that hold no Disposable, null ones included,
            // fail the instanceof test and are skipped.
            Object[] array = set.getTable();
            for (Object o : array) {
                if (!(o instanceof Disposable)) {
                    continue;
                }

                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    // Each failure is reported and collected while the loop goes on, so one
                    // failing member does not stop the rest from being disposed.
                    ErrorReporter.report(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }

            // A single error is rethrown through ExceptionHelper.wrap; two or more are combined,
            // e.g. three failing members give one CompositeException holding all three.
            if (errors != null) {
                if (errors.size() == 1) {
                    throw ExceptionHelper.wrap(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }

    public boolean isDisposed() {
        return this.disposed;
    }
}
