/*
 * Holds a replaceable Float animation curve and a mutatePriority fixed at construction from a
 * static value in the gestures package.
 */
package haas;

import androidx.compose.foundation.gestures.a$b;

public final class ScrollAnimationState {
    public final a$b mutatePriority;
    public AnimationCurve<Float> animationSpec;

    public ScrollAnimationState(AnimationCurve animationSpec) {
        ScrollPriority defaultPriority = androidx.compose.foundation.gestures.a.e;
        this.animationSpec = animationSpec;
        this.mutatePriority = (a$b)defaultPriority;
    }

    public ScrollAnimationState() {
        throw null;
    }
}
