/*
 * Represents polynomials over a GaloisField as arrays of coefficients indexed by power. No method
 * changes a polynomial after construction: each operation builds a new coefficient array and
 * passes it through the constructor, which drops zero top coefficients, so degree() is simply the
 * array length minus one. Two-operand operations first require both fields to be equal and throw
 * DIFFIELD otherwise. Higher routines build on the basic ones: gcd runs on mod, isIrreductible on
 * gcd and mAdd, and squareFree combines diff, gcd, div and pRoot, recursing and collecting the
 * results in a GFPolynomialFactorSet.
 */
package elrolix.pfc.galois;

import java.util.Vector;

import elrolix.pfc.IntegerUtils;
import elrolix.pfc.galois.GaloisField.Element;

public final class GFPolynomial
{
  private GaloisField field;
  /**
   * Holds coefficient i of x^i with a nonzero last entry; the zero polynomial is the single
   * exception, kept as one zero entry, which is what isZeroPoly and isOnePoly rely on.
   */
  private GaloisField.Element [] coef;
  
  public GFPolynomial (GaloisField.Element [] coefficients,GaloisField field)
    throws GFException
  {
    int maxDeg,i;
    
    this.field=field;
    
    // Finds the highest nonzero position. If every entry is zero, maxDeg stays 0, so zero comes
    // out as the one-element array {0}; for example {1,0,0} gives degree 0.
    for (maxDeg=0,i=0;i<coefficients.length;i++)
      if (!coefficients[i].equals(field.zeroElement()))
        maxDeg=i;
    
    coef=new GaloisField.Element [maxDeg+1];
    
    // Only the kept entries are checked against the field; trailing entries above maxDeg are
    // dropped unchecked.
    for (i=0;i<=maxDeg;i++)
      if (!field.isFieldElement(coefficients[i]))
        throw new GFException(
          "Element "+coefficients[i]+" does not belong to "+field+".",
          GFException.OUTOFFIELD
        );
      else
        coef[i]=coefficients[i];
  }
  
  public String toString ()
  {
    String res;
    int i;
    
    res = null;
    
    // Skips zero terms and lists the rest from the lowest power up, joined by " + ". res stays
    // null when no term is printed, which yields "0".
    for (i=0;i<=degree();i++)
      if (!coef[i].equals(field.zeroElement()))
      {
        res = (res==null)? (""+coef[i]):(res+" + "+coef[i]);
        
        if (i==1)
          res+="x";
        else
          if (i>1)
            res+="x^"+i;
      }
    
    return (res==null)? "0" : res;
  }
  
  public GaloisField field ()
  {
    return field;
  }
  
  public boolean equals (Object b)
  {
    // The instanceof test must come before the cast so that other types, or null, return false
    // instead of throwing.
    if (!(b instanceof GFPolynomial))
      return false;

    GFPolynomial b_=(GFPolynomial)b;
    int i;
    
    if (b==this)
      return true;
    else
      if (!field.equals(b_.field()) || degree()!=b_.degree())
      {
        return false;
      }
      else
      {
        for (i=0;i<=degree();i++)
          if (!coefficient(i).equals(b_.coefficient(i)))
            return false;
        
        return true;
      }
  }
  
  public int hashCode ()
  {
    int hash;
    
    hash=field.hashCode();
    
    // Mixes the field hash with each coefficient's id(), using 61 as the multiplier at each step.
    for (int i=0;i<coef.length;i++)
      hash=61*hash+coef[i].id();
    
    return hash;
  }
  
  public GFPolynomial copy ()
  {
    try
    {
      // The constructor allocates a fresh array, so the copy does not share coef. The caught
      // exception is rethrown as an Error because these coefficients already passed the field
      // check.
      return new GFPolynomial(coef,field);
    }
    catch (GFException e) { throw new Error("Abnormal condition.",e); }
  }

