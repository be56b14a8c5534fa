/*
 * Tests that the subject delivers items only to current subscribers, and replays only a terminal
 * event to late ones.
 */
package app.rx.subject;

import static org.junit.Assert.*;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

public class PublishSubjectImplTest {

    @Test
    public void broadcastsToCurrentSubscribersUntilCompleted() {
        PublishSubjectImpl<String> subject = PublishSubjectImpl.create();
        // Nobody is subscribed yet, so this item reaches no one.
        subject.onNext("before");
        List<String> clicks = new ArrayList<>();
        Disposable subscription = subject.subscribe(clicks::add);
        TestObserver<String> other = subject.test();
        subject.onNext("a");
        subscription.dispose();
        // clicks was disposed, so only other receives b.
        subject.onNext("b");
        subject.onComplete();
        assertEquals("[a]", clicks.toString());
        other.assertValues("a", "b").assertComplete();
        // A subscriber added after completion gets only the completion.
        subject.test().assertNoValues().assertComplete();
    }

    @Test
    public void errorReachesCurrentAndLateSubscribers() {
        PublishSubjectImpl<Integer> subject = PublishSubjectImpl.create();
        TestObserver<Integer> early = subject.test();
        IOException failure = new IOException("failed");
        subject.onError(failure);
        early.assertError(failure);
        // A subscriber added after the error receives the same error.
        subject.test().assertError(failure);
        // An item sent after the error is ignored.
        subject.onNext(1);
        early.assertNoValues();
    }
}
