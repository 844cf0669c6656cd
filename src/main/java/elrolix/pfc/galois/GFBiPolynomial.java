package elrolix.pfc.galois;

import elrolix.pfc.IntegerUtils;

/**
 * Representa um polinómio de duas variáveis (x, y) de coeficientes pertencentes a um 
 * corpo de Galois.
 */
public final class GFBiPolynomial
{
    private GaloisField         field;
    private GaloisField.Element coef[][];
    
    /**
     * Grau múltiplo (grau em x, grau em y) de um monómio.
     */
    public class MultiDegree
    {
        /**
         * Instances belong to an enclosing polynomial, and their fields are public and mutable.
         */
        public int x, y;
        
        public MultiDegree()
        {
            x = 0; y = 0;
        }
        
        public MultiDegree(int x, int y)
        {
            this.x = x; this.y = y;
        }
        
        public MultiDegree add(MultiDegree b)
        {
            return new MultiDegree(x+b.x, y+b.y);
        }
        
        public MultiDegree sub(MultiDegree b)
        {
            // Components can go negative here. Division calls this only after geq holds.
            return new MultiDegree(x-b.x, y-b.y);
        }
        
        public boolean leq(MultiDegree b)
        {
            // The comparison is componentwise, so (2,0) and (0,1) are neither leq nor geq each
            // other.
            return x <= b.x && y <= b.y;
        }
        
        public boolean geq(MultiDegree b)
        {
            return x >= b.x && y >= b.y;
        }
        
        public boolean isZero()
        {
            return x == 0 && y == 0;
        }
        
        public int degree()
        {
            return x + y;
        }        
    }
    
    
    /**
     * Cria polinómio de 2 variáveis x e y.
     * @param   coefficients   coeficientes do polinómio por ordem ascendente
     * @param   field corpo de Galois em que são definidos os coeficientes
     */
    public GFBiPolynomial(GaloisField.Element coefficients[][], 
                          GaloisField field) 
        throws GFException
    {
        // xMaxDeg and yMaxDeg are the largest row and column holding a nonzero entry, found
        // independently. The stored array is therefore the smallest rectangle covering every
        // nonzero term, and all-zero input leaves a single zero at (0,0). Every method relies on
        // this trim: xDegree and yDegree are true degrees, equals may compare shapes, and results
        // need no trimming of their own.
        int xMaxDeg, yMaxDeg;
       
        this.field = field;
        
        /* Determínio o grau efectivo do polinómio */
        xMaxDeg = 0;
        yMaxDeg = 0;
        
        for (int i = 0; i < coefficients.length; i++)
            for (int j = 0; j < coefficients[i].length; j++)
                if (!coefficients[i][j].equals(field.zeroElement()))
                    {
                        if (i > xMaxDeg)
                            xMaxDeg = i;
                        if (j > yMaxDeg)
                            yMaxDeg = j;
                    }
         
        /* Copia coeficientes que são elementos do corpo. */
        coef = new GaloisField.Element[xMaxDeg+1][yMaxDeg+1];
        
        for (int i = 0; i <= xMaxDeg; i++)
            for (int j = 0; j <= yMaxDeg; j++)
            {
                // Rows may have different lengths, and short rows are padded with zero. Entries
                // beyond xMaxDeg or yMaxDeg are all zero and are dropped without a field check.
                if (j >= coefficients[i].length)
                {
                    coef[i][j] = field.zeroElement();
                }
                else
                {
                    // Only the entries that are kept are checked against the field; failure raises
                    // OUTOFFIELD.
                    if (!field.isFieldElement(coefficients[i][j]))
                        throw new GFException("Element " + coefficients[i][j] +
                                              " does not belong to " + field + ".",
                                              GFException.OUTOFFIELD);
                    // The new arrays hold the caller's element references. Later writes into the
                    // caller's arrays therefore do not reach this polynomial.
                    coef[i][j] = coefficients[i][j];
                }
            }           
    }
    
    /**
     * Escreve polinómio em ASCII.
     * @return descrição ASCII do polinómio
     */
    public String toString()
    {
        String res = null;
        
        // Terms are written in ascending powers of x, then y, and zero coefficients are skipped. A
        // coefficient is printed even when it is one, and the zero polynomial prints "0".
        for (int i = 0; i <= xDegree(); i++)
            for (int j = 0; j <= yDegree(); j++)
                if (!coefficient(i, j).equals(field.zeroElement()))
                {
                    if (res != null)
                        res += " + " + coefficient(i, j);
                    else
                        res = "" + coefficient(i, j);
                    // x
                    if (i == 1)
                        res += "x";
                    else if (i > 1)
                        res += "x^" + i;
                    // y
                    if (j == 1)
                        res += "y";
                    else if (j > 1)
                        res +="y^" + j;
                }
        if (res == null)
            return "0";
        else    
            return res;
    }

    
    /**
     * Corpo em que estão definidos os coeficientes.
     * @return corpo em que estão definidos os coeficientes.
     */
    public GaloisField field()
    {
        return field;
    }

    
    /**
     * Testa a igualdade de dois polinómios.
     * @param b Polinómio a comparar
     * @return verdadeiro se polinómios iguais
     */
    public boolean equals(Object b)
    {
        if (!(b instanceof GFBiPolynomial))
            return false;
        
        GFBiPolynomial b_ = (GFBiPolynomial)b;
        
        // Verifica se ponteiros apontam para mesmo sitio
        if (b_ == this)
            return true;
        
        // Verifica se polinómios pertencem ao mesmo corpo
        if (!field.equals(b_.field()))
            return false;
        
        // Verifica se polynomials have the same degree
        int xDeg = xDegree(), yDeg = yDegree();
        // Shapes are trimmed by the constructor, so different degrees mean different polynomials.
        if (xDeg != b_.xDegree() || yDeg != b_.yDegree())
            {
                return false;
            }  
        
        // Verifica os coeficientes one a one
        for (int i = 0; i <= xDeg; i++)
            for (int j = 0; j <= yDeg; j++)
                if (!coefficient(i, j).equals(b_.coefficient(i, j)))
                    {
                        return false;
                    }
        
        // Polinómios são iguais
        return true;
    }
    

