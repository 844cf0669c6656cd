package elrolix.pfc.blockcode.reedsolomon;

import java.util.Vector;

import elrolix.pfc.blockcode.BlockCodeException;
import elrolix.pfc.galois.GaloisField;

/** An improvised sort of interpolation point sets for RS codes. This class implements the bare steps
of an abstract sequence, so as to be used at Reed-Solomon codes construction and decoding. This class 
might be refined to be completely useful for the construction of generic Reed-Solomon codes (determine
wether a set is cyclic, periodic, etc).
 @see elrolix.pfc.blockcode.reedsolomon.RSInterpolationPoint
 @see elrolix.pfc.blockcode.reedsolomon.ReedSolomon*/
public class RSInterpolationPointSet {

	private GaloisField field ;
	private Vector<RSInterpolationPoint> points ;

	/** Constructs an empty set of evaluation points. Only field membership is checked.
	@param field field where to construct the set of evaluation points.*/
	public RSInterpolationPointSet(GaloisField field) {
		this.field = field ;
		points = new Vector<RSInterpolationPoint>();
	}

	public String toString() {
		String res = "{";
		int n = points.size();
		for(int i=0; i<n-1; i++) {
			res += points.elementAt(i) + ", ";
		}		
		if (n-1 >= 0)
			res += points.elementAt(n-1);
		res += "}";
		return res;
	}
	
	/** Returns the field where this basis is constructed into.*/
	public GaloisField field() {
		return field;
	}

	/** Adds a point to the interpolation set.
	@param point point to be added. 
	@throws BlockCodeException to signal errors.*/
	public void addPoint(RSInterpolationPoint point) throws BlockCodeException {
		// Both coordinates must belong to the field. Failures here carry code DECODE, while the
		// evaluation set uses CONSTRUCTION.
		if (! isFieldPoint(point))
			throw new BlockCodeException("Point " + point + " does not belong to " + field + ".", BlockCodeException.DECODE);
		// A point with m <= 0 is dropped silently, so size() can be smaller than the number of
		// addPoint calls.
		if (point.m() > 0) // no null multiplicity point
			points.addElement(point);
	}

	/** Checks field membership of the point.
	@param point point which membership must be verified.*/
	public boolean isFieldPoint(RSInterpolationPoint point) {
		// Both x and y must pass, so a point with a valid x but a foreign y is rejected.
		return field.isFieldElement(point.x()) && field.isFieldElement(point.y());
	}

	/** Returns the interpolation point at index <tt>i</tt>.
	@param index integer such that a<sup>i+1</sup> is returned (sequence start in a<sup>1</sup>).*/
	public RSInterpolationPoint pointAt(int index) {
		return points.elementAt(index);
	}

	/** Sets an interpolation point at index <tt>i</tt>.
	@param point point to be set at position i.
	@param index integer such that a<sup>i+1</sup> is set (sequence start in a<sup>1</sup>).
	@throws BlockCodeException to signal errors.*/
	public void setPointAt(RSInterpolationPoint point, int index) throws BlockCodeException {
		if (! isFieldPoint(point))
			throw new BlockCodeException("Point " + point + " does not belong to " + field + ".", BlockCodeException.DECODE);
		// Unlike addPoint, this method and insertPointAt do not filter on multiplicity, so points
		// with m <= 0 can enter through them.
		points.setElementAt(point, index);
	}

	/** Inserts an interpolation point at index <tt>i</tt>.
	@param point element to be inserted at position i.
	@param index integer such that point will become a<sup>i+1</sup> (sequence start in a<sup>1</sup>).
	@throws BlockCodeException to signal errors.*/
	public void insertPointAt(RSInterpolationPoint point, int index) throws BlockCodeException {
		if (! isFieldPoint(point))
			throw new BlockCodeException("Point " + point + " does not belong to " + field + ".", BlockCodeException.DECODE);
		points.insertElementAt(point, index);
	}

	/** Returns the first point of the interpolation set. */
	public RSInterpolationPoint firstPoint() {
		return points.firstElement();
	}
	
	/** Returns the last point of the interpolation set. */
	public RSInterpolationPoint lastPoint() {
		return points.lastElement();
	}
	
	/** Checks for an empty point set. */
	public boolean isEmpty() {
		return points.isEmpty();
	}
	
	/** Removes all interpolation points from this set. */
	public void removeAllPoints() {
		points.removeAllElements();
	}

	/** Removes the first occurrence of element <tt>point</tt> in this interpolation set.
	If the point is not an interpolation point, no action is performed. */
	public boolean removePoint(RSInterpolationPoint point) {
		// RSInterpolationPoint does not override equals, so removal and contains() match only the
		// same instance.
		return points.removeElement(point);
	}

	/** Removes the interpolation point at position <tt>index</tt> from this interpolation set.
	@param index integer such that a<sup>i+1</sup> is removed (sequence start in a<sup>1</sup>). */
	public void removePointAt(int index) {
		points.removeElementAt(index);
	}

	/** Checks wether a Element belongs to this set of interpolation points.
	@param point the point to be checked for membership. */
	public boolean contains(RSInterpolationPoint point) {
		return points.contains(point);
	}
	
	/** Returns the number of points in this interpolation set. (So far, does not correspond to the order of the sequence). */
	public int size() {
		return points.size();
	}
}
