package elrolix.pfc.blockcode;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import elrolix.pfc.BijectiveMapping;
import elrolix.pfc.IntegerUtils;
import elrolix.pfc.galois.GFMatrix;
import elrolix.pfc.galois.GFVector;
import elrolix.pfc.galois.GaloisField;

/**
 This is the base abstract class for all block codes.*/
public abstract class BlockCode {
	
	// block code parameters
	protected GaloisField field;
	protected BijectiveMapping<GFVector, GFVector> mapping;	// decoder mapping
	protected Hashtable<GFVector, GFVector> standardTable;	// decoder standard table
	protected GFMatrix G;	// generator matrix
	protected GFMatrix H;	// parity check matrix
	protected int param_n;	// code length
	protected int param_k;	// code dimension/information length
	protected int param_d;	// code Hamming minimum distance
	
	/** An alphabet object of the code. */
	public final GaloisField field() { return field; }
	
	/** Returns the q-ary codeword associated to a given information word. The implied alphabet is the code's alphabet.
	@throws BlockCodeException to signal errors.*/
	public abstract GFVector map(GFVector u) throws BlockCodeException;	// returns codeword
	
	/** Returns the information word given a q-ary codeword. This method is the partial
	inverse mapping for the <tt>map()</tt> method. The implied alphabet is the code's alphabet.
	@throws BlockCodeException to signal errors.*/
	public abstract GFVector unmap(GFVector v) throws BlockCodeException;	// returns information word

	/** Same as <tt>map()</tt>. */
	public final GFVector encode(GFVector u) throws BlockCodeException { return map(u); }	// same as map()

	/** Returns <tt>null</tt> is the vector is ambiguous or invalid. This decoding method could not obey to
	the ML for some subclasses.
	@throws BlockCodeException to signal errors.*/
	public abstract GFVector decode(GFVector w) throws BlockCodeException;

	/** Returns the order of the block code alphabet. */
	public final int q() { return field.cardinality(); }

	/** Returns the length of the block code. */
	public final int n() { return param_n; }

	/** Returns the dimension of the block code. */
	public final int k() { return param_k; }

	/** Returns the minimum Hamming distance of the block code. */
	public final int d() { return param_d; }

	/** Returns the redundancy of the block code (n-k). */
	public final int r() { return n()-k(); }
	
	/** Returns the error correcting capability of the block code. <p>Defined as: <pre>t = floor[(d-1)/2]</pre> */
	public final int t() { return (int) Math.floor((d()-1.0)/2.0); }
	
	/** Returns the size of the code, namely the number of different codewords (q^k).*/
	public final int size() { return IntegerUtils.ipow(q(), k()); }	// q^k
	
	/** Generates and returns a vector with all of the <i>q^k</i> codewords of the code.
	The implied alphabet is the code's alphabet.
	@throws BlockCodeException to signal errors.*/
	public final Vector<GFVector> codewords() throws BlockCodeException {	// returns the set of all codewords (q^k)
		// Enumerates every information word, starting from all zeros, and maps each one. The loop
		// stops the first time u.increase() returns true, so that return value fixes how many
		// words are mapped. The result holds size() = q^k vectors in memory; for q=16, k=4 that is
		// 65536 codewords. Any failure is rethrown with code MAP.
		try {
			Vector<GFVector> res = new Vector<GFVector>();
			GaloisField.Element[] u_data = new GaloisField.Element[param_k];
			for (int i=0; i<param_k; i++) u_data[i] = field.zeroElement();
			GFVector u = new GFVector(u_data, field);
			GFVector v;
			do {
				v = map(u);
				res.addElement(v);
			} while(!u.increase());
			return res;
		} catch (Exception e) {
			throw new BlockCodeException("Codewords generation fails.", BlockCodeException.MAP, e);
		}
	}