    /**
     * Calcula hash code
     * @return hash code
     */
    public int hashCode()
    {
        // (hash << 5) - hash equals 31 * hash, folded over every coefficient id row by row.
        // Trimming makes equal polynomials fold the same ids in the same order. This agrees with
        // equals only while equal elements report the same id().
        int hash = field.hashCode();
        
        for (int i = 0; i < coef.length; i++)
            for (int j = 0; j < coef[i].length; j++)
                hash = ((hash << 5) - hash) + coef[i][j].id();
        
        return hash;
    }
    
    
    /**
     * Copia polinómio
     * @return   cópia do polinómio
     */
    public GFBiPolynomial copy()
    {
        try
        {
            return new GFBiPolynomial(coef, field);
        }
        catch (GFException e)
        {
            // The stored coefficients already passed the check for this same field. The
            // constructor is therefore not expected to throw, and an Error marks a broken
            // invariant. The copy gets new arrays but shares the elements.
            throw new Error("Abnormal condition.", e);
        }
    }
    
    
    /**
     * Adição de dois polinomios
     * @param   b    polinómio a somar
     * @return   Soma polinómios
     * @exception   GFException Fields don't match.
     * 
     */
    public GFBiPolynomial add(GFBiPolynomial b) 
        throws GFException
    {
        int xDeg, yDeg;
        
        // Verifica se field match
        if (!field.equals(b.field()))
            throw new GFException("Polynomial fields do not match.",
                                  GFException.DIFFIELD);
        
        // Determinar o grau do polinómio resultante
        xDeg = Math.max(xDegree(), b.xDegree());
        yDeg = Math.max(yDegree(), b.yDegree());
        
        // The result box covers both operands, and coefficient() supplies zeros beyond each one's
        // degrees. Leading terms that cancel are trimmed by the constructor.
        GaloisField.Element resCoef[][] = new GaloisField.Element[xDeg+1][yDeg+1];
        
        // Polinómio soma
        for (int i = 0; i <= xDeg; i++)
            for (int j = 0; j <= yDeg; j++)
                resCoef[i][j] = field.add(coefficient(i, j), b.coefficient(i, j));
        
        return new GFBiPolynomial(resCoef, field);
    }
    
    /** 
     * Adiciona o monómio m*(x^i) * (y^j)
     * @param b_coefficient coeficiente m
     * @param b_xDegree grau i de x
     * @param b_yDegree grau j de y
     * @return polinómio resultante
     */
    public GFBiPolynomial mAdd(GaloisField.Element b_coefficient, 
                               int b_xDegree, int b_yDegree) 
        throws GFException
    {
        int xDeg, yDeg;
        
        // Negative powers are rejected with POLYNOMIAL, since they would index before the array start.
        if (b_xDegree < 0 || b_yDegree < 0)
            throw new GFException("Monomial power < 0.", 
                                   GFException.POLYNOMIAL);
        
        // Determinar o grau do polinómio resultante
        xDeg = Math.max(xDegree(), b_xDegree);
        yDeg = Math.max(yDegree(), b_yDegree);
        
        GaloisField.Element resCoef[][] = new GaloisField.Element[xDeg+1][yDeg+1];
        
        // Copia coeficientes
        for (int i = 0; i <= xDeg; i++)
            for (int j = 0; j <= yDeg; j++)
                resCoef[i][j] = coefficient(i, j);
            
        // resCoef covers both the old degrees and the monomial's powers, so this cell exists. If
        // the addition cancels the cell to zero, the constructor trims it away.
        resCoef[b_xDegree][b_yDegree] = field.add(resCoef[b_xDegree][b_yDegree], 
                                                  b_coefficient);
        
        return new GFBiPolynomial(resCoef, field);        
    }
    
    /** 
     * Adiciona o monómio m*(x^i) * (y^j)
     * @param b_coefficient coeficiente m
     * @param b_multiDegree grau (i, j) 
     * @return polinómio resultante
     */
    public GFBiPolynomial mAdd(GaloisField.Element b_coefficient, 
                               MultiDegree b_multiDegree) 
        throws GFException
    {
        return mAdd(b_coefficient, b_multiDegree.x, b_multiDegree.y);
    }
    
