/*
 * Holds a generic m by n grid in a T[][] whose first m rows are live, each with n columns. Most
 * reshaping operations allocate a new array through createArray, copy the old cells across and
 * only then update m or n, because the copy loops use the old sizes. removeRowAt instead shifts
 * rows in place, which can leave the array longer than m. Row arrays can be shared with callers:
 * appendRow and setRowAt(T[]) store the caller's array and rowAt hands out the live row, while the
 * array constructor and insertRowAt(T[]) store clones. The inner Index checks a position against
 * this matrix's size at the moment it is built.
 */
package elrolix.pfc;

import java.util.Arrays;
import java.util.Objects;
import java.util.Vector;

public class Matrix<T>
{
	////////////////////////////////////////////////////////////////////////////
	// index declaration
	////////////////////////////////////////////////////////////////////////////
	public class Index
	{
		private int i;	// row
		private int j;	// column

		public Index(int row, int column)
			throws IndexOutOfBoundsException
		{
			// An Index belongs to one matrix (built as matrix.new Index(r, c)) and is checked only
			// here, so a later row or column removal can leave it pointing past the end.
			if (row < 0 || row >= m ||
				column < 0 || column >= n)
			{
				throw new IndexOutOfBoundsException();
			}

			this.i = row;
			this.j = column;
		}

		public String toString()
		{
			return "(" + i + "," + j + ")";
		}

		public int row()
		{
			return i;
		}

