package elrolix.pfc.blockcode.reedsolomon;

import java.util.Vector;

import elrolix.pfc.blockcode.BlockCodeException;
import elrolix.pfc.galois.GFException;
import elrolix.pfc.galois.GaloisField;

/** An improvised sort of evaluation point sets for RS codes. This class implements the bare steps
of an abstract sequence, so as to be used at Reed-Solomon codes construction and decoding. This class 
might be refined to be completely useful for the construction of generic Reed-Solomon codes (determine
wether a set is cyclic, periodic, etc).
 @see elrolix.pfc.blockcode.reedsolomon.RSEvaluationPoint
 @see elrolix.pfc.blockcode.reedsolomon.ReedSolomon*/
public class RSEvaluationPointSet {

	private GaloisField field ;
	private Vector<RSEvaluationPoint> points ;

	/** Constructs an empty set of evaluation points. Only field membership is checked.
	@param field field where to construct the set of evaluation points.*/
	public RSEvaluationPointSet(GaloisField field) {
		this.field = field ;
		points = new Vector<RSEvaluationPoint>();
	}
	
	/** Constructs a set of evaluation points (identified by their <tt>.id()</tt> value).
	@param size size of the set of points.
	@param field field where to construct the set of evaluation points.
	@throws BlockCodeException to signal errors.*/
	public RSEvaluationPointSet(int size, GaloisField field) throws BlockCodeException {
		this.field = field;
		points = new Vector<RSEvaluationPoint>();
		int id;
		GaloisField.Element x;
		// For size below q, the points are built from ids 1..size; for size equal to q, from ids
		// 0..q-1. For example, q=8 and size 7 gives ids 1..7, while size 8 gives ids 0..7. A size
		// of zero or less gives an empty set, and a size above q throws.
		if (size < field.cardinality()) {
			for(id=1; id<=size; id++) {
				try {
					x = field.new Element(id);
				} catch (GFException e) { throw new Error("Abnormal condition.", e); }
				addPoint(new RSEvaluationPoint(x));
			}
		} else if (size == field.cardinality()) {
			for(id=0; id<size; id++) {
				try {
					x = field.new Element(id);
				} catch (GFException e) { throw new Error("Abnormal condition.", e); }
				addPoint(new RSEvaluationPoint(x));
			}
		} else throw new BlockCodeException("RSEvaluationPointSet size must be <= q.", BlockCodeException.CONSTRUCTION);
	}

	public String toString() {
		String res = "{";
		int n = points.size();
		for(int i=0; i<n-1; i++) {
			res += points.elementAt(i) + ", ";
		}		
		// Guards the empty set, which prints as "{}".
		if (n-1 >= 0)
			res += points.elementAt(n-1);
		res += "}";
		return res;
	}
	
	/** Returns the field where this basis is constructed into.*/
	public GaloisField field() {
		return field;
	}

	/** Adds a point to the evaluation set.
	@param point point to be added. 
	@throws BlockCodeException to signal errors.*/
	public void addPoint(RSEvaluationPoint point) throws BlockCodeException {
		// Only field membership is checked, so the same point can be added more than once.
		if (! isFieldPoint(point))
			throw new BlockCodeException("Point " + point + " does not belong to " + field + ".", BlockCodeException.CONSTRUCTION);
		points.addElement(point);
	}

	/** Checks field membership of the point.
	@param point point which membership must be verified.*/
	public boolean isFieldPoint(RSEvaluationPoint point) {
		return field.isFieldElement(point.x());
	}

	/** Returns the evaluation point at index <tt>i</tt>.
	@param index integer such that a<sup>i+1</sup> is returned (sequence start in a<sup>1</sup>).*/
	public RSEvaluationPoint pointAt(int index) {
		// The index is zero-based. An index out of range throws ArrayIndexOutOfBoundsException
		// from Vector.
		return points.elementAt(index);
	}

	/** Sets an evaluation point at index <tt>i</tt>.
	@param point point to be set at position i.
	@param index integer such that a<sup>i+1</sup> is set (sequence start in a<sup>1</sup>).
	@throws BlockCodeException to signal errors.*/
	public void setPointAt(RSEvaluationPoint point, int index) throws BlockCodeException {
		if (! isFieldPoint(point))
			throw new BlockCodeException("Point " + point + " does not belong to " + field + ".", BlockCodeException.CONSTRUCTION);
		// The index must already exist (0..size-1); this method replaces a point and never grows
		// the set.
		points.setElementAt(point, index);
	}

	/** Inserts an evaluation point at index <tt>i</tt>.
	@param point element to be inserted at position i.
	@param index integer such that point will become a<sup>i+1</sup> (sequence start in a<sup>1</sup>).
	@throws BlockCodeException to signal errors.*/
	public void insertPointAt(RSEvaluationPoint point, int index) throws BlockCodeException {
		if (! isFieldPoint(point))
			throw new BlockCodeException("Point " + point + " does not belong to " + field + ".", BlockCodeException.CONSTRUCTION);
		// The index may be in 0..size; the points from that index onward shift up by one.
		points.insertElementAt(point, index);
	}

	/** Returns the first point of the evaluation set. */
	public RSEvaluationPoint firstPoint() {
		// Throws NoSuchElementException on an empty set, and lastPoint() does the same.
		return points.firstElement();
	}
	
	/** Returns the last point of the evaluation set. */
	public RSEvaluationPoint lastPoint() {
		return points.lastElement();
	}
	
	/** Checks for an empty point set. */
	public boolean isEmpty() {
		return points.isEmpty();
	}
	
	/** Removes all evaluation points from this set. */
	public void removeAllPoints() {
		points.removeAllElements();
	}

	/** Removes the first occurrence of element <tt>point</tt> in this evaluation set.
	If the point is not an evaluation point, no action is performed. */
	public boolean removePoint(RSEvaluationPoint point) {
		// RSEvaluationPoint does not override equals, so only the same object instance matches,
		// and contains() behaves alike.
		return points.removeElement(point);
	}

	/** Removes the evaluation point at position <tt>index</tt> from this evaluation set.
	@param index integer such that a<sup>i+1</sup> is removed (sequence start in a<sup>1</sup>). */
	public void removePointAt(int index) {
		points.removeElementAt(index);
	}

	/** Checks wether a Element belongs to this set of evaluation points.
	@param point the point to be checked for membership. */
	public boolean contains(RSEvaluationPoint point) {
		return points.contains(point);
	}
	
	/** Returns the number of points in this evaluation set. (So far, does not correspond to the order of the sequence). */
	public int size() {
		return points.size();
	}
}
