/*
 * Tests the Lottie-based transform model and AnimatedValue. The transform must build a new
 * animation on every call and return null content. AnimatedValue must return its fixed value, or
 * whatever lookupValue makes from the frame info.
 */
package animation;

import static org.junit.Assert.*;

import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.ScaleXY;

import org.junit.Test;


public class AnimatableTransformTest {

    @Test
    public void transformBuildsAnAnimationEachCallAndNoContent() {
        AnimatableScaleValue scale = new AnimatableScaleValue(new ScaleXY(2f, 2f));
        // Only the scale is given. The other eight arguments are null.
        AnimatableTransform transform = new AnimatableTransform(scale, null, null, null, null, null, null, null, null);
        assertNotNull(transform.createAnimation());
        // The two calls must return distinct objects, so no animation is cached.
        assertNotSame(transform.createAnimation(), transform.createAnimation());
        assertNull(transform.toContent(null, null));
    }

    @Test
    public void animatedValueGivesItsValueOrWhatTheFrameInfoYields() {
        // A value given to the constructor is returned whatever the frame arguments are.
        assertEquals("fixed", new AnimatedValue<>("fixed").evaluate(0f, 10f, "a", "b", 0.5f, 0.25f, 0.1f));
        AnimatedValue<String> fromFrame = new AnimatedValue<String>() {
            @Override
            public String lookupValue(LottieFrameInfo<String> info) {
                return info.getStartFrame() + " " + info.getEndFrame() + " " + info.getStartValue() + info.getEndValue() + " "
                        + info.getLinearKeyframeProgress() + " " + info.getInterpolatedKeyframeProgress() + " " + info.getOverallProgress();
            }
        };
        // The frame info carries the evaluate arguments in order: start 0, end 10, values a and b,
        // linear 0.5, interpolated 0.25, overall 0.1.
        assertEquals("0.0 10.0 ab 0.5 0.25 0.1", fromFrame.evaluate(0f, 10f, "a", "b", 0.5f, 0.25f, 0.1f));
    }
}