    /**
     * Subtracção de dois polinomios
     * @param   b    polinómio para subtrair
     * @return   subtrai polinómios
     * 
     * @exception   GFException Fields don't match.
     */
    public GFBiPolynomial sub(GFBiPolynomial b) 
        throws GFException
    {        
        int xDeg, yDeg;
        
        // Verifica se field match
        if (!field.equals(b.field()))
            throw new GFException("Polynomial fields do not match.", 
                                  GFException.DIFFIELD);
        
        // Determinar grau polinómio resultante
        xDeg = Math.max(xDegree(), b.xDegree());
        yDeg = Math.max(yDegree(), b.yDegree());
        
        GaloisField.Element resCoef[][] = new GaloisField.Element[xDeg+1][yDeg+1];
        
        // Polinómio subtraido
        for (int i = 0; i <= xDeg; i++)
            for (int j = 0; j <= yDeg; j++)
                resCoef[i][j] = field.sub(coefficient(i, j), b.coefficient(i, j));
        
        return new GFBiPolynomial(resCoef, field); 
    }
      
    
    /** 
     * Subtrai o monómio m*(x^i) * (y^j)
     * @param b_coefficient coeficiente m
     * @param b_xDegree grau i de x
     * @param b_yDegree grau j de y
     * @return polinómio resultante
     */
    public GFBiPolynomial mSub(GaloisField.Element b_coefficient, 
                               int b_xDegree, int b_yDegree) 
        throws GFException
    {
        int xDeg, yDeg;
        
        if (b_xDegree < 0 || b_yDegree < 0)
            throw new GFException("Monomial power < 0.", 
                                   GFException.POLYNOMIAL);
        
        // Determinar o grau do polinómio resultante
        xDeg = Math.max(xDegree(), b_xDegree);
        yDeg = Math.max(yDegree(), b_yDegree);
        
        GaloisField.Element resCoef[][] = new GaloisField.Element[xDeg+1][yDeg+1];
        
        // copia coeficientes
        for (int i = 0; i <= xDeg; i++)
            for (int j = 0; j <= yDeg; j++)
                resCoef[i][j] = coefficient(i, j);
            
        // This follows the same rule as mAdd: the cell exists, and a cancelled result is trimmed.
        resCoef[b_xDegree][b_yDegree] = field.sub(resCoef[b_xDegree][b_yDegree], 
                                                  b_coefficient);
        
        return new GFBiPolynomial(resCoef, field);        
    }
    
    /** 
     * Subtrai o monómio m*(x^i) * (y^j)
     * @param b_coefficient coeficiente m
     * @param b_multiDegree grau (i, j) 
     * @return polinómio resultante
     */
    public GFBiPolynomial mSub(GaloisField.Element b_coefficient, 
                               MultiDegree b_multiDegree) 
        throws GFException
    {
        return mSub(b_coefficient, b_multiDegree.x, b_multiDegree.y);
    }
    
    /** 
     * Faz a negação do polinómio
     * @return polinómio negaçaõ
     * 
     */
    public GFBiPolynomial neg() 
        throws GFException
    {
        int xDeg = xDegree(), yDeg = yDegree();
    
        // Negation keeps the shape.
        GaloisField.Element resCoef[][] = new GaloisField.Element[xDeg+1][yDeg+1];
    
        for (int i = 0; i <= xDeg; i++)
            for (int j = 0; j <= yDeg; j++)
                resCoef[i][j] = field.neg(coefficient(i, j));
    
        return new GFBiPolynomial(resCoef, field);
    }
    
    
    /**
     * Faz o productos de dois polinómio.
     * @param   b    polinómio para multiplicar
     * @return   productos dos polinómios
     
     * @exception   GFException Fields don't match.
     */
    public GFBiPolynomial mul(GFBiPolynomial b) 
        throws GFException
    {
        int xDeg, yDeg;
        
        // Verifica se field match
        if (!field.equals(b.field()))
            throw new GFException("Polynomial fields do not match.", 
                                  GFException.DIFFIELD);
        
        // Determina o grau polinómio resultante
        xDeg = xDegree() + b.xDegree();
        yDeg = yDegree() + b.yDegree();
        
        GaloisField.Element resCoef[][] = new GaloisField.Element[xDeg+1][yDeg+1];
        GaloisField.Element coef;
        
        // Calcula coeficiente do polinómio produto
        for (int i = 0; i <= xDeg; i++)
            for (int j = 0; j <= yDeg; j++)
            {
                coef = field.zeroElement();
                
                // This is a convolution in both variables. coefficient() returns zero outside b's
                // range, so i-m and j-n need no bounds checks. Example: (1 + x)(1 + y) sets all
                // four cells of a 2x2 result to one, giving 1 + y + x + xy.
                for (int m = 0; m <= i; m++)
                    for (int n = 0; n <= j; n++)
                   
                        coef = field.add(coef, 
                                         field.mul(coefficient(m, n),
                                                   b.coefficient(i-m, j-n)));
                resCoef[i][j] = coef;
            }
        
        return new GFBiPolynomial(resCoef, field);
    }
    
    /** 
     * Multiplica o monómio m*(x^i) * (y^j)
     * @param b_coefficient coeficiente m
     * @param b_xDegree grau i de x
     * @param b_yDegree grau j de y
     * @return polinómio resultante
     */
    public GFBiPolynomial mMul(GaloisField.Element b_coefficient, 
                               int b_xDegree, int b_yDegree) 
        throws GFException
    {
        int xDeg, yDeg;
        
        if (b_xDegree < 0 || b_yDegree < 0)
            throw new GFException("Monomial power < 0.", 
                                   GFException.POLYNOMIAL);
        
        // Determina o grau do polinómio resultante
        xDeg = xDegree()+b_xDegree;
        yDeg = yDegree()+b_yDegree;
        
        GaloisField.Element resCoef[][] = new GaloisField.Element[xDeg+1][yDeg+1];
        
        // Preenche todos os coeficientes com zero
        for (int i = 0; i <= xDeg; i++)
            for (int j = 0; j <= yDeg; j++)
                resCoef[i][j] = field.zeroElement();
        
        // Copia os coeficientes deslocados
        for (int i = 0; i <= xDegree(); i++)
            for (int j = 0; j <= yDegree(); j++)
                resCoef[i+b_xDegree][j+b_yDegree] = field.mul(coefficient(i, j),
                                                              b_coefficient);
            
        return new GFBiPolynomial(resCoef, field);
    }
    
