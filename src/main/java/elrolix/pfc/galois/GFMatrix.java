package elrolix.pfc.galois;

import java.util.Arrays;

import elrolix.pfc.galois.GaloisField.Element;

/**Matrices over a Finite field.
 * 
 */
public final class GFMatrix {
	/**Number of rows for that matrix.
	 */
	private int m;
	/**Number of columns for that matrix.
	 */
	private int n;
	/**Matrix information data.
	 */
	private Element[][] data;
	/**Field which the matrix elements belong to.
	 */
	private GaloisField field;
	/**Auxiliary class that represents positions inside a matrix.
	 * A position is a pair (@code i,@code j), where @code i is 
	 * the row number and @code j is the column number, registered by
	 * matrices.
	 */
	public class Index {
		/**Row index inside the matrix.
		 */
		private int i;
		/**Column index inside the matrix.
		 */
		private int j;

		/**Constructor with matrix indexes as input.
		 * 
		 * @param row Row index inside the matrix.
		 * @param column Colunm index inside the matrix.
		 * @exception IndexOutOfBoundsException
		 * Indexes out of bounds from the current matrix boundaries.
		 */
		public Index(int row, int column) throws IndexOutOfBoundsException {
			// Bounds are checked against m and n only here. An Index kept across a row removal,
			// column removal or transpose is not checked again.
			if(row<0 || row>=m || column<0 || column>=n)
				throw new IndexOutOfBoundsException();
			this.i = row; this.j = column;
		}

		/**Gets the represented pair as a string "(row,column)".
		 */
		@Override
		public String toString() {
			return "(" + i + "," + j + ")";
		}

		/**Gets the row index.
		 * 
		 * @return The row index.
		 */
		public int row() {
			return i;
		}

		/**Gets the column index.
		 * 
		 * @return The column index.
		 */
		public int column() {
			return j;
		}
	}

	/**Matrix constructor passing their data and its associated Galois
	 * Field.
	 *
	 * @param data Matrix's internal data.
	 * @param field The Galois field for which the matriz will belong to.
	 * @exception GFException
	 * if some matrix element is not an element of the Galois Field.
	 */
	public GFMatrix(Element[][] data, GaloisField field) throws GFException {
		this.field = field;
		// A data array with no rows fails at data[0] before any check. Every row must have as many
		// elements as row 0.
		m = data.length; n = data[0].length;
		this.data = new Element[m][n];
		for(int i=0;i<m;i++) { 
			if(data[i].length != n)
				throw new GFException("Unequal row dimensions.", GFException.MATRIXOP);
			for(int j=0;j<n;j++)
				if(!field.isFieldElement(data[i][j]))
					throw new GFException("Element " + data[i][j] + " does not belong to " + field + ".",
							GFException.OUTOFFIELD);
			// Rows are copied one level deep: each row array is cloned, but the Element objects
			// are shared with the caller.
			this.data[i] = data[i].clone();
		}
	}

	/**Matrix constructor with number of rows, number of columns and
	 * its associated Galois Field.
	 * 
	 * @param rows The number of rows.
	 * @param columns The number of columns.
	 * @param field The Galois Field for which the matriz will belong to.
	 */
	public GFMatrix(int rows, int columns, GaloisField field) {
		// Every cell starts as field.zeroElement(), so the matrix is ready for arithmetic without
		// a fill.
		m = rows; n = columns;
		data = new Element[m][n];
		for(int i=0;i<m;i++)
			for(int j=0;j<n;j++)
				data[i][j] = field.zeroElement();
		this.field = field;
	}

	/**Gets a description of the matrix.
	 * 
	 * @return String representing a matrix, that is, 
	 * rows of column elements separated by blank spaces.
	 */
	public String toString() {
		// Each element is followed by a space and each row by a newline; a 2x2 matrix prints as "a
		// b \nc d \n".
		String res = "";
		for(int i=0;i<m;i++) {
			for(int j=0;j<n;j++) res += data[i][j] + " ";
			res += "\n";
		}		
		return res;
	}

	/**Appends a column vector to the end of the matrix 
	 * (as a column).
	 * 
	 * @param column Column vector to be appended to the current 
	 * matrix (represented as an element array).
	 * @exception GFException 
	 * if column number of elements differs from current number of rows.
	 * @exception GFException
	 * if some column element is not an element of the field.
	 */
	public void appendColumn(Element[] column) throws GFException {
		if(column.length != m)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		Element[][] aux = data;
		// The new array is one column wider. Old rows are copied cell by cell into fresh row
		// arrays, and the new element goes at index n, which stays the old column count until n++
		// at the end. A foreign element puts the untouched old array back.
		data = new Element[m][n+1];
		for(int i=0;i<m;i++) {
			for(int j=0;j<n;j++)
				data[i][j] = aux[i][j];
			if(!field.isFieldElement(column[i])) {
				data = aux;
				throw new GFException("Element " + column[i] + " does not belong to " + field + ".",
						GFException.OUTOFFIELD);
			}
			data[i][n] = column[i];
		}
		n++;
	}

