/*
 * Spring animation spec made of a damping ratio, a stiffness and an optional visibility threshold.
 * vectorize turns it into a VectorizedSpring. With a threshold set, it builds one FloatSpring per
 * vector dimension; without one, it builds a single FloatSpring for every dimension. Equality and
 * hashing cover all three fields.
 */
package haas;

import java.util.ArrayList;
import java.util.Iterator;

public final class SpringSpec<T> implements SpecProvider {
    public final float dampingRatio;
    public final float stiffness;
    public final T visibilityThreshold;

    public SpringSpec() {
        // Mask 7 includes bit 4, so the threshold is null and the defaults 1.0 and 1500.0 apply.
        this(null, 7);
    }

    public SpringSpec(float f, float f2, T obj) {
        this.dampingRatio = f;
        this.stiffness = f2;
        this.visibilityThreshold = obj;
    }

    public SpringSpec(Object obj, int i) {
        // Bit 4 of the mask replaces obj with null. For example, mask 7 drops obj and mask 0 keeps
        // it. Damping 1.0 and stiffness 1500.0 are fixed whatever the other bits are.
        this(1.0f, 1500.0f, (T) ((i & 4) != 0 ? null : obj));
    }

    @Override // haas.SpecProvider
    public final VectorizedSpec vectorize(RequestContext p0) {
        T t = this.visibilityThreshold;
        // The threshold is turned into an AnimVector through the context's converter, and a null
        // threshold skips this.
        AnimVector convertToVector = t == null ? null : (AnimVector) p0.getConvertToVector().invoke(t);
        float f2 = this.dampingRatio;
        float f3 = this.stiffness;
        AnimationsProvider eiCookieRequestListener;
        if (convertToVector != null) {
            EiCookieRequestListener listener = new EiCookieRequestListener(0);
            eiCookieRequestListener = listener;
            // Runs over indexes 0 up to size, exclusive. A size of 2 makes springs for components
            // 0 and 1, each using that component's threshold value.
            IntSpan range = RangesUtil.until(0, convertToVector.getSize());
            ArrayList list = new ArrayList<>(CollectionsUtil.collectionSizeOrDefault(range, 10));
            Iterator iterator = range.iterator();
            while (((IntSpanIterator) iterator).hasNext) {
                float value = convertToVector.get(((IntValueIterator) iterator).nextInt());
                list.add(new FloatSpring(f2, f3, value));
            }
            listener.animations = list;
        } else {
            UniformAnimations uniform = new UniformAnimations();
            eiCookieRequestListener = uniform;
            // Without a threshold, one FloatSpring is wrapped and used for every dimension.
            uniform.animation = new FloatSpring(f2, f3, 4);
        }
        VectorizedSpring v5 = new VectorizedSpring();
        v5.animations = new AnimationsWrapper<>(eiCookieRequestListener);
        return v5;
    }

    public final boolean equals(Object obj) {
        // Floats are compared with ==, so NaN never matches and 0.0 matches -0.0.
        return (obj instanceof SpringSpec) && ((SpringSpec) obj).dampingRatio == this.dampingRatio && ((SpringSpec) obj).stiffness == this.stiffness && Intrinsics.areEqual(((SpringSpec) obj).visibilityThreshold, this.visibilityThreshold);
    }

    public final int hashCode() {
        T t = this.visibilityThreshold;
        // Combines the threshold's hash (0 for null) with the damping ratio and stiffness, so
        // specs equal by equals get equal hashes.
        return Float.hashCode(this.stiffness) + InlineHelpers.floatHashStep(this.dampingRatio, (t != null ? t.hashCode() : 0) * 31, 31);
    }
}
