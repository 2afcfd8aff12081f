package data;

/* Un mot séparé en plusieurs sens, chaque sens avec les graphes qui le portent,
 * avec le motif de l'éloignement (lien) et un commentaire.
 */

public class MotHomonyme {

	// attributs
	////////////

	private TexteCommun[] mots;
	private String lien;
	private String commentaire;

	// constructeurs
	////////////////

	public MotHomonyme(TexteCommun[] mots, String lien, String commentaire)
	{
		this.mots = mots;
		this.lien = lien;
		this.commentaire = commentaire;
	}

	// relit une ligne écrite par getSauvegarde : chaque sens porte le mot d'origine
	public MotHomonyme(String sauvegarde)
	{
		String[] champs = (sauvegarde + ListeSynonymes.SEPARATEUR + ListeSynonymes.SEPARATEUR).split(ListeSynonymes.SEPARATEUR, -1);
		String[] sens = champs[1].split(ListeSynonymes.SEPARATEUR_TERMES);
		mots = new TexteCommun[sens.length];
		for (int i=0;i<sens.length;i++)
		{
			mots[i] = new TexteCommun(champs[0], sens[i].length());
			for (int j=0;j<sens[i].length();j++) mots[i].addConcerne(j, sens[i].charAt(j) == '1');
		}
		lien = champs[2];
		commentaire = champs[3];
	}

	// accesseurs
	/////////////

	public TexteCommun[] getMots()
	{
		return mots;
	}

	public String getLien()
	{
		return lien;
	}

	public String getCommentaire()
	{
		return commentaire;
	}

	// le mot d'origine, puis les graphes de chaque sens (ex : "Pomme	10;01	motif	commentaire")
	public String getSauvegarde()
	{
		String mot = mots[0].getTexte();
		if (mot.endsWith(Noeud.libelle("", 1))) mot = mot.substring(0, mot.length() - Noeud.libelle("", 1).length());
		String s = mot + ListeSynonymes.SEPARATEUR;
		for (int i=0;i<mots.length;i++)
		{
			if (i > 0) s += ListeSynonymes.SEPARATEUR_TERMES;
			for (int j=0;j<mots[i].getConcernes().length;j++) s += mots[i].getConcernes()[j] ? "1" : "0";
		}
		return s + ListeSynonymes.SEPARATEUR + lien + ListeSynonymes.SEPARATEUR + commentaire;
	}

}
