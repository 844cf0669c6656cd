/*
 * Tests GFBiPolynomial over GF(5) with the shared q: product, division with remainder, evaluation,
 * Hasse derivatives against an explicit shift, the weighted lex rank, and the round trips through
 * the y and x projections.
 */
package elrolix.pfc.galois;

import static elrolix.pfc.Fixtures.bipoly;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class GFBiPolynomialTest {

	private final GaloisField f = assertDoesNotThrow(() -> new RootGaloisField(5));
	// 1 + 3y^2 + 2x + xy
	private final GFBiPolynomial q = assertDoesNotThrow(() -> bipoly(f, new int[][] {{1, 0, 3}, {2, 1}}));

	@Test
	public void arithmetic() throws GFException {
		// (1+x)(1+y) = 1 + y + x + xy
		assertEquals(bipoly(f, new int[][] {{1, 1}, {1, 1}}), bipoly(f, new int[][] {{1}, {1}}).mul(bipoly(f, new int[][] {{1, 1}})));
		GFBiPolynomial b = bipoly(f, new int[][] {{4, 2}, {0, 3}});
		GFBiPolynomial p = q.mul(b);
		// Dividing q*b by b must give q back and leave no remainder.
		assertEquals(q, p.div(b));
		assertTrue(p.mod(b).isZeroPoly());
		// xy + 1 = y*x + 1
		GFBiPolynomial a = bipoly(f, new int[][] {{1}, {0, 1}}), x = bipoly(f, new int[][] {{0}, {1}});
		assertEquals(bipoly(f, new int[][] {{0, 1}}), a.div(x));
		assertEquals(bipoly(f, new int[][] {{1}}), a.mod(x));
		// q(2,3) = 1 + 27 + 4 + 6 = 38 = 3
		assertEquals(f.element[3], q.eval(f.element[2], f.element[3]));
	}

	@Test
	public void hasseDerivativeIsShiftedCoefficient() throws GFException {
		GaloisField.Element x0 = f.element[2], y0 = f.element[3];
		// q(x+x0, y+y0) by composition
		GFBiPolynomial shifted = q.eval(bipoly(f, new int[][] {{2}, {1}}), bipoly(f, new int[][] {{3, 1}}));
		for (int i=0; i<=2; i++)
			for (int j=0; j<=3; j++)
				assertEquals(shifted.coefficient(i, j), q.coefficient(x0, y0, i, j));
		assertEquals(shifted, q.shift(x0, y0));
	}

	@Test
	public void wLexIndexRanksTheLargerPowerOfXFirst() throws GFException {
		// xy + x^2: below x^2 come 1, x, y, y^2 and xy
		assertEquals(5, bipoly(f, new int[][] {{0}, {0, 1}, {1}}).wLexIndex(1, 1));
	}

	@Test
	public void projectionsRoundTrip() throws GFException {
		// q has x-degree 1 below 2 and y-degree 2 below 3, so reducing by a polynomial of that
		// degree changes nothing and the inverse restores q; the GF(5) extension of degree 2 has
		// 25 elements.
		assertEquals(q, q.yPhi(2).yPhiInv());
		assertEquals(q, q.xPhi(3).xPhiInv());
		assertEquals(25, q.yPhi(2).field().cardinality());
	}
}
