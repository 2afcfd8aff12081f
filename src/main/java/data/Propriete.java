package data;

/* Représente une propriété d'un type de lien : 1 pour oui, 0 pour non, -1 si inconnue.
 */

public class Propriete {

	// attributs
	////////////

	private String nom;
	private int valeur;
	private int homonyme = 0;

	// constructeur
	///////////////

	public Propriete(String nom, int valeur)
	{
		this.nom = nom;
		this.valeur = valeur;
	}

	// accesseurs
	/////////////

	// le nom, suivi du numéro d'homonyme s'il y en a un
	public String getNom()
	{
		return Noeud.libelle(nom, homonyme);
	}

	public void setHomonyme(int numero)
	{
		homonyme = numero;
	}

	public boolean equals(Object o)
	{
		return (o instanceof Propriete) && getNom().equals(((Propriete)o).getNom()) && valeur == ((Propriete)o).valeur;
	}

	public int hashCode()
	{
		return getNom().hashCode() + valeur;
	}

}
