package data;

/* Un mot séparé en plusieurs sens, chaque sens avec les graphes qui le portent,
 * avec le motif de l'éloignement (lien) et un commentaire. Comme TexteCommun, c'est le
 * mot d'origine, dans les graphes qui portent l'un de ses sens.
 */

public class MotHomonyme extends TexteCommun {

	// attributs
	////////////

	private TexteCommun[] mots;
	private String lien;
	private String commentaire;

	// constructeurs
	////////////////

	public MotHomonyme(TexteCommun[] mots, String lien, String commentaire)
	{
		super(motOrigine(mots[0].getTexte()), mots[0].getConcernes().length);
		this.mots = mots;
		this.lien = lien;
		this.commentaire = commentaire;
		for (int i=0;i<mots.length;i++)
		{
			for (int j=0;j<mots[i].getConcernes().length;j++)
			{
				if (mots[i].getConcernes()[j]) addConcerne(j, true);
			}
		}
	}

	// relit une ligne écrite par getSauvegarde
	public MotHomonyme(String sauvegarde)
	{
		this((sauvegarde + ListeSynonymes.SEPARATEUR + ListeSynonymes.SEPARATEUR).split(ListeSynonymes.SEPARATEUR, -1));
	}

	private MotHomonyme(String[] champs)
	{
		this(sens(champs[0], champs[1].split(ListeSynonymes.SEPARATEUR_TERMES)), champs[2], champs[3]);
	}

	// chaque sens porte le mot d'origine
	private static TexteCommun[] sens(String mot, String[] sens)
	{
		TexteCommun[] mots = new TexteCommun[sens.length];
		for (int i=0;i<sens.length;i++)
		{
			mots[i] = new TexteCommun(mot, sens[i].length());
			for (int j=0;j<sens[i].length();j++) mots[i].addConcerne(j, sens[i].charAt(j) == '1');
		}
		return mots;
	}

	// le texte du premier sens sans son numéro (ex : "Pomme - 1" donne "Pomme")
	private static String motOrigine(String premier)
	{
		String numero = Noeud.libelle("", 1);
		return premier.endsWith(numero) ? premier.substring(0, premier.length() - numero.length()) : premier;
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
		String s = getTexte() + ListeSynonymes.SEPARATEUR;
		for (int i=0;i<mots.length;i++)
		{
			if (i > 0) s += ListeSynonymes.SEPARATEUR_TERMES;
			for (int j=0;j<mots[i].getConcernes().length;j++) s += mots[i].getConcernes()[j] ? "1" : "0";
		}
		return s + ListeSynonymes.SEPARATEUR + lien + ListeSynonymes.SEPARATEUR + commentaire;
	}

}
