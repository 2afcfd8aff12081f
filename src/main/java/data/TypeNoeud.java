package data;

/* Représente un type de noeud. Deux types de même nom sont égaux.
 */

public class TypeNoeud {

	// attributs
	////////////

	private String nom;
	private String description = "";

	// constructeur
	///////////////

	public TypeNoeud(String nom)
	{
		this.nom = nom;
	}

	// accesseurs
	/////////////

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean equals(Object o)
	{
		return (o instanceof TypeNoeud) && nom.equals(((TypeNoeud)o).nom);
	}

	public int hashCode()
	{
		return nom.hashCode();
	}

}