    /**
     * Multiplica o monómio m*(x^i) * (y^j)
     * @param b_coefficient coeficiente m
     * @param b_multiDegree grau (i, j)
     * @return resulting polinómio 
     */
    public GFBiPolynomial mMul(GaloisField.Element b_coefficient, 
                               MultiDegree b_multiDegree) 
        throws GFException
    {
        return mMul(b_coefficient, b_multiDegree.x, b_multiDegree.y);
    }
    
    /**
     * Multiply by a scalar.
     * @param iValue Valor.
     * @return Resultado multiplicação.
     */
    public GFBiPolynomial mul(int iValue) 
        throws GFException
    {
        int xDeg = xDegree(), yDeg = yDegree();
        
        GaloisField.Element resCoef[][] = new GaloisField.Element[xDeg+1][yDeg+1];
        
        for (int i = 0; i <= xDeg; i++)
            for (int j = 0; j <= yDeg; j++)
                resCoef[i][j] = field.mul(iValue, coefficient(i, j));
        
        return new GFBiPolynomial(resCoef, field);
    }
    
    
    /**
     * Divide dois polinómios
     * @param   b    Divisor polinómio.
     * @return   Resultado polinómio.
     
     * @exception   GFException Fields don't match.
     */
    public GFBiPolynomial div(GFBiPolynomial b) 
        throws GFException
    {
        GFBiPolynomial    f, g, p, q, r;
        MultiDegree       p_deg, g_deg, deg;
        GaloisField.Element   coef;
        
        // Verifica se field match
        if (!field.equals(b.field()))
            throw new GFException("Polynomial fields do not match.", 
                                  GFException.DIFFIELD);
        
        // Verifica se divisor different of zero
        if ( b.isZeroPoly() )
        {
            throw new GFException("Divide by zero polynomial.", 
                                  GFException.DIVIDE);
        }
        
        // On return this equals q*b + r, and no term of r is divisible by the leading monomial of
        // b. Example: dividing xy + 1 by x gives q = y and r = 1. This method returns q and mod
        // returns r.
        f = this;
        g = b;
        
        g_deg = g.multiDegree();
    
        p = f.copy();
        // q and r start as the zero polynomial, a single zero cell.
        q = new GFBiPolynomial(new GaloisField.Element[][] {{field.zeroElement()}}, field);
        r = new GFBiPolynomial(new GaloisField.Element[][] {{field.zeroElement()}}, field);
        
        // While p is not the zero polynomial
        while (!p.isZeroPoly())
        {
            p_deg = p.multiDegree();
            
            // Leading terms follow multiDegree's order: highest total degree, with ties going to
            // the higher power of x. If the leading monomial of p is divisible by that of g in
            // both components, one step cancels it and adds only lower terms. Otherwise it moves
            // to r. Either way each pass removes p's leading monomial, so the loop ends.
            if ( p_deg.geq(g_deg) )
            {
                // q <- q + (LC(p)/LC(g)) x^(p_deg-deg_g)
                coef = field.div(p.coefficient(p_deg), g.coefficient(g_deg));
                deg  = p_deg.sub(g_deg);
                // p <- p - ((LC(p)/LC(g)) x^(p_deg-deg_g)) * g
                p    = p.sub(g.mMul(coef, deg));
                // q <- q + (LC(p)/LC(g)) x^(p_deg-deg_g)
                q    = q.mAdd(coef, deg);
            }
            else
            {
                // r <- r + LC(p) x^p_deg
                coef = p.coefficient(p_deg);
                r    = r.mAdd(coef, p_deg);
                // p <- p - LC(p) x^p_deg
                p    = p.mSub(coef, p_deg);
            }
        }
        
        return q;
    }
    
    /** 
     * Divide pelo o monómio m*x^i
     * @param b_coefficient coeficiente m
     * @param b_xDegree grau i dox
     * @param b_yDegree grau j de y
     * @return polinómio resultante
     */
    public GFBiPolynomial mDiv(GaloisField.Element b_coefficient, 
                               int b_xDegree, int b_yDegree) 
        throws GFException
    {
        int xDeg, yDeg;
        
        if (b_xDegree < 0 || b_yDegree < 0)
            throw new GFException("Monomial power < 0.", 
                                   GFException.POLYNOMIAL);        
        
        // Terms whose power of x or y is below the divisor's are discarded, not kept as a
        // remainder. Example: x^2y + x + y divided by 1·x gives 1 + xy. If either degree falls
        // short, the result is zero.
        xDeg = xDegree()-b_xDegree;
        yDeg = yDegree()-b_yDegree;
        
        if (xDeg < 0 || yDeg < 0)
        {
            return new GFBiPolynomial(new GaloisField.Element[][] {{field.zeroElement()}}, 
                                     field);
        }
        else
        {
            GaloisField.Element resCoef[][] = new GaloisField.Element[xDeg+1][yDeg+1];
        
            for (int i = 0; i <= xDeg; i++)
                for (int j = 0; j <= yDeg; j++)
                    resCoef[i][j] = field.div(coefficient(i+b_xDegree, j+b_yDegree), 
                                              b_coefficient);
        
            return new GFBiPolynomial(resCoef, field);
        }
    }
    
