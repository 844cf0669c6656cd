package elrolix.pfc.galois;

/**
 * This class describes an element of a decomposed {@link GFPolynomial}.
 * 
 * Objects of this class are composed by a base and an exponent and can be used
 * to describe elements of a representation of the decomposition of a polynomial
 * in irreductible factors. These elements are commonly used in factor sets
 * (see {@link GFPolynomialFactorSet}).
 * 
 * @see GFPolynomialFactorSet
 */
public class GFPolynomialFactor
{
  /**
   * Polynomial base of the factor '[base]^exp'.
   */
  private GFPolynomial base;

  /**
   * Polynomial base's exponent of the factor '[base]^exp'.
   */
  private int exp;

  /**
   * Creates a new {@link GFPolynomialFactor} '[base]^exp'. With exponent 0
   * the base is replaced by the one polynomial.
   */
  public GFPolynomialFactor (GFPolynomial base,int exp)
    throws GFException
  {
    // Rule kept here and in both setters: exponent 0 always has the one polynomial as base, and a
    // zero base is rejected.
    if (exp<0)
      throw new GFException(
        "Factor degree < 0.",
        GFException.POLYNOMIAL
      );
    else
      if (base.isZeroPoly())
        throw new GFException(
          "Factor 0.",
          GFException.POLYNOMIAL
        );
      else
        if (exp==0)
          this.base=new GFPolynomial(new GaloisField.Element [] {base.field().oneElement()},base.field());
        else
          this.base=base;
        // Despite the indentation, this is outside the if/else chain and runs after either base
        // assignment.
        this.exp=exp;
  }

  public String toString ()
  {
    return "["+base+"]^"+exp;
  }

  /**
   * @return the factor's base.
   */
  public GFPolynomial base ()
  {
    return base;
  }
  
  public int exp ()
  {
    return exp;
  }
  
  /**
   * Sets the base of this factor. If the base is the zero polynomial a
   * {@link GFException} is thrown.
   */
  public void setBase (GFPolynomial base)
    throws GFException
  {
    if (base.isZeroPoly())
      throw new GFException(
        "Factor 0.",
        GFException.POLYNOMIAL
      );
    else
      if (exp==0)
        this.base=new GFPolynomial(new GaloisField.Element [] {base.field().oneElement()},base.field());
      else
        this.base=base;
  }
  
  /**
   * Sets the exponent to which the factor base is raised to.
   */
  public void setExp (int exp)
    throws GFException
  {
    if (exp<0)
      throw new GFException(
        "Factor degree < 0.",
        GFException.POLYNOMIAL
      );
    else
    {
      // Setting exponent 0 replaces the base permanently. Raising the exponent afterwards does not
      // restore it.
      if (exp==0)
        base=new GFPolynomial(new GaloisField.Element [] {base.field().oneElement()},base.field());
      this.exp=exp;
    }
  }

  /**
   * Exponent 0 gives the one polynomial.
   */
  public GFPolynomial factor ()
    throws GFException
  {
    return base.pow(exp);
  }
}
