package data;

/* Représente un type de lien et ses propriétés. Deux types de même nom sont égaux.
 */

public class TypeLien {

	// attributs
	////////////

	private String nom;
	private Propriete[] proprietes;
	private String description = "";
	private int homonyme = 0;

	// constructeurs
	////////////////

	public TypeLien(String nom)
	{
		this(nom, new Propriete[0]);
	}

	public TypeLien(String nom, Propriete[] proprietes)
	{
		this.nom = nom;
		this.proprietes = proprietes;
	}

	// accesseurs
	/////////////

	// le nom, suivi du numéro d'homonyme s'il y en a un
	public String getNom()
	{
		return Noeud.libelle(nom, homonyme);
	}

	public Propriete[] getProprietes()
	{
		return proprietes;
	}

	public void setHomonyme(int numero)
	{
		homonyme = numero;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean equals(Object o)
	{
		return (o instanceof TypeLien) && getNom().equals(((TypeLien)o).getNom());
	}

	public int hashCode()
	{
		return getNom().hashCode();
	}

}
