/*
 * Each test writes a small XML file in one format to a temporary folder, loads it with
 * Chargeur.charge, and checks the resulting graph. The checks use sorted "origin -type->
 * destination" strings, node labels, descriptions, node types and link-type properties. The
 * helpers ecrit, charge, aretes, trie and contient turn files and graphs into values that can be
 * compared directly, so expected results don't depend on storage order. The last test checks the
 * dispatch by file ending and how XMLReader reports parse failures.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import data.xml.DOMCreationFailureException;
import data.xml.XMLReader;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

/* Chaque format est lu par Chargeur.charge d'après la fin du nom du fichier.
 * Aucun fichier fautif n'est donné aux chargeurs : ils ouvriraient une boîte de dialogue modale.
 */
public class ChargeurTest
{

	/**
	 * JUnit creates a fresh folder before each test and deletes it afterwards. File names can
	 * therefore repeat across tests but not within one, because newFile refuses a name that
	 * already exists.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private File ecrit(String nom, String xml) throws IOException
	{
		File f = dossier.newFile(nom);
		// The declared UTF-8 matches the charset Files.writeString uses by default, so accented
		// names such as "transitivité" reach the parser intact.
		Files.writeString(f.toPath(), "<?xml version='1.0' encoding='UTF-8'?>\n" + xml);
		return f;
	}

	private Graphe charge(String nom, String xml) throws Exception
	{
		return Chargeur.charge(ecrit(nom, xml));
	}

	// les associations, "origine -type-> destination", triées
	private static List<String> aretes(Graphe g)
	{
		List<String> res = new ArrayList<>();
		for (Association a : g.getAllAssociations())
		{
			// Arrows are labelled with the link type's name, not the link's own name, so links
			// declared with an empty name still show their type.
			res.add(a.getOrigine().getLabel() + " -" + a.getLien().getType().getNom() + "-> " + a.getDestination().getLabel());
		}
		// Sorting here, and in trie, makes the comparison independent of the order in which the
		// loader stores associations.
		Collections.sort(res);
		return res;
	}

	private static List<String> trie(String... s)
	{
		List<String> res = new ArrayList<>(Arrays.asList(s));
		Collections.sort(res);
		return res;
	}

	private static boolean contient(Graphe g, String nom, int valeur)
	{
		// A new Propriete has homonym number 0, so under Propriete.equals it matches on the plain
		// name and the value.
		return Arrays.asList(g.getAllProprietes()).contains(new Propriete(nom, valeur));
	}

	@Test
	public void chargeLEUGardeLesProprietesDeclarees() throws Exception
	{
		// Node 1 is named with surrounding spaces, and the expected arrow "Pomme -est un-> Fruit"
		// requires the label to be trimmed.
		Graphe g = charge("vue.leu", "<pdv>"
			+ "<typenoeud nom='concept'/>"
			+ "<typelien nom='est un'><propriete nom='transitivité' val='oui'/>"
			+ "<propriete nom='symétrie' val='Never'/><propriete nom='optionnel' val='peut-être'/></typelien>"
			+ "<noeud id='1' nom=' Pomme ' type='concept'/><noeud id='2' nom='Fruit' type='concept'/>"
			+ "<lien id='7' nom='' type='est un'/>"
			+ "<association lien='7' orig='1' dest='2'/></pdv>");
		assertEquals(trie("Pomme -est un-> Fruit"), aretes(g));
		assertEquals(1, g.getAllTypesNoeuds().length);
		assertEquals(1, g.getAllTypesLiens().length);
		// The three declared values are expected as oui to 1, Never to 0 and peut-être to -1, the
		// unknown value of Propriete.
		assertTrue(contient(g, "transitivité", 1));
		assertTrue(contient(g, "symétrie", 0));
		assertTrue(contient(g, "optionnel", -1));
	}

	@Test
	public void chargeLEUENGardeLesProprietesDeclarees() throws Exception
	{
		// The .xml ending selects a loader for the same structure under English tag and attribute
		// names.
		Graphe g = charge("vue.xml", "<pov>"
			+ "<nodetype name='concept'/>"
			+ "<linktype name='is a'><property name='transitivity' value='yes'/>"
			+ "<property name='symmetry' value='false'/><property name='optional' value='maybe'/></linktype>"
			+ "<node id='1' name='Apple' type='concept'/><node id='2' name='Fruit' type='concept'/>"
			+ "<link id='7' name='' type='is a'/>"
			+ "<edge link='7' from='1' to='2'/></pov>");
		assertEquals(trie("Apple -is a-> Fruit"), aretes(g));
		assertEquals(1, g.getAllTypesNoeuds().length);
		assertEquals(1, g.getAllTypesLiens().length);
		// Here yes gives 1, false gives 0 and maybe gives -1.
		assertTrue(contient(g, "transitivity", 1));
		assertTrue(contient(g, "symmetry", 0));
		assertTrue(contient(g, "optional", -1));
	}

	@Test
	public void chargeBCHDistingueSpecialisationsCertainesEtOptionnelles() throws Exception
	{
		// un lieu peut nommer des sous-lieux définis plus loin
		Graphe g = charge("lieux.bch", "<BCH>"
			+ "<LIEU ID='1'><NOM>Europe</NOM><ID_SOUS_LIEU CERTAIN='OUI'>2</ID_SOUS_LIEU>"
			+ "<ID_SOUS_LIEU CERTAIN='NON'>3</ID_SOUS_LIEU></LIEU>"
			+ "<LIEU ID='2'><NOM>France</NOM></LIEU><LIEU ID='3'><NOM>Suisse</NOM></LIEU></BCH>");
		// CERTAIN='OUI' yields a plain specialisation and CERTAIN='NON' an optional one. That
		// gives two link types, and the optional one carries Optionnel set to 1.
		assertEquals(trie("Europe -spécialisation-> France", "Europe -spécialisation optionnelle-> Suisse"), aretes(g));
		assertEquals(2, g.getAllTypesLiens().length);
		assertTrue(contient(g, "Optionnel", 1));
	}

	@Test
	public void chargeTWOLitDefinitionsEtRessources() throws Exception
	{
		// Only the first CONCEPT_DEF_TEXT of each CONCEPT_DEF goes into the description, joined by
		// "<br><br>". "Ignoré." is a second text of a definition and must not appear.
		Graphe g = charge("vue.two", "<TWO>"
			+ "<RELATION_TYPE ID='0'><RELATION_NAME>sorte de</RELATION_NAME><RELATION_DEF>Une sorte.</RELATION_DEF>"
			+ "<RELATION_PROPERTIES SYMMETRIC='false' TRANSITIVE='TRUE' MAYBEOPTIONAL='true'/></RELATION_TYPE>"
			+ "<DOMAIN ID='0'><DOMAIN_NAME>Cuisine</DOMAIN_NAME><DOMAIN_DEF>Les mets.</DOMAIN_DEF></DOMAIN>"
			+ "<CONCEPT ID='1'><CONCEPT_NAME>Pomme</CONCEPT_NAME><CONCEPT_DOMAIN ID='0'/><CONCEPT_DEFS>"
			+ "<CONCEPT_DEF><CONCEPT_DEF_TEXT>Un fruit.</CONCEPT_DEF_TEXT><CONCEPT_DEF_TEXT>Ignoré.</CONCEPT_DEF_TEXT></CONCEPT_DEF>"
			+ "<CONCEPT_DEF><CONCEPT_DEF_TEXT>Un ingrédient.</CONCEPT_DEF_TEXT></CONCEPT_DEF></CONCEPT_DEFS>"
			+ "<MULTIMEDIA><RESOURCE><URI>img/pomme.jpg</URI></RESOURCE><RESOURCE><URI>croc.wav</URI></RESOURCE></MULTIMEDIA></CONCEPT>"
			+ "<CONCEPT ID='2'><CONCEPT_NAME>Fruit</CONCEPT_NAME><CONCEPT_DOMAIN ID='0'/></CONCEPT>"
			+ "<RELATION><CONCEPT_ORIG ID='1'/><CONCEPT_DEST ID='2'/><TYPE ID='0'/></RELATION></TWO>");
		// Resource URIs are resolved against the dat/pdv folder and become file URIs. Each
		// resource becomes a node of type Image or Son, linked to its concept by "ressource de".
		String image = new File("dat/pdv/img/pomme.jpg").toURI().toString();
		String son = new File("dat/pdv/croc.wav").toURI().toString();
		assertEquals(trie("Pomme -sorte de-> Fruit", image + " -ressource de-> Pomme", son + " -ressource de-> Pomme"), aretes(g));
		Noeud pomme = g.trouveNoeud("Pomme");
		assertEquals("Un fruit.<br><br>Un ingrédient.", pomme.getDescription());
		// A concept's node type is the name of its domain.
		assertEquals(new TypeNoeud("Cuisine"), pomme.getType());
		assertEquals(new TypeNoeud("Image"), g.trouveNoeud(image).getType());
		assertEquals(new TypeNoeud("Son"), g.trouveNoeud(son).getType());
		// le libellé est l'URL du fichier, sans hôte
		assertEquals(new File("dat/pdv/img/pomme.jpg").getAbsoluteFile(), new File(new URI(image)));
		// TRANSITIVE='TRUE' counts as 1 despite the upper case, while SYMMETRIC='false' and
		// MAYBEOPTIONAL='true' both give -1.
		assertTrue(contient(g, "Transitivité", 1));
		assertTrue(contient(g, "Symétrie", -1));
		assertTrue(contient(g, "Optionnel", -1));
	}

	@Test
	public void chargeXTMRelieSujetsAssociationsEtRoles() throws Exception
	{
		// Topics are labelled by their id, not their base name. Each of instanceOf,
		// subjectIdentity and member produces its own kind of arrow, and the empty association at
		// the end receives a generated name.
		Graphe g = charge("vue.xtm", "<topicMap xmlns:xlink='http://www.w3.org/1999/xlink'>"
			+ "<topic id='pomme'><baseName><baseNameString>Pomme</baseNameString></baseName>"
			+ "<instanceOf><topicRef xlink:href='#fruit'/></instanceOf>"
			+ "<subjectIdentity><topicRef xlink:href='#fruit'/></subjectIdentity></topic>"
			+ "<topic id='fruit'/><topic id='ingredient'/>"
			+ "<association id='recette'><instanceOf><topicRef xlink:href='#fruit'/></instanceOf>"
			+ "<member><roleSpec><topicRef xlink:href='#ingredient'/></roleSpec><topicRef xlink:href='#pomme'/></member></association>"
			+ "<association/></topicMap>");
		// A member gives two arrows: its role topic is a member of the association, and the topic
		// playing the role points to it with "a pour rôle".
		assertEquals(trie("pomme -est une instance de-> fruit", "recette -est une instance de-> fruit",
			"ingredient -est membre de-> recette", "pomme -a pour rôle-> ingredient", "pomme -a pour sujet-> fruit"), aretes(g));
		// The base name appears only in the description, listed as an alternative name.
		assertEquals("Noms alternatifs : <br> * Pomme", g.trouveNoeud("pomme").getDescription());
		assertEquals(new TypeNoeud("Thème"), g.trouveNoeud("fruit").getType());
		assertEquals(new TypeNoeud("Association"), g.trouveNoeud("recette").getType());
		assertEquals(new TypeNoeud("Association"), g.trouveNoeud("Association non nommée 1").getType());
	}

	@Test
	public void chargeJOURelieCategoriesImbriquees() throws Exception
	{
		// Top-level categories point to the journal name, and nested ones point to their enclosing
		// category.
		Graphe g = charge("journal.jou", "<JOURNAL><NOM>Le Monde</NOM>"
			+ "<CATEGORIE><NOM>Sport</NOM><CATEGORIE><NOM>Tennis</NOM></CATEGORIE></CATEGORIE>"
			+ "<CATEGORIE><NOM>Culture</NOM></CATEGORIE></JOURNAL>");
		assertEquals(trie("Sport -Est une Catégorie de-> Le Monde", "Tennis -Est une Catégorie de-> Sport",
			"Culture -Est une Catégorie de-> Le Monde"), aretes(g));
	}

	@Test
	public void chargeMDNRelieThemesSujetsEtArticles() throws Exception
	{
		// Themes and subjects take their labels from NOM. Each ARTICLE's text becomes a node of
		// type Article that points to its subject.
		Graphe g = charge("journal.mdn", "<JOURNAL>"
			+ "<THEME><NOM>Sport</NOM><SUJET><NOM>Tennis</NOM><ARTICLE>Finale</ARTICLE><ARTICLE>Demi-finale</ARTICLE></SUJET></THEME>"
			+ "<THEME><NOM>Culture</NOM><SUJET><NOM>Cinéma</NOM></SUJET></THEME></JOURNAL>");
		assertEquals(trie("Tennis -est une catégorie de-> Sport", "Finale -est traité par-> Tennis",
			"Demi-finale -est traité par-> Tennis", "Cinéma -est une catégorie de-> Culture"), aretes(g));
		assertEquals(new TypeNoeud("Article"), g.trouveNoeud("Finale").getType());
	}

	@Test
	public void chargementRefuseFinInconnueEtXMLInvalide() throws Exception
	{
		// un contenu que tout chargeur lirait sans erreur
		assertNull(Chargeur.charge(ecrit("vue.txt", "<JOURNAL><NOM>Le Monde</NOM></JOURNAL>")));
		// A tag left open makes the parser fail. XMLReader keeps the SAXParseException as the
		// cause and copies its message.
		DOMCreationFailureException e = assertThrows(DOMCreationFailureException.class, () -> XMLReader.getDOM(ecrit("mal.leu", "<pdv><noeud></pdv>")));
		assertTrue(e.getCause() instanceof SAXParseException);
		assertEquals(e.getCause().getMessage(), e.getMessage());
		// sans réseau : la DTD externe qu'un XTM nomme n'est pas chargée
		assertEquals("topicMap", XMLReader.getDOM(ecrit("dtd.xtm", "<!DOCTYPE topicMap PUBLIC \"-//TopicMaps.Org//DTD XML Topic Map (XTM) 1.0//EN\" "
			+ "\"http://www.topicmaps.org/xtm/1.0/xtm1.dtd\">\n<topicMap/>")).getDocumentElement().getNodeName());
		// A missing file fails with an IOException cause, and the message names the file.
		e = assertThrows(DOMCreationFailureException.class, () -> XMLReader.getDOM(new File(dossier.getRoot(), "absent.leu")));
		assertTrue(e.getCause() instanceof IOException);
		assertTrue(e.getMessage(), e.getMessage().contains("absent.leu"));
	}

}
