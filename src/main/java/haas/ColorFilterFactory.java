/*
 * Converts between a long color with an integer blend-mode id and an Android BlendModeColorFilter.
 */
package haas;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class ColorFilterFactory
{
	/**
	 * Shared instance created once at class initialization.
	 */
	public static final ColorFilterFactory INSTANCE;

	static
	{
		INSTANCE = new ColorFilterFactory();
	}

	/**
	 * The color goes through ViewFinder.toArgb and the id through BlendModeMapper.toBlendMode
	 * before the filter is built.
	 */
	public final BlendModeColorFilter createColorFilter(final long c, final int blendModeId) {
		RenderCompat.noOp();
		return ApiCompat.createBlendModeColorFilter(ViewFinder.toArgb(c), BlendModeMapper.toBlendMode(blendModeId));
	}

	/**
	 * Numbers the modes from CLEAR = 0 to LUMINOSITY = 28 in the order of the cases, so that
	 * SRC_IN gives 5. The color is widened with ViewFinder.toColorLong, and the original filter is
	 * kept in the model. For createColorFilter to rebuild the same mode, BlendModeMapper has to
	 * use this numbering.
	 */
	public final ColorFilterModel toColorFilterModel(BlendModeColorFilter bcf) {
		final int blendModeId;
		final long color = ViewFinder.toColorLong(bcf.getColor());
		switch(bcf.getMode())
		{
			case CLEAR:
				blendModeId = 0;
				break;
			case SRC:
				blendModeId = 1;
				break;
			case DST:
				blendModeId = 2;
				break;
			case SRC_OVER:
				blendModeId = 3;
				break;
			case DST_OVER:
				blendModeId = 4;
				break;
			case SRC_IN:
				blendModeId = 5;
				break;
			case DST_IN:
				blendModeId = 6;
				break;
			case SRC_OUT:
				blendModeId = 7;
				break;
			case DST_OUT:
				blendModeId = 8;
				break;
			case SRC_ATOP:
				blendModeId = 9;
				break;
			case DST_ATOP:
				blendModeId = 10;
				break;
			case XOR:
				blendModeId = 11;
				break;
			case PLUS:
				blendModeId = 12;
				break;
			case MODULATE:
				blendModeId = 13;
				break;
			case SCREEN:
				blendModeId = 14;
				break;
			case OVERLAY:
				blendModeId = 15;
				break;
			case DARKEN:
				blendModeId = 16;
				break;
			case LIGHTEN:
				blendModeId = 17;
				break;
			case COLOR_DODGE:
				blendModeId = 18;
				break;
			case COLOR_BURN:
				blendModeId = 19;
				break;
			case HARD_LIGHT:
				blendModeId = 20;
				break;
			case SOFT_LIGHT:
				blendModeId = 21;
				break;
			case DIFFERENCE:
				blendModeId = 22;
				break;
			case EXCLUSION:
				blendModeId = 23;
				break;
			case MULTIPLY:
				blendModeId = 24;
				break;
			case HUE:
				blendModeId = 25;
				break;
			case SATURATION:
				blendModeId = 26;
				break;
			case COLOR:
				blendModeId = 27;
				break;
			case LUMINOSITY:
				blendModeId = 28;
				break;
			// Any mode not listed falls back to 3, the id used here for SRC_OVER.
			default:
				blendModeId = 3;
				break;
		}
		return new ColorFilterModel(color, blendModeId, bcf);
	}
}
