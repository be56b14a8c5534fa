/*
 * Exercises CoroutineHelpers from Java. A coroutine built by createCoroutine or
 * createCoroutineWithReceiver runs its block only when resumed, then passes the block's return
 * value to the completion continuation. Completion only records what resumeWith received, so a
 * null result means the completion was never resumed.
 */
package coroutines;

import static org.junit.Assert.*;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class CoroutineHelpersTest {

    static class Completion implements Continuation<String> {
        Object result;

        @NotNull
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(@NotNull Object result) {
            this.result = result;
        }
    }

    @Test
    public void createdCoroutinesRunWhenResumed() {
        Completion completion = new Completion();
        Continuation<Unit> coroutine = CoroutineHelpers.createCoroutine(c -> "done", completion);
        // Creating the coroutine must not run its block.
        assertNull(completion.result);
        // The completion's context is EmptyCoroutineContext, which holds no interceptor, so
        // intercept returns the same continuation object.
        assertSame(coroutine, CoroutineHelpers.intercept(coroutine));
        coroutine.resumeWith(Unit.INSTANCE);
        assertEquals("done", completion.result);

        Completion withReceiver = new Completion();
        // The receiver "hi" reaches the block as its first argument, giving "hi!".
        CoroutineHelpers.<String, String>createCoroutineWithReceiver((r, c) -> r + "!", "hi", withReceiver).resumeWith(Unit.INSTANCE);
        assertEquals("hi!", withReceiver.result);

        Completion suspended = new Completion();
        // A block that returns the value of getCoroutineSuspended counts as suspended, so the
        // completion is not resumed and its result stays null.
        CoroutineHelpers.createCoroutine(c -> CoroutineHelpers.getCoroutineSuspended(), suspended).resumeWith(Unit.INSTANCE);
        assertNull(suspended.result);
    }
}
