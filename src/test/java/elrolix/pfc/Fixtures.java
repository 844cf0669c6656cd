/*
 * Builds test values from arrays of element ids: elems looks each id up in field.element, and
 * poly, vec and bipoly pass its result to the matching constructor. An id outside 0 to
 * cardinality-1 fails at the array index.
 */
package elrolix.pfc;

import elrolix.pfc.galois.GFBiPolynomial;
import elrolix.pfc.galois.GFException;
import elrolix.pfc.galois.GFPolynomial;
import elrolix.pfc.galois.GFVector;
import elrolix.pfc.galois.GaloisField;

/** Builds test values from element ids. */
public final class Fixtures {

	public static GaloisField.Element[] elems(GaloisField field, int... ids) {
		// The result keeps the order of ids, so an empty ids gives an empty array.
		GaloisField.Element[] res = new GaloisField.Element[ids.length];
		for (int i=0; i<ids.length; i++) res[i] = field.element[ids[i]];
		return res;
	}

	/** Coefficients lowest degree first. */
	public static GFPolynomial poly(GaloisField field, int... ids) throws GFException {
		return new GFPolynomial(elems(field, ids), field);
	}

	public static GFVector vec(GaloisField field, int... ids) throws GFException {
		return new GFVector(elems(field, ids), field);
	}

	/** Row i holds the coefficients of x^i y^j. */
	public static GFBiPolynomial bipoly(GaloisField field, int[][] ids) throws GFException {
		// Rows are built one by one, so they may differ in length, as in a polynomial whose x
		// powers have different y-degrees.
		GaloisField.Element[][] coef = new GaloisField.Element[ids.length][];
		for (int i=0; i<ids.length; i++) coef[i] = elems(field, ids[i]);
		return new GFBiPolynomial(coef, field);
	}
}
