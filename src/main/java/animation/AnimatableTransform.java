/*
 * Holds the optional animated properties of a layer transform: position, scale, rotation, opacity,
 * skew, skew angle, start and end opacity, and end rotation. Any of them may be null when a
 * transform leaves that property unset. createAnimation hands this whole model to a
 * TransformKeyframeAnimation, which reads the values back through the getters. The model produces
 * no drawable content of its own.
 */
package animation;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

import keyframe.TransformKeyframeAnimation;

public class AnimatableTransform implements ContentModel {
@Nullable
private final AnimatableValue<PointF, PointF> position;
@Nullable
private final AnimatableScaleValue scale;
@Nullable
private final AnimatableFloatValue rotation;
@Nullable
private final AnimatableIntegerValue opacity;
@Nullable
private final AnimatableFloatValue skew;
@Nullable
private final AnimatableFloatValue skewAngle;
@Nullable
private final AnimatableFloatValue startOpacity;
@Nullable
private final AnimatableFloatValue endOpacity;
@Nullable
private final AnimatableFloatValue endRotation;

/**
 * Every field is null here, so every getter of this instance returns null.
 */
public AnimatableTransform() {
  this(null, null, null, null, null, null, null, null, null);
}

/**
 * The parameter order (scale, position, skew, rotation, ...) differs from the field declaration
 * order, and several parameters share the type AnimatableFloatValue, so swapping two of them still
 * compiles.
 */
public AnimatableTransform(@Nullable AnimatableScaleValue scale,
    @Nullable AnimatableValue<PointF, PointF> position,
    @Nullable AnimatableFloatValue skew,
    @Nullable AnimatableFloatValue rotation,
    @Nullable AnimatableIntegerValue opacity,
    @Nullable AnimatableFloatValue skewAngle,
    @Nullable AnimatableFloatValue startOpacity,
    @Nullable AnimatableFloatValue endOpacity,
    @Nullable AnimatableFloatValue endRotation) {
  this.scale = scale;
  this.position = position;
  this.skew = skew;
  this.rotation = rotation;
  this.opacity = opacity;
  this.skewAngle = skewAngle;
  this.startOpacity = startOpacity;
  this.endOpacity = endOpacity;
  this.endRotation = endRotation;
}

/**
 * Each call builds a new TransformKeyframeAnimation over this same immutable model.
 */
public TransformKeyframeAnimation createAnimation() {
  return new TransformKeyframeAnimation(this);
}

@Nullable
public AnimatableScaleValue getScale() {
  return scale;
}

@Nullable
public AnimatableFloatValue getStartOpacity() {
  return startOpacity;
}

@Nullable
public AnimatableIntegerValue getOpacity() {
  return opacity;
}

@Nullable
public AnimatableValue<PointF, PointF> getPosition() {
  return position;
}

@Nullable
public AnimatableFloatValue getRotation() {
  return rotation;
}

@Nullable
public AnimatableFloatValue getSkew() {
  return skew;
}

@Nullable
public AnimatableFloatValue getEndOpacity() {
  return endOpacity;
}

@Nullable
public AnimatableFloatValue getEndRotation() {
  return endRotation;
}

@Nullable
public AnimatableFloatValue getSkewAngle() {
  return skewAngle;
}

/**
 * Returning null means callers that turn content models into Content objects get nothing back for
 * a transform and must handle the null result.
 */
@Nullable
@Override public Content toContent(LottieDrawable drawable, BaseLayer layer) {
  return null; // Transforms don't draw.
}
}
