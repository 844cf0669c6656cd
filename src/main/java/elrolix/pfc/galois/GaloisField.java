package elrolix.pfc.galois;

import elrolix.pfc.IntegerUtils;

/**
 * Subclasses fill element so that element[k] has id k, with id 0 the zero and id 1 the one.
 * nextElement, randomElement, isZeroElement and isOneElement all rely on this.
 */
public abstract class GaloisField {
    protected int characteristic;
    protected int cardinality;
    protected int degree;
    public Element[] element;
    protected Element zeroElement;
    protected Element oneElement;
    protected Element primitiveElement;


    /**
     * An element of a Galois field, identified by its numeric id inside
     * the field that created it.
     */
    public final class Element {
        private final int id;
        private final GaloisField field;


        /**
         * Creates a numeric element from an integer. The field this
         * element belongs to is the field which creates the element.
         * @param elementId The element numberID.
         * @throws GFException If the given number is not inside the valid
         * range for the field this element "belongs to".
         */
        public Element (int elementId)
                throws GFException
        {
            // The owning field is the enclosing instance. Its cardinality must already be set, or
            // every id fails the range check.
            field = GaloisField.this;

            if (elementId < 0 || elementId >= field.cardinality()) {
                throw (new GFException("Element "+elementId+
                        " does not belong to "+field.toString()+
                        ".", GFException.OUTOFFIELD));
            }

            id = elementId;
        }


        /**
         * A string representation of this numeric element instance.
         * If the field this element is based on is the root field, then
         * this method returns a numeric representation.
         * @return A string representation of this numeric element instance.
         */
        public String toString() {
            // Outside root fields, id 0 prints as "0" and id k of at least 1 prints as a to the
            // power k-1; id 5 prints "a^4".
            if (field.isRoot())
                return String.valueOf(id());
            else if (id() == 0)
                return "0";
            else if (id() == 1)
                return "1";
            else if (id() == 2)
                return "a";
            else
                return "a^"+(id()-1);
        }


        /**
         * Field which this element object is based on.
         * @return The Galois field this element object is based on.
         */
        public final GaloisField field() {
            return field;
        }


        /**
         * Determines whether this element instance is equal to another given
         * object.
         * @param b The object to test for equality.
         * @return TRUE if they are equal or FALSE otherwise.
         */
        public final boolean equals (Object b) {
            // Equality needs equal fields and equal ids. Elements of two distinct but equal fields
            // still compare equal here.
            if (!(b instanceof Element))
                return false;

            Element b_ = (Element) b;
            return field.equals(b_.field()) && id()==b_.id();
        }


        /**
         * Calculates a hash code for this instance.
         * @return The hash code for this instance.
         */
        public int hashCode() {
            int hash = field.hashCode();
            hash += id;
            return hash;
        }

        

        /**
         * Returns a deep copy of this instance.
         * @return A deep copy of this instance.
         */
        public final Element copy() {
            // The copy is made in the same enclosing field. Its id already passed the range check,
            // so the exception cannot occur.
            try {
                return new Element(id);
            }
            catch (GFException e) {
                throw (new Error("Abnormal condition.", e));
            }
        }


        /**
         * Returns this numeric element identifier.
         * @return The element numberID or id.
         */
        public final int id() {
            return id;
        }
        

        /**
         * Returns TRUE if this element is the zero element of the Galois field
         * it belongs to or FALSE in other case.
         * @return true if this element is the Galois field zero element,
         * otherwise false.
         */
        public final boolean isZeroElement () {
            return id == 0;
        }


        /**
         * Returns TRUE if this element is the one or identity element of the
         * Galois field it belongs to or FALSE in other case.
         * @return true if this element is the Galois field one element,
         * otherwise false.
         */
        public final boolean isOneElement () {
            return id == 1;
        }


        /**
         * Returns TRUE if this element is a primitive element of the
         * Galois field it belongs to or FALSE in other case.
         * @return true if this element is the Galois field primitive element,
         * otherwise false.
         */
        public final boolean isPrimitiveElement () {
            // This is true only for the primitive element the field stores, not for every other
            // generator of the field.
            return equals(field.primitiveElement());
        }


        /**
         * Returns the next element to this element from this Galois field.
         * Returns the "zero element" when this is the last field element.
         * @return The next element to this element from this Galois field.
         */
        public final Element nextElement ()
        {
            return field.nextElement(this);
        }


