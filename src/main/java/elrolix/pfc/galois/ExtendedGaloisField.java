package elrolix.pfc.galois;

import elrolix.pfc.IntegerUtils;

/**
 * Extended finite field GF(q) where q= p^m. A galois field action is defined
 * for the field elements.
 */
public final class ExtendedGaloisField extends GaloisField {

	private GaloisField base; // Base GF

	private GFPolynomial moduloPoly; // Irreductible polynomial in base[X]
																	 // that generates this field

	private GFPolynomial primitivePoly; // Primitive polynomial in the field

	private GFPolynomial[] elementPoly; // Polynomial representation of each
																			// element, indexed by id

	private Element[] elementPolyOrdered; // Array of elements ordered by
																				// polynomial representation

	// Constructor with p, m
	public ExtendedGaloisField(int p, int m) throws GFException {
		super();
		if (m < 1)
			throw new GFException("Negative field extension.", GFException.CONSTRUCTION);
		characteristic = p;
		degree = m;
		cardinality = IntegerUtils.ipow(p, m);
		base = new RootGaloisField(p);
		moduloPoly = findModuloPoly(base, m);
		// cardinality must already be set, since isPrimitivePoly reads it to bound its search.
		primitivePoly = findPrimitivePoly();
		// Build field
		buildElements();
	}

	// Constructor with base field
	public ExtendedGaloisField(GaloisField baseField, int m) throws GFException {
		super();
		if (m < 1)
			throw new GFException("Negative field extension.", GFException.CONSTRUCTION);
		characteristic = baseField.characteristic();
		degree = m;
		cardinality = IntegerUtils.ipow(baseField.cardinality(), m);
		base = baseField;
		moduloPoly = findModuloPoly(base, m);
		primitivePoly = findPrimitivePoly();
		// Build field
		buildElements();
	}

	public ExtendedGaloisField(GFPolynomial moduloPolynomial, GFPolynomial primitive) throws GFException {
		super();
		int m = moduloPolynomial.degree();
		base = moduloPolynomial.field();
		characteristic = base.characteristic();
		degree = m;
		cardinality = IntegerUtils.ipow(base.cardinality(), m);
		if (m < 1)
			throw new GFException("Modulo polynomial degree < 1.", GFException.CONSTRUCTION);
		if (!moduloPolynomial.field().equals(primitive.field()))
			throw new GFException("Modulo polynomial and primitive element field do not match.",
					GFException.CONSTRUCTION);
		if (!moduloPolynomial.isIrreductible())
			throw new GFException("Modulo polynomial not irreductible.", GFException.CONSTRUCTION);
		moduloPoly = moduloPolynomial;
		// moduloPoly must be assigned before this check, because isPrimitivePoly reduces each
		// power by it.
		if (!isPrimitivePoly(primitive))
			throw new GFException("Element " + primitive + " is not a primitive element for " + toString() + ".",
					GFException.CONSTRUCTION);
		primitivePoly = primitive;
		// Build field
		buildElements();
	}

	// Constructor with moduloPolynomial.
	public ExtendedGaloisField(GFPolynomial moduloPolynomial) throws GFException {
		super();
		int m = moduloPolynomial.degree();
		base = moduloPolynomial.field();
		characteristic = base.characteristic();
		degree = m;
		cardinality = IntegerUtils.ipow(base.cardinality(), m);
		if (m < 1)
			throw new GFException("Modulo polynomial degree < 1.", GFException.CONSTRUCTION);
		if (!moduloPolynomial.isIrreductible())
			throw new GFException("Modulo polynomial not irreductible", GFException.CONSTRUCTION);
		moduloPoly = moduloPolynomial;
		primitivePoly = findPrimitivePoly();
		// Build field
		buildElements();
	}

	// Implements Object method
	/**
	 * Returns the string representation for this field.
	 */
	public String toString() {
		return "EGF(" + cardinality + ")";
	}

	// Implements GaloisField method
	public boolean isRoot() {
		return false;
	}

	// Implements GaloisField method
	public GaloisField baseField() {
		return base;
	}

	/**
	 * Returns the galois field polynomial that generates this field.
	 * 
	 * @return Polynomial generator of this galois field.
	 */
	public GFPolynomial moduloPolynomial() {
		return moduloPoly;
	}

