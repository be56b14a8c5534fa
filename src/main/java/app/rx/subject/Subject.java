package app.rx.subject;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Represents an Observer and an Observable at the same time.
 *
 * @param <T>
 *            the type of item expected to be observed by the Observer
 */
public abstract class Subject<T> extends Observable<T> implements Observer<T> {

}
