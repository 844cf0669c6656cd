/*
 * Tests GFPolynomial over GF(5): division, gcd, roots, irreducibility, derivative, shift, p-th
 * root and square-free decomposition. poly takes coefficients lowest degree first, so poly(f, 4,
 * 1) is x+4.
 */
package elrolix.pfc.galois;

import static elrolix.pfc.Fixtures.poly;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

public class GFPolynomialTest {

	private final GaloisField f = assertDoesNotThrow(() -> new RootGaloisField(5));

	@Test
	public void divisionAndGcd() throws GFException {
		// a = 3 + 2x^2 + x^3 + 4x^4 and b = 1 + 2x + 3x^2.
		GFPolynomial a = poly(f, 3, 0, 2, 1, 4), b = poly(f, 1, 2, 3);
		GFPolynomial q = a.div(b), r = a.mod(b);
		// Checks a = q*b + r with the remainder of lower degree than b.
		assertEquals(a, q.mul(b).add(r));
		assertTrue(r.degree() < b.degree());
		// Division by a constant leaves no remainder
		assertTrue(a.mod(poly(f, 3)).isZeroPoly());
		assertEquals(GFException.DIVIDE, assertThrows(GFException.class, () -> a.div(poly(f, 0))).code());
		// gcd((x+1)(x+2), 3(x+1)(x+3)) = x+1, monic
		GFPolynomial x1 = poly(f, 1, 1);
		assertEquals(x1, x1.mul(poly(f, 2, 1)).gcd(x1.mul(poly(f, 4, 3))));
		// x+2 and x+3 share no factor, so the gcd is the constant 1.
		assertTrue(poly(f, 2, 1).gcd(poly(f, 3, 1)).isOnePoly());
	}

	@Test
	public void rootsAndIrreducibility() throws GFException {
		GFPolynomial q = poly(f, 2, 0, 1);	// x^2+2 has no root in GF(5)
		// x+4 and x+2 give the roots 1 and 3, and x^2+2 adds none, so exactly two.
		Vector<GaloisField.Element> roots = poly(f, 4, 1).mul(poly(f, 2, 1)).mul(q).roots();
		assertEquals(2, roots.size());
		assertTrue(roots.contains(f.element[1]) && roots.contains(f.element[3]));
		assertTrue(q.isIrreductible());
		// Multiplying by x makes a reducible polynomial from the irreducible q.
		assertFalse(q.mul(poly(f, 0, 1)).isIrreductible());
		// Reducible without a root
		assertFalse(q.pow(2).isIrreductible());
	}

	@Test
	public void derivativeShiftAndPRoot() throws GFException {
		// The derivative of 1 + 2x + x^3 is 2 + 3x^2.
		assertEquals(poly(f, 2, 0, 3), poly(f, 1, 2, 0, 1).diff());
		// 5x^4 vanishes in GF(5)
		assertTrue(poly(f, 0, 0, 0, 0, 0, 1).diff().isZeroPoly());
		// (x+1)^2 = x^2+2x+1
		assertEquals(poly(f, 1, 2, 1), poly(f, 0, 0, 1).shift(f.element[1]));
		// In characteristic 5, (1 + 3x + x^2)^5 = 1 + 3x^5 + x^10, since each coefficient of GF(5)
		// is its own fifth power.
		assertEquals(poly(f, 1, 3, 1), poly(f, 1, 0, 0, 0, 0, 3, 0, 0, 0, 0, 1).pRoot());
		// x+1 has a nonzero term of degree 1, not a multiple of 5, so no p-th root exists and
		// POLYNOMIAL is raised.
		assertEquals(GFException.POLYNOMIAL, assertThrows(GFException.class, () -> poly(f, 1, 1).pRoot()).code());
	}

	private static void assertFactors(GFPolynomialFactorSet set, GFPolynomial[] bases, int[] exps) throws GFException {
		// [1]^1 stands first, then the square-free factors
		assertEquals(bases.length + 1, set.size());
		assertTrue(set.factorAt(0).base().isOnePoly());
		for (int i=0; i<bases.length; i++) {
			assertEquals(bases[i], set.factorAt(i+1).base());
			assertEquals(exps[i], set.factorAt(i+1).exp());
		}
	}

	@Test
	public void squareFreeDecomposition() throws GFException {
		GFPolynomial x = poly(f, 0, 1), x1 = poly(f, 1, 1), q = poly(f, 2, 0, 1);
		// a = x (x+1)^2 (x^2+2)^3; the factors must come back in order of exponent, and
		// getPolynomial must multiply them back to a.
		GFPolynomial a = x.mul(x1.pow(2)).mul(q.pow(3));
		GFPolynomialFactorSet set = a.squareFree();
		assertFactors(set, new GFPolynomial[] {x, x1, q}, new int[] {1, 2, 3});
		assertEquals(a, set.getPolynomial());
		// (x+1)^5 is a p-th power
		GFPolynomial b = x.mul(x1.pow(5));
		set = b.squareFree();
		assertFactors(set, new GFPolynomial[] {x, x1}, new int[] {1, 5});
		assertEquals(b, set.getPolynomial());
	}
}
