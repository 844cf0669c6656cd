/*
 * Tests GFVector over GF(8): elementwise add and sub, Hamming distance and weight, cyclic shifts,
 * concat, the carrying increase, and shuffle and unshuffle with a seed.
 */
package elrolix.pfc.galois;

import static elrolix.pfc.Fixtures.vec;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class GFVectorTest {

	private final GaloisField f = assertDoesNotThrow(() -> new ExtendedGaloisField(2, 3));

	@Test
	public void arithmeticAndDistance() throws GFException {
		GFVector u = vec(f, 1, 2, 0, 5), v = vec(f, 1, 3, 4, 0);
		GFVector s = u.add(v);
		for (int i=0; i<4; i++) assertEquals(u.elementAt(i).add(v.elementAt(i)), s.elementAt(i));
		assertEquals(u, s.sub(v));
		// u and v differ at positions 1, 2 and 3.
		assertEquals(3, u.dist(v));
		assertEquals(3, u.weight());
		assertEquals(GFException.VECTOROP, assertThrows(GFException.class, () -> u.dist(vec(f, 1))).code());
		// A shift moves entries cyclically, so left by 3 of 4 places equals right by 1.
		assertEquals(vec(f, 2, 0, 5, 1), u.leftShift(1));
		assertEquals(vec(f, 5, 1, 2, 0), u.rightShift(1));
		assertEquals(u.leftShift(3), u.rightShift(1));
		assertEquals(vec(f, 1, 2, 0, 5, 7), u.concat(vec(f, 7)));
		assertEquals("()", new GFVector(0, f).toString());
	}

	@Test
	public void increaseCarries() throws GFException {
		GFVector v = vec(f, 7, 0);
		// Position 0 is the lowest digit: 7, the largest id, wraps to 0 and carries into position
		// 1, and false means no carry left the vector.
		assertFalse(v.increase());
		assertEquals(vec(f, 0, 1), v);
		v = vec(f, 7, 7);
		// A carry out of the last position returns true and leaves all entries 0.
		assertTrue(v.increase());
		assertTrue(v.isZeroVector());
	}

	@Test
	public void unshuffleUndoesShuffle() throws GFException {
		for (GFVector v : new GFVector[] {vec(f, 1, 2, 3, 4, 5), vec(f, 0, 1, 2, 3, 4, 5, 6, 7)})
			for (long seed : new long[] {1, 42}) {
				// The same seed must give the same permutation, and unshuffle with it must restore
				// the order, at lengths 5 and 8.
				GFVector s = v.copy(), t = v.copy();
				s.shuffle(seed);
				t.shuffle(seed);
				assertEquals(s, t);
				s.unshuffle(seed);
				assertEquals(v, s);
			}
	}
}
