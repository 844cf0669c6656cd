package elrolix.pfc.blockcode.reedsolomon;

import java.util.Vector;

import elrolix.pfc.Matrix;
import elrolix.pfc.blockcode.BlockCode;
import elrolix.pfc.blockcode.BlockCodeException;
import elrolix.pfc.blockcode.reedsolomon.koettervardy.KoetterVardy;
import elrolix.pfc.galois.GFBiPolynomial;
import elrolix.pfc.galois.GFMatrix;
import elrolix.pfc.galois.GFPolynomial;
import elrolix.pfc.galois.GFVector;
import elrolix.pfc.galois.GaloisField;

/**
 * A codeword is the vector of values of a polynomial of degree below k at the evaluation points,
 * taken in set order. unmap() returns the first k symbols, which is correct only while G has the
 * form [I | A].
 */
public class ReedSolomon extends BlockCode {
	
	// Reed Solomon code specific parameters
	private RSEvaluationPointSet P;
	
	/** Constructs a Reed Solomon Code: RS(n,k,d).
	@param P evaluation points set in GF(q).
	@param k code information length (dimension).
	@param field finite field.
	@throws BlockCodeException to signal errors.*/
	public ReedSolomon(RSEvaluationPointSet P, int k, GaloisField field) throws BlockCodeException {
		this.field = field;
		this.P = P;
		param_n = P.size();
		param_k = k;
		// d = n-k+1. For example, n=7 and k=3 give d=5 and t=2.
		param_d = param_n - param_k + 1 ;
		if (k() <= 1)
			throw new BlockCodeException("Reed-Solomon code construction fails: Dimension k <= 1.", BlockCodeException.CONSTRUCTION);
		if (k() > n())
			throw new BlockCodeException("Reed-Solomon code construction fails: Dimension k > n.", BlockCodeException.CONSTRUCTION);
		// Must run last, because it reads field, P, n and k.
		buildSystematicGH();
	}

	/** Constructs a Reed Solomon Code: RS(n,k,d), using the first ascending
	evaluation point set in GF(q) (0, 1, a, a^2, ..., a^(q-2)). For <tt>n<q</tt>, non
	null - unitary - evaluation points are assgned. For <tt>n=q</tt>, all the evaluation
	points are assigned. <tt>n>q</tt> is not allowed yet.
	@param n code length.
	@param k code information length (dimension).
	@param field finite field.
	@throws BlockCodeException to signal errors.*/
	public ReedSolomon(int n, int k, GaloisField field) throws BlockCodeException {
		this.field = field;
		// Throws when n > q, since the point set cannot be that large.
		this.P = new RSEvaluationPointSet(n, field);
		param_n = P.size();
		param_k = k;
		param_d = param_n - param_k + 1 ;
		if (k() <= 1)
			throw new BlockCodeException("Reed-Solomon code construction fails: Dimension k <= 1.", BlockCodeException.CONSTRUCTION);
		if (k() > n())
			throw new BlockCodeException("Reed-Solomon code construction fails: Dimension k > n.", BlockCodeException.CONSTRUCTION);
		buildSystematicGH();
	}

	public String toString() {
		// For example, "RS_8(7,3)".
		return "RS_" + q() + "(" + n() + "," + k() + ")";
	}

	public GFVector map(GFVector u) throws BlockCodeException {
		if (! field.equals(u.field()))
			throw new BlockCodeException("Mapping fails: Code and vector fields do not match." , BlockCodeException.MAP);
		if (u.size() != k())
			throw new BlockCodeException("Mapping fails: Wrong vector length." , BlockCodeException.MAP);
		try {
			return G.mulRow(u);
		} catch (Exception e) {
			throw new BlockCodeException("Mapping fails." , BlockCodeException.MAP, e);
		}
	}

	public GFVector unmap(GFVector v) throws BlockCodeException {
		if (! field.equals(v.field()))
			throw new BlockCodeException("Unmapping fails: Code and vector fields do not match." , BlockCodeException.UNMAP);
		if (v.size() != n())
			throw new BlockCodeException("Unmapping fails: Wrong vector length." , BlockCodeException.UNMAP);
		try {
			// The syndrome H*v is zero only for codewords. Any other vector gives null rather than
			// an exception.
			GFVector s = H.mulColumn(v);
			return (s.isZeroVector()) ? v.subvector(0, k()) : null;
		} catch (Exception e) {
			throw new BlockCodeException("Unmapping fails." , BlockCodeException.DECODE, e);
		}
	}

