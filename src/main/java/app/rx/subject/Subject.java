package app.rx.subject;

import reactive.Observable;
import reactive.Observer;

/**
 * Represents an Observer and an Observable at the same time.
 *
 * @param <T>
 *            the type of item expected to be observed by the Observer
 */
public abstract class Subject<T> extends Observable<T> implements Observer<T> {

}