        /**
         * Calculates the sum of two field elements.
         * Addition and subtraction have both an associative and the same
         * commutative operation. There must be a zero element and,
         * as a consequence, one additive inverse for each element.
         * @param b The numeric element to be added.
         * @return The sum of both elements.
         */
        public final Element add(Element b)
                throws GFException
        {
            return field.add(this, b);
        }


        /**
         * Calculates the subtraction of two field elements.
         * Addition and subtraction have both an associative and the same
         * commutative operation. There must be a zero element and,
         * as a consequence, one additive inverse for each element.
         * @param b The numeric element to be subtracted.
         * @return The subtraction of both elements.
         */
        public final Element sub (Element b)
                throws GFException
        {
            return field.sub(this, b);
        }


        /**
         * Returns the element inverse (with respect to addition).
         *
         * @return The element inverse (with respect to addition).
         */
        public final Element neg ()
        {
            // A GFException from the field becomes an Error here. In RootGaloisField that happens
            // for inv of zero and for zero raised to 0.
            try {
                return field.neg(this);
            }
            catch (GFException e) {
                throw (new Error("Abnormal condition.", e));
            }
        }


        /**
         * Calculates the product of two elements.
         * There must be a commutative and associative mutiplication operation
         * with a one element and drawing outs to at least one inverse for each
         * element except the zero element. Also the distributive law must
         * apply.
         * @param b The numeric element to multiply to.
         * @return The product of both elements.
         */
        public final Element mul (Element b)
                throws GFException
        {
            return field.mul(this, b);
        }


        /**
         * Calculates the product of an integer by a field element.
         * @param iValue The integer to be multiplied by.
         * @return The product of the integer multiplied by the element.
         */
        public final Element mul (int iValue)
                throws GFException
        {
            return field.mul(iValue, this);
        }


        /**
         * Calculates the division of one element by another.
         * Multiplication and division have the same commutative
         * associative operation. There must be a one element and,
         * as a consequence, one multiplicative inverse for each element
         * except the zero element. Also the distributive law must apply.
         * @param b The numeric element to be divided by.
         * @return The division of this element by "b".
         */
        public final Element div (Element b)
                throws GFException
        {
            return field.div(this, b);
        }


        /**
         * Returns the inverse of this element (with respect to multiplication).
         *
         * @return The inverse of this element (with respect to multiplication).
         */
        public final Element inv ()
        {
            try {
                return field.inv(this);
            }
            catch (GFException e) {
                throw (new Error("Abnormal condition.", e));
            }
        }


        /**
         * Calculates a field element to a power.
         * @param exp The exponent.
         * @return The element raised to "exp".
         */
        public final Element pow(int exp)
        {
            try {
                return field.pow(this, exp);
            }
            catch (GFException e) {
                throw (new Error("Abnormal condition.", e));
            }
        }


        /**
         * Returns the discrete logarithmic value (based on 'a') of this element.
         * @return The discrete logarithm of this element.
         */
        public final int pLog()
        {
            try {
                return field.pLog(this);
            }
            catch (GFException e) {
                throw (new Error("Abnormal condition.", e));
            }
        }

    }


    /**
     * Returns a string representation of this GaloisField instance.
     * @return A string representation of the instance.
     */
    public String toString () {
        return "GF("+cardinality+")";
    }


    /**
     * Indicates whether this Galois field is root or not.
     * Root fields have a prime cardinality which cannot be expressed as
     * the power of another integer.
     * @return True if this field is root or false otherwise.
     */
    public abstract boolean isRoot ();


    /**
     * Returns the base field of this field.
     * An extension field is built from a base Galois field. If this Galois
     * field is root, it returns a null GaloisField object.
     * @return The base field of this field or null if it is a root field.
     */
    public abstract GaloisField baseField ();


    /**
     * Determines whether this GaloisField instance is equal to another given
     * object.
     * @param b The object to test for equality.
     * @return TRUE if they are equal or FALSE otherwise.
     */
    public boolean equals (Object b) {
        // Fields are equal only to themselves unless a subclass overrides this, as RootGaloisField
        // does.
        return this == b;
    }


