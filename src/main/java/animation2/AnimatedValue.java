package animation2;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class AnimatedValue<T> {
	private final LottieFrameInfo<T> cache = new LottieFrameInfo<>();

	@Nullable
	protected T value = null;

	public AnimatedValue() {
	}

	@Nullable
	public T lookupValue(LottieFrameInfo<T> cache) {
		return value;
	}

	@Nullable
	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public final T evaluate(float f, float f2, T t, T t2, float f3, float f4, float f5) {
		// Loads the shared cache with this frame's arguments and hands it on. The base lookupValue
		// ignores it and returns the fixed value.
		return lookupValue(cache.set(f, f2, t, t2, f3, f4, f5));
	}

	public AnimatedValue(@Nullable T t) {
		value = t;
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public final void addUpdateListener(@Nullable BaseKeyframeAnimation<?, ?> updateListener) {
	}
}
