/*
 * Holds a value that a keyframe animation can ask for on each frame. evaluate loads the frame data
 * into one reused LottieFrameInfo and passes it to lookupValue. The base lookupValue ignores that
 * data and returns the stored value.
 */
package animation;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class AnimatedValue<T> {
	/**
	 * Reused by every evaluate call, so each call overwrites the previous frame's data.
	 */
	private final LottieFrameInfo<T> cache = new LottieFrameInfo<>();

	@Nullable
	protected T value = null;

	public AnimatedValue() {
	}

	/**
	 * Subclasses may override this to compute from the frame info. The base returns value, which
	 * is null when none was given.
	 */
	@Nullable
	public T lookupValue(LottieFrameInfo<T> cache) {
		return value;
	}

	@Nullable
	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public final T evaluate(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress,
			float interpolatedKeyframeProgress, float overallProgress) {
		return lookupValue(cache.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
				interpolatedKeyframeProgress, overallProgress));
	}

	public AnimatedValue(@Nullable T value) {
		this.value = value;
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public final void addUpdateListener(@Nullable BaseKeyframeAnimation<?, ?> updateListener) {
	}
}
