package elrolix.pfc.blockcode.reedsolomon;

import elrolix.pfc.galois.GaloisField;

/** Class defining a point in a field where an interpolation is performed. It comprises the field point,
the image of the field point and the multiplicity of the field to image conversion.
 @see elrolix.pfc.blockcode.reedsolomon.ReedSolomon*/
public class RSInterpolationPoint {

	// Reed Solomon code interpolation point
	private GaloisField.Element x;
	private GaloisField.Element y;
	/**
	 * Not validated. RSInterpolationPointSet.addPoint drops points with m <= 0.
	 */
	private int m; // multiplicity

	/** Constructs a Reed-Solomon code interpolation point. No checks are made.
	@param x field element coordinate 1 value.
	@param y field element coordinate 2 value.
	@param m multiplicity.*/
	public RSInterpolationPoint(GaloisField.Element x, GaloisField.Element y, int m) {
		this.x = x;
		this.y = y;
		this.m = m;
	}

	/**
	 * The format is "(x,y)^m", with the multiplicity after the caret.
	 */
	public String toString() {
		return "(" + x + "," + y + ")^" + m;
	}
	
	/** Returns the interpolation point coordinate 1 value. */
	public GaloisField.Element x() {
		return x;
	}
	
	/** Returns the interpolation point coordinate 2 value. */
	public GaloisField.Element y() {
		return y;
	}
	
	/** Returns the interpolation point multiplicity. */
	public int m() {
		return m;
	}
}