	/**Appends a column vector to the end of this matrix
	 * (as a column).
	 * 
	 * @param column Column vector to be appended to the current matrix.
	 * @exception GFException
	 * if number of elements in column differs from current number of rows.
	 * @exception GFException
	 * if some column element is not an element of the field.
	 */
	public void appendColumn(GFVector column) throws GFException {
		if(column.size() != m)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		// Same layout as the array version, reading elements through elementAt(i).
		Element[][] aux = data;
		data = new Element[m][n+1];
		for(int i=0;i<m;i++) {
			for(int j=0;j<n;j++)
				data[i][j] = aux[i][j];
			if(!field.isFieldElement(column.elementAt(i))) {
				data = aux;
				throw new GFException("Element " + column.elementAt(i) + " does not belong to " + field + ".",
						GFException.OUTOFFIELD);
			}
			data[i][n] = column.elementAt(i);
		}
		n++;
	}

	/**Appends a matrix to this matrix, putting its elements 
	 * to the left of the current matrix.
	 * For example: let A and B be two matrices. A.appendLeft(B), where A=(0) and B=(1),
	 * yields
	 * A = (1 0),
	 * 
	 * and B is unchanged.
	 * 
	 * @param b The matrix to be appended.
	 * @exception GFException
	 * if number of rows of the parameter matrix is incompatible with the current
	 * number of rows, or if the matrix fields do not match.
	 */
	public void appendLeft(GFMatrix b) throws GFException {
		// Columns of b take positions 0..b_n-1 and the old columns move right by b_n. With 2 old
		// columns and a 3-column b, old column 0 ends at column 3.
		if(b.rows()!=m)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		else if(!field.equals(b.field()))
			throw new GFException("Matrix fields do not match.", GFException.DIFFIELD);
		int b_n = b.columns();
		// b may be this matrix, so its rows are read from the old array.
		Element[][] b_data = b.data;
		Element[][] aux = data;
		data = new Element[m][n+b_n];
		for(int i=0;i<m;i++) {
			for(int j=0;j<b_n;j++)
				data[i][j] = b_data[i][j];
			for(int j=0;j<n;j++)
				data[i][j+b_n] = aux[i][j];
		}
		n+=b_n;
	}

	/**Appends a matrix to this matrix, putting its elements 
	 * to the right of the current matrix.
	 * For example: let A and B be two matrices. A.appendRight(B), where A=(0) and B=(1),
	 * yields
	 * A = (0 1),
	 * and B is unchanged.
	 * 
	 * @param b The matrix to be appended.
	 * @exception GFException
	 * if number of rows of the parameter matrix is incompatible with the current
	 * number of rows, or if the matrix fields do not match.
	 */
	public void appendRight(GFMatrix b) throws GFException {
		if(b.rows()!=m)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		else if(!field.equals(b.field()))
			throw new GFException("Matrix fields do not match.", GFException.DIFFIELD);
		// Old columns keep their positions, and column j of b lands at n+j, where n is still the
		// old width.
		int b_n = b.columns();
		Element[][] aux = data;
		data = new Element[m][n+b_n];
		for(int i=0;i<m;i++) {
			for(int j=0;j<n;j++)
				data[i][j] = aux[i][j];
			for(int j=0;j<b_n;j++)
				data[i][j+n] = b.elementAt(i, j);
		}
		n+=b_n;
	}

	/**Appends a row vector to the end of the current matrix (as a row).
	 * 
	 *  @param row Row vector to be appended to the current matrix (represented as
	 *         an element array).
	 *  @exception GFException
	 *  if row dimension differs from the number of columns of the matrix.
	 *  @exception GFException
	 *  if some element of the row is not an element of the field.
	 */
	public void appendRow(Element[] row) throws GFException {
		if(row.length != n)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		// Existing row arrays are reused by reference; only the outer array grows by one.
		Element[][] aux = data;
		data = new Element[m+1][n];
		for(int i=0;i<m;i++)
			data[i] = aux[i];
		for(int j=0;j<n;j++)
			if(!field.isFieldElement(row[j]))
				throw new GFException("Element " + row[j] + " does not belong to " + field + ".",
						GFException.OUTOFFIELD);
		// The caller's array becomes the new row without a copy, so later writes to that array
		// change the matrix.
		data[m] = row;
		m++;
	}

