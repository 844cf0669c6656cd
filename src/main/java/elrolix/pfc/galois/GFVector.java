package elrolix.pfc.galois;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import elrolix.pfc.IntegerUtils;

/**
 * Object implementing a vector of Galois field elements.
 */
public class GFVector
{
    /**
     * Every entry of data belongs to this field: both constructors and setElementAt check it, and
     * add, sub and the shifts only build vectors from elements of this field.
     */
    private GaloisField field;
    private GaloisField.Element[] data;


    /**
     * Constant vector contructor. This object makes a copy of the given
     * elements array.
     * @param data The vector data (an array of field elements).
     * @param field The base field for this vector.
     * @throws GFException If any elements in "data" does not belong to "field".
     */
    public GFVector (GaloisField.Element[] data, GaloisField field)
            throws GFException
    {
        // Every element is checked before anything is stored, so a foreign element leaves the new
        // vector unbuilt.
        int n = data.length;

        for (int i = 0; i < n; i++) {
            if (!field.isFieldElement(data[i])) {
                throw (new GFException("Element "+data[i]+ " does not belong to "
                        + field+".", GFException.OUTOFFIELD));
            }
        }

        // Cloning the array means later writes to the caller's array do not reach this vector.
        // Sharing the Element objects is harmless because their fields are final.
        this.data = data.clone();
        this.field = field;
    }


    /**
     * Creates a GF vector with the requested size, filled with zeros.
     * @param size The vector size.
     * @param field The vector field.
     */
    public GFVector (int size, GaloisField field) {
        // Size 0 gives an empty vector. A negative size makes the array allocation throw
        // NegativeArraySizeException.
        data = new GaloisField.Element[size];
        this.field = field;
        for (int i = 0; i < size; i++) {
            data[i] = field.zeroElement();
        }
    }


    /**
     * A string representation of this GFVector instance.
     * @return A string representation of this GFVector instance.
     */
    public String toString() {
        String res;
        int n_1;

        // The loop stops one element short so the last element is written without a trailing
        // comma, e.g. "(1,0,2)". An empty vector prints "()".
        res = "(";
        n_1 = size() - 1;
        for (int i = 0; i < n_1; i++) {
            res += elementAt(i)+",";
        }
        if (n_1 >= 0)
            res += elementAt(n_1);
        res += ")";
        return res;
    }


    /**
     * Galois field this object is based on.
     * @return The Galois field this object is based on.
     */
    public GaloisField field() {
        return field;
    }


