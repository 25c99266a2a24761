/*
 * Piecewise rational curve split at skew and bent by shape, with cdf as the curve and pdf as its
 * derivative.
 */
package haas;

public final class SkewedDistribution extends Curve
{
	public double shape;
	public double skew;

	/**
	 * 曲線の値を計算する.
	 * @return 曲線の値
	 */
	@Override
	public final double cdf(final double x) {
		// Both branches give skew at x = skew, with cdf(0) = 0 and cdf(1) = 1; shape 1 makes it
		// the identity, as when skew = 0.5 and x = 0.25 gives 0.125 / 0.5 = 0.25.
		return x < skew
				? (skew * x) / (x + (skew - x) * shape)
				: 1 + ((1 - skew) * (x - 1)) / ((1 - x) - (skew - x) * shape);
	}

	/**
	 * 曲線の導関数値を計算する.
	 * @return 導関数値
	 */
	@Override
	public final double pdf(final double x) {
		if (x < skew) {
			final double x1 = x + (skew - x) * shape;
			return shape * skew * skew / (x1 * x1);
		} else {
			final double x1 = (skew - x) * -shape - x + 1;
			return (skew - 1) * shape * (skew - 1) / (x1 * x1);
		}
	}
}