    /**
     * Calculates a hash code for this instance.
     * @return The hash code for this instance.
     */
    public int hashCode() {
        // Needs primitiveElement to be set. The multiplier is cardinality*61, except that
        // cardinality 61 uses 61*97; for cardinality 7 it is 427.
        int hash = primitiveElement().id();
        hash *= cardinality==61?cardinality*97:cardinality*61;
        return hash;
    }


    /**
     * Field cardinality.
     * @return The number of elements in this Galois field.
     */
    public final int cardinality () {
        return cardinality;
    }


    /**
     * Field characteristic.
     * @return The field characteristic.
     */
    public final int characteristic () {
        return characteristic;
    }


    /**
     * Returns the zero element of this Galois field.
     * @return The zero element of this Galois field.
     */
    public final Element zeroElement()
    {
        return zeroElement;
    }


    /**
     * Returns the one element of this Galois field.
     * @return The one element of this Galois field.
     */
    public final Element oneElement ()
    {
        return oneElement;
    }


    /**
     * Returns a primitive element of the Galois field.
     * @return A primitive element.
     */
    public final Element primitiveElement()
    {
        return primitiveElement;
    }


    /**
     * Returns a random element of the Galois field.
     */
    public final Element randomElement () {
        // A negative draw is shifted up by cardinality. It ends up inside the element table only
        // if the draw is above -cardinality.
        int rnd = IntegerUtils.random (cardinality);

        if (rnd < 0)
            rnd += cardinality;

        return element[rnd];        
    }


    /**
     * Returns the next field element from the given one.
     * Returns the "zero element" when this is the last field element.
     * @param a The field element.
     * @return The next element after "a".
     */
     public final Element nextElement (Element a)
     {
        // The ids wrap: in a field of cardinality 5, id 4 steps to id 0.
        return element[(a.id()+1)%cardinality];
    }


    /**
     * Increments the numerical value in the given array.
     * @param array The array to be incremented.
     * @return TRUE if it reaches the end and returns to the first value.
     * Otherwise it returns FALSE.
     */
    public final boolean incArray (Element[] array)
            throws GFException
    {
        // Every entry is checked before any is changed, so a foreign element leaves the array
        // untouched. The array needs at least one entry, since index 0 is always read.
        boolean carry;
        int j;

        /* If the elements does not belong to this Galois field
         * then throw an exception.
         */
        for (int i = 0; i < array.length; i++) {
            if (!isFieldElement(array[i])) {
                throw (new GFException("Element "+array[i]+" does not belong to "
                    +this.toString()+".", GFException.OUTOFFIELD));
            }
        }
        
        // Index 0 is the least significant digit, and a digit that wraps to zero carries into the
        // next index. In GF(2), [1,0] becomes [0,1].
        j = 0;
        do {
            carry = false;
            array[j] = nextElement(array[j]);
            if ( array[j].isZeroElement() ) {
                carry = true;
                j++;
            }
        }
        while (carry && j < array.length);

        // True only when every digit wrapped, as when [1,1] in GF(2) becomes [0,0].
        return j == array.length && (array[array.length-1]).equals(zeroElement());
    }


    /**
     * Returns all the possible vectors of a given size in this Galois field.
     * @param length The vector length.
     * @return All the possible vectors of the requested size.
     */
    public final Element[][] allArrays (int length)
    {
        Element[][] res;
        boolean carry;
        int n;

        // There is one row per vector, cardinality to the power length in all, listed in counting
        // order.
        n = IntegerUtils.ipow(cardinality, length);
        res = new Element[n][length];

        // Row 0 is all zeros. In GF(2) with length 2 the rows are (0,0), (1,0), (0,1), (1,1).
        for (int j = 0; j < length; j++)
            res[0][j] = zeroElement();
        
        // Rows share Element references. Element has only final fields, so no row can change
        // another.
        for (int i = 1; i < n; i++) {

            /* Copy previous array */
            for (int j = 0; j < length; j++)
                res[i][j] = res[i-1][j];
            
            /* Increment array */
            int j = 0;
            // The same carry step as incArray. The row count is exact, so the last row never
            // carries past the end.
            do {
                carry = false;
                res[i][j] = nextElement(res[i][j]);
                if ( res[i][j].isZeroElement() ) {
                    carry = true;
                    j++;
                }
            }
            while (carry && j < length);
        }

        return res;
    }


