package app.rx.subject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * A {@link Subject} that broadcasts events to {@link Observer}s that are currently subscribed to.
 * <p>
 * The implementation of {@code onXXX} methods are technically thread-safe but non-serialized calls
 * to them may lead to undefined state in the currently subscribed Observers.
 *
 * @param <T> the value type multicast to Observers
 */
public final class PublishSubjectImpl<T> extends Subject<T> {
  /** The terminated indicator for the subscribers array. */
  @SuppressWarnings("rawtypes")
  static final PublishSubjectImpl.PublishDisposable[] TERMINATED = new PublishSubjectImpl.PublishDisposable[0];
  /** An empty subscribers array to avoid allocating it all the time. */
  @SuppressWarnings("rawtypes")
  static final PublishSubjectImpl.PublishDisposable[] EMPTY = new PublishSubjectImpl.PublishDisposable[0];

  /** The array of currently subscribed subscribers. */
  final AtomicReference<PublishSubjectImpl.PublishDisposable<T>[]> subscribers;

  /** The error, write before terminating and read after checking subscribers. */
  Throwable error;

  /**
   * Constructs a PublishSubject.
   * @param <T> the value type multicast to Observers
   * @return the new PublishSubject
   */
  public static <T> PublishSubjectImpl<T> create() {
    return new PublishSubjectImpl<T>();
  }

  /**
   * Constructs a PublishSubject.
   */
  @SuppressWarnings("unchecked")
  PublishSubjectImpl() {
    // Starts with the shared EMPTY array. TERMINATED is also empty, so states are told apart by
    // identity, never by length.
    subscribers = new AtomicReference<PublishSubjectImpl.PublishDisposable<T>[]>(EMPTY);
  }

  @Override
  public void onSubscribe(Disposable d) {
    // Once terminated, a new upstream is disposed at once. Before that, it is ignored.
    if (subscribers.get() == TERMINATED) {
      d.dispose();
    }
  }

  @Override
  public void onNext(T t) {
    ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");

    // Iterates a snapshot. Subscribers added during the loop miss this item, and removed ones
    // still get it unless their disposed flag is already set.
    for (PublishSubjectImpl.PublishDisposable<T> pd : subscribers.get()) {
      pd.next(t);
    }
  }

  @Override
  protected void subscribeActual(Observer<? super T> t) {
    PublishDisposable<T> ps = new PublishDisposable<T>(t, this);
    // onSubscribe runs before add, so the observer may dispose before it is in the array. The
    // check below handles that.
    t.onSubscribe(ps);
    if (add(ps)) {
      // if cancellation happened while a successful add, the remove() didn't work
      // so we need to do it again
      if (ps.isDisposed()) {
        remove(ps);
      }
    } else {
      // A failed add means the subject has terminated. The error field was written before the
      // TERMINATED swap, so it is visible here.
      Throwable ex = error;
      if (ex != null) {
        t.onError(ex);
      } else {
        t.onComplete();
      }
    }
  }

  /**
   * Tries to add the given subscriber to the subscribers array atomically
   * or returns false if the subject has terminated.
   * @param ps the subscriber to add
   * @return true if successful, false if the subject has terminated
   */
  boolean add(PublishSubjectImpl.PublishDisposable<T> ps) {
    for (;;) {
      // Copy-on-write: the published array is never changed in place, and a lost compareAndSet
      // retries with a fresh snapshot.
      PublishSubjectImpl.PublishDisposable<T>[] a = subscribers.get();
      if (a == TERMINATED) {
        return false;
      }

      int n = a.length;
      @SuppressWarnings("unchecked")
      PublishSubjectImpl.PublishDisposable<T>[] b = new PublishSubjectImpl.PublishDisposable[n + 1];
      System.arraycopy(a, 0, b, 0, n);
      b[n] = ps;

      if (subscribers.compareAndSet(a, b)) {
        return true;
      }
    }
  }

  /**
   * Atomically removes the given subscriber if it is subscribed to the subject.
   * @param ps the subject to remove
   */
  @SuppressWarnings("unchecked")
  void remove(PublishSubjectImpl.PublishDisposable<T> ps) {
    for (;;) {
      PublishSubjectImpl.PublishDisposable<T>[] a = subscribers.get();
      if (a == TERMINATED || a == EMPTY) {
        return;
      }

      int n = a.length;
      int j = -1;
      for (int i = 0; i < n; i++) {
        if (a[i] == ps) {
          j = i;
          break;
        }
      }

      if (j < 0) {
        return;
      }
      PublishSubjectImpl.PublishDisposable<T>[] b;
      // Removing the last subscriber returns to the shared EMPTY rather than a new zero-length
      // array.
      if (n == 1) {
        b = EMPTY;
      } else {
        b = new PublishSubjectImpl.PublishDisposable[n - 1];
        // For example, with n = 3 and j = 1, a[0] is copied to b[0], then a[2] to b[1].
        System.arraycopy(a, 0, b, 0, j);
        System.arraycopy(a, j + 1, b, j, n - j - 1);
      }
      if (subscribers.compareAndSet(a, b)) {
        return;
      }
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onComplete() {
    PublishSubjectImpl.PublishDisposable<T>[] a = subscribers.get();
    if (a == TERMINATED) {
      return;
    }
    // getAndSet hands the old array to one caller and leaves TERMINATED, so add() fails from now
    // on.
    for (PublishSubjectImpl.PublishDisposable<T> pd : subscribers.getAndSet(TERMINATED)) {
      pd.complete();
    }
  }
  @SuppressWarnings("unchecked")
  @Override
  public void onError(Throwable t) {
    ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");

    PublishSubjectImpl.PublishDisposable<T>[] a = subscribers.get();
    // An error after termination goes to RxJavaPlugins rather than being dropped.
    if (a == TERMINATED) {
      RxJavaPlugins.onError(t);
      return;
    }
    // The error must be stored before TERMINATED is published, since late subscribers read it
    // after add() fails.
    error = t;
    for (PublishSubjectImpl.PublishDisposable<T> pd : subscribers.getAndSet(TERMINATED)) {
      pd.error(t);
    }
  }

  /**
   * Wraps the actual subscriber and removes itself from the current
   * subscribers array when disposed.
   *
   * @param <T> the value type
   */
  static final class PublishDisposable<T> extends AtomicBoolean implements Disposable {
    /** The actual subscriber. */
    final Observer<? super T> downstream;
    /** The subject state. */
    final PublishSubjectImpl<T> parent;

    /**
     * Constructs a PublishSubscriber, wraps the actual subscriber and the state.
     * @param downstream the actual subscriber
     * @param parent the parent PublishSubject
     */
    PublishDisposable(Observer<? super T> downstream, PublishSubjectImpl<T> parent) {
      this.downstream = downstream;
      this.parent = parent;
    }

    public boolean isDisposed() {
      return get();
    }

    public void complete() {
      if (!get()) {
        downstream.onComplete();
      }
    }

    public void error(Throwable t) {
      // The flag is true once disposed. A disposed observer's error goes to RxJavaPlugins instead.
      if (get()) {
        RxJavaPlugins.onError(t);
      } else {
        downstream.onError(t);
      }
    }

    public void next(T t) {
      if (!get()) {
        downstream.onNext(t);
      }
    }

    public void dispose() {
      // compareAndSet makes remove run at most once, however often dispose is called.
      if (compareAndSet(false, true)) {
        parent.remove(this);
      }
    }
  }
}