  // Basic operations
  // ------ ----------
  public GFPolynomial add (GFPolynomial b)
    throws GFException
  {
    if (!field.equals(b.field()))
      throw new GFException(
        "Polynomial fields do not match.",
        GFException.DIFFIELD
      );
    else
    {
      int i,degree;
      Element [] resCoef;
      
      degree   = Math.max(degree(),b.degree());
      resCoef = new Element [degree+1];
      
      // coefficient(i) returns zero beyond a polynomial's degree, so the shorter operand is
      // padded. The constructor then trims any top terms that cancel; over GF(2), (x+1)+x gives 1.
      for (i=0;i<=degree;i++)
        resCoef[i] = field.add(coefficient(i),b.coefficient(i));
      
      return new GFPolynomial(resCoef,field);
    }
  }

  public GFPolynomial mAdd (Element b_coefficient,int b_degree)
    throws GFException
  {
    if (b_degree<0)
    {
      throw new GFException(
        "Monomial power < 0.",
        GFException.POLYNOMIAL
      );
    }
    else
    {
      int i,degree;
      Element [] resCoef;

      // Widens the array up to b_degree so that the index written below always exists, even when
      // the monomial lies above the current degree.
      degree = Math.max(degree(),b_degree);
      resCoef = new Element [degree+1];

      for (i=0;i<=degree;i++)
        resCoef[i] = coefficient(i);

      resCoef[b_degree] = field.add(resCoef[b_degree],b_coefficient);

      return new GFPolynomial(resCoef,field);
    }
  }
  
  public GFPolynomial sub (GFPolynomial b)
    throws GFException
  {
    if (!field.equals(b.field()))
      throw new GFException(
        "Polynomial fields do not match.",
        GFException.DIFFIELD
      );
    else
    {
      int i,degree;
      Element [] resCoef;
      
      degree   = Math.max(degree(),b.degree());
      resCoef = new Element [degree+1];
      
      for (i=0;i<=degree;i++)
        resCoef[i] = field.sub(coefficient(i),b.coefficient(i));
      
      return new GFPolynomial(resCoef,field);
    }
  }
  
  public GFPolynomial mSub (Element b_coefficient,int b_degree)
    throws GFException
  {
    if (b_degree<0)
    {
      throw new GFException("Monomial power < 0.",GFException.POLYNOMIAL);
    }
    else
    {
      int i,degree;
      Element [] resCoef;

      degree = Math.max(degree(),b_degree);
      resCoef = new Element [degree+1];

      for (i=0;i<=degree;i++)
        resCoef[i] = coefficient(i);

      resCoef[b_degree] = field.sub(resCoef[b_degree],b_coefficient);

      return new GFPolynomial(resCoef,field);
    }
  }
  
  public GFPolynomial neg ()
    throws GFException
  {
    int i,degree;
    Element [] resCoef;
    
    degree   = degree();
    resCoef = new Element [degree+1];
    
    for (i=0;i<=degree;i++)
      resCoef[i] = field.neg(coefficient(i));
    
    return new GFPolynomial(resCoef,field);
  }
  
  public GFPolynomial mul (GFPolynomial b)
    throws GFException
  {
    if (!field.equals(b.field()))
      throw new GFException(
        "Polynomial fields do not match.",
        GFException.DIFFIELD
      );
    else
    {
      int i,j,degree;
      Element [] resCoef;
      Element coef;
     
      // Degrees add because a field has no zero divisors, so the product of the leading
      // coefficients is nonzero, unless an operand is zero, which the constructor then trims.
      degree   = degree()+b.degree();
      resCoef = new Element [degree+1];
      
      for (i=0;i<=degree;i++)
      {
        coef=field.zeroElement();

        // Convolution: each product of a_j and b_(i-j) feeds position i, and out-of-range indices
        // read as zero. Over GF(2), (1+x)(1+x) gives position 1 the value 1+1=0, so the result is
        // 1+x^2.
        for (j=i;j>=0;j--)
          coef=field.add(coef,field.mul(coefficient(j),b.coefficient(i-j)));

        resCoef[i]=coef;
      }

      return new GFPolynomial(resCoef,field);
    }
  }
  
  public GFPolynomial mMul (Element b_coefficient,int b_degree)
    throws GFException
  {
    if (b_degree<0)
    {
      throw new GFException(
        "Monomial power < 0.",
        GFException.POLYNOMIAL
      );
    }
    else
    {
      int i,degree;
      Element [] resCoef;
      
      degree = degree()+b_degree;
      resCoef = new Element [degree+1];
      
      // Zero-fills the low positions. Position b_degree is filled here and then overwritten by the
      // next loop with coefficient(0)·c.
      for (i=0;i<=b_degree;i++)
        resCoef[i] = field.zeroElement();
      
      for (i=0;i<=degree();i++)
        resCoef[i+b_degree] = field.mul(coefficient(i),b_coefficient);
      
      return new GFPolynomial(resCoef,field);
    }
  }
   
