/*
 * Static Java entry points to Kotlin's coroutine intrinsics, each forwarding its arguments
 * unchanged to IntrinsicsKt.
 */
package coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CoroutineHelpers {
	public static <T> Continuation<Unit> createCoroutine(Function1<? super Continuation<? super T>, ?> block, Continuation<? super T> completion) {
		// The returned continuation is not yet started and is not intercepted by a dispatcher.
		// Resuming it with Unit runs block, and the result goes to completion.
		return IntrinsicsKt.createCoroutineUnintercepted(block, completion);
	}

	public static <R, T> Continuation<Unit> createCoroutineWithReceiver(Function2<? super R, ? super Continuation<? super T>, ?> block, R receiver, Continuation<? super T> completion) {
		return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
	}

	public static <T> Continuation<T> intercept(Continuation<? super T> continuation) {
		return IntrinsicsKt.intercepted(continuation);
	}

	/**
	 * A suspending function returns this marker instead of a result when it suspended, so callers
	 * compare against it by identity.
	 */
	public static Object getCoroutineSuspended() {
		return IntrinsicsKt.getCOROUTINE_SUSPENDED();
	}
}
