/*
 * Tests ReedSolomon codes over GF(8), GF(7) and GF(9): parameters, encoding and unmapping, unique
 * decoding within t, list decoding against a brute force search over codewords(), and soft
 * decoding from reliability matrices. corrupt builds the received words and within the expected
 * lists. The shared rs is RS(7,3) over GF(8), so d = 5 and t = 2.
 */
package elrolix.pfc.blockcode.reedsolomon;

import static elrolix.pfc.Fixtures.vec;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import elrolix.pfc.Matrix;
import elrolix.pfc.blockcode.BlockCodeException;
import elrolix.pfc.blockcode.reedsolomon.koettervardy.KoetterVardyException;
import elrolix.pfc.galois.ExtendedGaloisField;
import elrolix.pfc.galois.GFVector;
import elrolix.pfc.galois.GaloisField;
import elrolix.pfc.galois.RootGaloisField;

public class ReedSolomonTest {

	/**
	 * assertDoesNotThrow lets field initializers call constructors that declare checked
	 * exceptions.
	 */
	private final GaloisField f8 = assertDoesNotThrow(() -> new ExtendedGaloisField(2, 3));
	private final ReedSolomon rs = assertDoesNotThrow(() -> new ReedSolomon(7, 3, f8));

	/** Adds a nonzero error to each of the given positions. */
	private static GFVector corrupt(GFVector c, int... positions) throws Exception {
		GFVector w = c.copy();
		for (int i=0; i<positions.length; i++)
			w.setElementAt(w.elementAt(positions[i]).add(c.field().element[1 + i % (c.field().cardinality()-1)]), positions[i]);
		return w;
	}

	/** The codewords within distance e of w, as codewords() lists them. */
	private static HashSet<GFVector> within(ReedSolomon code, GFVector w, int e) throws Exception {
		HashSet<GFVector> res = new HashSet<GFVector>();
		// Goes through all q^k codewords; for RS(7,3) over GF(8) that is 8^3 = 512, the count
		// parametersAndMapping checks.
		for (GFVector c : code.codewords())
			if (c.dist(w) <= e) res.add(c);
		return res;
	}

	@Test
	public void parametersAndMapping() throws Exception {
		assertEquals(7, rs.n());
		assertEquals(3, rs.k());
		assertEquals(5, rs.d());
		assertEquals(2, rs.t());
		GFVector u = vec(f8, 1, 5, 3);
		GFVector c = rs.encode(u);
		assertEquals(u, rs.unmap(c));
		// One error leaves no codeword, so unmap returns null instead of a message.
		assertNull(rs.unmap(corrupt(c, 6)));
		Vector<GFVector> words = rs.codewords();
		// The HashSet size shows the 512 codewords are distinct, and the loop that encode and
		// unmap invert each other on every one.
		assertEquals(512, new HashSet<GFVector>(words).size());
		for (GFVector w : words) assertEquals(w, rs.encode(rs.unmap(w)));
		// A message of length 2 where k = 3 is refused with the MAP code.
		assertEquals(BlockCodeException.MAP, assertThrows(BlockCodeException.class, () -> rs.encode(vec(f8, 1, 2))).code());
	}

	@Test
	public void decodeCorrectsTErrors() throws Exception {
		GFVector c = rs.encode(vec(f8, 2, 0, 7));
		assertEquals(c, rs.decode(c));
		assertEquals(c, rs.decode(corrupt(c, 1, 5)));
		// RS(6,3) over GF(7) has d = 4 and t = 1, so one error is the most decode is asked to
		// correct.
		GaloisField f7 = new RootGaloisField(7);
		ReedSolomon rs7 = new ReedSolomon(6, 3, f7);
		GFVector c7 = rs7.encode(vec(f7, 3, 1, 6));
		assertEquals(c7, rs7.decode(c7));
		assertEquals(c7, rs7.decode(corrupt(c7, 4)));
	}