    /**
     * Normalizes the given value to the range [0, cardinality()).
     * @param a The value to normalize.
     * @return The results of normalizing "a" in the field. 
     */
    public final int normalize(int a)
    {
        // Java's % keeps the sign of the dividend, so negative values need the shift: with
        // cardinality 7, -3 gives 4 and 10 gives 3.
        int c = a % cardinality;
        if (c < 0)
            c += cardinality;
        return c;
    }


    /**
     * Returns whether the given element is a member of this field or not.
     * @param a The element to be tested.
     * @return True if it is a field element or false otherwise.
     */
    public final boolean isFieldElement (Element a)
    {
        // This tests identity, not equals, so an element of an equal but distinct field is
        // rejected.
        return this == a.field();
    }


    /**
     * Calculates the sum of two field elements.
     * Addition and subtraction have both an associative and the same
     * commutative operation. There must be a zero element and,
     * as a consequence, one additive inverse for each element.
     * @param a The first numeric element.
     * @param b The second numeric element.
     * @return The sum of both field elements.
     * @throws GFException If both elements do not belong to the GaloisField
     * this method belongs to.
     */
     public abstract Element add (Element a, Element b)
             throws GFException;


    /**
     * Calculates the subtraction of two elements.
     * Addition and subtraction have both an associative and the same
     * commutative operation. There must be a zero element and,
     * as a consequence, one additive inverse for each element.
     * @param a The first numeric element.
     * @param b The second numeric element to be subtracted.
     * @return The subtraction of the second element from the first one.
     * @throws GFException If both elements do not belong to the GaloisField
     * this method belongs to.
     */
    public abstract Element sub (Element a, Element b)
             throws GFException;


    /**
     * Returns the additive inverse of an element.
     *
     * @param a The element which additive inverse will be returned.
     * @return The additive inverse of the given element.
     * @throws elrolix.pfc.galois.GFException If the element does not belong to
     * this field.
     */
    public abstract Element neg (Element a)
            throws GFException;


    /**
     * Calculates the product of two field elements.
     * There must be a commutative and associative multiplication operation
     * with a one element and drawing outs to at least one multiplicative
     * inverse for each element except the zero element. Also the distributive
     * law must apply.
     * @param a The first numeric element.
     * @param b The second numeric element to multiply to.
     * @return The product of both elements.
     * @throws GFException If both elements do not belong to the GaloisField
     * this method belongs to.
     */
    public abstract Element mul (Element a, Element b)
             throws GFException;


    /**
     * Calculates the product of an integer by a field element.
     * @param iValue The integer to be multiplied by.
     * @param a The field element to be multiplied by.
     * @return The product of the integer multiplied by the element.
     */
    public abstract Element mul (int iValue, Element a)
             throws GFException;


    /**
     * Calculates the division of two field elements.
     * Multiplication and division have the same associative and
     * commutative operation. There must be a "one" element that, as a
     * consequence, has a multiplicative inverse for each element except
     * the "zero" element. Also the distributive law must apply.
     * @param a The first numeric element.
     * @param b The second numeric element to be divided by.
     * @return The result of dividing the first element by the second one.
     * @throws GFException If both elements do not belong to the GaloisField
     * this method belongs to or if the divisor is zero. 
     */
    public abstract Element div (Element a, Element b)
             throws GFException;


    /**
     * Returns the multiplicative inverse of an element.
     *
     * @param a The element which inverse will be returned.
     * @return The inverse of the given element.
     * @throws elrolix.pfc.galois.GFException If the element does not belong to
     * this field or the element is zero.
     */
    public abstract Element inv (Element a)
            throws GFException;


    /**
     * Calculates a field element raised to a power.
     * @param a The element to be raised to a power.
     * @param exp The exponent.
     * @return The element raised to "exp".
     * @throws GFException If indetermination zero to zero.
     */
    public abstract Element pow (Element a, int exp)
             throws GFException;


    /**
     * Calculates a primitive element of this field raised to a power.
     * @param exp The exponent.
     * @return The primitive element of this field raised to "exp".
     */
    public abstract Element pPow (int exp);


    /**
     * Returns the discrete logarithm of an element based on primitive element.
     * @param a The element which logarithmic value will be returned.
     * @throws GFException If the element does not belong to this field.
     * @return The logarithm base "a" of the the element.
     */
    public abstract int pLog (Element a)
             throws GFException;
    
}
