/*
 * Checks the generic Matrix and the BijectiveMapping and IntegerUtils helpers of the same package.
 * Each test builds small literal values and compares them with the expected results.
 */
package elrolix.pfc;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class MatrixTest {

	@Test
	public void extremes() {
		Matrix<Double> a = new Matrix<Double>(new Double[][] {{0.5, 0.9, 0.1}, {0.9, 0.2, 0.7}});
		assertEquals(0.9, a.max());
		assertEquals(0.1, a.min());
		// The first maximum in row-major order
		Matrix<Double>.Index index = a.maxIndex();
		assertEquals(0, index.row());
		assertEquals(1, index.column());
		// Plain Object elements have no order, so the test requires max to fail with a
		// RuntimeException.
		assertThrows(RuntimeException.class, () -> new Matrix<Object>(new Object[][] {{new Object(), new Object()}}).max());
	}

	@Test
	public void copyAndHashAfterRowRemoval() {
		Matrix<Integer> a = new Matrix<Integer>(new Integer[][] {{1, 2}, {3, 4}, {5, 6}});
		a.removeRowAt(1);
		Matrix<Integer> b = new Matrix<Integer>(new Integer[][] {{1, 2}, {5, 6}});
		assertEquals(b, a.copy());
		// The matrix after removal must hash like a fresh one with the same rows, so hashCode may
		// depend only on the rows left.
		assertEquals(b.hashCode(), a.hashCode());
		a.removeAllElements();
		assertTrue(a.copy().isEmpty());
	}

	@Test
	public void appendLeftOfItself() {
		Matrix<Integer> a = new Matrix<Integer>(new Integer[][] {{1, 2}, {3, 4}});
		// Appending a matrix beside itself must read its columns before they change, so the
		// expected result shows the original columns twice.
		a.appendLeft(a);
		assertEquals(new Matrix<Integer>(new Integer[][] {{1, 2, 1, 2}, {3, 4, 3, 4}}), a);
	}

	@Test
	public void bijectiveMappingRefusesDuplicates() {
		BijectiveMapping<Integer, String> map = new BijectiveMapping<Integer, String>();
		map.addMapping(1, "a");
		// A second preimage for "a" and a second image for 1 are both refused, and the refused
		// calls leave the size at 1.
		assertThrows(RuntimeException.class, () -> map.addMapping(2, "a"));
		assertThrows(RuntimeException.class, () -> map.addMapping(1, "b"));
		assertEquals(1, map.size());
		assertEquals(Integer.valueOf(1), map.preimage("a"));
	}

	@Test
	public void integerUtils() {
		assertEquals(10, IntegerUtils.comb(5, 2));
		assertEquals(10, IntegerUtils.comb(5, 3));
		assertEquals(1, IntegerUtils.comb(5, 0));
		// comb with k above n gives 0, not an error; mod(-7, 3) gives 2, the non-negative
		// remainder, where Java's % would give -1.
		assertEquals(0, IntegerUtils.comb(5, 7));
		assertEquals(2, IntegerUtils.mod(-7, 3));
		assertEquals(1, IntegerUtils.mod(7, 3));
	}
}
