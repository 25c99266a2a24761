/*
 * Describes a surface's shape as four corner treatments, four corner sizes and four edge
 * treatments, and builds such descriptions from theme styles or view attributes. Style loading
 * wraps the context with the appearance style and an optional overlay, reads a shared corner
 * family and size, lets per-corner attributes override them, and fills a Builder. The model and
 * its Builder carry the same twelve fields: toBuilder copies a model's parts into a builder and
 * build copies them back. transformCornerSizes uses that round trip to swap only the sizes, so
 * treatments and edges stay shared by reference.
 */
package haas;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.R$styleable;

public final class ShapeAppearanceModel {

    /**
     * Maps one corner size to another; transformCornerSizes calls it once per corner and uses the
     * results as the new sizes.
     */
    public interface CornerSizeModifier {
        CornerSize apply(CornerSize cornerSize);
    }

    public static final RelativeCornerSize HALF_RELATIVE_SIZE = new RelativeCornerSize(0.5f);

    public CornerTreatment bottomLeftCorner;
    public CornerTreatment bottomRightCorner;
    public EdgeTreatment bottomEdge;
    public CornerSize bottomLeftCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerTreatment topLeftCorner;
    public CornerTreatment topRightCorner;
    public EdgeTreatment topEdge;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public EdgeTreatment leftEdge;
    public EdgeTreatment rightEdge;

    /**
     * Default shape: a rounded treatment with a fixed size of 0 on every corner, plus a plain
     * EdgeTreatment on every edge.
     */
    public ShapeAppearanceModel() {
        topLeftCorner = new RoundedCornerTreatment();
        topRightCorner = new RoundedCornerTreatment();
        bottomRightCorner = new RoundedCornerTreatment();
        bottomLeftCorner = new RoundedCornerTreatment();
        topLeftCornerSize = new FixedCornerSize(0.0f);
        topRightCornerSize = new FixedCornerSize(0.0f);
        bottomRightCornerSize = new FixedCornerSize(0.0f);
        bottomLeftCornerSize = new FixedCornerSize(0.0f);
        topEdge = new EdgeTreatment();
        rightEdge = new EdgeTreatment();
        bottomEdge = new EdgeTreatment();
        leftEdge = new EdgeTreatment();
    }

    /** Creates an empty model whose fields are filled in by the caller. */
    public ShapeAppearanceModel(int i) {}

    /**
     * Any corner whose size attribute is absent or has an unsupported type gets a fixed size of 0.
     */
    public static Builder createFromStyle(Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId) {
        return createFromStyleWithDefault(context, shapeAppearanceResId, shapeAppearanceOverlayResId, new FixedCornerSize(0));
    }

