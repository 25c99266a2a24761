/*
 * Converts between the app's ColorSpaceModel values and android.graphics.ColorSpace in both
 * directions. Known catalog entries map to the platform's named spaces by identity of entry. Other
 * RGB models are rebuilt as custom platform spaces, from either a parametric transfer curve or a
 * pair of transfer functions. Anything unmatched falls back to sRGB.
 */
package haas;

import android.graphics.ColorSpace;

public final class ColorSpaces {
    /**
     * Catalog entries are tested in order with NullChecks.areEqual, and the first match returns
     * the platform's built-in named space. A model equal to a catalog entry therefore never
     * reaches the custom construction below.
     */
    public static final ColorSpace toColorSpace(ColorSpaceModel model) {
        ColorSpace.Rgb rgb;
        if (NullChecks.areEqual(model, ColorSpaceCatalog.SRGB)) {
            return ColorSpace.get(ColorSpace.Named.SRGB);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.ACES)) {
            return ColorSpace.get(ColorSpace.Named.ACES);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.ACESCG)) {
            return ColorSpace.get(ColorSpace.Named.ACESCG);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.ADOBE_RGB)) {
            return ColorSpace.get(ColorSpace.Named.ADOBE_RGB);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.BT2020)) {
            return ColorSpace.get(ColorSpace.Named.BT2020);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.BT709)) {
            return ColorSpace.get(ColorSpace.Named.BT709);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.CIE_LAB)) {
            return ColorSpace.get(ColorSpace.Named.CIE_LAB);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.CIE_XYZ)) {
            return ColorSpace.get(ColorSpace.Named.CIE_XYZ);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.DCI_P3)) {
            return ColorSpace.get(ColorSpace.Named.DCI_P3);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.DISPLAY_P3)) {
            return ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.EXTENDED_SRGB)) {
            return ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.LINEAR_EXTENDED_SRGB)) {
            return ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.LINEAR_SRGB)) {
            return ColorSpace.get(ColorSpace.Named.LINEAR_SRGB);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.NTSC_1953)) {
            return ColorSpace.get(ColorSpace.Named.NTSC_1953);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.PRO_PHOTO_RGB)) {
            return ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB);
        }
        if (NullChecks.areEqual(model, ColorSpaceCatalog.SMPTE_C)) {
            return ColorSpace.get(ColorSpace.Named.SMPTE_C);
        }
        // A model that matches no catalog entry and is not an RgbColorModel becomes sRGB rather
        // than failing.
        if (!(model instanceof RgbColorModel)) {
            return ColorSpace.get(ColorSpace.Named.SRGB);
        }
        RgbColorModel rgbModel = (RgbColorModel) model;
        // The model's white point object is turned into the float array form the platform
        // constructors accept.
        float[] whitePoint = rgbModel.whitePoint.toXyz();
        TransferCurve transferCurve = rgbModel.transferCurve;
        ColorSpace.Rgb.TransferParameters transferParameters = null;
        // TransferCurve's constructor takes gamma first, but here its fields go to the platform in
        // a-through-f order with gamma last.
        if (transferCurve != null) {
            TransferParametersSupport.verify();
            transferParameters = NotificationHelper2.createTransferParameters(transferCurve.a, transferCurve.b, transferCurve.c, transferCurve.d, transferCurve.e, transferCurve.f, transferCurve.gamma);
        }
        // A parametric space needs only primaries, white point and parameters, and the platform
        // derives its transfer functions from them.
        if (transferParameters != null) {
            RgbSpaceSupport.verify();
            rgb = PlatformCompat.createRgbColorSpace(model.name, rgbModel.primaries, whitePoint, transferParameters);
        } else {
            RgbSpaceSupport.verify();
            String name = model.name;
            DoubleOperator oetf = rgbModel.oetfOrigin;
            OetfAdapter oetfAdapter = new OetfAdapter(oetf);
            EotfAdapter eotfAdapter = new EotfAdapter(rgbModel.eotfOrigin);
            // This second cast repeats the first and serves only to read the min and max component
            // values.
            RgbColorModel rangeModel = (RgbColorModel) model;
            rgb = PlatformApi.createRgbColorSpace(name, rgbModel.primaries, whitePoint, oetfAdapter, eotfAdapter, rangeModel.minValue, rangeModel.maxValue);
        }
        return rgb;
    }

    /**
     * Maps a platform space back by comparing its id with each ColorSpace.Named ordinal, which
     * relies on the platform giving named spaces ids equal to those ordinals.
     */
    public static final ColorSpaceModel fromColorSpace(ColorSpace colorSpace) {
        ColorSpaceModel model;
        int id = colorSpace.getId();
        if (id == ColorSpace.Named.SRGB.ordinal()) {
            model = ColorSpaceCatalog.SRGB;
        } else if (id == ColorSpace.Named.ACES.ordinal()) {
            model = ColorSpaceCatalog.ACES;
        } else if (id == ColorSpace.Named.ACESCG.ordinal()) {
            model = ColorSpaceCatalog.ACESCG;
        } else if (id == ColorSpace.Named.ADOBE_RGB.ordinal()) {
            model = ColorSpaceCatalog.ADOBE_RGB;
        } else if (id == ColorSpace.Named.BT2020.ordinal()) {
            model = ColorSpaceCatalog.BT2020;
        } else if (id == ColorSpace.Named.BT709.ordinal()) {
            model = ColorSpaceCatalog.BT709;
        } else if (id == ColorSpace.Named.CIE_LAB.ordinal()) {
            model = ColorSpaceCatalog.CIE_LAB;
        } else if (id == ColorSpace.Named.CIE_XYZ.ordinal()) {
            model = ColorSpaceCatalog.CIE_XYZ;
        } else if (id == ColorSpace.Named.DCI_P3.ordinal()) {
            model = ColorSpaceCatalog.DCI_P3;
        } else if (id == ColorSpace.Named.DISPLAY_P3.ordinal()) {
            model = ColorSpaceCatalog.DISPLAY_P3;
        } else if (id == ColorSpace.Named.EXTENDED_SRGB.ordinal()) {
            model = ColorSpaceCatalog.EXTENDED_SRGB;
        } else if (id == ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal()) {
            model = ColorSpaceCatalog.LINEAR_EXTENDED_SRGB;
        } else if (id == ColorSpace.Named.LINEAR_SRGB.ordinal()) {
            model = ColorSpaceCatalog.LINEAR_SRGB;
        } else if (id == ColorSpace.Named.NTSC_1953.ordinal()) {
            model = ColorSpaceCatalog.NTSC_1953;
        } else if (id == ColorSpace.Named.PRO_PHOTO_RGB.ordinal()) {
            model = ColorSpaceCatalog.PRO_PHOTO_RGB;
        } else if (id == ColorSpace.Named.SMPTE_C.ordinal()) {
            model = ColorSpaceCatalog.SMPTE_C;
        } else if (colorSpace instanceof ColorSpace.Rgb) {
            // Transfer parameters are null when the space was not built from a parametric curve.
            // The white point step below turns XYZ into xy by dividing by the sum: (0.9505, 1.0,
            // 1.089) sums to 3.0395, giving x ≈ 0.3127 and y ≈ 0.3290. A two-value point is kept
            // as is.
            ColorSpace.Rgb.TransferParameters transferParameters = ((ColorSpace.Rgb) colorSpace).getTransferParameters();
            // A three-component white point is XYZ and gets normalized to xy.
            ChromaticityPoint whitePoint = ((ColorSpace.Rgb) colorSpace).getWhitePoint().length == 3 ? new ChromaticityPoint(((ColorSpace.Rgb) colorSpace).getWhitePoint()[0] / ((((ColorSpace.Rgb) colorSpace).getWhitePoint()[0] + ((ColorSpace.Rgb) colorSpace).getWhitePoint()[1]) + ((ColorSpace.Rgb) colorSpace).getWhitePoint()[2]), ((ColorSpace.Rgb) colorSpace).getWhitePoint()[1] / (((((ColorSpace.Rgb) colorSpace).getWhitePoint()[0] + ((ColorSpace.Rgb) colorSpace).getWhitePoint()[1]) + ((ColorSpace.Rgb) colorSpace).getWhitePoint()[2]))) : new ChromaticityPoint(((ColorSpace.Rgb) colorSpace).getWhitePoint()[0], ((ColorSpace.Rgb) colorSpace).getWhitePoint()[1]);
            // g is passed ahead of a through f because the curve's constructor takes gamma first,
            // and null parameters leave the curve null.
            TransferCurve transferCurve = transferParameters != null ? new TransferCurve(transferParameters.g, transferParameters.a, transferParameters.b, transferParameters.c, transferParameters.d, transferParameters.e, transferParameters.f) : null;
            String name = ((ColorSpace.Rgb) colorSpace).getName();
            float[] primaries = ((ColorSpace.Rgb) colorSpace).getPrimaries();
            float[] transform = ((ColorSpace.Rgb) colorSpace).getTransform();
            ActionHandler actionHandler = new ActionHandler(colorSpace, 0);
            ColorSpaceFunction colorSpaceFunction = new ColorSpaceFunction(colorSpace, 2);
            model = new RgbColorModel(name, primaries, whitePoint, transform, actionHandler, colorSpaceFunction, RgbSpaceSupport.minValue(colorSpace), RgbRangeSupport.maxValue(colorSpace), transferCurve, ((ColorSpace.Rgb) colorSpace).getId());
        } else {
            model = ColorSpaceCatalog.SRGB;
        }
        return model;
    }
}