	public GFVector decode(GFVector w) throws BlockCodeException {
		if (! field.equals(w.field()))
			throw new BlockCodeException("Decoding fails: Code and vector fields do not match." , BlockCodeException.DECODE);
		if (w.size() != n())
			throw new BlockCodeException("Decoding fails: Wrong vector length." , BlockCodeException.DECODE);
		// The list radius is t = floor((d-1)/2). Within that radius at most one codeword can lie,
		// so a longer list is treated as impossible.
		Vector<GFVector> list = listDecode(w, t());	// Unique decoding
		if (list.size() > 1)
			throw new Error("Abnormal condition.");
		// Returns null when no codeword lies within distance t of w.
		if (list.size() == 0) return null;
		return list.elementAt(0);
	}
	
	/** Returns a q-ary codeword (<i>GFVector</i>) from the given polynomial. The maximum degree
	of the polynomial must be <i>k-1</i>.
	@throws BlockCodeException to signal errors. */
	public GFVector poly2codeword(GFPolynomial f) throws BlockCodeException {
		
		try {
		
			// The degree must be below k. Coordinate i is f evaluated at point i of P, so the
			// order of P fixes the order of the coordinates.
			if (f.degree() >= k())
				throw new BlockCodeException("Polynomial to codeword transformation fails: Wrong polynomial degree.", BlockCodeException.MAP);
		
			// The codeword is the polynomial evaluated at every evaluation point.
			GaloisField.Element[] yCoef = new GaloisField.Element[n()];
			for (int i=0; i<n(); i++) {
				yCoef[i] = f.eval(P.pointAt(i).x());
			}
			return new GFVector(yCoef, field);

		} catch (Exception e) {
			throw new BlockCodeException("Mapping fails.", BlockCodeException.MAP, e);
		}
	}

	/** Gurutsuwami-Sudan list decoding. The decoding radius is fixed to
	<i>e = ceil(n - (n(k-1))<sup>1/2</sup> - 1)</i>.
	@param w received vector.
	@return returns a list of codewords within a Hamming distance <i>e</i> from w.
	@throws BlockCodeException to signal errors.*/
	public Vector<GFVector> listDecode(GFVector w) throws BlockCodeException {
		
		// For example, n=7 and k=3 give ceil(7 - sqrt(14) - 1) = ceil(2.26) = 3.
		int e = (int) Math.ceil(n()-Math.sqrt(n()*(k()-1.0))-1.0);	// e = n-L
		return listDecode(w, e);
	}
	
	/** Gurutsuwami-Sudan list decoding.
	@param y received vector.
	@param e maximum error distance of the returned codewords. It should be <i>n-L</i>.
	@return returns a list of codewords wihin a Hamming distance <i>e=n-L</i> from y,
	if any. Otherwise, returns an empty list.
	@throws BlockCodeException to signal errors.*/
	public Vector<GFVector> listDecode(GFVector y, int e) throws BlockCodeException {
		
		if (! field.equals(y.field()))
			throw new BlockCodeException("Decoding fails: Code and vector fields do not match." , BlockCodeException.DECODE);
		if (y.size() != n())
			throw new BlockCodeException("Decoding fails: Wrong vector length." , BlockCodeException.DECODE);
		
		try {
		
			// t is the number of coordinates a returned codeword must agree with y on.
			int t = n()-e;
			// The Guruswami-Sudan bound takes the degree bound k-1 of the message polynomials,
			// not the dimension k.
			double k = k()-1;
			double n = n();
			// Every interpolation point gets this same multiplicity r. For n=7, k=3 and e=2: t=5,
			// k-1=2, t*t-(k-1)*n=11, so r = 1+floor((14+sqrt(196+44))/22) = 1+floor(29.49/22) = 2.
			int r = 1 + (int) Math.floor( (k*n + Math.sqrt(k*k*n*n + 4.0*(t*t-k*n))) / (2.0*(t*t-k*n)) );
	
			// Compute the interpolation point set
			RSInterpolationPointSet ipSet = new RSInterpolationPointSet(field);
			// Point i pairs evaluation point x_i with received symbol y_i.
			for (int i=0; i<n(); i++) {
				ipSet.addPoint(new RSInterpolationPoint(P.pointAt(i).x(), y.elementAt(i), r));
			}
			
			// Compute the interpolation polynomial
			int C = KoetterVardy.cost(ipSet);
			int dy = KoetterVardy.dy_lex(C, k());
			GFBiPolynomial Q = KoetterVardy.interpolate(ipSet, dy, k(), 1);
			
			// Compute the codeword polynomials
			Vector<GFPolynomial> F = KoetterVardy.reconstruct(Q, k());
			
			// Compute the vectors from the codeword polynomials
			Vector<GFVector> res = new Vector<GFVector>();
			// Reconstruction can return polynomials farther than e from y, so only those within
			// distance e are kept.
			for (int i=0; i<F.size(); i++) {
				GFVector c = poly2codeword(F.elementAt(i));
				if (y.dist(c) <= e) { // verify distance
					res.addElement(c);
				}
			}

			return res;

		} catch (Exception ex) {
			throw new BlockCodeException("Decoding fails.", BlockCodeException.DECODE, ex);
		}
	}
	
