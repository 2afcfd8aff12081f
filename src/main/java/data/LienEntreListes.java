/*
 * Pairs an origin synonym list with a destination synonym list, so it can serve as a key in hashed
 * collections.
 */
package data;

/* Représente un lien entre deux listes de synonymes.
 */

public class LienEntreListes {

	private ListeSynonymes orig;
	private ListeSynonymes dest;
	
	public LienEntreListes(ListeSynonymes origine, ListeSynonymes destination)
	{
		this.orig = origine;
		this.dest = destination;
	}
	
	public ListeSynonymes getOrigine()
	{
		return orig;
	}

	public ListeSynonymes getDestination()
	{
		return dest;
	}
	
	/**
	 * Equality follows direction, so a link from A to B does not equal a link from B to A.
	 */
	public boolean equals(Object o)
	{
		LienEntreListes l = (LienEntreListes)o;
		return orig.equals(l.orig) && dest.equals(l.dest);
	}

	/**
	 * Uses the same two fields as equals, with 31 weighting the origin.
	 */
	public int hashCode()
	{
		return 31 * orig.hashCode() + dest.hashCode();
	}
	
	public String toString()
	{
		return orig.toString()+" ========> " + dest.toString();
	}
}