	/**Appends a row vector to the end of the current matrix (as a row).
	 * 
	 * @param row Row vector to be appended to the current matrix.
	 * @exception GFException
	 * if row dimension differs from the number of columns of the current matrix.
	 * @exception GFException
	 * if some of the row elements is not an element of the field.
	 * 
	 * @see #appendColumn(GFVector)
	 */
	public void appendRow(GFVector row) throws GFException {
		if(row.size() != n)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		Element[][] aux = data;
		// new Element[m+1][n] allocates a fresh array for row m, which the loop below fills
		// element by element.
		data = new Element[m+1][n];
		for(int i=0;i<m;i++)
			data[i] = aux[i];
		for(int j=0;j<n;j++)
			if(!field.isFieldElement(row.elementAt(j)))
				throw new GFException("Element " + row.elementAt(j) + " does not belong to " + field + ".",
						GFException.OUTOFFIELD);
			else
				data[m][j] = row.elementAt(j);
		m++;
	}

	/**Gets the index of a column vector to the current matrix.
	 * 
	 * @param column Column vector to search for the current matrix.
	 * @return Index of matching column vector, or -1 if the column
	 * vector was not found. 
	 * @exception GFException
	 * if column doesn't has the same number of elements than the number of rows of the 
	 * current matrix.
	 */
	public int colunmIndexOf(Element[] column) throws GFException {
		if(column.length != m)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		// Returns the first matching column from the left. With zero rows every column matches, so
		// the result is 0 whenever n > 0.
		for(int j=0;j<n;j++) {
			int i=0;
			while(i<m && data[i][j].equals(column[i])) i++;
			// i reaches m only if every element of column j matched.
			if(i==m) return j;
		}
		return -1;
	}

	/**Gets the number of columns of that matrix.
	 * 
	 * @return The number of columns of that matrix.
	 */
	public int columns() {
		return n;
	}

	/**Creates a copy of this matrix.
	 * 
	 * @return The cloned matriz.
	 */
	public GFMatrix copy() {
		try {
			// this.data has already passed the constructor's checks, so GFException cannot occur
			// here; it is turned into an Error rather than declared. Only the first m rows are
			// live after removeRowAt. Rows are cloned and elements are shared. With no rows left, as
			// after removeAllElements, there is no first row to take n from.
			if(m == 0) return new GFMatrix(0, n, field);
			return new GFMatrix(Arrays.copyOf(data, m), field);
		} catch (GFException e) {
			throw new Error("Abnormal condition.", e);
		}
	}

	/**Gets the element at a specific position of the matrix.
	 * 
	 * @param i Line index. Valid indexes are from 0 to <i>m</i>-1, where 
	 *                             <i>m</i> is the number of lines of the matrix.
	 * @param j Column index. Valid indexes are from 0 to <i>n</i>-1, where 
	 *                              <i>n</i> is the number of columns of the matrix.
	 * @return The matrix element at the index (i,j).
	 */
	public Element elementAt(int i, int j) {
		return data[i][j];
	}

	/**Gets the matrix element at a specific index object position.
	 * 
	 * @param index Matrix index object to retieve element.
	 * @return Element of the field at the given index of the matrix.
	 */
	public Element elementAt(Index index) {
		// The Index was range-checked when it was created, not at this call.
		return data[index.i][index.j];
	}

	/**Tests the equality of the current matriz and the input matrix.
	 * 
	 * @param b Matrix to be compared to the current matrix.
	 * @return <tt>true</tt> if both matrices have the same field, dimensions
	 *         and elements, otherwise <tt>false</tt>.
	 */
	public boolean equals(Object b_) {
		if(!(b_ instanceof GFMatrix))
			return false;
		GFMatrix b = (GFMatrix) b_;
		if(b==this)
			return true;
		// Dimensions are compared before the element loop, so b.elementAt stays in range. The
		// identity test above skips all work for the same object.
		if(m!=b.rows() || n!=b.columns())
			return false;
		if(!field.equals(b.field()))
			return false;
		for(int i=0;i<m;i++)
			for(int j=0;j<n;j++)
				if(!data[i][j].equals(b.elementAt(i, j)))
					return false;
		return true;
	}
	
	/**Gets the hashcode for this element. It combines the field hashcode
	 * with the successive IDs of the contained elements.
	 * 
	 * @return Return the hashcode for this object.
	 */
	public int hashCode() {
		// Each element id is folded in row by row. For a 1x2 matrix with field hash h and ids 3
		// and 5, the result is 41*(41*h + 3) + 5 = 1681*h + 128.
		int hash = field.hashCode();
		for(int i =0; i<m;i++)
			for(int j=0;j<n;j++)
				hash = 41*hash + data[i][j].id();
		return hash;
	}

	/**Fills the matrix elements which an specific value.
	 * 
	 * @param fillData Element that will fill the matrix.
	 * @exception GFException 
	 * if element doesn't belongs to the same field elements.
	 */
	public void fill(Element fillData) throws GFException {
		// The same Element reference is stored in every cell.
		if(!field.isFieldElement(fillData))
			throw new GFException("Element " + fillData + " does not belong to " + field + ".",
					GFException.OUTOFFIELD);
		for(int i=0;i<m;i++)
			for(int j=0;j<n;j++)
				data[i][j] = fillData;
	}