  public GFPolynomial mul (int iValue)
    throws GFException
  {
    int i,degree;
    Element [] resCoef;

    degree   = degree();
    resCoef = new Element [degree+1];

    // Scales each coefficient through the integer overload of field.mul, the same overload that
    // diff uses.
    for (i=0;i<=degree;i++)
      resCoef[i] = field.mul(iValue,coefficient(i));

    return new GFPolynomial(resCoef,field);
  }
  
  public GFPolynomial div (GFPolynomial b)
    throws GFException
  {
    if (!field.equals(b.field()))
      throw new GFException(
        "Polynomial fields do not match.",
        GFException.DIFFIELD
      );
    else
      if (b.isZeroPoly ())
        throw new GFException(
          "Divide by zero polynomial.",
          GFException.DIVIDE
        );
      else
      {
        GFPolynomial f=this, g=b;
        GFPolynomial p,q,r;
        Element cr;
        int deg_current,deg_p,deg_g;
        
        deg_g = g.degree();
        
        p = f.copy ();
        q = new GFPolynomial(new Element [] {field.zeroElement()},field);
        r = new GFPolynomial(new Element [] {field.zeroElement()},field);
        
        // Long division that returns only the quotient. When the remainder's degree falls below
        // g's, its leading term is moved into r and removed from p, so p always shrinks to zero.
        // Over GF(2), (x^2+1)/(x+1): first cr=1 at power 1 leaves p=x+1 and q=x, then cr=1 at
        // power 0 leaves p=0 and q=x+1.
        while (!p.isZeroPoly ())
        {
         deg_p = p.degree();
         if (deg_p>=deg_g)
         {
          cr = field.div(p.coefficient(deg_p),g.coefficient(deg_g));
          deg_current = deg_p-deg_g;
          p = p.sub(g.mMul(cr,deg_current));
          q = q.mAdd(cr,deg_current);
         }
         else
         {
          cr = p.coefficient(deg_p);
          r = r.mAdd(cr,deg_p);
          p = p.mSub(cr,deg_p);
         }
        }
        
        return q;
      }
  }
  
  public GFPolynomial mDiv (Element b_coefficient,int b_degree)
    throws GFException
  {
    if (b_degree<0)
    {
      throw new GFException(
        "Monomial power < 0.",
        GFException.POLYNOMIAL
      );
    }
    else
    {
      int i,degree;
      Element [] resCoef;

      // Divides by c·x^d and drops the terms below x^d: result term i is coefficient(i+d)/c. A
      // degree below d returns zero.
      degree = degree()-b_degree;
      if (degree<0)
        return new GFPolynomial(new Element [] {field.zeroElement()},field);
      else
      {
        resCoef = new Element [degree+1];

        for (i=0;i<=degree;i++)
          resCoef[i] = field.div(coefficient(i+b_degree),b_coefficient);

        return new GFPolynomial(resCoef,field);
      }
    }
  }
  
  public GFPolynomial mod (GFPolynomial b)
    throws GFException
  {
    if (!field.equals(b.field()))
      throw new GFException(
        "Polynomial fields do not match.",
        GFException.DIFFIELD
      );
    else
      if (b.isZeroPoly ())
        throw new GFException(
          "Divide by zero polynomial.",
          GFException.DIVIDE
        );
      else
      {
        GFPolynomial f=this, g=b;
        GFPolynomial q,r;
        Element cr;
        int deg_current;
       
        q = new GFPolynomial(new Element [] {field.zeroElement()},field);
        r = f.copy();
        
        // The isZeroPoly test stops the loop when g is a constant. Otherwise the zero remainder,
        // which has degree 0, would still pass the degree test.
        while (!r.isZeroPoly () && r.degree()>=g.degree())
        {
         cr = field.div(r.coefficient(r.degree()),g.coefficient(g.degree()));
         deg_current = r.degree()-g.degree();
         r = r.sub(g.mMul(cr,deg_current));
         q = q.mAdd(cr,deg_current);
        }
        
        return r;
      }
  }
  