	// Returns the polynomial representation of an element
	public GFPolynomial toPolynomial(Element e) throws GFException {
		if (!isFieldElement(e))
			throw new GFException("Element " + e + " does not belong to " + toString() + ".",
					GFException.OUTOFFIELD);
		return elementPoly[e.id()];
	}

	// Returns the element with the given polynomial representation
	public Element toElement(GFPolynomial poly) throws GFException {
		// The degree must stay below m so that the index falls inside elementPolyOrdered.
		if (!base.equals(poly.field()) || poly.degree() >= degree)
			throw new GFException("Polynomial element representation " + poly + " does not belong to " + toString()
					+ ".", GFException.OUTOFFIELD);
		int j = 0;
		// Coefficient ids are read as base-cardinality digits, highest degree most significant.
		// Over GF(2), x^2+1 has digits 1,0,1 and index 5. This must match the index built in
		// buildElements.
		for (int k = poly.degree(); k >= 0; k--) {
			j *= base.cardinality();
			j += poly.coefficient(k).id();
		}
		return elementPolyOrdered[j];
	}

	// Implements Object method
	public boolean equals(Object other) {
		try {
			// Fields match when cardinality, modulo polynomial and the image of the primitive
			// element agree. A GFException from the other field is caught below and gives false.
			if (other == this)
				return true;
			else if (!(other instanceof GaloisField) || ((GaloisField) other).isRoot() || ((GaloisField) other).cardinality() != cardinality)
				return false;
			else if (((ExtendedGaloisField) other).toPolynomial(((ExtendedGaloisField) other).primitiveElement()).equals(primitivePoly) && ((ExtendedGaloisField) other).moduloPolynomial().equals(moduloPoly))
				return true;
			else
				return false;
		} catch (GFException e) {
			return false;
		}
	}

	// Implements GaloisField method
	public Element add(Element left, Element right) throws GFException {
		GFPolynomial leftPoly = toPolynomial(left);
		GFPolynomial rightPoly = toPolynomial(right);
		// Addition runs on the polynomial form, because ids follow powers and not coefficients.
		return toElement(leftPoly.add(rightPoly));
	}

	// Implements GaloisField method
	public Element sub(Element left, Element right) throws GFException {
		GFPolynomial leftPoly = toPolynomial(left);
		GFPolynomial rightPoly = toPolynomial(right);
		return toElement(leftPoly.sub(rightPoly));
	}

	// Implements GaloisField method
	public Element neg(Element e) throws GFException {
		GFPolynomial poly = toPolynomial(e);
		return toElement(poly.neg());
	}

	// Implements GaloisField method
	public Element mul(Element left, Element right) throws GFException {
		if (!isFieldElement(left))
			throw new GFException("Element " + left + " does not belong to " + toString() + ".",
					GFException.OUTOFFIELD);
		if (!isFieldElement(right))
			throw new GFException("Element " + right + " does not belong to " + toString() + ".",
					GFException.OUTOFFIELD);
		if (left.equals(zeroElement()) || right.equals(zeroElement()))
			return zeroElement();
		else {
			int leftId = left.id();
			int rightId = right.id();
			// A nonzero element with id i stands for the (i-1)th power of the primitive element,
			// so a product adds exponents modulo q-1. For q=8, ids 5 and 6 give (5+6-2)%7 = 2,
			// which is element[3].
			int index = (leftId + rightId - 2) % (cardinality - 1);
			return element[index + 1];
		}
	}

	// Implements GaloisField method
	public Element mul(int factor, Element e) throws GFException {
		GFPolynomial poly = toPolynomial(e);
		GFPolynomial result = new GFPolynomial(new Element[] { base.zeroElement() }, base);
		// Adjust factor
		factor %= characteristic;
		if (factor < 0)
			factor += characteristic;
		// Multiply
		for (int i = 0; i < factor; i++)
			result = result.add(poly);
		return toElement(result);
	}