	/**Inserts a column vector at a given position of the matrix.
	 * 
	 * @param column The column vector to be inserted.
	 * @param j The position for the new column vector.
	 * @exception GFException
	 * if security checks for element field and dimensions fail.
	 * 
	 */
	public void insertColumnAt(Element[] column, int j) throws GFException {
		if(column.length != m)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		// j may range from 0 to n, and j == n appends. The copy runs in three passes: columns left
		// of j, then the new column at j, then old columns j..n-1 shifted to j+1..n.
		Element[][] aux = data;
		data = new Element[m][n+1];
		for(int i=0;i<m;i++)
			for(int ja=0;ja<j;ja++)
				data[i][ja] = aux[i][ja];
		for(int i=0;i<m;i++) {
			if(!field.isFieldElement(column[i])) {
				data = aux;
				throw new GFException("Element " + column[i] + " does not belong to " + field + ".",
						GFException.OUTOFFIELD);
			}
			data[i][j] = column[i];
		}
		for(int i=0;i<m;i++)
			for(int ja=j;ja<n;ja++)
				data[i][ja+1] = aux[i][ja];
		n++;
	}

	/**Inserts a column vector at a given position of the matrix.
	 * 
	 * @param column The column vector to be inserted.
	 * @param j The position for the new column vector.
	 * @exception GFException
	 * if security checks for element field and dimensions fail.
	 * 
	 */
	public void insertColumnAt(GFVector column, int j) throws GFException {
		// Same three-pass layout as the array version, reading elements through elementAt(i).
		if(column.size() != m)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		Element[][] aux = data;
		data = new Element[m][n+1];
		for(int i=0;i<m;i++)
			for(int ja=0;ja<j;ja++)
				data[i][ja] = aux[i][ja];
		for(int i=0;i<m;i++) {
			if(!field.isFieldElement(column.elementAt(i))) {
				data = aux;
				throw new GFException("Element " + column.elementAt(i) + " does not belong to " + field + ".",
						GFException.OUTOFFIELD);
			}
			data[i][j] = column.elementAt(i);
		}
		for(int i=0;i<m;i++)
			for(int ja=j;ja<n;ja++)
				data[i][ja+1] = aux[i][ja];
		n++;
	}
	
	/**
	 * Inserts at row i, where 0 <= i <= m; rows at i and above move down by one.
	 */
	public void insertRowAt(Element[] row, int i) throws GFException {
		if(row.length != n)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		Element[][] aux = data;
		data = new Element[m+1][n];
		// Existing rows are moved by reference; only the outer array is reallocated.
		for(int ia=0;ia<i;ia++)
				data[ia] = aux[ia];
		for(int j=0;j<n;j++) {
			if(!field.isFieldElement(row[j])) {
				data = aux;
				throw new GFException("Element " + row[j] + " does not belong to " + field + ".",
						GFException.OUTOFFIELD);
			}
		}
		// The row is cloned, so the caller keeps sole use of its array.
		data[i] = row.clone();
		for(int ia=i;ia<m;ia++)
			data[ia+1] = aux[ia];
		m++;
	}
	
	public void insertRowAt(GFVector row, int i) throws GFException {
		if(row.size() != n)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		Element[][] aux = data;
		data = new Element[m+1][n];
		for(int ia=0;ia<i;ia++)
				data[ia] = aux[ia];
		for(int j=0;j<n;j++) {
			if(!field.isFieldElement(row.elementAt(j))) {
				data = aux;
				throw new GFException("Element " + row.elementAt(j) + " does not belong to " + field + ".",
						GFException.OUTOFFIELD);
			}
			// data[i] is still the fresh row made by new Element[m+1][n], so elements are written
			// into it directly. The old row i is moved to i+1 afterwards.
			data[i][j] = row.elementAt(j);
		}
		for(int ia=i;ia<m;ia++)
			data[ia+1] = aux[ia];
		m++;
	}
	
	/**Test if the matrix has no rows (0 rows by 0 columns).
	* @return <tt>true</tt> if the matrix is empty, otherwise returns <tt>false</tt>.
	*/
	public boolean isEmpty() {
		// A matrix with rows but no columns, or with columns but no rows, is not empty.
		return n==0 && m==0;
	}
	
	/**Test if the matrix has the same number of rows and columns.
	* @return <tt>true</tt> if the matrix is square, otherwise returns <tt>false</tt>.
	*/
	public boolean isSquare() {
		return m==n;
	}
	
	/**Removes all elements from the matriz transforming it to a matrix with 
	* 0 rows by 0 columns.
	*/
	public void removeAllElements() {
		// data becomes null rather than an empty array, so only m and n describe the shape.
		m=0; n=0; data=null;
	}

