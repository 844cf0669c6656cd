package elrolix.pfc.blockcode.reedsolomon.koettervardy;

import java.util.Vector;

import elrolix.pfc.Matrix;
import elrolix.pfc.blockcode.BlockCodeException;
import elrolix.pfc.blockcode.reedsolomon.RSEvaluationPointSet;
import elrolix.pfc.blockcode.reedsolomon.RSInterpolationPoint;
import elrolix.pfc.blockcode.reedsolomon.RSInterpolationPointSet;
import elrolix.pfc.galois.ExtendedGaloisField;
import elrolix.pfc.galois.GFBiPolynomial;
import elrolix.pfc.galois.GFException;
import elrolix.pfc.galois.GFPolynomial;
import elrolix.pfc.galois.GaloisField;

/** Stages of the Koetter-Vardy soft-decision decoding of Reed-Solomon codes: multiplicity
assignment, interpolation and factorization. Guruswami-Sudan list decoding runs through the same
interpolation and factorization with one multiplicity for every point.
 @see elrolix.pfc.blockcode.reedsolomon.ReedSolomon*/
public class KoetterVardy {

	/** Koetter-Vardy Algorithm A: assigns <tt>s</tt> multiplicities one by one, each to the entry
	with the largest reliability left, which is then divided by its multiplicity plus one.
	@param Pi reliability matrix: row i is the field element with id i, column j is position j.
	@param tolerance value to discard matrix entries below.
	@param s number of multiplicity units to assign.
	@return the multiplicity matrix, of the same shape as Pi.
	@throws KoetterVardyException to signal errors.*/
	public static Matrix<Integer> reliability2multiplicity(Matrix<Double> Pi, double tolerance, int s) throws KoetterVardyException {
		try {
			Matrix<Integer> M = new Matrix<Integer>(Pi.rows(), Pi.columns(), 0);
			Matrix<Double> W = Pi.copy();	// working copy
			for (int i=0; i<W.rows(); i++)
				for (int j=0; j<W.columns(); j++)
					if (W.elementAt(i,j) < tolerance) W.setElementAt(0.0, i, j);
			// Each unit goes where Pi[i][j]/(M[i][j]+1) is largest; ties go to the first entry in
			// row-major order.
			for (int l=0; l<s; l++) {
				Matrix<Double>.Index index = W.maxIndex();
				int m = M.elementAt(index.row(), index.column()) + 1;
				M.setElementAt(m, index.row(), index.column());
				W.setElementAt(Pi.elementAt(index.row(), index.column()) / (m + 1), index.row(), index.column());
			}
			return M;
		} catch (RuntimeException e) {
			throw new KoetterVardyException("Multiplicity assignment fails.", KoetterVardyException.RELIABILITY_MATRIX, e);
		}
	}

	/** Reduced complexity multiplicity assignment: <tt>M[i][j] = floor(lambda*Pi[i][j])</tt>.
	@param Pi reliability matrix: row i is the field element with id i, column j is position j.
	@param tolerance value to discard matrix entries below.
	@param lambda cost constraint parameter.
	@return the multiplicity matrix, of the same shape as Pi.
	@throws KoetterVardyException to signal errors.*/
	public static Matrix<Integer> reliability2multiplicityReduced(Matrix<Double> Pi, double tolerance, double lambda) throws KoetterVardyException {
		try {
			Matrix<Integer> M = new Matrix<Integer>(Pi.rows(), Pi.columns(), 0);
			for (int i=0; i<Pi.rows(); i++)
				for (int j=0; j<Pi.columns(); j++)
					if (Pi.elementAt(i,j) >= tolerance)
						M.setElementAt((int) Math.floor(lambda * Pi.elementAt(i,j)), i, j);
			return M;
		} catch (RuntimeException e) {
			throw new KoetterVardyException("Multiplicity assignment fails.", KoetterVardyException.RELIABILITY_MATRIX, e);
		}
	}

	/** Returns the interpolation points of a multiplicity matrix: entry (i,j) gives the point
	(x<sub>j</sub>, element i) with multiplicity M[i][j]. Null multiplicities give no point.
	@param M multiplicity matrix (q x n).
	@param P evaluation points set of the code (n points).
	@throws KoetterVardyException to signal errors.*/
	public static RSInterpolationPointSet multiplicity2interpPoints(Matrix<Integer> M, RSEvaluationPointSet P) throws KoetterVardyException {
		GaloisField field = P.field();
		if (M.rows() != field.cardinality() || M.columns() != P.size())
			throw new KoetterVardyException("Wrong multiplicity matrix dimensions.", KoetterVardyException.MULTIPLICITY_MATRIX);
		try {
			RSInterpolationPointSet points = new RSInterpolationPointSet(field);
			for (int j=0; j<M.columns(); j++)
				for (int i=0; i<M.rows(); i++)
					points.addPoint(new RSInterpolationPoint(P.pointAt(j).x(), field.element[i], M.elementAt(i,j)));
			return points;
		} catch (BlockCodeException e) {
			throw new KoetterVardyException("Interpolation points generation fails.", KoetterVardyException.MULTIPLICITY_MATRIX, e);
		}
	}

	/** Returns the number of linear constraints of the interpolation: the sum of m(m+1)/2 over
	the points.*/
	public static int cost(RSInterpolationPointSet points) {
		int C = 0;
		for (int i=0; i<points.size(); i++) {
			int m = points.pointAt(i).m();
			C += m*(m+1)/2;
		}
		return C;
	}

