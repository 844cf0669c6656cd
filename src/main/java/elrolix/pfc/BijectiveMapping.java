/*
 * Keeps a one-to-one pairing between values of two types in two Hashtables, one keyed by the x
 * side and one by the y side, so a lookup is direct in either direction. Every writer (addMapping,
 * removeMapping, removeAllElements) changes both tables together, which keeps them mirror images
 * of each other. size and isEmpty rely on that and consult only the x table. Enumeration order
 * follows the Hashtable, not the order pairs were added.
 */
package elrolix.pfc;

import java.util.Enumeration;
import java.util.Hashtable;

/******************************************************************************
 *
 * Interface for a BijectiveMapping object.
 *
 ******************************************************************************/
public final class BijectiveMapping<Tx, Ty>		// x -> y /\ y -> x
{
	////////////////////////////////////////////////////////////////////////////
	// data structure
	////////////////////////////////////////////////////////////////////////////
	private Hashtable<Tx, Ty> x_y;			// Tx -> Ty
	/**
	 * Mirror of x_y, so preimage is a direct lookup rather than a search through the values.
	 */
	private Hashtable<Ty, Tx> y_x;			// Ty -> Tx
		
	////////////////////////////////////////////////////////////////////////////
	// constructors
	////////////////////////////////////////////////////////////////////////////
	// default 
	public BijectiveMapping()
	{
		x_y = new Hashtable<Tx, Ty>();
		y_x = new Hashtable<Ty, Tx>();
	}
	
	// explicit capacity
	public BijectiveMapping(int initialCapacity)
	{
		x_y = new Hashtable<Tx, Ty>(initialCapacity);
		y_x = new Hashtable<Ty, Tx>(initialCapacity);		
	}
	
	// explicit loadFactor
	public BijectiveMapping(int initialCapacity, float loadFactor)
	{
		x_y = new Hashtable<Tx, Ty>(initialCapacity, loadFactor);
		y_x = new Hashtable<Ty, Tx>(initialCapacity, loadFactor);
	}

	////////////////////////////////////////////////////////////////////////////
	// methods
	////////////////////////////////////////////////////////////////////////////
	public String toString()
	{
		String res       = "";		
		Enumeration<Tx> x_keys   = x_y.keys();
		
		while (x_keys.hasMoreElements())
		{
			Tx x = x_keys.nextElement();				
			res += x + " <-> " + x_y.get(x) + "\n";
		}

		return res;
	}
	
	public void removeAllElements()
	{
		x_y.clear();
		y_x.clear();
	}
	
	public boolean containsAntiimage(Tx x)
	{
		return x_y.containsKey(x);
	}
	
	public boolean containsImage(Ty y)
	{
		return y_x.containsKey(y);
	}
	
	public Ty image(Tx x)
	{
		return x_y.get(x);
	}
	
	public Enumeration<Ty> images()
	{
		return y_x.keys();
	}
	
	public Tx preimage(Ty y)
	{
		return y_x.get(y);
	}
	
	public Enumeration<Tx> preimages()
	{
		return x_y.keys();
	}
	
	public boolean isEmpty()
	{
		return x_y.isEmpty();
	}
		
	// Maps x->y and y->x.
	public void addMapping(Tx x, Ty y)
		throws RuntimeException
	{
		// Refusing an x or y already in use keeps pairs one-to-one: adding (a,2) over (a,1) would
		// otherwise overwrite the entry in x_y and leave y_x still mapping 1 to a. Hashtable
		// throws NullPointerException for a null x or y.
		if (x_y.containsKey(x) || y_x.containsKey(y))
			throw new RuntimeException("Duplicated image and/or image.");
			
		x_y.put(x, y);
		y_x.put(y, x);
	}
	
	public void removeMapping(Tx x, Ty y)
	{
		// Removes only a pair that actually exists; asking to remove (a,2) while a is paired with
		// 1 leaves both tables as they are.
		if ( x_y.containsKey(x) && y.equals(x_y.get(x)) &&
			 y_x.containsKey(y) && x.equals(y_x.get(y)) )
		{
			x_y.remove(x);
			y_x.remove(y);
		}
	}
	
	public int size()
	{
		return x_y.size();
	}
}