	/**Removes a column vector from a given position of the matrix.
	 * 
	 * @param j The index of the column to be removed.
	 */
	public void removeColumnAt(int j) {
		// Every row is reallocated one element shorter, and the columns after j shift left by one.
		Element[][] aux = data;
		data = new Element[m][n-1];
		for(int i=0;i<m;i++) {
			for(int ja=0;ja<j;ja++)
				data[i][ja] = aux[i][ja];
			for(int ja=j;ja<n-1;ja++)
				data[i][ja] = aux[i][ja+1];
		}
		n--;
	}

	/**Removes a row vector from a given position of the matrix.
	* @param i The index of the row to be removed.
	*/

	public void removeRowAt(int i) {
		// Rows are shifted up inside the same outer array, which keeps its length; the freed last
		// slot is set to null. Loops must stop at m, not at data.length, because slots from m
		// upward are null.
		for(int ia=i;ia<m-1;ia++)
			data[ia] = data[ia+1];
		data[m-1] = null;
		m--;
	}

	/**Gets the row i of the current matrix as a Galois Field element array.
	 * @param i The index of the row.
	 * @return The Galois Field element array with the coefficients of the row.
	 */
	public Element[] rowAt(int i) {
		// Returns the internal row array, not a copy; writes to it skip the field check.
		return data[i];
	}

	/**Gets the number of rows of the current matrix.
	 * 
	 * @return The number of rows of the current matrix.
	 */
	public int rows() {
		return m;
	}

	/**Overwrites a column vector at a given position.
	 * 
	 * @param column The column vector to be written.
	 * @param pos The overwritten column index.
	 * @exception GFException
	 * if security checks for element field or dimensions fail.
	 * 
	 */
	public void setColumnAt(Element[] column, int pos) throws GFException {
		if(column.length != m)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		// Each element is checked just before it is stored, so a failure leaves earlier rows
		// already overwritten.
		for(int i=0;i<m;i++) {
			if(!field.isFieldElement(column[i]))
				throw new GFException("Element " + column[i] + " does not belong to " + field + ".",
						GFException.OUTOFFIELD);
			data[i][pos] = column[i];
		}
	}

	/**Overwrites a column vector at a given position.
	 * 
	 * @param column The column vector to be written.
	 * @param pos The overwritten column index.
	 * @exception GFException
	 * if security checks for element field or dimensions fail.
	 * 
	 */
	public void setColumnAt(GFVector column, int pos) throws GFException {
		// Checks the vector's field once instead of testing each element.
		if(column.size() != m)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		else if(!field.equals(column.field()))
			throw new GFException("Matrix and column fields do not match.", GFException.DIFFIELD);
		for(int i=0;i<m;i++)
			data[i][pos] = column.elementAt(i);
	}

	/**Sets the element at a specific position of the matrix.
	 * 
	 * @param value The value of the element to be inserted at position (i, j)
	 * @param i Line index. Valid indexes are from 0 to <i>m</i>-1, where 
	 *                             <i>m</i> is the number of lines of the matrix.
	 * @param j Column index. Valid indexes are from 0 to <i>n</i>-1, where 
	 *                              <i>n</i> is the number of columns of the matrix.
	 * @exception GFException
	 * if security checks for element field fail.
	 */
	public void setElementAt(Element value, int i, int j) throws GFException {
		if(!field.isFieldElement(value))
			throw new GFException("Element " + value + " does not belong to " + field + ".",
					GFException.OUTOFFIELD);
		data[i][j] = value;
	}

	/**Sets the element at a specific index object position.
	 * 
	 * @param value The value of the element to be inserted at index position.
	 * @param index Matrix index object to set the element.
	 * @exception GFException
	 * if security checks for element field fail
	 */
	public void setElementAt(Element value, Index index) throws GFException {
		if(!field.isFieldElement(value))
			throw new GFException("Element " + value + " does not belong to " + field + ".",
					GFException.OUTOFFIELD);
		data[index.i][index.j] = value;
	}

	/**Overwrites a row vector at a given position.
	 * 
	 * @param row The row vector to be written.
	 * @param pos The overwritten row index.
	 * @exception GFException
	 * if security checks for element field or dimensions fail.
	 */
	public void setRowAt(Element[] row, int pos) throws GFException {
		if(row.length != n)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		// Elements are copied into the existing row one by one, so the caller's array is not
		// shared.
		for(int j=0;j<n;j++) {
			if(!field.isFieldElement(row[j]))
				throw new GFException("Element " + row[j] + " does not belong to " + field + ".",
						GFException.OUTOFFIELD);
			data[pos][j] = row[j];
		}
	}

	/**Overwrites a row vector at a given position.
	 * @param row The row vector to be written.
	 * @param pos The overwritten row index.
	 * @exception GFException
	 * parameter vector dimension and current matrix dimensions don't match.
	 * @exception GFException
	 * Matrix and row fields do not match.
	 */
	public void setRowAt(GFVector row, int pos) throws GFException {
		// Checks the vector's field once instead of testing each element. The elements are copied
		// into the existing row array.
		if(row.size() != n)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		else if(!field.equals(row.field()))
			throw new GFException("Matrix and row fields do not match.", GFException.DIFFIELD);
		for(int j=0;j<n;j++)
			data[pos][j] = row.elementAt(j);
	}

