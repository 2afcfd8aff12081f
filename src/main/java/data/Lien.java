package data;

/* Représente un lien, d'un type donné, d'une association entre deux noeuds.
 */

public class Lien {

	// attributs
	////////////

	private String nom;
	private TypeLien type;

	// constructeur
	///////////////

	public Lien(String nom, TypeLien type)
	{
		this.nom = nom;
		this.type = type;
	}

	// accesseurs
	/////////////

	public TypeLien getType()
	{
		return type;
	}

}
