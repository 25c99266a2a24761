/*
 * Immutable group node in an SVG tree. It holds a name, a rotation about a pivot point, scale and
 * translation values, annotations and child nodes. Iterating a group walks its children read-only.
 * equals and hashCode cover all ten fields, so groups with the same values and equal lists compare
 * equal.
 */
package haas;

import java.util.Iterator;
import java.util.List;

public final class TransformGroup extends SvgNode implements Iterable<SvgNode>, Marker {

    public final String name;

    public final float rotation;

    public final float pivotX;

    public final float pivotY;

    public final float scaleX;

    public final float scaleY;

    public final float translateX;

    public final float translateY;

    public final List<NodeAnnotation> annotations;

    /**
     * Stored exactly as passed in; the constructor makes no copy of the caller's list.
     */
    public final List<SvgNode> children;

    /**
     * Read-only iterator over the children.
     */
    public static final class ChildIterator implements java.util.Iterator, Marker {

        /**
         * Iteration follows the order of the children list's own iterator.
         */
        public final Iterator<SvgNode> delegate;

        public ChildIterator(TransformGroup group) {
            this.delegate = group.children.iterator();
        }

        @Override // java.util.Iterator
        public final boolean hasNext() {
            return delegate.hasNext();
        }

        @Override // java.util.Iterator
        public final SvgNode next() {
            return delegate.next();
        }

        @Override // java.util.Iterator
        public final void remove() {
            // Removal always throws, so iterating a group can never change its children.
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * Parameters in order: name, rotation, pivot x and y, scale x and y, translation x and y,
     * annotations, children. The lists are cast without checks and held as given.
     */
    @SuppressWarnings("unchecked")
    public TransformGroup(String str, float f, float f2, float f3, float f4, float f5, float f6, float f7, List<? extends NodeAnnotation> list, List<? extends SvgNode> list2) {
        this.name = str;
        this.rotation = f;
        this.pivotX = f2;
        this.pivotY = f3;
        this.scaleX = f4;
        this.scaleY = f5;
        this.translateX = f6;
        this.translateY = f7;
        this.annotations = (List<NodeAnnotation>) list;
        this.children = (List<SvgNode>) list2;
    }

    public TransformGroup() {
        // Defaults: empty name, no rotation, pivot at 0,0, scale 1 on both axes, no translation
        // and empty lists.
        this("", 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, EmptyList.INSTANCE, EmptyList.INSTANCE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof TransformGroup)) {
            return false;
        }
        TransformGroup transformGroup = (TransformGroup) obj;
        // Floats are compared with ==, while the name and both lists go through
        // Intrinsics.areEqual, which treats two nulls as equal.
        return Intrinsics.areEqual(this.name, transformGroup.name) && this.rotation == transformGroup.rotation && this.pivotX == transformGroup.pivotX && this.pivotY == transformGroup.pivotY && this.scaleX == transformGroup.scaleX && this.scaleY == transformGroup.scaleY && this.translateX == transformGroup.translateX && this.translateY == transformGroup.translateY && Intrinsics.areEqual(this.annotations, transformGroup.annotations) && Intrinsics.areEqual(this.children, transformGroup.children);
    }

    @Override
    public final int hashCode() {
        // Each step passes one more float, the running value and 31 to HashHelper.combine, in
        // field order. The name must be non-null here or hashCode throws.
        int nameHash = this.name.hashCode() * 31;
        int rotationHash = HashHelper.combine(this.rotation, nameHash, 31);
        int pivotXHash = HashHelper.combine(this.pivotX, rotationHash, 31);
        int pivotYHash = HashHelper.combine(this.pivotY, pivotXHash, 31);
        int scaleXHash = HashHelper.combine(this.scaleX, pivotYHash, 31);
        int scaleYHash = HashHelper.combine(this.scaleY, scaleXHash, 31);
        int translateXHash = HashHelper.combine(this.translateX, scaleYHash, 31);
        int translateYHash = HashHelper.combine(this.translateY, translateXHash, 31);

        int annotationsHash = (this.annotations.hashCode() + translateYHash) * 31;
        return this.children.hashCode() + annotationsHash;
    }

    @Override
    public final java.util.Iterator<SvgNode> iterator() {
        return new ChildIterator(this);
    }
}
