package elrolix.pfc.blockcode.reedsolomon;

import elrolix.pfc.galois.GaloisField;

/** Point in a finite field
 @see elrolix.pfc.blockcode.reedsolomon.ReedSolomon*/
public class RSEvaluationPoint {

	// Reed Solomon code evaluation point
	private GaloisField.Element x;

	/** Constructs a Reed-Solomon code evaluation point. No checks are made.
	@param x field element coordinate value.*/
	public RSEvaluationPoint(GaloisField.Element x) {
		// The element is stored without a field check. Membership is checked when the point is
		// added to an RSEvaluationPointSet.
		this.x = x ;
	}
	
	public String toString() {
		return x.toString();
	}
	
	/** Returns the field element coordinate value. */
	public GaloisField.Element x() {
		return x;
	}
}
