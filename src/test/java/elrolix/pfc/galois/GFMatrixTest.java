/*
 * Tests GFMatrix over GF(7): row and column products, row combinations, submatrices, appending and
 * transposing, calls that must fail and leave the matrix as it was, and copy, hash and
 * subIdentity2 after row removal. matrix turns rows of element ids into a GFMatrix.
 */
package elrolix.pfc.galois;

import static elrolix.pfc.Fixtures.elems;
import static elrolix.pfc.Fixtures.vec;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class GFMatrixTest {

	private final GaloisField f = assertDoesNotThrow(() -> new RootGaloisField(7));

	private GFMatrix matrix(int[][] ids) throws GFException {
		GaloisField.Element[][] data = new GaloisField.Element[ids.length][];
		for (int i=0; i<ids.length; i++) data[i] = elems(f, ids[i]);
		return new GFMatrix(data, f);
	}

	@Test
	public void products() throws GFException {
		GFMatrix a = matrix(new int[][] {{1, 2, 3}, {4, 5, 6}});
		// (1 2)A = (9 12 15) = (2 5 1)
		assertEquals(vec(f, 2, 5, 1), a.mulRow(vec(f, 1, 2)));
		// A(1 0 2)^T = (7 16) = (0 2)
		assertEquals(vec(f, 0, 2), a.mulColumn(vec(f, 1, 0, 2)));
		// A 1-entry row vector against a 2-row matrix is refused with the MATRIXOP code.
		assertEquals(GFException.MATRIXOP, assertThrows(GFException.class, () -> a.mulRow(vec(f, 1))).code());
		// row 0 <- 2*row 0 + 3*row 1 = (14 19 24) = (0 5 3)
		a.linearRowComb(f.element[2], 0, f.element[3], 1);
		assertEquals(matrix(new int[][] {{0, 5, 3}, {4, 5, 6}}), a);
	}

	@Test
	public void reshaping() throws GFException {
		GFMatrix a = matrix(new int[][] {{1, 2, 3}, {4, 5, 6}});
		// Picks rows 0 to 1 and columns 1 to 2, bounds included.
		assertEquals(matrix(new int[][] {{2, 3}, {5, 6}}), a.submatrix(0, 1, 1, 2));
		a.appendRight(matrix(new int[][] {{0}, {1}}));
		assertEquals(matrix(new int[][] {{1, 2, 3, 0}, {4, 5, 6, 1}}), a);
		// transpose works in place, turning the 2x4 matrix into 4x2.
		a.transpose();
		assertEquals(matrix(new int[][] {{1, 4}, {2, 5}, {3, 6}, {0, 1}}), a);
		// After transposing a has 4 rows, so a block of one row can't go on its right.
		assertThrows(GFException.class, () -> a.appendRight(matrix(new int[][] {{1}})));
		GFMatrix b = matrix(new int[][] {{1, 2}});
		// Appending a matrix beside itself must read it before it grows, giving the row twice.
		b.appendLeft(b);
		assertEquals(matrix(new int[][] {{1, 2, 1, 2}}), b);
	}

	@Test
	public void foreignElementLeavesMatrixUnchanged() throws GFException {
		// b is a snapshot to compare against once every refused call has run.
		GFMatrix a = matrix(new int[][] {{1, 2}, {3, 4}, {5, 6}}), b = a.copy();
		// g equals f but is a separate object, and elements of another field count as foreign even
		// then.
		GaloisField g = new RootGaloisField(7);
		// The foreign entry sits in the middle of column and at the start of row, so a call that
		// changes the matrix before checking every entry would leave a partial insertion that the
		// final check catches.
		GaloisField.Element[] column = {f.element[1], g.element[1], f.element[1]}, row = {g.element[1], f.element[1]};
		GFVector foreignColumn = vec(g, 1, 1, 1), foreignRow = vec(g, 1, 1);
		assertThrows(GFException.class, () -> a.appendColumn(column));
		assertThrows(GFException.class, () -> a.appendColumn(foreignColumn));
		assertThrows(GFException.class, () -> a.insertColumnAt(column, 1));
		assertThrows(GFException.class, () -> a.insertColumnAt(foreignColumn, 1));
		assertThrows(GFException.class, () -> a.insertRowAt(row, 1));
		assertThrows(GFException.class, () -> a.insertRowAt(foreignRow, 1));
		assertEquals(b, a);
	}

	@Test
	public void copyAndHashAfterRowRemoval() throws GFException {
		GFMatrix a = matrix(new int[][] {{1, 2}, {3, 4}, {5, 6}});
		a.removeRowAt(1);
		GFMatrix b = matrix(new int[][] {{1, 2}, {5, 6}});
		assertEquals(b, a.copy());
		assertEquals(b.hashCode(), a.hashCode());
		// The identity is subtracted: 1-1 = 0 and 6-1 = 5 on the diagonal; an empty matrix gives
		// an empty result.
		assertEquals(matrix(new int[][] {{0, 2}, {5, 5}}), a.subIdentity2());
		a.removeAllElements();
		assertTrue(a.copy().isEmpty());
		assertTrue(a.subIdentity2().isEmpty());
	}
}