	@Test
	public void listDecodeWithRadius() throws Exception {
		GFVector w = corrupt(rs.encode(vec(f8, 4, 4, 1)), 0, 3);
		// The list must equal the codewords within distance 2, so both a missing and an extra
		// entry fail.
		assertEquals(within(rs, w, 2), new HashSet<GFVector>(rs.listDecode(w, 2)));
	}

	@Test
	public void listDecodeAtDefaultRadius() throws Exception {
		// The default radius e: 3, 2 and 3
		ReedSolomon[] codes = {rs, new ReedSolomon(6, 3, new RootGaloisField(7)), new ReedSolomon(8, 3, new ExtendedGaloisField(3, 2))};
		// Each error count matches the code's default radius, so the sent codeword is within reach
		// and must be in the list, and listDecode(w) must agree with listDecode(w, e).
		int[][] errors = {{0, 3, 6}, {1, 4}, {0, 2, 7}};
		for (int i=0; i<codes.length; i++) {
			GaloisField f = codes[i].field();
			// Message ids 1, 2 and 3 exist in each field, as each has at least 7 elements.
			GFVector c = codes[i].encode(vec(f, 1, 2, 3));
			GFVector w = corrupt(c, errors[i]);
			HashSet<GFVector> list = new HashSet<GFVector>(codes[i].listDecode(w));
			assertTrue(list.contains(c));
			assertEquals(within(codes[i], w, errors[i].length), list);
			assertEquals(list, new HashSet<GFVector>(codes[i].listDecode(w, errors[i].length)));
		}
	}

	/** 4 positions put 0.55 on a wrong symbol and 0.45 on the sent one, the others 1.0 on the sent one. */
	private Matrix<Double> reliabilities(GFVector c) {
		// Rows are the 8 element ids and columns the 7 positions; the other entries stay 0.0,
		// below the 0.01 tolerance.
		Matrix<Double> Pi = new Matrix<Double>(8, 7, 0.0);
		for (int j=0; j<7; j++) {
			int sent = c.elementAt(j).id();
			// Positions 0, 2, 4 and 6 favour id (sent+3) mod 8, never the sent id, so hard
			// decisions give 4 errors, beyond t = 2 and the radius 3.
			if (j % 2 == 0) {
				Pi.setElementAt(0.45, sent, j);
				Pi.setElementAt(0.55, (sent + 3) % 8, j);
			} else
				Pi.setElementAt(1.0, sent, j);
		}
		return Pi;
	}

	@Test
	public void softListDecodeWithS() throws Exception {
		GFVector c = rs.encode(vec(f8, 6, 1, 2));
		// Algorithm A spreads s = 14 multiplicity units over the entries.
		assertTrue(rs.softListDecode(reliabilities(c), 0.01, 14).contains(c));
	}

	@Test
	public void softListDecodeWithLambda() throws Exception {
		GFVector c = rs.encode(vec(f8, 6, 1, 2));
		// With lambda = 4 the noisy positions get floor(1.8) = 1 on the sent id and floor(2.2) = 2
		// on the wrong one, and the clean positions 4.
		assertTrue(rs.softListDecode(reliabilities(c), 0.01, 4.0).contains(c));
	}

	@Test
	public void softListDecodeRefusesWrongShape() {
		// 7 rows where q = 8 fails the shape check of the interpolation points; the test expects
		// DECODE outside with MULTIPLICITY_MATRIX further down the cause chain.
		BlockCodeException e = assertThrows(BlockCodeException.class, () -> rs.softListDecode(new Matrix<Double>(7, 7, 0.5), 0.01, 14));
		assertEquals(BlockCodeException.DECODE, e.code());
		Throwable cause = e.getCause();
		while (cause != null && !(cause instanceof KoetterVardyException)) cause = cause.getCause();
		assertEquals(KoetterVardyException.MULTIPLICITY_MATRIX, ((KoetterVardyException) cause).code());
	}
}