    public static Builder createFromStyleWithDefault(Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId, CornerSize defaultCornerSize) {
        // Themes applied later win, so attributes set by the overlay override those of the base
        // appearance style.
        Context themedContext = new ContextThemeWrapper(context, shapeAppearanceResId);
        // A resource id of 0 means no overlay was given, and the base style alone is used.
        if (shapeAppearanceOverlayResId != 0) {
            themedContext = new ContextThemeWrapper(themedContext, shapeAppearanceOverlayResId);
        }
        TypedArray a = themedContext.obtainStyledAttributes(R$styleable.ShapeAppearance);
        try {
            // Each per-corner family falls back to the shared cornerFamily, which itself falls
            // back to 0 when unset.
            int defCornerFamily = a.getInt(R$styleable.ShapeAppearance_cornerFamily, 0);
            int cornerFamilyTopLeft = a.getInt(R$styleable.ShapeAppearance_cornerFamilyTopLeft, defCornerFamily);
            int cornerFamilyTopRight = a.getInt(R$styleable.ShapeAppearance_cornerFamilyTopRight, defCornerFamily);
            int cornerFamilyBottomRight = a.getInt(R$styleable.ShapeAppearance_cornerFamilyBottomRight, defCornerFamily);
            int cornerFamilyBottomLeft = a.getInt(R$styleable.ShapeAppearance_cornerFamilyBottomLeft, defCornerFamily);
            // Sizes use the same two-level fallback: the per-corner attribute, then the shared
            // cornerSize, then the caller's default.
            CornerSize defCornerSize = getCornerSize(a, R$styleable.ShapeAppearance_cornerSize, defaultCornerSize);
            CornerSize cornerSizeTopLeft = getCornerSize(a, R$styleable.ShapeAppearance_cornerSizeTopLeft, defCornerSize);
            CornerSize cornerSizeTopRight = getCornerSize(a, R$styleable.ShapeAppearance_cornerSizeTopRight, defCornerSize);
            CornerSize cornerSizeBottomRight = getCornerSize(a, R$styleable.ShapeAppearance_cornerSizeBottomRight, defCornerSize);
            CornerSize cornerSizeBottomLeft = getCornerSize(a, R$styleable.ShapeAppearance_cornerSizeBottomLeft, defCornerSize);
            // The no-argument Builder starts from rounded, zero-size defaults, but every corner
            // treatment and size is overwritten below; the edges keep their defaults.
            Builder builder = new Builder();
            builder.topLeftCorner = ShapeUtils.createCornerTreatment(cornerFamilyTopLeft);
            Builder.getCornerTreatmentSize(builder.topLeftCorner);
            builder.topLeftCornerSize = cornerSizeTopLeft;
            builder.topRightCorner = ShapeUtils.createCornerTreatment(cornerFamilyTopRight);
            Builder.getCornerTreatmentSize(builder.topRightCorner);
            builder.topRightCornerSize = cornerSizeTopRight;
            builder.bottomRightCorner = ShapeUtils.createCornerTreatment(cornerFamilyBottomRight);
            Builder.getCornerTreatmentSize(builder.bottomRightCorner);
            builder.bottomRightCornerSize = cornerSizeBottomRight;
            builder.bottomLeftCorner = ShapeUtils.createCornerTreatment(cornerFamilyBottomLeft);
            Builder.getCornerTreatmentSize(builder.bottomLeftCorner);
            builder.bottomLeftCornerSize = cornerSizeBottomLeft;
            return builder;
        } finally {
            // Recycling in finally returns the TypedArray even when parsing throws, and the array
            // must not be read afterwards.
            a.recycle();
        }
    }

