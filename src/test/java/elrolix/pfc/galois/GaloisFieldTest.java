/*
 * Tests the prime fields RootGaloisField and the extension fields ExtendedGaloisField: arithmetic
 * on ids, powers and logs of the primitive element, refused constructions and foreign operands,
 * agreement of extension arithmetic with polynomial arithmetic modulo the field's polynomial, and
 * equality and hashing of fields and elements.
 */
package elrolix.pfc.galois;

import static elrolix.pfc.Fixtures.poly;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;

import org.junit.jupiter.api.Test;

public class GaloisFieldTest {

	@Test
	public void rootFieldArithmetic() throws GFException {
		GaloisField f = new RootGaloisField(7);
		GaloisField.Element[] e = f.element;
		// The expected values follow residues mod 7: 5+4 = 9 = 2, 2-5 = -3 = 4, 3*5 = 15 = 1, 3/5
		// = 3*3 = 9 = 2, and 3^3 = 27 = 6, so the log of 6 is 3.
		assertEquals(e[3], f.primitiveElement());
		assertEquals(e[2], e[5].add(e[4]));
		assertEquals(e[4], e[2].sub(e[5]));
		assertEquals(e[1], e[3].mul(e[5]));
		assertEquals(e[2], e[3].div(e[5]));
		assertEquals(e[5], e[3].inv());
		assertEquals(e[5], e[3].pow(-1));
		assertEquals(e[6], f.pPow(3));
		assertEquals(3, e[6].pLog());
		// Zero has no logarithm, so pLog gives -1.
		assertEquals(-1, e[0].pLog());
	}

	@Test
	public void rootFieldRefusals() {
		GaloisField.Element[] e = assertDoesNotThrow(() -> new RootGaloisField(7)).element;
		assertEquals(GFException.DIVIDE, assertThrows(GFException.class, () -> e[3].div(e[0])).code());
		// 6 and 1 aren't prime, so neither makes a prime field.
		assertEquals(GFException.CONSTRUCTION, assertThrows(GFException.class, () -> new RootGaloisField(6)).code());
		assertEquals(GFException.CONSTRUCTION, assertThrows(GFException.class, () -> new RootGaloisField(1)).code());
		// Elements of another field, even an equal one, are foreign
		GaloisField.Element other = assertDoesNotThrow(() -> new RootGaloisField(7)).element[1];
		// The two GF(7) fields compare equal, so the refusal depends on which field object an
		// element belongs to, not on equality.
		assertEquals(GFException.OUTOFFIELD, assertThrows(GFException.class, () -> e[1].add(other)).code());
	}

	/** Sums and products of ids agree with the polynomial representation. */
	private static void assertPolynomialRepresentation(ExtendedGaloisField f) throws GFException {
		GFPolynomial mod = f.moduloPolynomial();
		for (GaloisField.Element a : f.element)
			for (GaloisField.Element b : f.element) {
				// For every pair, products and sums of ids must match products modulo the field
				// polynomial and sums of polynomials; division is checked by multiplying back,
				// skipping a zero divisor.
				assertEquals(f.toPolynomial(a).mul(f.toPolynomial(b)).mod(mod), f.toPolynomial(a.mul(b)));
				assertEquals(f.toPolynomial(a).add(f.toPolynomial(b)), f.toPolynomial(a.add(b)));
				if (!b.isZeroElement())
					assertEquals(a, a.div(b).mul(b));
			}
	}

	@Test
	public void extendedFieldArithmetic() throws GFException {
		ExtendedGaloisField f8 = new ExtendedGaloisField(2, 3);
		assertEquals(8, f8.cardinality());
		assertEquals(2, f8.characteristic());
		assertPolynomialRepresentation(f8);
		ExtendedGaloisField f9 = new ExtendedGaloisField(3, 2);
		assertEquals(9, f9.cardinality());
		assertPolynomialRepresentation(f9);
		// The primitive element of GF(9) has order 9-1 = 8, so its 8th power is the element with
		// id 1.
		assertEquals(f9.element[1], f9.primitiveElement().pow(8));
		// Exponents wrap modulo 8, so pPow(-2) is pPow(6), which is why the log of id 7 is 6.
		assertEquals(f9.element[7], f9.pPow(-2));
		assertEquals(6, f9.pLog(f9.element[7]));
	}

	@Test
	public void extendedFieldFromModuloPolynomial() throws GFException {
		ExtendedGaloisField f = new ExtendedGaloisField(2, 3);
		GaloisField base = f.baseField();
		GFPolynomial x = poly(base, 0, 1);
		// A field built from the same modulo polynomial equals f; given x as primitive element,
		// the primitive element's polynomial is x.
		assertEquals(f, new ExtendedGaloisField(f.moduloPolynomial()));
		ExtendedGaloisField g = new ExtendedGaloisField(f.moduloPolynomial(), x);
		assertEquals(x, g.toPolynomial(g.primitiveElement()));
		assertPolynomialRepresentation(g);
		// 1 is not primitive, and x^2+1 = (x+1)^2 is reducible
		assertThrows(GFException.class, () -> new ExtendedGaloisField(f.moduloPolynomial(), poly(base, 1)));
		assertThrows(GFException.class, () -> new ExtendedGaloisField(poly(base, 1, 0, 1)));
		assertThrows(GFException.class, () -> new ExtendedGaloisField(poly(base, 1, 0, 1), x));
	}

	@Test
	public void equalFieldsAndElementsHashAlike() throws GFException {
		ExtendedGaloisField a = new ExtendedGaloisField(2, 3), b = new ExtendedGaloisField(2, 3);
		// Fields built with the same parameters are equal and hash alike; GF(9) differs from
		// GF(8).
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		assertNotEquals(a, new ExtendedGaloisField(3, 2));
		RootGaloisField r = new RootGaloisField(7), s = new RootGaloisField(7);
		assertEquals(r, s);
		assertEquals(r.hashCode(), s.hashCode());
		GaloisField.Element x = r.element[3];
		assertEquals(x.hashCode(), x.copy().hashCode());
		// Roots of 5 + x^2 over GF(7) include 3, since 9+5 = 14 = 0, and the HashSet finds it
		// through equals and hashCode.
		assertTrue(new HashSet<GaloisField.Element>(poly(r, 5, 0, 1).roots()).contains(r.element[3]));
		// Projections onto two equal extension fields
		GFBiPolynomial q = elrolix.pfc.Fixtures.bipoly(r, new int[][] {{1, 2}, {0, 3}});
		// Each call builds its own extension field, yet the two projections must compare equal.
		assertEquals(q.xPhi(2), q.xPhi(2));
	}
}