	/** Returns the largest y-degree among the first C+1 monomials in (1,k-1)-weighted lex order,
	the order of <tt>GFBiPolynomial.wLexIndex</tt>: by weighted degree, and within one weight by the
	power of x. A polynomial with C constraints has a solution within this y-degree.
	@param C number of linear constraints.
	@param k code dimension.*/
	public static int dy_lex(int C, int k) {
		int count = 0, dy = 0;
		// Weighted degree w = a + (k-1)b; a ascends inside each weight.
		for (int w=0; ; w++) {
			for (int a=0; a<=w; a++) {
				if ((w-a) % (k-1) == 0) {
					dy = Math.max(dy, (w-a) / (k-1));
					if (++count == C+1) return dy;
				}
			}
		}
	}

	/** Koetter's interpolation algorithm. Returns the polynomial of least (wx,k-1)-weighted
	order with y-degree at most dy that passes through every point with its multiplicity.
	@param points interpolation points.
	@param dy maximum y-degree.
	@param k code dimension.
	@param wx x-weight.
	@throws KoetterVardyException to signal errors.*/
	public static GFBiPolynomial interpolate(RSInterpolationPointSet points, int dy, int k, int wx) throws KoetterVardyException {
		try {
			GaloisField field = points.field();
			GaloisField.Element zero = field.zeroElement();
			GaloisField.Element one = field.oneElement();
			GFBiPolynomial[] g = new GFBiPolynomial[dy+1];
			GaloisField.Element[] delta = new GaloisField.Element[dy+1];
			int[] order = new int[dy+1];	// order[j] is the weighted order of g_j
			// g_j = y^j
			for (int j=0; j<=dy; j++) {
				g[j] = new GFBiPolynomial(new GaloisField.Element[][] {{one}}, field).mMul(one, 0, j);
				order[j] = g[j].wRevLexIndex(wx, k-1);
			}
			for (int p=0; p<points.size(); p++) {
				RSInterpolationPoint point = points.pointAt(p);
				GaloisField.Element x0 = point.x(), y0 = point.y();
				int m = point.m();
				// (a-1,b) comes before (a,b), so (x-x0)g* keeps every constraint already met.
				for (int b=0; b<m; b++) {
					for (int a=0; a<m-b; a++) {
						// Hasse derivatives, and the least order polynomial with a nonzero one
						int jStar = -1;
						for (int j=0; j<=dy; j++) {
							delta[j] = g[j].coefficient(x0, y0, a, b);
							if (!delta[j].equals(zero) && (jStar < 0 || order[j] < order[jStar]))
								jStar = j;
						}
						if (jStar < 0) continue;
						for (int j=0; j<=dy; j++) {
							if (j != jStar && !delta[j].equals(zero)) {
								g[j] = g[j].mMul(delta[jStar], 0, 0).sub(g[jStar].mMul(delta[j], 0, 0));
								order[j] = g[j].wRevLexIndex(wx, k-1);
							}
						}
						g[jStar] = g[jStar].mMul(one, 1, 0).sub(g[jStar].mMul(x0, 0, 0));
						order[jStar] = g[jStar].wRevLexIndex(wx, k-1);
					}
				}
			}
			// The least order polynomial
			int jMin = 0;
			for (int j=1; j<=dy; j++)
				if (order[j] < order[jMin]) jMin = j;
			return g[jMin];
		} catch (GFException e) {
			throw new KoetterVardyException("Interpolation fails.", KoetterVardyException.INTERPOLATION, e);
		}
	}

	/** Returns every polynomial f(x) of degree below k such that Q(x,f(x)) = 0, that is, such that
	(y-f(x)) divides Q. The roots of Q over GF(q^k) give the candidates.
	@param Q interpolation polynomial.
	@param k code dimension.
	@throws KoetterVardyException to signal errors.*/
	public static Vector<GFPolynomial> reconstruct(GFBiPolynomial Q, int k) throws KoetterVardyException {
		try {
			GaloisField field = Q.field();
			Vector<GFPolynomial> res = new Vector<GFPolynomial>();
			// Q(x,y) mod p(x) as a polynomial in y over GF(q^k) = GF(q)[x]/p(x), deg p = k.
			GFPolynomial phiQ = Q.yPhi(k);
			ExtendedGaloisField phiField = (ExtendedGaloisField) phiQ.field();
			GFBiPolynomial x = new GFBiPolynomial(new GaloisField.Element[][] {{field.zeroElement()}, {field.oneElement()}}, field);
			Vector<GaloisField.Element> roots = phiQ.roots();
			for (int i=0; i<roots.size(); i++) {
				GFPolynomial f = phiField.toPolynomial(roots.elementAt(i));
				GaloisField.Element[][] fCoef = new GaloisField.Element[f.degree()+1][1];
				for (int l=0; l<=f.degree(); l++) fCoef[l][0] = f.coefficient(l);
				// Only f with Q(x,f(x)) = 0, not just modulo p(x)
				if (Q.eval(x, new GFBiPolynomial(fCoef, field)).isZeroPoly())
					res.addElement(f);
			}
			return res;
		} catch (GFException e) {
			throw new KoetterVardyException("Factorization fails.", KoetterVardyException.FACTORIZATION, e);
		}
	}
}
