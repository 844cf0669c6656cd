/*
 * Static integer helpers: a shared time-seeded random source, binomial coefficients, integer
 * powers, trial-division primality and a modulus that is not negative for a positive divisor.
 */
package elrolix.pfc;

import java.util.Random;

public class IntegerUtils
{
	private static Random RND = new Random(System.currentTimeMillis());

	public static int random(int n)
	{
		int rnd;

		rnd = RND.nextInt(n);
		if (rnd < 0) rnd += n;

		return rnd;
	}

	public static int comb(int m, int n)
	{
		int n_ = n;
		// C(m,n) equals C(m,m-n), so the smaller of the two sets the row length; n_ turns negative
		// when n > m or n < 0, which yields 0.
		if (m - n_ < n_) n_ = m - n_;
		if (n_ < 0) return 0;
		if (n_ == 0) return 1;
		if (n_ == 1) return m;

		int L_i_1;
		int L_i;
		int[] L = new int[n_];
		int i, k;

		for (i = 0; i < n_; i++) L[i] = 0;

		// Builds Pascal's triangle one row at a time in L, keeping only entries 1..n_; after pass
		// k, L[i] holds C(k+1,i+1). For comb(5,3), n_ is 2 and the rows give [2,1], [3,3], [4,6],
		// [5,10], so 10 is returned.
		for (k = 0; k < n_; k++)
		{
			L_i_1 = 1;

			for (i = 0; i <= k; i++)
			{
				L_i = L[i];
				L[i] += L_i_1;
				L_i_1 = L_i;
			}
		}

		for (; k < m; k++)
		{
			L_i_1 = 1;

			for (i = 0; i < n_; i++)
			{
				L_i = L[i];
				L[i] += L_i_1;
				L_i_1 = L_i;
			}
		}

		return L[n_-1];
	}


	public static int ipow(int base, int exp)
		throws RuntimeException
	{
		if (exp < 0) throw new RuntimeException("Exponent < 0.");

		int c = 1;

		for (int i=0; i < exp; i++)
			c = c * base;

		return c;
	}

	public static boolean isPrime(int n)
		throws RuntimeException
	{
		if (n <= 0) throw new RuntimeException("Cannot evaluate primality for n <= 0.");
		if (n == 1) return false;
		if (n == 2) return true;
		if (n%2 == 0) return false;

		// Only odd divisors from 3 up to about the square root are tried; for 25, max is 6 and 5
		// divides it.
		int max = ((int) Math.round(Math.sqrt(n))) + 1;

		for (int i=3; i < max; i+=2)
			if (n%i == 0) return false;

		return true;
	}
	
	/** Helper method to calculate a % b correctly.
	 */
	public static int mod(int a, int b)
	{
		// Java's % keeps the sign of a, so -7 % 3 is -1, and adding b gives 2.
		int c = a%b;
		if (c < 0) c += b;
		
		return c;
	}
}