	/** Koetter Vardy algorithm-based soft input codeword list decoding.
	@param Pi Maximum likelihood detector output map matrix.
	@param tolerance value to discard matrix entries below.
	@param s multiplicity assignation constraint.
	@return returns the list of candidate codewords.
	@throws BlockCodeException to signal errors.*/
	public Vector<GFVector> softListDecode(Matrix<Double> Pi, double tolerance, int s) throws BlockCodeException {
		try {
			Matrix<Integer> M = KoetterVardy.reliability2multiplicity(Pi, tolerance, s);
			return softListDecode(M);
		} catch (Exception e) {
			throw new BlockCodeException("Decoding fails.", BlockCodeException.DECODE, e);
		}
	}

	/** Koetter and Vardy algorithm-based soft input codeword list decoding.
	@param Pi Maximum likelihood detector output map matrix.
	@param tolerance value to discard matrix entries below.
	@param lambda cost constraint parameter.
	@throws BlockCodeException to signal errors.*/
	public Vector<GFVector> softListDecode(Matrix<Double> Pi, double tolerance, double lambda) throws BlockCodeException {
		try {
			Matrix<Integer> M = KoetterVardy.reliability2multiplicityReduced(Pi, tolerance, lambda);
			return softListDecode(M);
		} catch (Exception e) {
			throw new BlockCodeException("Decoding fails.", BlockCodeException.DECODE, e);
		}
	}

	/** Koetter and Vardy algorithm-based soft input codeword list decoding.
	@param M multiplicity matrix.
	@throws BlockCodeException to signal errors.*/
	private Vector<GFVector> softListDecode(Matrix<Integer> M) throws BlockCodeException {
		try {
			// The x coordinates of the points come from this code's evaluation set P.
			RSInterpolationPointSet ipSet = KoetterVardy.multiplicity2interpPoints(M, P);	// tabular
			int C = KoetterVardy.cost(ipSet);
			int dy = KoetterVardy.dy_lex(C, k());
			GFBiPolynomial Q = KoetterVardy.interpolate(ipSet, dy, k(), 1);
			Vector<GFPolynomial> F = KoetterVardy.reconstruct(Q, k());
			Vector<GFVector> res = new Vector<GFVector>(); 
			// There is no hard vector to compare with here, so every reconstructed polynomial is
			// returned without a distance check.
			for (int i=0; i<F.size(); i++) {
				res.addElement(poly2codeword(F.elementAt(i)));
			}
			return res;
		} catch (Exception e) {
			throw new BlockCodeException("Decoding fails.", BlockCodeException.DECODE, e);
		}
	}

	private void buildSystematicGH() throws BlockCodeException {
		
		try {
		
			// G (k x n)
			G = new GFMatrix(k(), n(), field);
			GFPolynomial onePoly = new GFPolynomial(new GaloisField.Element[] {field.oneElement()}, field);
			GFVector v;
			for (int i=0; i<k(); i++) {
				// Row i is the codeword of onePoly.mMul(one, i). Its degree must stay below k, or
				// poly2codeword rejects it.
				v = poly2codeword(onePoly.mMul(field.oneElement(), i));
				G.setRowAt(v, i);
			}
			
			// G makes linear codes and H a dual code

			makeSystematicG();
			
			// H ((n-k) x n)
			H = G.submatrix(0, k(), k()-1, n()-1).neg();
			H.transpose();
			// Appending an r x r zero block and then setting its diagonal to one makes the right
			// identity block.
			H.appendRight(new GFMatrix(r(), r(), field));
			for (int i=0; i<r(); i++) {
				H.setElementAt(field.oneElement(), i, k()+i);
			}
		
		} catch (Exception e) {
			throw new BlockCodeException("G-H generation fails.", BlockCodeException.CONSTRUCTION, e);
		}
		
	}
}
