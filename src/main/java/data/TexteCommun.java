package data;

/* Un texte (mot, libellé de noeud, type de lien ou propriété) et, pour chaque graphe
 * de la confrontation, s'il y figure. Deux TexteCommun de même texte sont égaux.
 */

public class TexteCommun {

	// attributs
	////////////

	private String texte;
	private boolean[] concernes;

	// constructeurs
	////////////////

	public TexteCommun(String texte, int nombreDeGraphes)
	{
		this(texte, new boolean[nombreDeGraphes]);
	}

	public TexteCommun(String texte, boolean[] concernes)
	{
		this.texte = texte;
		this.concernes = concernes.clone();
	}

	// accesseurs
	/////////////

	public String getTexte()
	{
		return texte;
	}

	public boolean[] getConcernes()
	{
		return concernes;
	}

	public void addConcerne(int graphe, boolean concerne)
	{
		concernes[graphe] = concerne;
	}

	// vrai si les deux textes figurent dans un même graphe
	public boolean hasPVCommun(TexteCommun t)
	{
		for (int i=0;i<concernes.length && i<t.concernes.length;i++)
		{
			if (concernes[i] && t.concernes[i]) return true;
		}
		return false;
	}

	public boolean equals(Object o)
	{
		return (o instanceof TexteCommun) && texte.equals(((TexteCommun)o).texte);
	}

	public int hashCode()
	{
		return texte.hashCode();
	}

}