	/**Gets a submatrix of the current matrix between two matrix indexes.
	 * @param i1 The index of first row.
	 * @param j1 The index of first column.
	 * @param i2 The index of last row.
	 * @param j2 The index of last colunm.
	 * @return The submatrix of the current matrix between the two input index.
	 * @exception GFException
	 * if the submatrix cannot be built.
	 */
	public GFMatrix submatrix(int i1, int j1, int i2, int j2) throws GFException {
		// Bounds are inclusive: (0,0,1,2) gives a 2x3 matrix of rows 0-1 and columns 0-2. The
		// result goes through the constructor, which checks and clones its rows.
		Element[][] resData = new Element[i2-i1+1][j2-j1+1];
		for(int i=i1;i<=i2;i++)
			for(int j=j1;j<=j2;j++)
				resData[i-i1][j-j1] = data[i][j];
		return new GFMatrix(resData, field);
	}
	
	/**Gets a submatrix of the current matrix between two matrix indexes.
	 * @param index1 The index of upper left part of the submatrix.
	 * @param index2 The index of lower right part of the submatrix.
	 * @return The submatrix defined by the two indexes.
	 * @exception GFException
	 * if the submatrix cannot be built.
	 */
	public GFMatrix submatrix(Index index1, Index index2) throws GFException {
		// index2 must be at or below and at or right of index1.
		return submatrix(index1.i, index1.j, index2.i, index2.j);
	}

	/**Swaps two columns vectors, given as indexes references to the 
	 * current matrix.
	 * @param j1 The index of first column.
	 * @param j2 The index of second column.
	 */
	public void swapColumns(int j1, int j2) {
		// Columns are swapped element by element in every row.
		if(j1==j2) return;
		for(int i=0;i<m;i++) {
			Element aux = data[i][j1];
			data[i][j1] = data[i][j2];
			data[i][j2] = aux;
		}
	}

	/**Swaps two rows vectors, given as indexes references to the 
	 * current matrix.
	 * @param i1 The index of first row.
	 * @param i2 The index of second row.
	 */
	public void swapRows(int i1, int i2) {
		if(i1==i2) return;
		// Only the row references are exchanged, so no elements are copied.
		Element[] aux = data[i1];
		data[i1] = data[i2];
		data[i2] = aux;
	}

	/**Transposes the current matrix in place.
	 */
	public void transpose() {
		// A new n-by-m array is built, and m and n are then swapped. The new array has no row to
		// read n from when the old n is 0.
		Element[][] aux = data;
		data = new Element[n][m];
		for(int i=0;i<m;i++)
			for(int j=0;j<n;j++)
				data[j][i] = aux[i][j];
		n = m;
		m = data.length;
	}

	/**Divides a specific column by an element of the same field.
	 * 
	 * @param gfElement The element to which the column will be divided by.
	 * @param j Column index to divide.
	 * @exception GFException
	 * if element doesn't belong to <K> field or division by zero is specified.
	 */
	public void divColumn(Element gfElement, int j) throws GFException {
		// field.div does the membership and division checks. If it throws partway, the rows before
		// that point are already divided.
		for(int i=0;i<m;i++)
			data[i][j] = field.div(data[i][j], gfElement);
	}
	
	/**Divides a specific row by an element of the same field.
	 * 
	 * @param gfElement The element to which the row will be divided by.
	 * @param i Row index to divide.
	 * @exception GFException
	 * if element doesn't belong to <K> field or division by zero is specified.
	 */
	public void divRow(Element gfElement, int i) throws GFException {
		// field.div does the checks. If it throws partway, the columns before that point are
		// already divided.
		for(int j=0;j<n;j++)
			data[i][j] = field.div(data[i][j], gfElement);
	}
	
	/** Tests if a specific row is a zero vector.
	 * @param i Row index to test.
	 * @return <code>true</code> if the row <i> i </i> is a zero vector, otherwise
	 *         <code>false</code>.
	 */
	public boolean isZeroRow(int i) {
		for(int j=0;j<n;j++)
			if(!data[i][j].equals(field.zeroElement()))
				return false;
		return true;
	}

	/** Tests if a specific column is a zero vector.
	 * @param j Column index
	 * @return <code>true</code> if the coulmn <i> j </i> is a zero vector, otherwise
	 *         <code>false</code>.
	 */
	public boolean isZeroColumn(int j) {
		for(int i=0;i<m;i++)
			if(!data[i][j].equals(field.zeroElement()))
				return false;
		return true;
	}
	