  public GFPolynomial pow (int exp)
    throws GFException
  {
    if (exp<0)
      throw new GFException(
        "Exponent < 0.",
        GFException.POLYNOMIAL
      );
    else
    {
      int i;
      GFPolynomial res;
      
      res = new GFPolynomial(new Element [] {field.oneElement()},field);
      
      // Multiplies by this exp times, so exp 0 returns the constant one.
      for (i=0;i<exp;i++)
        res = res.mul(this);
      
      return res;
    }
  }
  
  public Element eval (Element x0)
    throws GFException
  {
    Element res=field.zeroElement();
    
    // Horner's rule, working from the top coefficient down. For 1+2x+3x^2 the running value goes
    // 3, then 3·x0+2, then (3·x0+2)·x0+1.
    for (int i=degree();i>=0;i--)
    {
      res = field.mul(res,x0);
      res = field.add(res,coefficient(i));
    }
    
    return res;
  }
  
  public GFPolynomial eval (GFPolynomial x0)
    throws GFException
  {
    GFPolynomial res;
    
    res=new GFPolynomial(new Element [] {field.zeroElement()},field);
    
    for (int i=degree();i>=0;i--)
      res = res.mul(x0).mAdd(coefficient(i),0);

    return res;
  }
  
  public boolean isOnePoly ()
  {
    return degree()==0 && coefficient(0).equals(field.oneElement());
  }
  
  public boolean isZeroPoly ()
  {
    return degree()==0 && coefficient(0).equals(field.zeroElement());
  }
  
  public boolean isMonic ()
  {
    // The leading coefficient is the last array entry. For the zero polynomial that entry is zero,
    // so zero is never monic.
    return (coefficient(degree()).equals(field.oneElement()));
  }
  
  public GFPolynomial monic ()
    throws GFException
  {
    Element ltCoef;
    
    ltCoef = coefficient(degree());
    
    // Dividing by c·x^0 divides every coefficient by the leading one without shifting any terms.
    return mDiv(ltCoef,0);
  }

  // Access methods.
  // ------ ---------
  public int degree ()
  {
    return coef.length-1;
  }

  public int degree (int k)
  {
    // Degree of p(x)^k.
    return k*(coef.length-1);
  }
  
  public Element coefficient (int i)
  {
    if (i<0 || i>degree())
      return field.zeroElement();
    else
      return coef[i];
  }
  
  public Element coefficient (Element x0,int i)
    throws GFException
  {
    Element res;
    
    // Coefficient of x^i in p(x+x0).
    if (x0.equals(field.zeroElement()))
      res = coefficient(i);
    else
    {
      res = field.zeroElement();
      for (int ii=i;ii<=degree();ii++)
        res = field.add(
            res,field.mul(
              IntegerUtils.comb(ii,i),
              field.mul(coefficient(ii),field.pow(x0,ii-i))
            )
        );
    }

    return res;
  }
  
  // Various utility methods.
  // ------- ------- --------
  public GFPolynomial shift (Element x0)
    throws GFException
  {
    Element [] resCoef;
    
    // Substituting x+x0 keeps the leading coefficient, so the result has the same degree and the
    // array length is exact.
    resCoef = new Element [degree()+1];
    
    for (int i=0;i<=degree();i++)
      resCoef[i] = coefficient(x0,i);
    
    return new GFPolynomial(resCoef,field);
  }

  public boolean isIrreductible ()
    throws GFException
  {
    if (degree()<2)
      return true; // Polinomios de grado 1 (mónicos) son irreducibles.
    else
    {
      int m;
      int qi,qf,q;
      GFPolynomial aux;
      Element [] auxCoef;
      
      // m is the degree halved and rounded up; degree 5 gives m=3. The loop then tries q, q^2 and
      // so on up to q^m, where q is the field cardinality.
      m = degree()/2 + degree()%2;
      
      qi = field.cardinality();
      qf = IntegerUtils.ipow(qi,m);
      
      // {0,−1} is −x. Adding 1 at power q below produces x^q − x for each q tried.
      auxCoef = new Element [] {field.zeroElement(),field.neg(field.oneElement())};
      
      // A common factor with x^(qi^k)-x for some k<=m means it is reducible.
      for (q = qi;q<=qf;q *= qi)
      {
        aux = new GFPolynomial(auxCoef,field);
        aux = aux.mAdd(field.oneElement(),q);

        if (gcd(aux).degree() != 0)
          return false;
      }
      
      return true;
    }
  }
  