		public int column()
		{
			return j;
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// data structure
	////////////////////////////////////////////////////////////////////////////
	private int m;
	/**
	 * Column count; every live row array has exactly this length.
	 */
	private int n;
	/**
	 * Only rows 0..m-1 are live; after removeRowAt the array can hold trailing null rows, so loops
	 * run to m rather than data.length. It is null after removeAllElements.
	 */
	private T[][] data;

	////////////////////////////////////////////////////////////////////////////
	// constructors
	////////////////////////////////////////////////////////////////////////////
	public Matrix(int nRows, int nColumns)
	{
		m = nRows;
		n = nColumns;
		data = createArray(m, n);
	}

	public Matrix(int nRows, int nColumns, T fillData)
	{
		m = nRows;
		n = nColumns;
		data = createArray(m, n);

		for (int i=0; i < m; i++)
			for (int j=0; j < n; j++)
				data[i][j] = fillData;
	}

	public Matrix(T[][] data)
		throws RuntimeException
	{
		m = data.length;
		// The column count comes from the first row, so an array with no rows throws
		// ArrayIndexOutOfBoundsException here.
		n = data[0].length;

		this.data = createArray(m, n);

		for (int i=0; i < m; i++)
		{
			if (data[i].length != n) throw new RuntimeException("Unequal row dimensions.");

			// Each row is a shallow clone: the matrix owns its row arrays, but the elements are
			// shared with the caller.
			this.data[i] = data[i].clone();
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// (private) methods - helpers
	///////////////////////////////////////////////////////////////////////////
	@SuppressWarnings("unchecked")
	private T[][] createArray(int nRows, int nColumns)
	{
		// The code T[][] res = new T[nRows][nColumns];
		// is illegal, because of the type erasure of T.
		// The code below is a workaround which, since T extends Object,
		// should be OK.

		T[][] res = (T[][]) new Object[nRows][nColumns];
		return res;
	}


	////////////////////////////////////////////////////////////////////////////
	// methods
	////////////////////////////////////////////////////////////////////////////
	public String toString()
	{
		String res = "";

		for (int i=0; i < m; i++)
		{
			for (int j=0; j < n; j++)
			{
				// Each cell is followed by a space and each row by a newline, so a 2x2 holding
				// 1,2,3,4 prints "1 2 \n3 4 \n".
				res += data[i][j] + " ";
			}

			res += "\n";
		}

		return res;
	}

	////////////////////////////////////////////////////////////////////////////
	// column handling
	////////////////////////////////////////////////////////////////////////////
	//
	// addition
	public void appendColumn(T[] column)
		throws RuntimeException
	{
		if (column.length != m)
			throw new RuntimeException("Incompatible dimensions.");

		T[][] aux = data;
		// The old cells go into a fresh array with one extra column; n is raised only after the
		// loop, because the loop uses the old n both as the copy limit and as the new column's
		// index.
		data = createArray(m, n+1);

		for (int i = 0; i < m; i++)
		{
			for (int j=0; j < n; j++)
				data[i][j] = aux[i][j];

			data[i][n] = column[i];
		}

		n++;
	}		

	public void appendColumn(Vector<T> column)
		throws RuntimeException
	{
		if (column.size() != m)
			throw new RuntimeException("Incompatible dimensions.");

		T[][] aux = data;
		data = createArray(m, n+1);

		for (int i = 0; i < m; i++)
		{
			for (int j=0; j < n; j++)
				data[i][j] = aux[i][j];

			data[i][n] = column.elementAt(i);
		}

		n++;
	}

	//
	// appends on the left:  (b|a)
	public void appendLeft(Matrix<T> b)
	{
		if (b.rows() != rows())
			throw new RuntimeException("Incompatible dimensions.");

		int b_n = b.columns();
		// b may be this matrix, so its rows are read from the old array.
		T[][] b_data = b.data;
		T[][] aux = data;
		data = createArray(m, n+b_n);

		for (int i = 0; i < m; i++)
		{
			// b's columns fill positions 0..b_n-1 and the old columns move right by b_n; a 2x1 a
			// with a 2x2 b gives a 2x3 with a in column 2.
			for (int j = 0; j < b_n; j++)
				data[i][j] = b_data[i][j];

			for (int j = 0; j < n; j++)
				data[i][j + b_n] = aux[i][j];
		}

		n += b_n;
	}

	//
	// appends on the right: (a|b)
	public void appendRight(Matrix<T> b)
	{
		if (b.rows() != rows())
			throw new RuntimeException("Incompatible dimensions.");

		int b_n = b.columns();
		T[][] aux = data;
		data = createArray(m, n+b_n);

		for (int i = 0; i < m; i++)
		{
			for (int j=0; j < n; j++)
				data[i][j] = aux[i][j];

			// When b is this matrix, b.elementAt reads the new array, but row i's first n cells
			// were copied just above, so the result is (a|a).
			for (int j = 0; j < b_n; j++)
				data[i][j + n] = b.elementAt(i, j);
		}

		n += b_n;
	}
	
	//
	// finding a column
	public int colunmIndexOf(T[] column)
		throws RuntimeException
	{
		if (column.length != rows())
			throw new RuntimeException("Incompatible dimensions.");

		// Each column is compared row by row with the stored element's equals, so a null cell in a
		// scanned column throws NullPointerException. The first column matching every row wins,
		// and -1 comes back when none does or there are no columns.
		for (int j=0; j < columns(); j++)
		{
			int i;
			for (i=0; i < rows(); i++)
				if (! data[i][j].equals(column[i]))	break;

			if (i == rows()) return j;
		}

		return -1;
	}

	////////////////////////////////////////////////////////////////////////////
	// columns
	////////////////////////////////////////////////////////////////////////////
	public int columns()
	{
		return n;
	}

	////////////////////////////////////////////////////////////////////////////
	// copy
	////////////////////////////////////////////////////////////////////////////
	public Matrix<T> copy()
	{
		// Only the first m rows are live after removeRowAt. Rows are cloned but elements are
		// shared between the copy and this matrix. With no rows left, as after removeAllElements,
		// there is no first row to take n from.
		if (m == 0) return new Matrix<T>(0, n);
		return new Matrix<T>(Arrays.copyOf(data, m));
	}
	
	////////////////////////////////////////////////////////////////////////////
	// elementAt methods
	////////////////////////////////////////////////////////////////////////////
	public T elementAt(int i, int j)
	{
		// Only the array itself checks the indices; i must stay below m, since rows past it may be
		// null after removeRowAt.
		return data[i][j];
	}

	public T elementAt(Index index)
	{
		return data[index.i][index.j];
	}

	////////////////////////////////////////////////////////////////////////////
	// equals
	////////////////////////////////////////////////////////////////////////////
	public boolean equals(Object b)
	{
		if (!(b instanceof Matrix)) return false;

		// The cast is unchecked; element types meet only through Objects.equals below, under which
		// two null cells count as equal.
		Matrix<T> b_ = (Matrix<T>) b;
		
		if (b_==this) return true;

		if (m != b_.rows() || n != b_.columns()) return false;
		
		for (int i=0; i < m; i++)
			for (int j=0; j < n; j++)
				if (! Objects.equals(data[i][j], b_.elementAt(i,j)) ) return false;
		
		return true;
	}

	////////////////////////////////////////////////////////////////////////////
	// hashCode
	////////////////////////////////////////////////////////////////////////////
	@Override
	public int hashCode()
	{
	    final int PRIME = 31;
	    
	    int hash = 1;
	    // Only the live rows are hashed, the same cells equals compares, so equal matrices get
	    // equal hashes; m and n are mixed in so that differently shaped matrices with no cells,
	    // such as 0x2 and 0x3, tend to differ.
	    for (int i=0; i < m; i++)
	    	hash = PRIME * hash + Arrays.hashCode(data[i]);
	    hash = PRIME * hash + m;
	    hash = PRIME * hash + n;
	    
	    return hash;
	}

	////////////////////////////////////////////////////////////////////////////
	// fill
	////////////////////////////////////////////////////////////////////////////
	public void fill(T fillData)
	{
		// Every cell gets the same reference, so a mutable fillData object is shared by all cells.
		for (int i=0; i < m; i++)
			for (int j=0; j < n; j++)
				data[i][j] = fillData;
	}

	////////////////////////////////////////////////////////////////////////////
	// insertion of elements
	////////////////////////////////////////////////////////////////////////////
	public void insertColumnAt(T[] column, int j)
	{
		if (column.length != m)
			throw new RuntimeException("Incompatible dimensions.");

		T[][] aux = data;
		data = createArray(m, n + 1);

		// j may run from 0 to n: columns before j stay, the new one lands at j and the rest shift
		// right by one. Inserting at j=1 into a 2x3 moves old columns 1 and 2 to 2 and 3, and j=n
		// appends.
		for (int i=0; i < m; i++)		// copies first j columns
			for (int jj=0; jj < j; jj++)
				data[i][jj] = aux[i][jj];

		for (int i=0; i < m; i++)		// inserts new column
			data[i][j] = column[i];

		for (int i=0; i < m; i++)		// copies remaining columns
			for (int jj=j; jj < n; jj++)
				data[i][jj+1] = aux[i][jj];

		n++;
	}

	public void insertColumnAt(Vector<T> column, int j)
		throws RuntimeException
	{
		if (column.size() != m)
			throw new RuntimeException("Incompatible dimensions.");

		T[][] aux = data;
		data = createArray(m, n + 1);

		for (int i=0; i < m; i++)		// copies first j columns
			for (int jj=0; jj < j; jj++)
				data[i][jj] = aux[i][jj];

		for (int i=0; i < m; i++)		// inserts new column
			data[i][j] = column.elementAt(i);

		for (int i=0; i < m; i++)		// copies remaining columns
			for (int jj=j; jj < n; jj++)
				data[i][jj + 1] = aux[i][jj];

		n++;
	}

	public void insertRowAt(T[] row, int i)
		throws RuntimeException
	{
		if (row.length != n)
			throw new RuntimeException("Incompatible dimensions.");

		T[][] aux = data;
		data = createArray(m + 1, n);

		for (int ii = 0; ii < i; ii++)	// copies first i rows
			data[ii] = aux[ii];			

		// The new row is cloned, while the existing rows move into the new array by reference.
		data[i] = row.clone();			// inserts new row

		for (int ii = i; ii < m; ii++)	// copies last m-i rows
			data[ii + 1] = aux[ii];

		m++;
	}
	
	public void insertRowAt(Vector<T> row, int i)
		throws RuntimeException
	{
		if (row.size() != n)
			throw new RuntimeException("Incompatible dimensions.");

		T[][] aux = data;
		data = createArray(m + 1, n);

		for (int ii = 0; ii < i; ii++)	// copies first i rows
			data[ii] = aux[ii];			

		for (int j = 0; j < n; j++)		// inserts new row
			data[i][j] = row.elementAt(j);

		for (int ii = i; ii < m; ii++)	// copies last m-i rows
			data[ii + 1] = aux[ii];

		m++;
	}

	////////////////////////////////////////////////////////////////////////////
	// isEmpty
	////////////////////////////////////////////////////////////////////////////
	public boolean isEmpty()
	{
		// Both counts must be zero: removing every row of a 2x3 leaves a 0x3 matrix, which is not
		// empty here.
		return (n == 0 && m == 0);
	}

	////////////////////////////////////////////////////////////////////////////
	// isSquare
	////////////////////////////////////////////////////////////////////////////
	public boolean isSquare()
	{
		return (m == n);
	}	
	
	////////////////////////////////////////////////////////////////////////////
	// max
	////////////////////////////////////////////////////////////////////////////
	public T max()
		throws RuntimeException
	{
		try
		{
			// The scan starts from the first cell, so a matrix with no cells throws before any
			// comparison.
			T max = data[0][0];

			// Only a strictly greater cell replaces max, so ties keep the earliest one. An element
			// that is not Comparable, or not comparable with max, raises ClassCastException, which
			// is wrapped below; a null cell throws a NullPointerException that is not wrapped.
			for (int i=0; i < m; i++)
				for (int j=0; j < n; j++)
					if ( ((Comparable<T>)data[i][j]).compareTo(max) > 0 )
						max = data[i][j];

			return max;
		}
        catch (ClassCastException e)
        {
            throw new RuntimeException("Matrix contains incomparable DataTypes.", e);
        }
	}

	////////////////////////////////////////////////////////////////////////////
	// maxIndex
	////////////////////////////////////////////////////////////////////////////
	public Index maxIndex()
		throws RuntimeException
	{
    	try
    	{
            T max = data[0][0];
            int max_i = 0;
            int max_j = 0;

            // Row-major scan with a strict >, so the first occurrence of the maximum gives the
            // Index, which fits the current size by construction.
            for (int i=0; i < m; i++)
    			for (int j=0; j < n; j++)
    				if ( ((Comparable<T>)data[i][j]).compareTo(max) > 0 )
                    {
    					max = data[i][j];
                        max_i = i;
                        max_j = j;
                    }

    		return new Index(max_i, max_j);
        }
        catch (ClassCastException e)
        {
            throw new RuntimeException("Matrix contains incomparable DataTypes.", e);
        }
	}
	
	////////////////////////////////////////////////////////////////////////////
	// min
	////////////////////////////////////////////////////////////////////////////
	public T min()
		throws RuntimeException
	{
        try
        {
    		T min = data[0][0];

    		// Same scan as max with the comparison reversed; ties keep the earliest cell.
    		for (int i=0; i < m; i++)
    			for (int j=0; j < n; j++)
    				if ( ((Comparable<T>)data[i][j]).compareTo(min) < 0 )
    					min = data[i][j];

    		return min;
        }
        catch (ClassCastException e)
        {
            throw new RuntimeException("Matrix contains incomparable DataTypes.", e);
        }
	}

	////////////////////////////////////////////////////////////////////////////
	// minIndex
	////////////////////////////////////////////////////////////////////////////
	public Index minIndex()
		throws RuntimeException
	{
        try
        {
    		T min = data[0][0];
    		int min_i = 0;
            int min_j = 0;

    		for (int i=0; i < m; i++)
    			for (int j=0; j < n; j++)
    				if ( ((Comparable<T>)data[i][j]).compareTo(min) < 0 )
                    {
    					min = data[i][j];
    					min_i = i;
                        min_j = j;
    				}

    		return new Index(min_i, min_j);
        }
        catch (ClassCastException e)
        {
            throw new RuntimeException("Matrix contains incomparable DataTypes.", e);
        }
	}

	////////////////////////////////////////////////////////////////////////////
	// removeAllElements
	////////////////////////////////////////////////////////////////////////////
	public void removeAllElements()
	{
		m = 0;
		n = 0;
		// With data null, copy returns a 0x0 matrix through its m == 0 case, while elementAt, max
		// and min throw NullPointerException.
		data = null;
	}

	////////////////////////////////////////////////////////////////////////////
	// removal of elements
	////////////////////////////////////////////////////////////////////////////
	public void removeColumnAt(int j)
	{
		T[][] aux = data;
		// Columns before j stay in place and those after shift left by one; n is lowered only
		// after the loop, because the loop uses the old n.
		data = createArray(m, n-1);

		for (int i=0; i < m; i++)
		{
			for (int jj=0; jj < j; jj++)
				data[i][jj] = aux[i][jj];

			for (int jj=j; jj < n-1; jj++)
				data[i][jj] = aux[i][jj+1];
		}

		n--;
	}

	public void removeRowAt(int i)
	{
		// Rows after i move up one slot in place and the last live slot is cleared; the array
		// keeps its length, so removing row 0 from [r0,r1,r2] leaves [r1,r2,null] with m=2.
		for (int ii=i; ii < m-1; ii++)
			data[ii] = data[ii+1];
		
		data[m-1] = null;

		m--;
	}

	////////////////////////////////////////////////////////////////////////////
	// row handling
	////////////////////////////////////////////////////////////////////////////
	//
	// getting a row
	public T[] rowAt(int i)
	{
		// Returns the live row, not a copy, so writes through it change the matrix. Rows made by
		// createArray are Object[] at runtime, so assigning the result to a concrete array type
		// such as String[] throws ClassCastException.
		return data[i];
	}
	
	//
	// adding a row
	public void appendRow(T[] row)
		throws RuntimeException
	{
		if (row.length != n)
			throw new RuntimeException("Incompatible dimensions.");

		T[][] aux = data;
		data = createArray(m+1, n);

		for (int i=0; i < m; i++)
			data[i] = aux[i];

		// The caller's array becomes the row itself, so later changes to it show in the matrix.
		data[m] = row;

		m++;
	}

	public void appendRow(Vector<T> row)
		throws RuntimeException
	{
		if (row.size() != n)
			throw new RuntimeException("Incompatible dimensions.");

		T[][] aux = data;
		data = createArray(m+1, n);

		for (int i=0; i < m; i++)
			data[i] = aux[i];

		for (int j=0; j < n; j++)
			data[m][j] = row.elementAt(j);

		m++;
	}

	////////////////////////////////////////////////////////////////////////////
	// rows
	////////////////////////////////////////////////////////////////////////////
	public int rows()
	{
		return m;
	}

	////////////////////////////////////////////////////////////////////////////
	// column setting
	////////////////////////////////////////////////////////////////////////////
	public void setColumnAt(T[] column, int j)
		throws RuntimeException
	{
		if (column.length != m)
			throw new RuntimeException("Incompatible dimensions.");

		// Writes into the existing rows, so a row array shared with a caller through appendRow or
		// setRowAt(T[]) sees the change.
		for (int i = 0; i < m; i++)
			data[i][j] = column[i];
	}

	public void setColumnAt(Vector<T> column, int j)
		throws RuntimeException
	{
		if (column.size() != m)
			throw new RuntimeException("Incompatible dimensions.");

		for (int i = 0; i < m; i++)
			data[i][j] = column.elementAt(i);
	}

	////////////////////////////////////////////////////////////////////////////
	// setElementAt methods
	////////////////////////////////////////////////////////////////////////////
	public void setElementAt(T value, int i, int j)
	{
		data[i][j] = value;
	}

	public void setElementAt(T value, Index index)
	{
		data[index.i][index.j] = value;
	}

	////////////////////////////////////////////////////////////////////////////
	// row setting
	////////////////////////////////////////////////////////////////////////////
	public void setRowAt(T[] row, int i)
		throws RuntimeException
	{
		if (row.length != n)
			throw new RuntimeException("Incompatible dimensions.");

		// Stores the caller's array itself, unlike setRowAt(Vector), which copies into the
		// existing row.
		data[i] = row;
	}
	
	public void setRowAt(Vector<T> row, int i)
		throws RuntimeException
	{
		if (row.size() != n)
			throw new RuntimeException("Incompatible dimensions.");

		for (int j = 0; j < n; j++)
			data[i][j] = row.elementAt(j);
	}

	////////////////////////////////////////////////////////////////////////////
	// submatrix extraction
	////////////////////////////////////////////////////////////////////////////
	public Matrix<T> submatrix(int i1, int j1, int i2, int j2)
	{
		// Corners are inclusive: (0,1,1,2) gives the 2x2 of rows 0..1 and columns 1..2. i1 must
		// not exceed i2, because the constructor needs a first row; that constructor also clones
		// each row once more.
		T[][] resData = createArray(i2-i1+1, j2-j1+1);

		for (int i=i1; i <=i2; i++)
			for (int j=j1; j <=j2; j++)
				resData[i-i1][j-j1] = data[i][j];
		
		return new Matrix<T>(resData);
	}

	public Matrix<T> submatrix(Index index1, Index index2)
	{
		return submatrix(index1.i, index1.j, index2.i, index2.j);
	}

	////////////////////////////////////////////////////////////////////////////
	// swapping of columns
	////////////////////////////////////////////////////////////////////////////
	//
	// swaps columns j1 and j2
	public void swapColumns(int j1, int j2)
	{
		T aux;

		if (j1 != j2)
		{
			for (int i=0; i < rows(); i++)
			{
				aux = data[i][j1];
				data[i][j1] = data[i][j2];
				data[i][j2] = aux;
			}
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	// swapping of rows
	////////////////////////////////////////////////////////////////////////////
	//
	// swaps rows i1 and i2
	public void swapRows(int i1, int i2)
	{
		if (i1 != i2)
		{
			// Only the row references are exchanged, so the cost does not grow with n, while
			// swapColumns moves one element per row.
			T[] aux = data[i1];
			data[i1] = data[i2];
			data[i2] = aux;
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	// transposing
	////////////////////////////////////////////////////////////////////////////
	public void transpose()
	{
		T[][] aux = data;
		// Cell (i,j) moves to (j,i), so a 2x3 becomes a 3x2; reading only the m live rows also
		// drops trailing null rows left by removeRowAt.
		data = createArray(n, m);

		for (int i=0; i < m; i++)
			for (int j=0; j < n; j++)
				data[j][i] = aux[i][j];

		// m and n are swapped; the new array has no row to read n from when the old n is 0.
		n = m;
		m = data.length;
	}
}