    /** 
     * Divide pelo o monómio m*x^i
     * @param b_coefficient coeficiente m
     * @param b_multiDegree grau (i, j) 
     * @return polinómio resultante
     */
    public GFBiPolynomial mDiv(GaloisField.Element b_coefficient, 
                               MultiDegree b_multiDegree) 
        throws GFException
    {
        return mDiv(b_coefficient, b_multiDegree.x, b_multiDegree.y);
    }
    
    /**
     * Calcula o resto da divisão de dois polinómios
     * @param   b    Divisor polinómio.
     * @return   Resultado polinómio.
     
     * @exception   GFException Fields don't match.
     */
    public GFBiPolynomial mod(GFBiPolynomial b) 
        throws GFException
    {
        GFBiPolynomial    f, g, p, q, r;
        MultiDegree       p_deg, g_deg, deg;
        GaloisField.Element   coef;
        
        // Verifica se field match
        if (!field.equals(b.field()))
            throw new GFException("Polynomial fields do not match.", 
                                  GFException.DIFFIELD);
        
        // Check if divisor different of zero
        if ( b.isZeroPoly() )
        {
            throw new GFException("Divide by zero polynomial.", 
                                  GFException.DIVIDE);
        }
        
        // This runs the same loop as div, so the two bodies must change together. Example: xy + 1
        // mod x gives 1.
        f = this;
        g = b;
        
        g_deg = g.multiDegree();
    
        p = f.copy();
        q = new GFBiPolynomial(new GaloisField.Element[][] {{field.zeroElement()}}, field);
        r = new GFBiPolynomial(new GaloisField.Element[][] {{field.zeroElement()}}, field);
        
        // While p is not the zero polynomial
        while (!p.isZeroPoly())
        {
            p_deg = p.multiDegree();
            
            if ( p_deg.geq(g_deg) )
            {
                // q <- q + (LC(p)/LC(g)) x^(p_deg-deg_g)
                coef = field.div(p.coefficient(p_deg), g.coefficient(g_deg));
                deg  = p_deg.sub(g_deg);
                // p <- p - ((LC(p)/LC(g)) x^(p_deg-deg_g)) * g
                p    = p.sub(g.mMul(coef, deg));
                // q <- q + (LC(p)/LC(g)) x^(p_deg-deg_g)
                q    = q.mAdd(coef, deg);
            }
            else
            {
                // r <- r + LC(p) x^p_deg
                coef = p.coefficient(p_deg);
                r    = r.mAdd(coef, p_deg);
                // p <- p - LC(p) x^p_deg
                p    = p.mSub(coef, p_deg);
            }
        }
        
        return r;
    }
    
    /**
     * Eleva polinómio a uma potência
     * @param   exp    Expoente 0 or +
     * @return   polinómio elevado à potência 
     * 
     * @exception   GFException Argumento ilegal.
     */
    public GFBiPolynomial pow(int exp) 
        throws GFException
    {
        GFBiPolynomial    res;
        
        if (exp < 0)
            throw new GFException("Exponent < 0.", 
                                  GFException.POLYNOMIAL);
        
        // exp = 0 returns one, even for the zero polynomial. Otherwise the code runs exp full
        // multiplications one after another.
        res = new GFBiPolynomial(new GaloisField.Element[][] {{field.oneElement()}}, 
                                 field);    
        
        for (int i = 0; i < exp; i++)
            res = res.mul(this);
        
        return res;
    }
    
    /**
     * Calcula o valor de um polinómio.
     * @param x0 Valor para x.
     * @param y0 Valor para y.
     * @return f(x0, y0).
     * 
     * @exception   GFException Fields don't match.
     */
    public GaloisField.Element eval(GaloisField.Element x0,
                                    GaloisField.Element y0) 
        throws GFException
    {
        GaloisField.Element res;
        
        // Apply Horner-Ruffini's rule 
        res = field.zeroElement();
        
        // Horner's rule is nested. Rows are taken from the highest power of x down, each row is
        // evaluated in y0, and the running value is multiplied by x0 before that row is added.
        // Both loops must run in descending order.
        for (int i = xDegree(); i >= 0; i--)
        {
            GaloisField.Element res_i = field.zeroElement();
            
            for (int j = yDegree(); j >= 0; j--)
            {
                res_i = field.mul(res_i, y0);
                res_i = field.add(res_i, coefficient(i, j));
            }    
            
            res = field.mul(res, x0);
            res = field.add(res, res_i);
       }
        
        return res;
    }
      
