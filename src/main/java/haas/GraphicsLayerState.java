/*
 * Mutable set of layer properties that records what changed. Each working setter compares the new
 * value with the stored one and, only when they differ, stores it and ORs a distinct bit into
 * changeFlags. Shadow elevation, camera distance and several lifecycle hooks do nothing here.
 * Density and font scale are read from densitySource.
 */
package haas;

public final class GraphicsLayerState implements LayerPropertyScope {
	/**
	 * Change bits: alpha 1, scaleX 2, scaleY 4, translationX 32, transformOrigin 64, shadowColor
	 * 128, rotationZ 2048, backgroundColor 4096, colorFilter 8192, clip 16384. No code here clears
	 * them, so changing alpha and then clip from their stored values leaves 16385.
	 */
	public int changeFlags;
	public float alpha;
	public float scaleX;
	public float scaleY;
	public float translationX;
	public long transformOrigin;
	public long shadowColor;
	public float rotationZ;
	public long backgroundColor;
	public ColorScheme colorFilter;
	public boolean clip;
	public Density densitySource;

	@Override
	public final void setScaleX(float value) {
		// Float != is true when either value is NaN, so setting NaN marks the bit on every call.
		if (scaleX != value) {
			changeFlags |= 2;
			scaleX = value;
		}
	}

	@Override
	public final void setScaleY(float value) {
		if (scaleY != value) {
			changeFlags |= 4;
			scaleY = value;
		}
	}

	@Override
	public final void setAlpha(float value) {
		if (alpha != value) {
			changeFlags |= 1;
			alpha = value;
		}
	}

	@Override
	public final void setShadowElevation(float value) {
	}

	@Override
	public final void setTranslationX(float value) {
		if (translationX != value) {
			changeFlags |= 32;
			translationX = value;
		}
	}

	@Override
	public final void setRotationZ(float value) {
		if (rotationZ != value) {
			changeFlags |= 2048;
			rotationZ = value;
		}
	}

	@Override
	public final void setCameraDistance(float value) {
	}

	@Override
	public final void setTransformOrigin(long value) {
		// Packed long values are compared through PackedColors.areEqual rather than plain ==.
		if (!PackedColors.areEqual(transformOrigin, value)) {
			changeFlags |= 64;
			transformOrigin = value;
		}
	}

	@Override
	public final void setShadowColor(long value) {
		if (!PackedColors.areEqual(shadowColor, value)) {
			changeFlags |= 128;
			shadowColor = value;
		}
	}

	@Override
	public final void setBackgroundColor(long value) {
		int defaultValue = LayerConstants.defaultValue;
		if (backgroundColor != value) {
			changeFlags |= 4096;
			backgroundColor = value;
		}
	}

	@Override
	public final void setColorFilter(ColorScheme value) {
		if (!Intrinsics.areEqual(colorFilter, value)) {
			changeFlags |= 8192;
			colorFilter = value;
		}
	}

	@Override
	public final void setClip(boolean value) {
		if (clip != value) {
			changeFlags |= 16384;
			clip = value;
		}
	}

	@Override
	public final void markDirty() {
	}

	@Override
	public final void clearState() {
	}

	@Override
	public final void resetFlags() {
		if (!Intrinsics.areEqual((Object) null, null)) {
			changeFlags |= 131072;
		}
	}

	@Override
	public final void finishState() {
	}

	@Override
	public final void checkDefaults() {
		if (!AppUtils.isZero(0)) {
			changeFlags |= 32768;
		}
	}

	@Override
	public final float getDensity() {
		// densitySource must be assigned before getDensity or getFontScale is called, or they
		// throw NullPointerException.
		return densitySource.getDensity();
	}

	@Override
	public final float getFontScale() {
		return densitySource.getFontScale();
	}
}
