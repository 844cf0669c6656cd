package elrolix.pfc.galois;

import elrolix.pfc.IntegerUtils;

/**
 * A Galois field in which elements are represented by integers.
 *
 */
public final class RootGaloisField extends GaloisField {


    /**
     * Root Galois field contructor.
     * The created field elements are assigned to "element" array indexed
     * in ascending order.
     * @param p The cardinality of the integer Galois field.
     * @throws GFException If the cardinality is not prime.
     */
    public RootGaloisField (int p)
            throws GFException
    {
        // The element ids are the residues modulo p, so element[k] has id k.
        if (!IntegerUtils.isPrime(p)) {
            throw new GFException("Root field cardinality not prime.", GFException.CONSTRUCTION);
        }

        // The cardinality is set before buildElements, because the Element constructor checks each
        // id against it.
        characteristic = p;
        degree = 1;
        cardinality = p;

        buildElements();
    }


    /**
     * Root Galois field contructor for a given primitive element.
     * The created field elements are assigned to "element" array indexed
     * in ascending order.
     * @param p The cardinality of the integer Galois field.
     * @param primitive An element whose id gives the primitive element.
     * @throws GFException If the cardinality is not prime or the given
     * element is not primitive in this field.
     */
    public RootGaloisField (int p, Element primitive)
            throws GFException
    {
        if (!IntegerUtils.isPrime(p)) {
            throw new GFException("Root field cardinality not prime.", GFException.CONSTRUCTION);
        }

        characteristic = p;
        degree = 1;
        cardinality = p;

        // buildElements first stores the smallest primitive element, and the given one replaces it
        // only after the check below passes.
        buildElements();
        /* The given element comes from another field; test its counterpart here */
        if (primitive.id() >= cardinality || !isPrimitive(element[primitive.id()])) {
            throw new GFException("Element "+primitive+" is not a primitive element for "+this+".", GFException.CONSTRUCTION);
        }
        primitiveElement = element[primitive.id()];
    }


    /**
     * A string representation of this root GaloisField instance.
     * @return A string representation of this root GaloisField
     * instance.
     */
    public String toString () {
        return "RGF("+cardinality+")";
    }


    /**
     * Indicates whether this Galois field is root or not.
     * Root fields have a prime cardinality which cannot be expressed as
     * the power of another integer.
     * @return True if this field is root or false otherwise.
     */
    public boolean isRoot() {
       return true;
    }


    /**
     * Returns the base field of this field.
     * An extension field is built from a base Galois field. If this Galois
     * field is root, it returns a null GaloisField object.
     * @return The base field of this field or null if it is a root field.
     */
    public GaloisField baseField () {
        return null;
    }