  /**
   * Splits each coefficient, written as a polynomial over the base field,
   * along the second variable of a bivariate polynomial.
   *
   * @return the bivariate polynomial over the base field.
   */
  public GFBiPolynomial xPhiInv ()
    throws GFException
  {
    ExtendedGaloisField phiField;
    int i,j,xMaxDeg,yMaxDeg;
    GFPolynomial poly_i;
    GaloisField resField;
    Element [][] resCoef;

    // Requires an ExtendedGaloisField; the cast throws ClassCastException for any other field.
    phiField = (ExtendedGaloisField)field;

    xMaxDeg=degree();
    // Field elements map to base-field polynomials reduced by the modulus polynomial, so they have
    // degree below the modulus degree. Entry [i][j] holds the y^j part of the x^i coefficient.
    yMaxDeg=phiField.moduloPolynomial().degree()-1;
    resField=phiField.baseField();

    resCoef = new Element [xMaxDeg+1][yMaxDeg+1];

    for (i=0;i<=xMaxDeg;i++)
    {
      poly_i = phiField.toPolynomial(coefficient(i));

      for (j=0;j<=yMaxDeg;j++)
        resCoef[i][j]=poly_i.coefficient(j);
    }

    return new GFBiPolynomial(resCoef,resField);
  }
  
  /**
   * Splits each coefficient, written as a polynomial over the base field,
   * along the first variable of a bivariate polynomial.
   *
   * @return the bivariate polynomial over the base field.
   */
  public GFBiPolynomial yPhiInv ()
    throws GFException
  {
    ExtendedGaloisField extendedField;
    int xMaxDeg,yMaxDeg;
    GFPolynomial poly_j;
    GaloisField resField;
    Element [][] resCoef;
    
    extendedField = (ExtendedGaloisField)field;
    
    // Unlike xPhiInv, this uses the full modulus degree. coefficient() returns zero beyond each
    // polynomial's degree, so the top row is filled with zeros.
    xMaxDeg=extendedField.moduloPolynomial().degree();
    yMaxDeg=degree();
    resField=extendedField.baseField();

    resCoef = new Element [xMaxDeg+1][yMaxDeg+1];
    
    for (int j=0;j<=yMaxDeg;j++)
    {
      poly_j = extendedField.toPolynomial(coefficient(j));
      
      for (int i=0;i<=xMaxDeg;i++)
        resCoef[i][j]=poly_j.coefficient(i);
    }
    
    return new GFBiPolynomial(resCoef,resField);
  }
  
  /**
   * Returns a vector with all roots in the field.
   *
   * @return a vector with all roots in the field.
   * @throws GFException if an error occures.
   */
  public Vector<GaloisField.Element> roots ()
    throws GFException
  {
    Vector<GaloisField.Element> v;
    GaloisField.Element x;

    v = new Vector<GaloisField.Element> ();

    int q = field().cardinality();

    // Exhaustive search: builds an element for each id from 0 to cardinality−1 and evaluates the
    // polynomial at each one, so the cost is one evaluation per field element.
    for (int xId=0;xId<q;xId++)
    {
      x = field.new Element(xId);
      if (eval(x).equals(field.zeroElement()))
        v.addElement(x);
    }

    return v;
  }
  
  public GFVector toVector (int n)
    throws GFException
  {
    GaloisField.Element [] resData;
    
    // n must exceed the degree. The vector is padded with zeros; degree 2 with n=4 gives
    // [a0,a1,a2,0].
    if (n<=degree())
      throw new GFException(
        "Cannot store all coefficients.",
        GFException.VECTOROP
      );
    else
    {
      resData = new GaloisField.Element [n];

      for (int i=0;i<n;i++)
        resData[i] = coefficient(i);

      return new GFVector(resData,field);
    }
  }
  
