/*
 * Holds a link together with its origin and destination nodes. They are set once in the
 * constructor, with no setters, and read back through getters or as text in the form "origin
 * ===link==> destination".
 */
package data;

/* Représente une association entre deux noeuds par l'intermédiaire d'un lien.
 */

public class Association {

	//attributs
	///////////

	private Lien lien;
	private Noeud origine;
	private Noeud destination;
	
	// constructeur
	///////////////
	
	public Association(Lien lien, Noeud orig, Noeud dest)
	{
		this.lien = lien;
		this.destination = dest;
		this.origine = orig;
	}
	
	// accesseurs
	/////////////
	
	public Lien getLien()
	{
		return lien;
	}
	
	public Noeud getOrigine()
	{
		return origine;
	}
	
	public Noeud getDestination()
	{
		return destination;
	}
	
	/**
	 * Builds a new two-element array on each call, with the origin at index 0 and the destination
	 * at index 1.
	 */
	public Noeud[] getExtremites()
	{
		Noeud[] n = {origine, destination};
		return n;
	}

	public String toString()
	{
		return "Association : "+origine+" ===" + lien + "==>" + destination;
	}

}
