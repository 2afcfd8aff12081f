package data;

/* Représente un noeud (un concept) d'un graphe.
 * Un noeud homonyme n porte le libellé "<label> - n" ; un noeud déclaré ambigu
 * (libellé déjà pris dans son graphe) porte en plus un compteur "<label> (2)".
 */

public class Noeud {

	// attributs
	////////////

	private String label;
	private TypeNoeud type;
	private String description = "";
	private int homonyme = 0;
	private int ambiguite = 1;

	// constructeur
	///////////////

	public Noeud(String label, TypeNoeud type)
	{
		this.label = label;
		this.type = type;
	}

	// accesseurs
	/////////////

	public String getLabel()
	{
		return libelle(ambiguite > 1 ? label + " (" + ambiguite + ")" : label, homonyme);
	}

	public TypeNoeud getType()
	{
		return type;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setHomonyme(int numero)
	{
		homonyme = numero;
	}

	// chaque appel donne au noeud un nouveau libellé
	public void declareAmbigu()
	{
		ambiguite++;
	}

	// le texte que Confrontation donne au sens numero d'un homonyme
	static String libelle(String texte, int numero)
	{
		return numero > 0 ? texte + " - " + numero : texte;
	}

}
