package elrolix.pfc.galois;

import java.util.Vector;

/**
 * This class describes a decomposed {@link GFPolynomial}.
 * 
 * Objects of this class can be used to describe a representation of the
 * decomposition of a polynomial in irreductible factors. In other words,
 * each polynomial f(x) has a unique factorization in irreductible factors:
 *
 *   f(x) = (P1(x)^e1)*(P2(x)^e2)*...*(Pn(x)^en), Pi(x) irreductible
 *
 * An object of this class is an ordered set of elements (see
 * {@link GFPolynomialFactor}) called factors of f(x) in -Pi(x),ei)- format.
 *
 * @see GFPolynomialFactor
 */
public class GFPolynomialFactorSet
{
  /**
   * Field to which all the polynomials of this factors are referred to.
   */
  private GaloisField field;

  /**
   * Vector of {@link GFPolynomialFactor} that describe this factor set.
   */
  private Vector<GFPolynomialFactor> factors;
  
  /**
   * Creates a new {@link GFPolynomialFactorSet} with no factor in the given
   * {@link GaloisField}.
   */
  public GFPolynomialFactorSet (GaloisField field)
  {
    this.field=field;
    this.factors=new Vector<GFPolynomialFactor> ();
  }
  
  public String toString ()
  {
    String res;

    res="";
    
    for (int i=0;i<factors.size();i++)
      res+=""+factors.elementAt(i)+" ";
    
    return res;
  }

  public GaloisField field ()
  {
    return field;
  }
  
  public void addFactor (GFPolynomialFactor factor)
    throws GFException
  {
    if (!field.equals(factor.base().field()))
      throw new GFException(
        "Polynomial fields do not match.",
        GFException.DIFFIELD
      );
    else
      factors.addElement(factor);
  }
  
  /**
   * Lifts the decomposition of a p-th root by copying each factor with its exponent times p.
   * Example: [x+1]^2 with p = 3 becomes [x+1]^6. The bases are shared.
   */
  public void addFactors (GFPolynomialFactorSet newFactors,int p)
    throws GFException
  {
    GFPolynomialFactor newFactor_i;
    int i,newSize;
    
    newSize=newFactors.size();
    
    for (i=0;i<newSize;i++)
    {
      newFactor_i=newFactors.factorAt(i);
      factors.addElement(new GFPolynomialFactor(newFactor_i.base(),newFactor_i.exp()*p));
    }
  }
  
  public void removeAllFactors ()
  {
    factors.removeAllElements();
  }
  
  /**
   * GFPolynomialFactor does not override equals, so remove and contains match only the same
   * object.
   */
  public boolean removeFactor (GFPolynomialFactor factor)
  {
    return factors.remove(factor);
  }
  
  public void removeFactorAt (int index)
  {
    factors.removeElementAt(index);
  }
  
  public boolean contains (GFPolynomialFactor i_factor)
  {
    return factors.contains(i_factor);
  }
  
  /**
   * Vector throws NoSuchElementException when the set is empty.
   */
  public GFPolynomialFactor firstFactor ()
  {
    return factors.firstElement();
  }
  
  public GFPolynomialFactor lastFactor ()
  {
    return factors.lastElement();
  }
  
  public GFPolynomialFactor factorAt (int i)
  {
    return factors.elementAt(i);
  }
  
  public boolean isEmpty ()
  {
    return factors.isEmpty();
  }
  
  public int size ()
  {
    return factors.size();
  }
 
  public GFPolynomial getPolynomial ()
    throws GFException
  {
    GFPolynomial res;
    int size,i;

    // An empty set gives the one polynomial.
    res=new GFPolynomial(new GaloisField.Element [] {field.oneElement()},field);
    size=factors.size();
    
    for (i=0;i<size;i++)
      res=res.mul(factors.elementAt(i).factor());

    return res;
  }
  
  /**
   * Merges factors with equal bases by adding their exponents.
   */
  public void compactFactors ()
    throws GFException
  {
    GFPolynomialFactor factor1,factor2;
    int size,i,j;
    
    size=factors.size();
    
    for (i=0;i<size;i++)
    {
      factor1=factors.elementAt(i);
      
      for (j=i+1;j<size;j++)
      {
        factor2=factors.elementAt(j);

        // Bases that differ only by a constant multiple are not merged. The sum is written into
        // the earlier factor object. j steps back so the element that moved into the removed slot
        // is checked. Example: [x]^1 [x+1]^2 [x]^3 becomes [x]^4 [x+1]^2.
        if (factor1.base().equals(factor2.base()))
        {
          factor1.setExp(factor1.exp()+factor2.exp());
          factors.removeElementAt (j);
          size--;
          j--;
        }
      }
    }
  }

  /**
   * Removes factors whose base is one. With leaveOne, the first of them stays with exponent 1,
   * e.g. [1]^0 [x]^1 [1]^2 becomes [1]^1 [x]^1.
   */
  public void compactOnes (boolean leaveOne)
  {
    GFPolynomialFactor factor_i;
    int size,i;

    size=factors.size();
    i=0;
    
    if (leaveOne)
    {
      for (;i<size;i++)
      {
        factor_i=factors.elementAt (i);

        if (factor_i.base().isOnePoly())
        {
          try
          {
            // setExp(1) cannot throw, since 1 is not negative.
            factor_i.setExp(1);
          }
          catch (GFException e) { throw new Error ("Abnormal condition.",e); }
          
          // break skips the loop increment, so i is advanced here to keep the retained factor out
          // of the removal pass.
          i++;

          break;
        }
      }
    }
    
    while (i<size)
    {
      factor_i=factors.elementAt (i);

      if (factor_i.base().isOnePoly())
      {
        factors.removeElementAt (i);
        size--;
      }
      else
        i++;
    }
  }
}
