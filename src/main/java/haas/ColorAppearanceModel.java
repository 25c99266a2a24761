/*
 * Computes one fixed set of viewing-condition values at class load from ColorMath's white point,
 * conversion matrix and background luminance, and exposes them as final fields of
 * defaultAppearance. The static block turns the white point into channel responses, derives an
 * adaptation degree and a luminance-level factor, then passes the results positionally to the
 * constructor. The constructor's parameter names differ from the fields they fill, so argument
 * order at the single call decides each field's value.
 */
package haas;

/**
 * Parameters which describe viewing conditions of a color.
 *
 */
public final class ColorAppearanceModel {

  /**
   * The default viewing condition.
   */
  public static final ColorAppearanceModel defaultAppearance;

  public final float adaptingLuminance;

  public final float chromaValue;

  public final float lightnessValue;

  public final float surroundFactor;

  public final float discountFactor;

  public final float flareFactor;

  public final float colorfulness;

  public final float[] whitePoint;

  public final float achromaticResponse;

  public final float normalizedLightness;
  
  public ColorAppearanceModel(
      float adaptingY,
      float chromaValue,
      float lightnessValue,
      float surroundFactor,
      float discount,
      float surroundValue,
      float[] adaptedRgb,
      float flare,
      float flareComp,
      float rootFlare) {

    this.adaptingLuminance = adaptingY;
    this.chromaValue = chromaValue;
    this.lightnessValue = lightnessValue;
    this.surroundFactor = surroundFactor;
    this.discountFactor = discount;
    // flareFactor takes surroundValue, and colorfulness, achromaticResponse and
    // normalizedLightness take flare, flareComp and rootFlare.
    this.flareFactor = surroundValue;
    this.whitePoint = adaptedRgb;
    this.colorfulness = flare;
    this.achromaticResponse = flareComp;
    this.normalizedLightness = rootFlare;
  }
  
  static {
    float[] rgbWhite = ColorMath.WHITE_POINT;
    // nThroot scales the background luminance and feeds both the adaptation degree and the
    // luminance-level factor below.
    float nThroot = (float) (ColorMath.backgroundY() * 63.66197723675813 / 100.0);

    // Each white component is the dot product of the white point with one row of XYZ_TO_CAM_RGB.
    float _whiteX =
        rgbWhite[0] * ColorMath.XYZ_TO_CAM_RGB[0][0]
            + rgbWhite[1] * ColorMath.XYZ_TO_CAM_RGB[0][1]
            + rgbWhite[2] * ColorMath.XYZ_TO_CAM_RGB[0][2];
    float _whiteY =
        rgbWhite[0] * ColorMath.XYZ_TO_CAM_RGB[1][0]
            + rgbWhite[1] * ColorMath.XYZ_TO_CAM_RGB[1][1]
            + rgbWhite[2] * ColorMath.XYZ_TO_CAM_RGB[1][2];
    float _whiteZ =
        rgbWhite[0] * ColorMath.XYZ_TO_CAM_RGB[2][0]
            + rgbWhite[1] * ColorMath.XYZ_TO_CAM_RGB[2][1]
            + rgbWhite[2] * ColorMath.XYZ_TO_CAM_RGB[2][2];

    // The condition compares constants, so f is always 0.69.
    final float f = 1.0F >= 0.9 ? 0.69F : 0.655F;
    // Adaptation degree is 1 minus 0.2777778 times exp((-nThroot - 42) / 92); for nThroot 0 that
    // is 1 - 0.2778 * 0.6335, about 0.824.
    double _y =
        (1.0F - (float) Math.exp((-nThroot - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;

    double assert2 = 1.0;
    float decay1 =
        ((_y > assert2) ? 1f : (_y < 0.0) ? 0f : ((float) _y));

    // Blends 100 over the white channel with 1 by decay1; white 95 and decay1 0.824 give 0.867 +
    // 0.176, about 1.043.
    float _xDecay = (100f / _whiteX) * decay1 + 1f - decay1;
    float _yDecay = (100f / _whiteY) * decay1 + 1f - decay1;
    float _zDecay = (100f / _whiteZ) * decay1 + 1f - decay1;

    // _fl4 is the fourth power of 1 / (5 * nThroot + 1); with nThroot 0 it is 1, _flInv is 0 and
    // flare comes out 0.
    float _fl = 1.0F / (5.0F * nThroot + 1.0F);
    float _fl4 = _fl * _fl * _fl * _fl;
    float _flInv = 1.0F - _fl4;
    float flare = 0.1F * _flInv * _flInv * (float) Math.cbrt(nThroot * 5.0) + _fl4 * nThroot;

    // _n, the background relative to the white's Y, sets nc as 0.725 / _n^0.2 and _z as 1.48 +
    // sqrt(_n).
    float _n = ColorMath.backgroundY() / rgbWhite[1];
    float _z = (float) Math.sqrt(_n) + 1.48F;
    float nc =
      0.725F / (float) Math.pow(_n, 0.2);
    float flareCompressed = (float) Math.pow(flare, 0.25);

    // Each scaled channel is raised to 0.42; a negative product gives NaN from Math.pow.
    float[] _rgbWhiteDecayed = {
        (float)
            Math.pow(
                _xDecay
                    * flare
                    * _whiteX
                    / 100.0,
                0.42)
      , (float)
            Math.pow(
                    _yDecay
                          * flare
                          * _whiteY
                          / 100.0,
                  0.42)
      , (float)
            Math.pow(
                    _zDecay
                          * flare
                          * _whiteZ
                          / 100.0,
                  0.42)
    };

    // x * 400 / (x + 27.13) saturates toward 400 as x grows and is 0 at x = 0.
    float[] rgbWhitePrime =
        new float[] {
          (float)
              ((_rgbWhiteDecayed[0] * 400f) / (_rgbWhiteDecayed[0] + 27.13f))
        ,(float)
              ((_rgbWhiteDecayed[1] * 400f) / (_rgbWhiteDecayed[1] + 27.13f))
        ,(float)
              ((_rgbWhiteDecayed[2] * 400f) / (_rgbWhiteDecayed[2] + 27.13f))
        };

    // Weights are 2, 1 and 0.05, with 0.05 applied only to the third channel, then scaled by nc.
    float achromaticResponse =
      (rgbWhitePrime[0] * 2
                  + rgbWhitePrime[1]
                  + rgbWhitePrime[2]
                      * 0.05F)
              * nc;
    
    // nc is passed twice, filling lightnessValue and surroundFactor, and the literal 1.0 fills
    // flareFactor.
    defaultAppearance =
        new ColorAppearanceModel(
            _n,
            achromaticResponse,
            nc,
            nc,
            f,
            1.0F,
            new float[] {_xDecay, _yDecay, _zDecay},
            flare,
            flareCompressed,
            _z);
  }
}
