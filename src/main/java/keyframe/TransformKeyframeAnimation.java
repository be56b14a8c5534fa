/*
 * Wraps one AnimatableTransform model in a final field that is set at construction.
 */
package keyframe;

import animation.AnimatableTransform;

/**
 * The animation built over one {@link AnimatableTransform} model.
 */
public class TransformKeyframeAnimation {
private final AnimatableTransform transform;

public TransformKeyframeAnimation(AnimatableTransform transform) {
  this.transform = transform;
}
}