    /**
     * Calcula o valor de um polinómio.
     * @param x0 Valor para x.
     * @param y0 Valor para y.
     * @return f(x0, y0).
     * 
     * @exception   GFException Fields don't match.
     */
    public GFBiPolynomial eval(GFBiPolynomial x0,
                               GFBiPolynomial y0) 
        throws GFException
    {
        // Arguments that are polynomials give the composition f(x0, y0), built in the same nested
        // order. Each coefficient enters as a constant term through mAdd at (0,0).
        GFBiPolynomial res;
        
        // Apply Horner-Ruffini's rule 
        res = new GFBiPolynomial(new GaloisField.Element[][] {
                                     {field.zeroElement()}}, 
                                 field);
        
        for (int i = xDegree(); i >= 0; i--)
        {
            GFBiPolynomial res_i = new GFBiPolynomial(new GaloisField.Element[][] {
                                                          {field.zeroElement()}}, 
                                                      field);
            
            for (int j = yDegree(); j >= 0; j--)
            {
                res_i = res_i.mul(y0);
                res_i = res_i.mAdd(coefficient(i, j), new MultiDegree(0, 0));
            }    
            
            res = res.mul(x0);
            res = res.add(res_i);
       }
        
        return res;
    }
    
    /**
     * Evaluate X parcially.
     * @param x0 Valor para x.
     * @return f(x0, y).
     * 
     * @exception   GFException Fields don't match.
     */
    public GFPolynomial xEval(GaloisField.Element x0) 
        throws GFException
    {
        // Each y power j gets the Horner value of its x-column at x0, so the result is a
        // polynomial in y.
        GaloisField.Element resCoef[] = new GaloisField.Element[yDegree()+1]; 
        
        // Apply Horner-Ruffini's rule in X
        for (int j = yDegree(); j >= 0; j--)
        {
            GaloisField.Element res_j = field.zeroElement();
            
            for (int i = xDegree(); i >= 0; i--)
            {
                res_j = field.mul(res_j, x0);
                res_j = field.add(res_j, coefficient(i, j));
            }    
            
            resCoef[j] = res_j;
        }
        
        return new GFPolynomial(resCoef, field);
    }
    
    /**
     * Evaluate Y parcially.
     * @param y0 Valor para y.
     * @return f(x, y0).
     * 
     * @exception   GFException Fields don't match.
     */
    public GFPolynomial yEval(GaloisField.Element y0) 
        throws GFException
    {
        // Each x power i gets the Horner value of its row at y0, so the result is a polynomial in
        // x.
        GaloisField.Element resCoef[] = new GaloisField.Element[xDegree()+1]; 
        
        // Apply Horner-Ruffini's rule in Y
        for (int i = xDegree(); i >= 0; i--)
        {
            GaloisField.Element res_i = field.zeroElement();
            
            for (int j = yDegree(); j >= 0; j--)
            {
                res_i = field.mul(res_i, y0);
                res_i = field.add(res_i, coefficient(i, j));
            }    
            
            resCoef[i] = res_i;
       }
        
        return new GFPolynomial(resCoef, field);
    }
   
    /**
     * Verifica se polinómio é um.
     * @return verdadeiro se polinómio é um
     */
    public boolean isOnePoly()
    {
        return degree() == 0 && coefficient(0, 0).equals(field.oneElement());
    }
    
    /**
     * Verifica se polinómio é o polinómio nulo.
     * @return verdadeiro se polinómio é o polinómio nulo
     */
    public boolean isZeroPoly()
    {
        // degree() is 0 only when no nonzero term lies above the constant, so checking (0,0) is
        // enough.
        return degree() == 0 && coefficient(0, 0).equals(field.zeroElement());
    }
    

    /**
     * Verifica se polinómio é mónico.
     * @return verdadeiro se polinómio é monico
     */
    public boolean isMonic()
    {
        // This uses multiDegree's leading term. The zero polynomial compares zero with one and
        // gives false.
        return coefficient(multiDegree()).equals(field.oneElement());
    }
    
    
    /**
     * Obtém polinómio mónico
     * @return polinómio mónico
     */
    public GFBiPolynomial monic()
        throws GFException
    {
        GaloisField.Element ltCoef = coefficient(multiDegree());
        // Dividing by the leading coefficient at power (0,0) keeps every term.
        return mDiv(ltCoef, new MultiDegree(0, 0)); 
    }
    
    /**
     * Obtém o grau do polinómio.
     * @return Grau polinómio.
     
     */
    public int degree()
    {
        return multiDegree().degree();
    }
    
    
    /**
     * Obtém o grau do polinómio com pesos
     * @param wx Peso monómio for x.
     * @param wy Peso monómio for Y.
     * @return Grau ponderado polinómio.
     
     */
    public int degree(int wx, int wy)
    {
        // This returns i + j of the monomial the weights choose, not wx*i + wy*j. Example: weights
        // (1, 2) on x^3 + y^2 choose y^2 (weight 4 against 3) and return 2.
        return multiDegree(wx, wy).degree();
    }
    
    /**
     * Gets MultiDegree of polynomial.
     * @return MultiDegree of polynomial.
     */
    public MultiDegree multiDegree()
    {
        // The leading monomial is the nonzero one with the largest i + j. The test is >= and i
        // ascends, so ties go to the largest power of x. Example: xy^2 + x^2y gives (2,1). With no
        // nonzero coefficient the result stays (0,0), which isZeroPoly relies on.
        int max = 0, iMax = 0, jMax = 0;
        
        for (int i = 0; i <= xDegree(); i++)
            for (int j = 0; j <= yDegree(); j++)
               if (!coefficient(i, j).equals(field.zeroElement()))
               {
                   if (i + j >= max)
                   {
                       max = i + j;
                       iMax = i;
                       jMax = j;
                   }
               }
        return new MultiDegree(iMax, jMax);
    }
    
