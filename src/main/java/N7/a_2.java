/*
 * Broadcasts each item, error or completion pushed into it to every observer subscribed at that
 * moment, keeping subscribers in a copy-on-write array inside an AtomicReference. Subscribing
 * wraps the observer in an a_3 and appends it with a compare-and-set retry loop, and disposing
 * that wrapper removes it the same way. Completion and error swap the array for the terminated
 * sentinel in one step, so each subscriber gets at most one terminal call. Observers arriving
 * after that are told at once of the stored error, or of completion.
 */
package N7;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import w7.d_2;

public final class a_2 extends b_2 {
    // Marks the terminated state; no further subscriptions are accepted
    static final a_3[] o = new a_3[0];
    // No subscribers yet, not terminated
    static final a_3[] p = new a_3[0];
    /**
     * Error kept by onError; late subscribers read it to choose between onError and completion.
     */
    Throwable n;
    final AtomicReference<a_3[]> m = new AtomicReference<>(p);

    /**
     * Per-observer subscription whose AtomicBoolean value is the disposed flag; items and
     * completion are dropped once it is true.
     */
    static final class a_3 extends AtomicBoolean implements z7.b_2 {
        final d_2 m;
        final a_2 n;

        a_3(d_2 observer, a_2 parent) {
            this.m = observer;
            this.n = parent;
        }

        public boolean a() {
            return get();
        }

        public void b() {
            if (!get()) {
                this.m.d();
            }
        }

        @Override
        public void c() {
            // The compare-and-set lets only the first dispose call remove this entry from the
            // parent.
            if (compareAndSet(false, true)) {
                this.n.q(this);
            }
        }

        public void d(Throwable th) {
            if (get()) {
                L7.a_2.k(th);
            } else {
                this.m.onError(th);
            }
        }

        public void e(Object obj) {
            if (!get()) {
                this.m.f(obj);
            }
        }
    }

    a_2() {
    }

    @Override
    public void b(z7.b_2 disposable) {
        if (this.m.get() == o) {
            disposable.c();
        }
    }

    public static a_2 p() {
        return new a_2();
    }

    @Override
    public void d() {
        if (this.m.get() != o) {
            // getAndSet hands the old array to just one caller, so two threads completing together
            // still signal each subscriber once.
            for (a_3 subscription : this.m.getAndSet(o)) {
                subscription.b();
            }
        }
    }

    @Override
    public void f(Object obj) {
        D7.b_2.c(obj, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        for (a_3 subscription : this.m.get()) {
            subscription.e(obj);
        }
    }

    @Override
    protected void n(d_2 observer) {
        a_3 subscription = new a_3(observer, this);
        // The observer gets its subscription before being added, so it may dispose during this
        // call; a set flag after adding triggers removal.
        observer.b(subscription);
        if (o(subscription)) {
            if (subscription.a()) {
                q(subscription);
            }
            return;
        }
        Throwable th = this.n;
        if (th != null) {
            observer.onError(th);
        } else {
            observer.d();
        }
    }

    boolean o(a_3 subscription) {
        a_3[] current;
        a_3[] next;
        do {
            current = this.m.get();
            if (current == o) {
                return false;
            }
            int length = current.length;
            next = new a_3[length + 1];
            System.arraycopy(current, 0, next, 0, length);
            next[length] = subscription;
        } while (!this.m.compareAndSet(current, next));
        return true;
    }

    @Override
    public void onError(Throwable th) {
        D7.b_2.c(th, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        if (this.m.get() == o) {
            L7.a_2.k(th);
            return;
        }
        // Stored before the swap, so a subscriber that finds the terminated sentinel reports this
        // error instead of completion.
        this.n = th;
        for (a_3 subscription : this.m.getAndSet(o)) {
            subscription.d(th);
        }
    }

    void q(a_3 subscription) {
        a_3[] current;
        a_3[] next;
        do {
            current = this.m.get();
            // Both sentinels are empty arrays told apart only by identity, and neither holds
            // anything to remove.
            if (current == o || current == p) {
                return;
            }
            int length = current.length;
            int index = -1;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (current[i] == subscription) {
                    index = i;
                    break;
                } else {
                    i++;
                }
            }
            if (index < 0) {
                return;
            }
            // The shared empty array keeps "no subscribers" identical to p; otherwise, removing
            // index 1 of 3 copies element 0, then element 2 into slot 1.
            if (length == 1) {
                next = p;
            } else {
                next = new a_3[length - 1];
                System.arraycopy(current, 0, next, 0, index);
                System.arraycopy(current, index + 1, next, index, length - index - 1);
            }
        } while (!this.m.compareAndSet(current, next));
    }
}