	/**Changes a column vector by a linear combination of two columns:
	 * c1 = (gfElement1 * c1) + (gfElement2 * c2).
	 * 
	 * @param gfElement1 Factor applied to the first column.
	 * @param j1 First column index reference in the matrix (result).
	 * @param gfElement2 Factor applied to the second column.
	 * @param j2 Second column index reference in the matrix.
	 * @exception GFException
	 * if element doesn't belong to <K> field.
	 */	
	public void linearColumnComb(Element gfElement1, int j1, Element gfElement2, int j2) throws GFException {
		// For each i, both reads happen before the write. With j1 == j2 the column therefore
		// becomes (gfElement1 + gfElement2) times itself.
		for(int i=0;i<m;i++)
			data[i][j1] = field.add(field.mul(gfElement1, data[i][j1]), field.mul(gfElement2, data[i][j2]));
	}

	/**Changes a row vector by a linear combination of two rows:
	 * r1 = (gfElement1 * r1) + (gfElement2 * r2).
	 * 
	 * @param gfElement1 Factor applied to the first row.
	 * @param i1 First row index reference in the matrix (result).
	 * @param gfElement2 Factor applied to the second row.
	 * @param i2 Second row index reference in the matrix.
	 * @exception GFException
	 * if element doesn't belong to <K> field.
	 */
	public void linearRowComb(Element gfElement1, int i1, Element gfElement2, int i2) throws GFException {
		// For each j, both reads happen before the write. With i1 == i2 the row therefore becomes
		// (gfElement1 + gfElement2) times itself.
		for(int j=0;j<n;j++)
			data[i1][j] = field.add(field.mul(gfElement1, data[i1][j]), field.mul(gfElement2, data[i2][j]));
	}

	/**Multiplies the matrix over the right side by a column vector (represented by it's elements). 
	 * AB = C, where B is a column vector. 
	 * 
	 * @param column The column vector whose values will multiply the matrix.
	 * @return The resulting column vector (represented by it's elements)
	 * @exception GFException 
	 * if incompatible vector dimensions occur.
	 *
	 */
	public Element[] mulColumn(Element[] column) throws GFException {
		if(column.length != n)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		// An m-by-n matrix times a length-n column gives a length-m column. Each res[i] sums
		// data[i][j]*column[j] starting from the field's zero; for a 2x3 matrix the input has 3
		// elements and the result has 2.
		Element[] res = new Element[m];
		for(int i=0;i<m;i++) {
			res[i] = field.zeroElement();
			for(int j=0;j<n;j++)
				res[i] = field.add(res[i], field.mul(data[i][j], column[j]));
		}
		return res;
	}

	/**Multiplies the matrix over the right side by a column vector.
	 * 
	 * @param column The column vector whose values will multiply the matrix.
	 * @return The resulting column vector.
	 * @exception GFException 
	 * if incompatible vector dimensions occur.
	 */
	public GFVector mulColumn(GFVector column) throws GFException {
		if(column.size() != n)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		else if(!field.equals(column.field()))
			throw new GFException("Matrix fields do not match.", GFException.DIFFIELD);
		Element[] resData = new Element[m];
		for(int i=0;i<m;i++) {
			resData[i] = field.zeroElement();
			for(int j=0;j<n;j++)
				resData[i] = field.add(resData[i], field.mul(data[i][j], column.elementAt(j)));
		}
		// The result takes the column's field, which equals this field after the check above.
		return new GFVector(resData, column.field());
	}

	/**Multiplies a specific column of the current matrix by a given element (linear factor) of the field.
	 * 
	 * @param gfElement The linear factor to multiply with.
	 * @param j Column index to be multiplied.
	 * @exception GFException
	 * if element doesn't belong to <K> field.
	 * 
	 */
	public void mulColumn(Element gfElement, int j) throws GFException {
		// Multiplies in place; element checks are left to field.mul.
		for(int i=0;i<m;i++)
			data[i][j] = field.mul(data[i][j], gfElement);	
	}

	/**Multiplies the matrix over the left side by row vector (represented by it's elements). b * A = c, where b is a row vector. 
	 * @param row The row vector whose values will multiply the matrix.
	 * @return The resulting row vector (represented by it's elements).
	 * @exception GFException 
	 * if row dimension is incompatible with matrix dimensions.
	 */
	public Element[] mulRow(Element[] row) throws GFException {
		if(row.length != m)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		// A length-m row times an m-by-n matrix gives a length-n row. Each res[j] sums
		// data[i][j]*row[i] down column j.
		Element[] res = new Element[n];
		for(int j=0;j<n;j++) {
			res[j] = field.zeroElement();
			for(int i=0;i<m;i++)
				res[j] = field.add(res[j], field.mul(data[i][j], row[i]));
		}
		return res;
	}