    /**
     * Checks whether a field element is a primitive element.
     * To be a primitive element its power's' must generate all the non-zero
     * elements of the Galois field.
     * @param a The field element
     * @return TRUE if it is a primitive element or FALSE in any other case.
     */
    private boolean isPrimitive(Element a)
            throws GFException
    {
        int beta, aId;
        int i, card_2;

        if (!isFieldElement(a)) {
            throw new GFException("Element "+a+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }

        aId = a.id();
        beta = aId;
        card_2 = cardinality-2;

        // The loop counts how many more multiplications bring beta back to 1. The element is
        // primitive only if its order is p-1, that is if the loop stops at i = p-2.
        i = 0;
        while (beta != 1 && i <= card_2) {
            i++;
            beta = (beta*aId) % cardinality;
        }
        // For p=7: 3 runs 3,2,6,4,5,1, which stops at i=5 and is primitive, while 2 runs 2,4,1,
        // which stops at i=2 and is not. Zero never reaches 1 and fails. In GF(2), 1 passes.
        return i == card_2;
    }


    /**
     * Finds the first primitive element of this field.
     * To be a primitive element its power's' must generate all the non-zero
     * elements of the Galois field.
     * @return The primitive element found.
     */
    private Element findPrimitive()
            throws GFException
    {
        Element a;

        // The search starts at id 1 because zero is never primitive. It returns the smallest
        // primitive element, e.g. 3 for p=7.
        for (int aId = (oneElement()).id(); aId < cardinality; aId++) {

            a = element[aId];
            if (isPrimitive(a)) {
                return a;
            }

        }
        throw new GFException("Primitive element not found for "
                +this+".", GFException.PRIMITITIVE);
    }


    /**
     * Builds the field elements and stores them in the element array.
     * It also finds a primitive element.
     */
    private void buildElements()
            throws GFException
    {
        // The table, zero and one must exist before findPrimitive, which reads element and
        // oneElement.
        element = new Element[cardinality];

        for (int iId = 0; iId < cardinality; iId++) {
            element[iId] = new Element(iId);
        }

        zeroElement = element[0];
        oneElement = element[1];

        primitiveElement = findPrimitive();
    }


    /**
     * Determines whether this RootGaloisField instance is equal to another
     * given object.
     * @param b The object to test for equality.
     * @return TRUE if they are equal or FALSE otherwise.
     */
    public boolean equals (Object b) {

        if (b == this)
            return true;

        // Root fields are equal when their cardinality and the id of their primitive element
        // match. The same p with another primitive element gives an unequal field.
        if (!(b instanceof GaloisField) || !((GaloisField) b).isRoot() || ((GaloisField) b).cardinality() != cardinality)
            return false;

        if (((RootGaloisField) b).primitiveElement().id() != primitiveElement.id())
            return false;
        
        return true;
    }


    /**
     * Calculates the sum of two field elements.
     * @param a The first element to be added.
     * @param b The second element to be added.
     * @return The sum of both elements.
     * @throws GFException If both elements do not belong to the Galois field
     * this method belongs to.
     */
    public Element add (Element a, Element b)
            throws GFException
    {
        if (!isFieldElement(a)) {
            throw new GFException("Element "+a+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }
        if (!isFieldElement(b)) {
            throw new GFException("Element "+b+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }

        // Products of two residues fit in an int only while p is at most 46341. The sums are
        // reduced mod p: for p=7, 5+4 gives 2.
        return element[normalize(a.id() + b.id())];
    }


    /**
     * Calculates the subtraction of two field elements.
     * @param a The element to be subtracted from.
     * @param b The element to be subtracted.
     * @return The result of subtracting "b" from "a".
     * @throws GFException If both elements do not belong to the Galois field
     * this method belongs to.
     */
    public Element sub (Element a, Element b)
            throws GFException
    {
        if (!isFieldElement(a)) {
            throw new GFException("Element "+a+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }
        if (!isFieldElement(b)) {
            throw new GFException("Element "+b+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }

        // For p=7, 2-5 = -3 normalizes to 4.
        return element[normalize(a.id() - b.id())];
    }


    /**
     * Returns the additive inverse of an element.
     *
     * @param a The element which additive inverse will be returned.
     * @return The additive inverse of the given element.
     * @throws elrolix.pfc.galois.GFException If the element does not belong to
     * this field.
     */
    public Element neg (Element a)
            throws GFException
    {
        if (!isFieldElement(a)) {
            throw new GFException("Element "+a+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }

        // Zero is its own negative. For p=7 the negative of 3 is 4.
        return element[normalize(-a.id())];
    }


    /**
     * Calculates the product of two field elements.
     * @param a The first element to multiply.
     * @param b The second element to multiply.
     * @return The product of the elements.
     * @throws GFException If both elements do not belong to the Galois field
     * this method belongs to.
     */
    public Element mul (Element a, Element b)
            throws GFException
    {
        if (!isFieldElement(a)) {
            throw new GFException("Element "+a+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }
        if (!isFieldElement(b)) {
            throw new GFException("Element "+b+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }

        return element[normalize(a.id() * b.id())];
    }


    /**
     * Calculates the product of an integer by a field element.
     * @param iValue The integer to be multiplied by.
     * @param a The field element to be multiplied by.
     * @return The product of the integer multiplied by the element.
     * @throws GFException If the element does not belong to the Galois field
     * this method belongs to.
     */
    public Element mul (int iValue, Element a)
            throws GFException
    {
        if (!isFieldElement(a)) {
            throw new GFException("Element "+a+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }

        // The integer may be negative. For p=7, -2 times 3 is -6, which normalizes to 1.
        return element[normalize(iValue * a.id())];
    }


    /**
     * Calculates the division of two field elements.
     * @param a The element to be divided.
     * @param b The element to divide by.
     * @return The result of dividing "a" by "b".
     * @throws GFException If both elements do not belong to the Galois field
     * this method belongs to or if "b" is the zero element.
     */
    public Element div(Element a, Element b)
            throws GFException
    {
        if (!isFieldElement(a)) {
            throw new GFException("Element "+a+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }
        if (!isFieldElement(b)) {
            throw new GFException("Element "+b+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }
        if (b.equals(zeroElement())) {
            throw new GFException("Divide by zero.", GFException.DIVIDE);
        }


        // For nonzero b, b^(p-1) = 1, so b^(p-2) is b's inverse. For p=7, 3/5 uses 5^5 = 3, giving
        // 3*3 = 9, which is 2.
        return element[normalize(a.id() * pow(b,cardinality-2).id())];
    }


    /**
     * Returns the multiplicative inverse of an element.
     *
     * @param a The element which inverse will be returned.
     * @return The inverse of the given element.
     * @throws elrolix.pfc.galois.GFException If the element does not belong to
     * this field or the element is zero.
     */
    public Element inv (Element a)
            throws GFException
    {
        // Zero is rejected first. Otherwise pow would return zero, or throw 0^0 for p=2, instead
        // of this error.
        if ( a.equals(zeroElement()) ) {
            throw new GFException("Inverse of zero.", GFException.DIVIDE);
        }

        return element[normalize(pow(a,cardinality-2).id())];
    }


    /**
     * Calculates a field element raised to a power.
     * @param a The element to be raised to a power.
     * @param exp The exponent.
     * @return The element raised to "exp".
     * @throws GFException If the element does not belong to the Galois field
     * this method belongs to, if both the element and the exponent are zero, or if
     * the element is zero and the exponent negative.
     */
    public Element pow (Element a, int exp)
            throws GFException
    {
        int exp_, cId, aId;

        if (!isFieldElement(a)) {
            throw new GFException("Element "+a+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }

        /* Indetermination 0^0 */
        if (a.equals(zeroElement())) {
            if (exp == 0) {
                throw new GFException("Indetermination 0^0.", GFException.INDETERMINATION);
            }
            else if (exp < 0) {
                throw new GFException("Inverse of zero.", GFException.DIVIDE);
            }
            else
                return zeroElement();
        }

        // The exponent is reduced mod p-1 because a^(p-1) = 1 for nonzero a. Negative exponents
        // therefore give powers of the inverse: for p=7, -1 becomes 5.
        exp_ = exp % (cardinality-1);
        if (exp_ < 0)
            exp_ += cardinality-1;

        aId = a.id();
        cId = oneElement().id();
        // Repeated multiplication takes up to p-2 steps. An exponent of 0 leaves one.
        for (int i = 0; i < exp_; i++) {
            cId = (cId*aId) % cardinality;
        }
        return element[normalize(cId)];
    }


    /**
     * Calculates a primitive element of this field raised to a power.
     * @param exp The exponent.
     * @return The primitive element of this field raised to "exp".
     */
    public Element pPow (int exp)
    {
        int exp_, cId, primitiveId;

        // Same reduction as in pow. No zero check is needed because the primitive element is never
        // zero.
        exp_ = exp % (cardinality-1);
        if (exp_ < 0)
            exp_ += cardinality-1;

        primitiveId = primitiveElement.id();
        cId = oneElement().id();
        for (int i = 0; i < exp_; i++) {
            cId = (cId*primitiveId) % cardinality;
        }

        return element[normalize(cId)];
    }


    /**
     * Finds the discrete logarithmic value (based on 'a') of an element.
     * @param a The element which logarithm based on "a" is calculated.
     * @return The logarithm base "a" of the the element, or -1 for the
     * zero element.
     * @throws GFException If "a" does not belong to the Galois field.
     */
    public int pLog (Element a)
            throws GFException
    {
        int cId, primitiveId;
        
        if (!isFieldElement(a)) {
            throw new GFException("Element "+a+" does not belong to "
                    +this+".", GFException.OUTOFFIELD);
        }
        // Zero has no logarithm, so -1 marks it.
        if (a.equals(zeroElement())) {
            return -1;
        }

        primitiveId = primitiveElement.id();
        cId = oneElement().id();
        // The loop returns the smallest i in [0, p-2] with g^i equal to a. For p=7 and g=3, the
        // logarithm of 6 is 3.
        for (int i = 0; i < cardinality-1; i++) {
            if (cId == a.id())
                return i;
            cId = (cId*primitiveId) % cardinality;
        }
        throw new GFException("Logarithm of "+a+" not found in "+this+".", GFException.PRIMITITIVE);
    }


}