  /**
   * Returns the square-free decomposition of the polynomial.
   *
   * @return the square free decomposition.
   * @throws GFException if an error occures.
   * @see GFPolynomialFactorSet
   */
  public GFPolynomialFactorSet squareFree ()
    throws GFException
  {
    GFPolynomialFactorSet res;
    GFPolynomial a;
    GFPolynomial b,c,y,z,w;
    int p,i;
    
    a = copy();
    res = new GFPolynomialFactorSet(a.field());
    p = a.field().characteristic();
    i = 1;
    
    // Starts with a base-one factor. compactOnes(true) at the end keeps exactly one such factor
    // and removes the base-one z factors produced for multiplicities that have no factor.
    res.addFactor(new GFPolynomialFactor(new GFPolynomial(new Element [] {field.oneElement()},a.field()),0));
    
    // A zero derivative means only powers that are multiples of p appear, so the whole polynomial
    // is a p-th power. It is handled by taking pRoot and multiplying its factor exponents by p.
    b = a.diff();
    
    if (!b.isZeroPoly()) 
    {
      // c = gcd(a, a') holds the repeated part, and w = a/c is the product of the distinct factors
      // not divisible in that way.
      c=a.gcd(b);
      w=a.div(c);
      
      while (!w.isOnePoly())
      {
        // y collects the factors of w that still divide c, so z = w/y is the product of the
        // factors of multiplicity exactly i. Dividing c by y lowers the multiplicities that
        // remain.
        y=w.gcd(c);
        z=w.div(y);
  
        res.addFactor(new GFPolynomialFactor(z,i));
  
        i++;
        
        w=y.copy();
        c=c.div(y);
      }
     
      // Whatever is left in c once w reaches one is treated as a p-th power, so it goes through
      // pRoot and a recursive squareFree with exponents scaled by p.
      if (!c.isOnePoly())
      {
        c=c.pRoot();
        
        res.addFactors(c.squareFree(),p);
      }
    }
    else
    {
      a=a.pRoot();
      
      res.addFactors(a.squareFree(),p);
    }
    
    res.compactOnes(true);
    
    return res;
  }
  
  /**
   * Returns the pth-root of the polynomial.
   * 
   * @return the pth-root of the polynomial.
   * @throws GFException if an error occures.
   */
  public GFPolynomial pRoot ()
    throws GFException
  {
    GFPolynomial res;
    GaloisField.Element [] resCoef;
    int q,p,i,deg;
    
    // A zero derivative guarantees that only positions i·p are nonzero, so every other coefficient
    // can be ignored.
    if (!diff().isZeroPoly())
      throw new GFException(
        "p-root doesn't exists for p'(x) != 0.",
        GFException.POLYNOMIAL
      );
    else
    {
      q=field.cardinality();
      p=field.characteristic();
      deg=degree()/p;

      resCoef=new Element [deg+1];
    
      for (i=0;i<=deg;i++)
        resCoef[i] = field.pow(coefficient(i*p),q/p);
    
      res = new GFPolynomial(resCoef,field);
    }
    
    return res;
  }
  
  public GFPolynomial gcd (GFPolynomial b)
    throws GFException
  {
    if (!field.equals(b.field()))
      throw new GFException(
        "Polynomial fields do not match.",
        GFException.DIFFIELD
      );
    else
    {
      GFPolynomial a,b_,r;

      a = copy();
      b_ = b.copy();
      
      // Euclid's algorithm on copies. The last nonzero remainder is normalized to monic so that
      // equal gcds compare equal.
      while (!b_.isZeroPoly())
      {
        r=a.mod(b_);
        a=b_;
        b_=r;
      }

      return a.isMonic() ? a : a.monic();
    }
  }
  
  public GFPolynomial diff ()
    throws GFException
  {
    Element [] resCoef;
    int i;
    
    resCoef = new Element [degree()];
    
    // Term i of the derivative is (i+1)·a_(i+1). Multiples of the characteristic vanish, so over
    // GF(2), x^3+x^2+1 becomes 3x^2+2x = x^2.
    for (i=0;i<degree();i++)
      resCoef[i] = field.mul(i+1,coefficient(i+1));
    
    return new GFPolynomial(resCoef,field);
  }
}