	/**Multiplies the matrix over the left side by a row vector.
	 * 
	 * @param row The row vector whose values will multiply the matrix.
	 * @return The resulting row vector.
	 * @exception GFException
	 * if row dimension is incompatible with matrix dimensions or row
	 * field does not match the current matrix field.
	 */
	public GFVector mulRow(GFVector row) throws GFException {
		if(row.size() != m)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		else if(!field.equals(row.field()))
			throw new GFException("Matrix fields do not match.", GFException.DIFFIELD);
		Element[] resData = new Element[n];
		for(int j=0;j<n;j++) {
			resData[j] = field.zeroElement();
			for(int i=0;i<m;i++)
				resData[j] = field.add(resData[j], field.mul(data[i][j], row.elementAt(i)));
		}
		// The result takes the row's field, which equals this field after the check above.
		return new GFVector(resData, row.field());
	}

	/**Multiplies a specific row of the current matrix by an element of the field.
	 * 
	 * @param gfElement Element to multiply the current vector.
	 * @param i Row index to be multiplied.
	 * @exception GFException
	 * elements doesn't belongs to <K> field.
	 * 
	 */
	public void mulRow(Element gfElement, int i) throws GFException {
		for(int j=0;j<n;j++)
			data[i][j] = field.mul(data[i][j], gfElement);			
	}

	/**Gets the negation of the current matrix.
	 * 
	 * @return -A.
	 * @exception GFException
	 * elements doesn't belongs to <K> field.
	 */
	public GFMatrix neg() throws GFException {
		// Builds a new matrix, and this one is unchanged.
		Element[][] resData = new Element[m][n];
		for(int i=0;i<m;i++)
			for(int j=0;j<n;j++)
				resData[i][j] = field.neg(data[i][j]);
		return new GFMatrix(resData, field);
	}

	/**Subtracts the square identity from the current matrix. 
	 * It is an in place operation.
	 * 
	 * @exception GFException
	 * if subtraction target is not an square matrix.
	 */
	public void subIdentity() throws GFException {
		// Works in place: only the diagonal changes, and each diagonal entry has one subtracted.
		if(m!=n)
			throw new GFException("Nonsquare matrix.", GFException.MATRIXOP);
		for(int i=0;i<m;i++)
			data[i][i] = field.sub(data[i][i], field.oneElement());
	}

	/**Subtracts a matrix from the current matrix.
	 * 
	 * @param b Matrix to be subtracted from the current matrix.
	 * @return The resulting subtracted matrix.
	 * @exception GFException
	 * if incompatible matrix dimensions occur or field does not match.
	 */
	public GFMatrix sub(GFMatrix b) throws GFException {
		// Dimensions are checked before fields, and both checks throw before any element is
		// computed. The result is a new matrix.
		if(b.rows() != m || b.columns()!=n)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		else if(!field.equals(b.field()))
			throw new GFException("Matrix fields do not match.", GFException.DIFFIELD);
		Element[][] resData = new Element[m][n];
		for(int i=0;i<m;i++)
			for(int j=0;j<n;j++)
				resData[i][j] = field.sub(elementAt(i, j), b.elementAt(i, j));
		return new GFMatrix(resData, field);				
	}

	/**Subtracts the square identity from a copy of the current matrix.
	 * 
	 * @return A - I.
	 * @exception GFException
	 * if the matrix is not square.
	 */
	public GFMatrix subIdentity2() throws GFException {
		// Works on a copy, so this matrix keeps its values.
		GFMatrix resMatrix = copy();
		resMatrix.subIdentity();
		return resMatrix;
	}
	
	/** Adds a column stored in <tt>j2</tt> to the column <tt>j1</tt>. 
	 * @param j1 First column index.
	 * @param j2 Second column index (incremented elements).
	 * @exception GFException Out of field elements found at <code>i</code> column.
	 */
	public void addColumns(int j1, int j2) throws GFException {
		// Column j2 is left unchanged; with j1 == j2 the column is added to itself.
		for(int i=0;i<m;i++)
			data[i][j1] = field.add(data[i][j1], data[i][j2]);
	}

	/**Adds the current matrix to another matrix of the same 
	 * field and dimensions.
	 * 
	 * @param b Matrix to be added to the current matrix.
	 * @return The sum matrix.
	 * @exception GFException
	 * if incompatible matrix dimensions occur or field does not match.
	 */
	public GFMatrix add(GFMatrix b) throws GFException {
		// Returns a new matrix, and neither operand changes.
		if(b.rows() != m || b.columns()!=n)
			throw new GFException("Incompatible dimensions.", GFException.MATRIXOP);
		else if(!field.equals(b.field()))
			throw new GFException("Matrix fields do not match.", GFException.DIFFIELD);
		Element[][] resData = new Element[m][n];
		for(int i=0;i<m;i++)
			for(int j=0;j<n;j++)
				resData[i][j] = field.add(elementAt(i, j), b.elementAt(i, j));
		return new GFMatrix(resData, field);				
	}

	/**Gets the field to which the matrix belongs to.
	 * @return The field to which the matrix belongs to.
	 */
	public GaloisField field() {
		return field;
	}

}