	// Implements GaloisField method
	public Element div(Element left, Element right) throws GFException {
		if (!isFieldElement(left))
			throw new GFException("Element " + left + " does not belong to " + toString() + ".",
					GFException.OUTOFFIELD);
		if (!isFieldElement(right))
			throw new GFException("Element " + right + " does not belong to " + toString() + ".",
					GFException.OUTOFFIELD);
		if (right.equals(zeroElement()))
			throw new GFException("Divide by zero.", GFException.DIVIDE);
		else if (left.equals(zeroElement()))
			return zeroElement();
		else {
			int leftId = left.id();
			int rightId = right.id();
			// Java's % keeps the sign of the dividend, so a negative difference is shifted by q-1,
			// and the +1 id offset makes that index+q. For q=8, ids 2 and 5 give -3, which is
			// element[5].
			int index = (leftId - rightId) % (cardinality - 1);
			if (index >= 0)
				return element[index + 1];
			else
				return element[index + cardinality];
		}
	}

	// Implements GaloisField method
	public Element inv(Element e) throws GFException {
		if (!isFieldElement(e))
			throw new GFException("Element " + e + " does not belong to " + toString() + ".",
					GFException.OUTOFFIELD);
		if (e.equals(zeroElement()))
			throw new GFException("Inverse of zero.", GFException.DIVIDE);
		else {
			int eId = e.id();
			// The inverse exponent is -(id-1), with the same handling of a negative remainder as
			// div.
			int index = (1 - eId) % (cardinality - 1);
			if (index >= 0)
				return element[index + 1];
			else
				return element[index + cardinality];
		}
	}

	// Implements GaloisField method
	public Element pow(Element left, int exp) throws GFException {
		if (!isFieldElement(left))
			throw new GFException("Element " + left + " does not belong to " + toString() + ".",
					GFException.OUTOFFIELD);
		if (left.equals(zeroElement()))
			if (exp == 0)
				throw new GFException("Indetermination 0^0.", GFException.INDETERMINATION);
			else if (exp < 0)
				throw new GFException("Inverse of zero.", GFException.DIVIDE);
			else
				return zeroElement();
		else {
			int leftId = left.id();
			// A negative exponent leaves a negative remainder, which is moved into 0..q-2. A zero
			// base with a positive exponent returns zero, and with a negative one has no inverse.
			int index = (leftId - 1) * exp % (cardinality - 1);
			if (index < 0)
				index += (cardinality - 1);
			return element[index + 1];
		}
	}

	// Implements GaloisField method
	public Element pPow(int exp) {
		// Same wrap as pow. For q=8, exp -1 gives 6, which is element[7].
		int index = exp % (cardinality - 1);
		if (index < 0)
			index += (cardinality - 1);
		return element[index + 1];
	}

	// Implements GaloisField method
	public int pLog(Element e) throws GFException {
		if (!isFieldElement(e))
			throw new GFException("Element " + e + " does not belong to " + toString() + ".",
					GFException.OUTOFFIELD);
		// The zero element has id 0, so it yields -1.
		return e.id() - 1;
	}

	/* Private methods */

	// Returns true if poly is a primitive element in
	// the field base[x]/moduloPoly. Returns false otherwise.
	private boolean isPrimitivePoly(GFPolynomial poly) throws GFException {
		GFPolynomial beta = poly.copy();
		int card_2 = cardinality - 2;
		int i = 0;
		// beta holds poly^(i+1). The loop stops at the first power equal to one, or after q-1
		// steps.
		while (!beta.isOnePoly() && i <= card_2) {
			i++;
			beta = (beta.mul(poly)).mod(moduloPoly);
		}
		// The order is exactly q-1 only when one is first reached with i = q-2; for q=8 the loop
		// stops at i=6. The zero polynomial never reaches one and ends with i = q-1.
		if (i == card_2)
			return true;
		else
			return false;
	}

