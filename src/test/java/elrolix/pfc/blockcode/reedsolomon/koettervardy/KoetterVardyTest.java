/*
 * Tests each KoetterVardy stage on its own over GF(8): both multiplicity assignments on a 2x2
 * reliability matrix, cost and dy_lex on small cases, interpolation by checking every required
 * Hasse derivative vanishes, and reconstruct on a product with planted factors.
 */
package elrolix.pfc.blockcode.reedsolomon.koettervardy;

import static elrolix.pfc.Fixtures.bipoly;
import static elrolix.pfc.Fixtures.poly;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import elrolix.pfc.Matrix;
import elrolix.pfc.blockcode.reedsolomon.RSInterpolationPoint;
import elrolix.pfc.blockcode.reedsolomon.RSInterpolationPointSet;
import elrolix.pfc.galois.ExtendedGaloisField;
import elrolix.pfc.galois.GFBiPolynomial;
import elrolix.pfc.galois.GFPolynomial;
import elrolix.pfc.galois.GaloisField;

public class KoetterVardyTest {

	private final GaloisField f = assertDoesNotThrow(() -> new ExtendedGaloisField(2, 3));
	/**
	 * Shared by both assignment tests; the 0.0 entry is dropped by any positive tolerance and 0.4
	 * only by tolerances above it.
	 */
	private final Matrix<Double> Pi = new Matrix<Double>(new Double[][] {{0.6, 1.0}, {0.4, 0.0}});

	@Test
	public void algorithmASplitsS() throws Exception {
		// 1.0, 0.6, then 1.0/2 before 0.4
		assertEquals(new Matrix<Integer>(new Integer[][] {{1, 2}, {1, 0}}), KoetterVardy.reliability2multiplicity(Pi, 0.1, 4));
		// 0.4 is below tolerance, so 1.0/3 comes before it
		assertEquals(new Matrix<Integer>(new Integer[][] {{1, 3}, {0, 0}}), KoetterVardy.reliability2multiplicity(Pi, 0.5, 4));
	}

	@Test
	public void reducedAssignment() throws Exception {
		// With lambda 2.5: floor(1.5) = 1, floor(2.5) = 2, floor(1.0) = 1, and the zero entry
		// stays 0; tolerance 0.5 also skips 0.4.
		assertEquals(new Matrix<Integer>(new Integer[][] {{1, 2}, {1, 0}}), KoetterVardy.reliability2multiplicityReduced(Pi, 0.1, 2.5));
		assertEquals(new Matrix<Integer>(new Integer[][] {{1, 2}, {0, 0}}), KoetterVardy.reliability2multiplicityReduced(Pi, 0.5, 2.5));
	}

	@Test
	public void costAndDy() throws Exception {
		RSInterpolationPointSet points = new RSInterpolationPointSet(f);
		// Multiplicities 0 to 3 at distinct x ids add m(m+1)/2 = 0, 1, 3 and 6, so the point with
		// m = 0 costs nothing.
		for (int m=0; m<=3; m++)
			points.addPoint(new RSInterpolationPoint(f.element[m], f.element[1], m));
		assertEquals(1 + 3 + 6, KoetterVardy.cost(points));
		// (1,2)-weighted lex order: 1, x, y, x^2, xy, x^3, y^2
		assertEquals(1, KoetterVardy.dy_lex(5, 3));
		// C = 6 needs a seventh monomial, y^2, which lifts the y-degree to 2.
		assertEquals(2, KoetterVardy.dy_lex(6, 3));
		// (1,1): 1, y, x
		assertEquals(0, KoetterVardy.dy_lex(0, 2));
		// With k = 2 the weights are (1,1); C = 1 takes two monomials, 1 and y, hence y-degree 1.
		assertEquals(1, KoetterVardy.dy_lex(1, 2));
	}

	@Test
	public void interpolationVanishesWithMultiplicity() throws Exception {
		RSInterpolationPointSet points = new RSInterpolationPointSet(f);
		// Each row is x id, y id and multiplicity; the x ids are distinct, so no two points share
		// a position.
		int[][] xym = {{1, 3, 2}, {2, 0, 1}, {3, 7, 3}, {5, 5, 2}, {6, 1, 1}, {0, 2, 2}};
		for (int[] p : xym)
			points.addPoint(new RSInterpolationPoint(f.element[p[0]], f.element[p[1]], p[2]));
		int C = KoetterVardy.cost(points);
		// The y-degree from dy_lex for this cost leaves room for a nonzero solution; k = 3 and wx
		// = 1 give the (1,2)-weighted order.
		GFBiPolynomial Q = KoetterVardy.interpolate(points, KoetterVardy.dy_lex(C, 3), 3, 1);
		assertFalse(Q.isZeroPoly());
		// At most C+1 monomials: its order is at most C
		assertTrue(Q.wRevLexIndex(1, 2) <= C);
		for (int[] p : xym)
			for (int a=0; a<p[2]; a++)
				for (int b=0; a+b<p[2]; b++)
					assertTrue(Q.coefficient(f.element[p[0]], f.element[p[1]], a, b).isZeroElement());
	}

	@Test
	public void reconstructFindsPlantedFactors() throws Exception {
		// (y - f(x)) (y - g(x)) (xy + 1)
		GFBiPolynomial Q = bipoly(f, new int[][] {{3, 1}, {6}, {4}})
				.mul(bipoly(f, new int[][] {{5, 1}, {0}, {2}}))
				.mul(bipoly(f, new int[][] {{1}, {0, 1}}));
		Vector<GFPolynomial> F = KoetterVardy.reconstruct(Q, 3);
		// xy + 1 has a root modulo p(x), the inverse of x, but no polynomial root, so a size of 2
		// shows the exact check in reconstruct drops it.
		assertEquals(2, F.size());
		assertTrue(F.contains(poly(f, 3, 6, 4)));
		assertTrue(F.contains(poly(f, 5, 0, 2)));
	}
}