    /**
     * Gets MultiDegree of polynomial with X-weight and Y-weight
     * @param wx Peso monómio for x.
     * @param wy Peso monómio for Y.
     * @return Grau ponderado polinómio.
     */
    public MultiDegree multiDegree(int wx, int wy)
    {
        // This is the same scan using the weight wx*i + wy*j, and ties again go to the largest i.
        // max starts at 0, so a constant keeps (0,0).
        int max = 0, iMax = 0, jMax = 0;
        
        for (int i = 0; i <= xDegree(); i++)
            for (int j = 0; j <= yDegree(); j++)
               if (!coefficient(i, j).equals(field.zeroElement()))
               {
                   if (wx*i + wy*j >= max)
                   {
                       max = wx*i + wy*j;
                       iMax = i;
                       jMax = j;
                   }
               }
        
        return new MultiDegree(iMax, jMax);
    }
    
    
    /**
     * @return X-Degree of polynomial.
     */    
    public int xDegree()
    {
        return coef.length - 1;
    }
    
    
    /**
     * @return Y-Degree of polynomial.
     */ 
    public int yDegree()
    {
        // Row 0 stands for every row, because the constructor builds a rectangle.
        return coef[0].length - 1;
    }
   
    
    /**
     * Obtém o (i, j)-ésimo coeficiente.
     * @param i Índice em x.
     * @param j Índice em y.
     * @return (i, j)-ésimo coeficiente.
     */
    public GaloisField.Element coefficient(int i, int j)
    {
        // Indices out of range, including negative ones, read as zero. The arithmetic and division
        // loops rely on this instead of bounds checks.
        if (i < 0 || i > xDegree() || j < 0 || j > yDegree())
            return field.zeroElement();

        return coef[i][j];
    }
    
    /**
     * Obtém o coeficiente indicado.
     * @param multiDegree Índice X-Y.
     * @return i-ésimo coeficiente.
     */
    public GaloisField.Element coefficient(MultiDegree multiDegree)
    {
        return coefficient(multiDegree.x, multiDegree.y);
    }
    
    
    /**
     * Obtém o (i, j)-ésimo coeficiente de uma "Shifted Form"
     * | x0 ... x^{i}...| 
     * |y0              |  
     *  ...  
     * |y0              | 
     * |y^{j}           | 
     *  ...
     * |y^{Y_MAX}       | 
     * @param x0 x0
     * @param y0 y0
     * @param i i-ésimo
     * @param j j-ésimo
     * @return Shifted form coeficiente.
     */
    public GaloisField.Element coefficient(GaloisField.Element x0, GaloisField.Element y0,
                                           int i, int j) 
        throws GFException
    {
        GaloisField.Element res;
        
        // The shifted coefficient of x^i y^j is a sum over every ii >= i and jj >= j of a(ii, jj)
        // times the comb factors times x0^(ii-i) y0^(jj-j). A zero shift component drops its
        // summation index, so no branch raises the zero element to a power.
        if (x0.equals(field.zeroElement()) && y0.equals(field.zeroElement()))
        {
            // Shift = 0
            res = coefficient(i, j);
        }
        else if (x0.equals(field.zeroElement()))
        {
            // Shift = y_0
            res = field.zeroElement();
        
            for (int jj = j; jj <= yDegree(); jj++)
                res = field.add(res, 
                                field.mul(IntegerUtils.comb(jj, j), 
                                          field.mul(coefficient(i, jj), 
                                                    field.pow(y0, jj - j))));      
        }
        else if (y0.equals(field.zeroElement()))
        {
            // Shift = x_0
            res = field.zeroElement();
        
            for (int ii = i; ii <= xDegree(); ii++)
                res = field.add(res, 
                                field.mul(IntegerUtils.comb(ii, i), 
                                          field.mul(coefficient(ii, j), 
                                                    field.pow(x0, ii - i))));      
        }
        else
        {
            // Shift has both coeffients different of zero
            res = field.zeroElement();
        
            for (int ii = i; ii <= xDegree(); ii++)
                for (int jj = j; jj <= yDegree(); jj++)
                    res = field.add(res, 
                                    field.mul(IntegerUtils.comb(ii, i)*IntegerUtils.comb(jj, j), 
                                              field.mul(coefficient(ii, jj), 
                                                        field.mul( field.pow(x0, ii - i),
                                                                   field.pow(y0, jj - j)))));      
        }
        
        return res;
    }
    
    /**
     * Devolve forma deslocada por (x0, y0) 
     * @param x0 x-shift
     * @param y0 y-shift
     *  @return polinómio shifted by (x0, y0).
     */
    public GFBiPolynomial shift(GaloisField.Element x0, GaloisField.Element y0)
        throws GFException
    {
        // The result keeps the source shape, because each shifted coefficient draws only on terms
        // of equal or higher degree.
        GaloisField.Element resCoef[][] = new GaloisField.Element[xDegree()+1][yDegree()+1]; 
        
        for (int i = 0; i <= xDegree(); i++)
            for (int j = 0; j <= yDegree(); j++)
                resCoef[i][j] = coefficient(x0, y0, i, j);
        
        return new GFBiPolynomial(resCoef, field);
    }
     