	// Find and returns a primitive polynomial in the field
	// base[x]/moduloPoly.
	private GFPolynomial findPrimitivePoly() throws GFException {
		// Number of coeficients to be changed in
		// polynomials
		int m = moduloPoly.degree() - 1;
		// Base galois field
		GaloisField baseField = moduloPoly.field();
		// Cardinality of base field
		int param_q = baseField.cardinality();
		// Number of polynomials of degree <= m to be tried
		int count = IntegerUtils.ipow(param_q, m + 1);
		// Element coeficients
		Element coefs[] = new Element[m + 1];
		// Initialize a polynomial of degree <= m
		int i, j;
		for (i = 0; i <= m; i++)
			coefs[i] = baseField.zeroElement();
		// Try all polynomials of degree <= m until
		// a primitive element is found
		i = 0;
		// count covers every polynomial of degree below the modulo degree, starting from zero. The
		// local param_q here is the base field cardinality, not this field's q.
		while (i < count) {
			GFPolynomial primPoly = new GFPolynomial(coefs, baseField);
			// Try if primPoly is a primitive element
			if (isPrimitivePoly(primPoly))
				return primPoly;
			// Get next polynomial of degree <= m
			boolean carry;
			j = 0;
			do {
				carry = false;
				// Counter step: advance coefficient j and carry into the next one while it wraps
				// back to zero. The carry relies on nextElement returning zero after the last
				// element.
				coefs[j] = baseField.nextElement(coefs[j]);
				if (coefs[j].isZeroElement()) {
					carry = true;
					j++;
				}
			} while (carry && j <= m);
			i++;
		}
		// Primitive polynomial not found
		throw new GFException("Primitive element not found for " + toString() + ".", GFException.PRIMITITIVE);
	}

	// Find and returns a monic irreductible polynomial of degree m in
	// the galois field of polynomials baseField[x].
	private GFPolynomial findModuloPoly(GaloisField baseField, int m) throws GFException {
		// Check if degree is incorrect
		if (m < 1)
			throw new GFException("Modulo polynomial degree < 1.", GFException.PRIMITITIVE);
		// Cardinality of base field
		int param_q = baseField.cardinality();
		// Number of monic polynomials of degree m
		// to be tried
		int count = IntegerUtils.ipow(param_q, m);
		// Polynomial elements
		Element coefs[] = new Element[m + 1];
		// Initialize a polynomial of degree m
		coefs[m] = baseField.oneElement();
		// Lower coefficients start at zero
		int i, j;
		for (i = 0; i < m; i++)
			coefs[i] = baseField.zeroElement();
		// Try all monic polynomials of degree m until
		// an irreductible polynomial is found
		i = 0;
		while (i < count) {
			GFPolynomial modPoly = new GFPolynomial(coefs, baseField);
			// Try if modPoly is irreductible
			if (modPoly.isIrreductible())
				return modPoly;
			// Get next monic polynomial of degree m
			boolean carry;
			j = 0;
			// Same counter, but j stays below m, so the leading coefficient stays one and every
			// candidate is monic of degree m.
			do {
				carry = false;
				coefs[j] = baseField.nextElement(coefs[j]);
				if (coefs[j].isZeroElement()) {
					carry = true;
					j++;
				}
			} while (carry && j < m);
			i++;
		}
		// Modulo polynomial not found
		throw new GFException("Modulo polynomial not found for " + toString() + ".", GFException.PRIMITITIVE);
	}

	// Initialize field element vector.
	private void buildElements() throws GFException {
		element = new Element[cardinality];
		elementPoly = new GFPolynomial[cardinality];
		elementPolyOrdered = new Element[cardinality];
		// Fisrt element : zero
		element[0] = new Element(0);
		zeroElement = element[0];
		elementPoly[0] = new GFPolynomial(new Element[] { base.zeroElement() }, base);
		elementPolyOrdered[0] = element[0];
		// Second element: 1
		element[1] = new Element(1);
		oneElement = element[1];
		elementPoly[1] = new GFPolynomial(new Element[] { base.oneElement() }, base);
		elementPolyOrdered[1] = element[1];
		// Third element: primitive poly
		primitiveElement = new Element(2);
		GFPolynomial beta = primitivePoly;
		// Element i holds primitivePoly^(i-1) mod moduloPoly, so mul, div and pLog can work on ids
		// alone. Since the generator is primitive, each of the q-2 remaining nonzero polynomials
		// appears exactly once, and together with zero and one this fills elementPolyOrdered.
		for (int i = 2; i < cardinality; i++) {
			// Full element vector
			element[i] = new Element(i);
			// Element to polynomial, indexed by element id
			elementPoly[i] = beta;
			// Polynomial index
			int j = 0;
			// Compute index from the polynomial coefficients
			for (int k = beta.degree(); k >= 0; k--) {
				j *= base.cardinality();
				j += beta.coefficient(k).id();
			}
			// Element vector ordered by polynomial representation
			elementPolyOrdered[j] = element[i];
			// Build next polynomial
			beta = beta.mul(primitivePoly).mod(moduloPoly);
		}
	}
}