    public static Builder createFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return createFromAttributesWithDefault(context, attrs, defStyleAttr, defStyleRes, new FixedCornerSize(0));
    }

    /**
     * The view's attributes only say which appearance and overlay styles to use; corners are then
     * read from those styles. A missing reference becomes 0.
     */
    public static Builder createFromAttributesWithDefault(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, CornerSize defaultCornerSize) {
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.MaterialShape, defStyleAttr, defStyleRes);
        int shapeAppearanceResId = a.getResourceId(R$styleable.MaterialShape_shapeAppearance, 0);
        int shapeAppearanceOverlayResId = a.getResourceId(R$styleable.MaterialShape_shapeAppearanceOverlay, 0);
        // Only the two resource ids are needed, so the array is recycled before the style loading
        // opens its own.
        a.recycle();
        return createFromStyleWithDefault(context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
    }

    /**
     * A fraction value becomes a relative size, and getFraction(1, 1) gives the plain ratio, so
     * 50% becomes 0.5. A dimension value becomes a fixed pixel size through the display metrics,
     * e.g. 8dp at density 2 gives 16. A missing value or any other type returns the default.
     */
    public static CornerSize getCornerSize(TypedArray attributes, int index, CornerSize defaultValue) {
        TypedValue value = attributes.peekValue(index);
        if (value == null) return defaultValue;
        int type = value.type;
        return type == TypedValue.TYPE_FRACTION ? new RelativeCornerSize(value.getFraction(1, 1)) : type == TypedValue.TYPE_DIMENSION ? new FixedCornerSize(TypedValue.complexToDimensionPixelSize(value.data, attributes.getResources().getDisplayMetrics())) : defaultValue;
    }

    /**
     * True only when the edges are all plain, every corner resolves to the same size for these
     * bounds, and all four corners use rounded treatments.
     */
    public final boolean isRoundRect(RectF bounds) {
        // Uses an exact class comparison rather than instanceof, so any subclass of EdgeTreatment
        // counts as a custom edge and fails the check.
        boolean z0 = leftEdge.getClass().equals(EdgeTreatment.class) &&
                rightEdge.getClass().equals(EdgeTreatment.class) &&
                topEdge.getClass().equals(EdgeTreatment.class) &&
                bottomEdge.getClass().equals(EdgeTreatment.class);
        float cornerSize = topLeftCornerSize.getCornerSize(bounds);
        // Sizes are compared as resolved floats with exact equality, so a relative and a fixed
        // size match whenever they resolve to the same value for these bounds.
        boolean z1 = topRightCornerSize.getCornerSize(bounds) == cornerSize &&
                bottomLeftCornerSize.getCornerSize(bounds) == cornerSize &&
                bottomRightCornerSize.getCornerSize(bounds) == cornerSize;
        // Cut corners or other treatments fail here even when all sizes agree.
        boolean z2 = topLeftCorner instanceof RoundedCornerTreatment &&
                topRightCorner instanceof RoundedCornerTreatment &&
                bottomRightCorner instanceof RoundedCornerTreatment &&
                bottomLeftCorner instanceof RoundedCornerTreatment;
        return z0 && z1 && z2;
    }

    /**
     * Starts from the empty builder and sets defaults, but every field is then overwritten with
     * this model's parts. The builder therefore shares each treatment, size and edge object with
     * this model.
     */
    public final Builder toBuilder() {
        Builder b = new Builder(0);
        b.topLeftCorner = new RoundedCornerTreatment();
        b.topRightCorner = new RoundedCornerTreatment();
        b.bottomRightCorner = new RoundedCornerTreatment();
        b.bottomLeftCorner = new RoundedCornerTreatment();
        b.topLeftCornerSize = new FixedCornerSize(0.0f);
        b.topRightCornerSize = new FixedCornerSize(0.0f);
        b.bottomRightCornerSize = new FixedCornerSize(0.0f);
        b.bottomLeftCornerSize = new FixedCornerSize(0.0f);
        b.topEdge = new EdgeTreatment();
        b.rightEdge = new EdgeTreatment();
        b.bottomEdge = new EdgeTreatment();
        new EdgeTreatment();
        b.topLeftCorner = topLeftCorner;
        b.topRightCorner = topRightCorner;
        b.bottomRightCorner = bottomRightCorner;
        b.bottomLeftCorner = bottomLeftCorner;
        b.topLeftCornerSize = topLeftCornerSize;
        b.topRightCornerSize = topRightCornerSize;
        b.bottomRightCornerSize = bottomRightCornerSize;
        b.bottomLeftCornerSize = bottomLeftCornerSize;
        b.topEdge = topEdge;
        b.rightEdge = rightEdge;
        b.bottomEdge = bottomEdge;
        b.leftEdge = leftEdge;
        return b;
    }

    /**
     * Returns a new model and leaves this one unchanged. Its treatments and edges are the same
     * objects as this model's; only the four sizes come from the modifier.
     */
    public final ShapeAppearanceModel transformCornerSizes(CornerSizeModifier modifier) {
        Builder b = toBuilder();
        // Each size is passed through the modifier on its own, so a modifier that depends on call
        // order sees the corners as top left, top right, bottom left, bottom right.
        b.topLeftCornerSize = modifier.apply(topLeftCornerSize);
        b.topRightCornerSize = modifier.apply(topRightCornerSize);
        b.bottomLeftCornerSize = modifier.apply(bottomLeftCornerSize);
        b.bottomRightCornerSize = modifier.apply(bottomRightCornerSize);
        return b.build();
    }

    /**
     * Mutable counterpart of the model with the same twelve fields. build copies them into a new
     * model, so later builder changes do not reach models already built, though both still point
     * to the same part objects.
     */
    public static final class Builder {

        public CornerTreatment bottomLeftCorner;
        public CornerTreatment bottomRightCorner;
        public EdgeTreatment bottomEdge;
        public CornerSize bottomLeftCornerSize;
        public CornerSize bottomRightCornerSize;
        public CornerTreatment topLeftCorner;
        public CornerTreatment topRightCorner;
        public EdgeTreatment topEdge;
        public CornerSize topLeftCornerSize;
        public CornerSize topRightCornerSize;
        public EdgeTreatment leftEdge;
        public EdgeTreatment rightEdge;

        /**
         * Same defaults as the model's no-argument constructor.
         */
        public Builder() {
            topLeftCorner = new RoundedCornerTreatment();
            topRightCorner = new RoundedCornerTreatment();
            bottomRightCorner = new RoundedCornerTreatment();
            bottomLeftCorner = new RoundedCornerTreatment();
            topLeftCornerSize = new FixedCornerSize(0.0f);
            topRightCornerSize = new FixedCornerSize(0.0f);
            bottomRightCornerSize = new FixedCornerSize(0.0f);
            bottomLeftCornerSize = new FixedCornerSize(0.0f);
            topEdge = new EdgeTreatment();
            rightEdge = new EdgeTreatment();
            bottomEdge = new EdgeTreatment();
            leftEdge = new EdgeTreatment();
        }

        /** Creates an empty builder whose fields are filled in by the caller. */
        public Builder(int i) {}

        /**
         * Yields -1 for every argument, null included.
         */
        public static float getCornerTreatmentSize(CornerTreatment cornerTreatment) {
            if (cornerTreatment instanceof RoundedCornerTreatment) {
                ((RoundedCornerTreatment) cornerTreatment).getClass();
                return -1;
            }
            if (cornerTreatment instanceof CutCornerTreatment) {
                ((CutCornerTreatment) cornerTreatment).getClass();
            }
            return -1;
        }

        /**
         * Uses the empty model constructor, so no default parts are allocated only to be replaced.
         */
        public final ShapeAppearanceModel build() {
            ShapeAppearanceModel m = new ShapeAppearanceModel(0);
            m.topLeftCorner = topLeftCorner;
            m.topRightCorner = topRightCorner;
            m.bottomRightCorner = bottomRightCorner;
            m.bottomLeftCorner = bottomLeftCorner;
            m.topLeftCornerSize = topLeftCornerSize;
            m.topRightCornerSize = topRightCornerSize;
            m.bottomRightCornerSize = bottomRightCornerSize;
            m.bottomLeftCornerSize = bottomLeftCornerSize;
            m.topEdge = topEdge;
            m.rightEdge = rightEdge;
            m.bottomEdge = bottomEdge;
            m.leftEdge = leftEdge;
            return m;
        }

        /**
         * Replaces all four sizes with separate FixedCornerSize objects holding the same value;
         * the corner treatments are untouched.
         */
        public final void setAllCornerSizes(float size) {
            setTopLeftCornerSize(size);
            setTopRightCornerSize(size);
            setBottomRightCornerSize(size);
            setBottomLeftCornerSize(size);
        }

        /**
         * Each setter discards whatever size that corner had, relative or fixed, and puts a fixed
         * size in its place.
         */
        public final void setBottomLeftCornerSize(float size) {
            bottomLeftCornerSize = new FixedCornerSize(size);
        }

        public final void setBottomRightCornerSize(float size) {
            bottomRightCornerSize = new FixedCornerSize(size);
        }

        public final void setTopLeftCornerSize(float size) {
            topLeftCornerSize = new FixedCornerSize(size);
        }

        public final void setTopRightCornerSize(float size) {
            topRightCornerSize = new FixedCornerSize(size);
        }
    }
}
