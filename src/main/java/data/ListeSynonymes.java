package data;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

/* Une liste de termes tenus pour synonymes, avec le motif du rapprochement (lien)
 * et un commentaire. Chaque terme n'y figure qu'une fois ; deux listes sont égales
 * quand elles ont les mêmes termes, quels que soient leur ordre, motif et commentaire.
 */

public class ListeSynonymes {

	// séparateurs de la sauvegarde
	static final String SEPARATEUR = "\t";
	static final String SEPARATEUR_TERMES = ";";

	// attributs
	////////////

	private Vector termes = new Vector();
	private String lien;
	private String commentaire;

	// constructeurs
	////////////////

	public ListeSynonymes(String lien, String commentaire)
	{
		this.lien = lien;
		this.commentaire = commentaire;
	}

	// relit une ligne écrite par getSauvegarde
	public ListeSynonymes(String sauvegarde)
	{
		String[] champs = (sauvegarde + SEPARATEUR + SEPARATEUR).split(SEPARATEUR, -1);
		String[] t = champs[0].split(SEPARATEUR_TERMES);
		for (int i=0;i<t.length;i++) add(new TexteCommun(t[i], 0));
		lien = champs[1];
		commentaire = champs[2];
	}

	// accesseurs
	/////////////

	public String getLien()
	{
		return lien;
	}

	public String getCommentaire()
	{
		return commentaire;
	}

	public TexteCommun[] getListe()
	{
		TexteCommun[] t = new TexteCommun[termes.size()];
		termes.toArray(t);
		return t;
	}

	// méthodes relatives aux termes
	////////////////////////////////

	public void add(TexteCommun terme)
	{
		if (!termes.contains(terme)) termes.add(terme);
	}

	public boolean contains(TexteCommun terme)
	{
		return termes.contains(terme);
	}

	public boolean intersects(ListeSynonymes l)
	{
		for (int i=0;i<l.termes.size();i++)
		{
			if (termes.contains(l.termes.elementAt(i))) return true;
		}
		return false;
	}

	public void mergeWith(ListeSynonymes l)
	{
		for (int i=0;i<l.termes.size();i++) add((TexteCommun)l.termes.elementAt(i));
	}

	// remplace un terme par un autre, qui n'y figure alors qu'une fois
	public void termeFusionne(TexteCommun ancien, TexteCommun nouveau)
	{
		int i = termes.indexOf(ancien);
		termes.remove(i);
		if (!termes.contains(nouveau)) termes.insertElementAt(nouveau, i);
	}

	// les termes triés, le motif et le commentaire, sur une ligne
	public String getSauvegarde()
	{
		String[] t = new String[termes.size()];
		for (int i=0;i<t.length;i++) t[i] = ((TexteCommun)termes.elementAt(i)).getTexte();
		Arrays.sort(t);
		return String.join(SEPARATEUR_TERMES, t) + SEPARATEUR + lien + SEPARATEUR + commentaire;
	}

	public boolean equals(Object o)
	{
		return (o instanceof ListeSynonymes) && new HashSet(termes).equals(new HashSet(((ListeSynonymes)o).termes));
	}

	public int hashCode()
	{
		return new HashSet(termes).hashCode();
	}

	// le nom du concept : les textes de ses termes
	public String toString()
	{
		String s = "";
		for (int i=0;i<termes.size();i++)
		{
			if (i > 0) s += ", ";
			s += ((TexteCommun)termes.elementAt(i)).getTexte();
		}
		return s;
	}

}