    /**
     * Weighted lexicographic index for (x^{i}y^{j} monomial.
     * @param wx X-weight
     * @param wy y-weight
     * @return Weighted lexicographic index   
     */
    public int wLexIndex(int wx, int wy)
    {
        // Both weights must be positive, since the bounds below divide by wx and wy. The test is
        // >=, so among monomials of equal top weight the last one scanned, with the largest i,
        // is kept. A constant leaves wDegree at 0 and gets index 0. The index counts
        // the monomials of lower weight plus those of equal weight with a smaller power of x.
        // Example: wx = wy = 1 and f = xy count 1, x and y, plus y^2, giving 4.
        int wDegree = 0, xMonDeg = 0;
       
        // Get Weighted Degree of polynomial
        for (int i = 0; i <= xDegree(); i++)
            for (int j = 0; j <= yDegree(); j++)
               if (!coefficient(i, j).equals(field.zeroElement()))
               {
                   if (wx*i + wy*j >= wDegree)
                    { 
                        // Got a new weighted monomial degree
                        wDegree   = wx*i + wy*j;
                        xMonDeg  = i;
                    }
               }
        
        // Obtain the number of monomials with weighted degree + 
        // monomials from same weighted degree with x-degree < xMonDeg
        int iMax = wDegree / wx + 1;
        // iMax and jMax reach one step past the largest i and j of weight at most wDegree. The
        // extra row and column exceed wDegree and add nothing to ord.
        int jMax = wDegree / wy + 1;        
        
        int ord = 0; // index 
        for (int i = 0; i <= iMax; i++)
            for (int j = 0; j <= jMax; j++)
               if (   wx*i + wy*j < wDegree || 
                    ( wx*i + wy*j == wDegree && i < xMonDeg ))
                   ord++;
        return ord;
    }

    /**
     * Weighted reverse lexicographic index for (x^{i}y^{j} monomial.
     * @param wx X-weight
     * @param wy y-weight
     * @return Weighted reverse lexicographic index   
     */
    public int wRevLexIndex(int wx, int wy)
    {
        // Ties keep the smallest i, which at equal weight is the largest j. Equal-weight monomials
        // are counted when their power of y is smaller. Example: f = xy counts 1, x and y, plus
        // x^2, giving 4.
        int wDegree = 0, yMonDeg = 0;
       
        // Get Weighted Degree of polynomial
        for (int i = 0; i <= xDegree(); i++)
            for (int j = 0; j <= yDegree(); j++)
               if (!coefficient(i, j).equals(field.zeroElement()))
               {
                   if (wx*i + wy*j > wDegree)
                    { 
                        // Got a new weighted monomial degree
                        wDegree   = wx*i + wy*j;
                        yMonDeg  = j;
                    }
               }
        
        // Obtain the number of monomials with weighted degree + 
        // monomials from same weighted degree with y-degree < yMonDeg
        int iMax = wDegree / wx + 1;
        int jMax = wDegree / wy + 1;        
        
        int ord = 0; // index 
        for (int i = 0; i <= iMax; i++)
            for (int j = 0; j <= jMax; j++)
               if (   wx*i + wy*j < wDegree || 
                    ( wx*i + wy*j == wDegree && j < yMonDeg ))
                   ord++;
        return ord;
    }
    
    /**
     * Faz a projecção do polinómio sobre uma primitiva extensão do corpo defi-
     * nida por um polinómio irredutível de grau m.
     * @param m grau do polinómio m
     * @return polinómio de Y projectado sobre o Corpo de Galois estensão gerado por m.
     */
    public GFPolynomial yPhi(int m)
        throws GFException
    {
        // Each column of fixed y power is a polynomial in x. It is reduced modulo phiField's
        // modulo polynomial and mapped to one element of phiField, so the result is a polynomial
        // in y over phiField. eCoefs is refilled for every column.
        ExtendedGaloisField phiField = new ExtendedGaloisField(field, m);
        
        GaloisField.Element phiCoefs[] = new GaloisField.Element[yDegree()+1];
        GaloisField.Element eCoefs[] = new GaloisField.Element[xDegree()+1];
        
        // Projects on the field
        for (int j = 0; j <= yDegree(); j++)
        {
            for (int i = 0; i <= xDegree(); i++)
                eCoefs[i] = coefficient(i, j);
            
            phiCoefs[j] = phiField.toElement( new GFPolynomial(eCoefs, field)
                                                     .mod(phiField.moduloPolynomial()));
        }
        
        return new GFPolynomial(phiCoefs, phiField);
    }
    
    /**
     * Faz a projecção do polinómio sobre uma primitiva extensão do corpo defi-
     * nida por um polinómio irredutível de grau m.
     * @param m grau do polinómio m
     * @return polinómio de x projectado sobre o Corpo de Galois estensão gerado por m.
     */
    public GFPolynomial xPhi(int m)
        throws GFException
    {
        // Each row, holding the coefficients in y, is reduced the same way, so the result is a
        // polynomial in x over phiField. Each row is cloned before it is passed on.
        ExtendedGaloisField phiField = new ExtendedGaloisField(field, m);
        
        GaloisField.Element phiCoefs[] = new GaloisField.Element[xDegree()+1];

        // Projects on the field
        for (int i = 0; i <= xDegree(); i++)
           phiCoefs[i] = phiField.toElement( new GFPolynomial(coef[i].clone(), field)
                                                     .mod(phiField.moduloPolynomial()));
        
        return new GFPolynomial(phiCoefs, phiField);
    }
 }