	/** This method transform a generator matrix G to its systematic representation.
	(Detection for linearly dependent rows is missing. No check for immutabilty is done.)
	@throws BlockCodeException to signal error.*/
	protected void makeSystematicG() throws BlockCodeException {
		
		// Gauss-Jordan reduction of G, done in place. Column swaps permute code coordinates, so
		// the result generates an equivalent code, not the same one. The row loop runs only over
		// min(k, n) rows because k > n is rejected first.
		try {
			int k = G.rows();
			int n = G.columns();
			int ii = 0, jj = 0;	// pivot row index, pivot column index
	
			if (k > n)
				throw new BlockCodeException("Systematic matrix transformation fails: Wrong matrix dimensions.", BlockCodeException.CONSTRUCTION);
	
			for (int i=0; i<k; i++) {
	
				// find a nonzero column (first located to the right)
				for(jj=i; jj<n; jj++) {
					// Scans column jj downward from row i for the first nonzero entry; rows above
					// i already hold earlier pivots.
					for (ii=i; ii<k && G.elementAt(ii,jj).equals(field.zeroElement()); ii++) ;
					if (ii < k)	// found non zero column index
						break ;
				}
				// Leaving here means the remaining rows are zero in every remaining column. G is
				// then only partly systematic, and its rows from i on are left as they are.
				if (ii >= k || jj >= n)	// all columns are zero
					// No more basis vectors changes.
					// It may not be a real problem just here. Only means that the basis vectors are linearly dependent.
					break ;
	
				// move column to its destination position
				G.swapColumns(i, jj);
	
				// swap rows to locate the nonzero element at position [i,i]
				G.swapRows(i, ii);
	
				// Transform non zero element to unitary (invertible)
				G.divRow(G.elementAt(i,i), i);

				// Add/substract vectors so as to produce zeros throughout the whole colum
				for (ii=0; ii<k; ii++) {
					// Clears column i in every other row, both above and below, which gives the
					// reduced form [I | A] when every pivot is found.
					if (ii != i) {
						// The negated entry cancels the entry at [ii,i] once it is combined with
						// the pivot row, whose pivot is now one.
						GaloisField.Element value = G.field().neg(G.elementAt(ii,i));
						G.linearRowComb(field.oneElement(), ii, value, i);
					}
				}
			}
		} catch (Exception e) {
			throw new BlockCodeException("Systematic matrix transformation fails.", BlockCodeException.CONSTRUCTION, e);
		}
	}
	
	/** From the generator matrix G, this method generate a random mapping between vectors of size <tt>k</tt> and <tt>n</tt>.
	The generated code must be linear. Bijectivity is guaranted. */
	protected void randomMapping(long seed) throws BlockCodeException {	// build injective mapping
		// Pairs information word i with the codeword of a randomly chosen information word.
		// Indices that are already taken are skipped by stepping forward modulo the count, so each
		// codeword is used exactly once. The same seed gives the same mapping. The codeword set is
		// still the row space of G; only the assignment is shuffled.
		try {
			mapping = new BijectiveMapping<GFVector, GFVector>();
			GaloisField.Element[][] u_data = field.allArrays(k());
			GaloisField.Element[][] u2_data = field.allArrays(k());	// destination mapping
			// Here n is the number of information words, q^k, not the code length.
			int n = (u2_data.length);	// block code size
			boolean[] mapped = new boolean[n];
			Random rnd = new Random(seed);
			int k;
			for (int i=0; i<n; i++) {
				k = rnd.nextInt(n);
				while(mapped[k]) k = (k+1) % n;
				GFVector u = new GFVector(u_data[i], field);
				GFVector v = G.mulRow(new GFVector(u2_data[k], field));
				mapping.addMapping(u,v);	// cannot fail because of bijectivity in both sets, and the map domain and range
				mapped[k] = true ;
			}
		} catch (Exception e) {
			throw new BlockCodeException("Random mapping generation fails.", BlockCodeException.CONSTRUCTION, e);
		}
	}

	/** From the generator matrix G, this method generate a systematic mapping between vectors of size <tt>k</tt> and <tt>n</tt>. */
	protected void systematicMapping() throws BlockCodeException {	// build systematic identity mapping
		// Maps u to uG. When G is systematic, each codeword starts with u itself.
		try {
			mapping = new BijectiveMapping<GFVector, GFVector>();
			GaloisField.Element[][] u_data = field.allArrays(k());
			// Here n is the number of information words, q^k.
			int n = u_data.length ;
			GFVector u, v;
			for (int i=0; i<n; i++) {
				u = new GFVector(u_data[i], field);
				v = G.mulRow(u);
				mapping.addMapping(u,v);	// cannot fail because of bijectivity
			}
		} catch (Exception e) {
			throw new BlockCodeException("Systematic mapping generation fails.", BlockCodeException.CONSTRUCTION, e);
		}
	}
}