    /**
     * Determines whether this GFVector instance is equal to another given
     * object.
     * @param b The object to test for equality.
     * @return TRUE if they are equal or FALSE otherwise.
     */
    public boolean equals(Object b) {
        if (!(b instanceof GFVector))
            return false;

        GFVector b_ = (GFVector) b;
        int n;

        if (b_ == this)
            return true;

        // Vectors are equal only with equal fields, equal length and equal elements position by
        // position.
        n = size();
        if (!field.equals(b_.field()) || n != b_.size())
            return false;
        for (int i = 0; i < n; i++) {
            if (!elementAt(i).equals(b_.elementAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Calculates a hash code for this instance.
     * @return The hash code for this instance.
     */
    public int hashCode() {
        // The hash depends on element order: for field hash h and ids (1,2) it is 59*(59*h+1)+2.
        int hash = field.hashCode();
        for (int i = 0; i < data.length; i++) {
            hash = 59 * hash + data[i].id();
        }
        return hash;
    }


    /**
     * Returns a deep copy of this instance.
     * @return A deep copy of this instance.
     */
    public GFVector copy() {
        // The constructor only throws for an element outside the field. These elements already
        // passed that check, so an exception here is treated as impossible.
        try {
            return new GFVector(data, field);
        }
        catch (GFException e) {
            throw (new Error("Abnormal condition.", e));
        }
    }


    /**
     * Calculates the sum with the given vector.
     * @param b The vector to add.
     * @return The sum of both vectors.
     * @throws GFException If the vectors are not in the same field or
     * its sizes are different.
     */
    public GFVector add (GFVector b) throws GFException
    {
        GaloisField.Element[] resData;

        // Sizes are checked before fields, so a vector differing in both gets VECTOROP, not DIFFIELD.
        if (size() != b.size()) {
            throw new GFException("Incompatible dimensions.", GFException.VECTOROP);
        }
        if (!field.equals(b.field())) {
            throw new GFException("Vector fields do not match.", GFException.DIFFIELD);
        }
        resData = new GaloisField.Element[size()];
        for (int i = 0; i < size(); i++) {
            resData[i] = field.add(elementAt(i), b.elementAt(i));
        }
        return new GFVector(resData, field);
    }


    /**
     * Calculates the subtraction of the given vector.
     * @param b The vector to subtract.
     * @return The subtraction of both vectors.
     * @throws GFException If the vectors are not in the same field or
     * its sizes are different.
     */
    public GFVector sub (GFVector b) throws GFException
    {
        GaloisField.Element[] resData;

        if (size() != b.size()) {
            throw new GFException("Incompatible dimensions.", GFException.VECTOROP);
        }
        if (!field.equals(b.field())) {
            throw new GFException("Vector fields do not match.", GFException.DIFFIELD);
        }
        resData = new GaloisField.Element[size()];
        for (int i = 0; i < size(); i++) {
            resData[i] = field.sub(elementAt(i), b.elementAt(i));
        }
        return new GFVector(resData, field);
    }


    /**
     * Vector element reader.
     * @param index The index of the element to be returned.
     * @return The desired element.
     */
    public GaloisField.Element elementAt (int index)
    {
        return data[index];
    }


    /**
     * Returns the vector size.
     * @return The vector size.
     */
    public int size() {
        return data.length;
    }


    /**
     * Circular vector left shift.
     * @param shiftValue The shift size.
     * @return The vector shifted "shiftValue" positions. 
     */
    public GFVector leftShift(int shiftValue) throws GFException
    {
        GaloisField.Element[] resData;

        // Element i of the result is element (i+shiftValue) mod size of this vector. For (a,b,c,d)
        // and a shift of 1 the result is (b,c,d,a).
        resData = new GaloisField.Element[size()];
        for (int i = 0; i < size(); i++)
            resData[i] = data[IntegerUtils.mod(i+shiftValue, size())];
        return new GFVector(resData, field);
    }


    /**
     * Circular vector right shift.
     * @param shiftValue The shift size.
     * @return The vector shifted "shiftValue" positions. 
     */
    public GFVector rightShift(int shiftValue) throws GFException
    {
        GaloisField.Element[] resData;

        // Element i of the result is element (i-shiftValue) mod size. For (a,b,c,d) and a shift of
        // 1 the result is (d,a,b,c), which needs IntegerUtils.mod to map -1 to 3.
        resData = new GaloisField.Element[size()];
        for (int i = 0; i < size(); i++)
            resData[i] = data[IntegerUtils.mod(i-shiftValue, size())];
        return new GFVector(resData, field);
    }


    /**
     * Vector element writer.
     * @param value The value to assign.
     * @param index The position to assign to.
     * @throws GFException If "value" is not a valid Galois field element.
     */
    public void setElementAt (GaloisField.Element value, int index)
            throws GFException
    {
        // The membership check keeps every entry in this vector's field. It runs before the index
        // is used, so a foreign element is rejected even for an out-of-range index.
        if (!field.isFieldElement(value)) {
            throw (new GFException("Element "+value+" does not belong to "
                    + field+".", GFException.OUTOFFIELD));
        }

        data[index] = value;
    }


    /**
     * Returns a portion of this vector.
     * @param offset The start position.
     * @param size The subvector size.
     * @return A subvector starting at "offset" and with length "size".
     */
    public GFVector subvector (int offset, int size)
            throws GFException
    {
        GaloisField.Element[] resData;

        // The range is not checked here: if offset+size exceeds size(), the read throws
        // ArrayIndexOutOfBoundsException.
        resData = new GaloisField.Element[size];
        for (int i = 0; i < size; i++) {
            resData[i] = data[offset+i];
        }

        return new GFVector(resData, field);
    }


    /**
     * Returns a converted polynomial representation of this vector.
     * @return A polynomial with rising sorted coefficients according to this
     * vector.
     */
    public GFPolynomial toPolynomial()
            throws GFException
    {
        // The clone keeps the polynomial from holding this vector's own array. Index 0 becomes the
        // lowest-degree coefficient.
        return new GFPolynomial(data.clone(), field);
    }


    /**
     * Increases to the next vector. This operation changes the vector info
     * itself.
     * @return TRUE if it reaches the end and returns to the first value.
     * Otherwise it returns FALSE.
     */
    public boolean increase() {
        // The vector is updated in place as a counter whose least significant digit is index 0.
        try {
            return field.incArray(data);
        }
        catch (GFException e) {
            throw (new Error("Abnormal condition.", e));
        }
    }


    /**
     * Returns a SHA1PRNG generator seeded with the seed text before its first
     * draw, so its sequence depends on the seed alone.
     * @param seed the seed.
     * @return The seeded generator.
     */
    private static SecureRandom seededRandom (long seed) {
        SecureRandom rnd;

        try {
            rnd = SecureRandom.getInstance("SHA1PRNG");
        }
        catch (NoSuchAlgorithmException e) {
            throw (new Error("Abnormal condition.", e));
        }
        rnd.setSeed(Long.toBinaryString(seed).getBytes());
        return rnd;
    }


    /**
     * Shuffles the elements of this object randomly with the given seed.
     * The SHA1PRNG generator is seeded before its first draw, so the same
     * seed always gives the same order.
     * @param seed the seed used to shuffle the elements.
     */
    public void shuffle (long seed) {
        SecureRandom rnd;
        int j;
        GaloisField.Element tmp;

        // Both shuffle and unshuffle seed a SHA1PRNG generator with the same seed text before its
        // first draw. Its sequence then depends on the seed alone, so they invert each other.
        rnd = seededRandom(seed);

        // Forward swap shuffle: position i is swapped with a random j in [i, length), and each
        // step draws exactly one value.
        for (int i = 0; i < data.length; i++) {
            j = i + rnd.nextInt(data.length - i);
            tmp = data[i];
            data[i] = data[j];
            data[j] = tmp;
        }
    }


    /**
     * Unshuffles or restores the elements of this object disordered randomly
     * with the given seed.
     * The SHA1PRNG generator is seeded as in shuffle, so it repeats its draws.
     * @param seed the seed used to unshuffle the elements.
     */
    public void unshuffle (long seed) {
        SecureRandom rnd;
        int[] j;
        GaloisField.Element tmp;

        // The same draws as in shuffle are regenerated, in the same order, before any swap is
        // undone.
        rnd = seededRandom(seed);
        j = new int[data.length];

        for (int i = 0; i < data.length; i++) {
            j[i] = i + rnd.nextInt(data.length - i);
        }

        // The swaps are undone in reverse order. With draws (2,2,2) on length 3, shuffle swaps
        // (0,2) then (1,2), and here (1,2) is undone before (0,2).
        for (int i = data.length-1; i >= 0; i--) {
            tmp = data[i];
            data[i] = data[j[i]];
            data[j[i]] = tmp;
        }
    }


    /**
     * Returns the concatenation of this vector with the given one.
     * @param w The vector to be appended after this one.
     * @return The concatenation of this vector and "w".
     */
    public GFVector concat (GFVector w)
            throws GFException
    {
        GaloisField.Element[] resData;
        int size;

        if (!field.equals(w.field())) {
            throw new GFException("Vector fields do not match.", GFException.DIFFIELD);
        }

        // The sizes need not match. For sizes 2 and 3 the result has 5 elements, and w's first
        // element lands at index 2.
        size = size() + w.size();
        resData = new GaloisField.Element[size];

        for (int i = 0; i < size(); i++) {
            resData[i] = elementAt(i);
        }
        for (int i = size(); i < size; i++) {
            resData[i] = w.elementAt(i-size());
        }

        return new GFVector(resData, field);
    }


    /**
     * Returns the Hamming distance between this vector and the given vector.
     * @param b The vector to compare this one with.
     * @return The Hamming distance between this and "b".
     * @throws GFException If the vectors are not in the same field or
     * their sizes are different.
     */
    public int dist (GFVector b)
            throws GFException
    {
        int d;

        if (size() != b.size()) {
            throw new GFException("Incompatible dimensions.", GFException.VECTOROP);
        }
        if (!field.equals(b.field())) {
            throw new GFException("Vector fields do not match.", GFException.DIFFIELD);
        }

        // Counts the positions that differ: (1,0,2) against (1,1,0) gives 2.
        d = 0;
        for (int i = 0; i < size(); i++) {
            if (!elementAt(i).equals(b.elementAt(i)))
                d++;
        }
        return d;
    }


    /**
     * Returns whether this is the zero vector or not.
     * @return True if this is the zero vector or false otherwise.
     */
    public boolean isZeroVector ()
    {
        // An empty vector has weight 0 and so counts as the zero vector.
        return weight() == 0;
    }


    /**
     * Returns the weight of this vector.
     * @return The weight of the vector.
     */
    public int weight() {
        int w;

        w = 0;
        for (int i = 0; i < size(); i++) {
            if (!elementAt(i).equals(field.zeroElement()))
                w++;
        }
        return w;
    }



}
