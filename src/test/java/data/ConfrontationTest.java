/*
 * Unit tests for Confrontation, which compares several Graphe viewpoints. Each test builds its
 * graphs either by loading them with Chargeur from the dat/pdv files or in memory with the graphe
 * helper. It then checks label words and stop words, homonym renaming and its undoing, synonym
 * lists and their merging, suggestions above a threshold, the reason lists and a save/load round
 * trip. Before each polysemy or synonym add, the tests first call the matching getRaisons… and
 * getAllTermes… accessors and discard their results, keeping that order. Small helpers turn result
 * arrays into string lists, ordered or sorted, so the assertions compare plain lists.
 */
package data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* La confrontation de points de vue : mots, mots vides, homonymes, synonymes,
 * suggestions, motifs, listes liées, sauvegarde.
 */
public class ConfrontationTest
{

	/**
	 * JUnit creates this folder before each test and deletes it afterwards, so a saved file never
	 * outlives its test.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	// Un graphe fait d'éléments : "Pomme" (un noeud), "Pomme>est un>Fruit" (une association)
	// ou "=est un/transitivité" (un type de lien et ses propriétés, vraies).
	private static Graphe graphe(String nom, String... elements)
	{
		Graphe g = new Graphe(nom);
		// Maps each label to an id given in order of first appearance (0, 1, 2…). A label repeated
		// in a later element reuses its node, which is how "Pomme>est un>Fruit" followed by
		// "Pomme" gives a single Pomme node.
		Map<String, Integer> ids = new HashMap<>();
		for (String e : elements)
		{
			if (e.startsWith("="))
			{
				// "=est un/transitivité" splits into ["est un", "transitivité"]: the first part
				// names the type and each later part becomes a property of value 1, so "=a/sym"
				// gives type a with one property sym.
				String[] t = e.substring(1).split("/");
				Propriete[] p = new Propriete[t.length - 1];
				for (int i=1;i<t.length;i++) p[i - 1] = new Propriete(t[i], 1);
				g.addTypeLien(new TypeLien(t[0], p));
			}
			else
			{
				String[] p = e.split(">");
				// Stepping by two visits parts 0 and 2, the two node labels, and skips part 1, the
				// link type name; a bare label such as "Pomme" only adds its node.
				for (int i=0;i<p.length;i+=2)
				{
					if (!ids.containsKey(p[i]))
					{
						ids.put(p[i], ids.size());
						g.addNoeud(ids.get(p[i]), new Noeud(p[i], new TypeNoeud("concept")));
					}
				}
				if (p.length == 3)
				{
					// The link id is the number of links already in the graph, so each association
					// gets the next id after those added before it.
					int id = g.getAllLiens().length;
					// Each link gets a fresh TypeLien named after the middle part, with an empty
					// label and no properties; types with properties come only from "=" elements.
					g.addLien(id, new Lien("", new TypeLien(p[1])));
					g.addAssociation(id, ids.get(p[0]), ids.get(p[2]));
				}
			}
		}
		return g;
	}

	private static Confrontation confrontation(Graphe... graphes)
	{
		return new Confrontation(graphes);
	}

	// un sens d'un homonyme, porté par les graphes marqués
	private static TexteCommun sens(String texte, boolean... graphes)
	{
		// One flag per graph, in the confrontation's order: sens("Pomme", true, false) is the
		// meaning Pomme has in the first graph only.
		return new TexteCommun(texte, graphes);
	}

	/**
	 * Keeps the array order, so tests can check how a comparator sorted the result.
	 */
	private static List<String> textes(TexteCommun[] t)
	{
		List<String> res = new ArrayList<>();
		for (TexteCommun tc : t) res.add(tc.getTexte());
		return res;
	}

	/**
	 * Sorted with String's natural order, so the check does not depend on the order in which the
	 * list stores its terms.
	 */
	private static List<String> triees(ListeSynonymes l)
	{
		List<String> res = textes(l.getListe());
		Collections.sort(res);
		return res;
	}

	// les listes telles que la sauvegarde les écrit : termes triés, motif, commentaire
	private static List<String> sauvegardes(ListeSynonymes[] l)
	{
		List<String> res = new ArrayList<>();
		// trim drops surrounding whitespace, so a list saved with an empty comment compares as
		// "terms\treason", as the type-link and property checks expect.
		for (ListeSynonymes ls : l) res.add(ls.getSauvegarde().trim());
		return res;
	}

	// les listes d'arrivée des liens, triées
	private static List<String> destinations(LienEntreListes[] liens)
	{
		List<String> res = new ArrayList<>();
		// A destination prints as its terms joined by ", ", for example "Arbre, Pommier" for a
		// two-term list.
		for (LienEntreListes l : liens) res.add(l.getDestination().toString());
		Collections.sort(res);
		return res;
	}

	// les descripteurs du processus ouverts sur ce fichier (Linux : /proc/self/fd)
	private static int ouverts(File f) throws IOException
	{
		// Each entry of /proc/self/fd is a symbolic link to an open file. Its target is compared
		// with the real path of f, so a temporary folder reached through a link still matches; an
		// entry that cannot be read is skipped by the empty catch.
		int n = 0;
		for (File d : new File("/proc/self/fd").listFiles())
		{
			try { if (Files.readSymbolicLink(d.toPath()).equals(f.toPath().toRealPath())) n++; }
			catch (IOException ioe) {}
		}
		return n;
	}

	@Test
	public void sauvegardeRelueRendLaConfrontation() throws Exception
	{
		// Graph names come from the file names, as the check on getAllNomsGraphes after reloading
		// shows.
		Confrontation c = confrontation(Chargeur.charge(new File("dat/pdv/fruits.leu")), Chargeur.charge(new File("dat/pdv/cuisine.two")));
		c.addMotVide("fruit");
		c.getRaisonsEloigner();
		// Two senses of Pomme, one per graph: the nodes become "Pomme - 1" in the first graph and
		// "Pomme - 2" in the second, as checked after reloading.
		c.addMotPolysemique(new TexteCommun[] {sens("Pomme", true, false), sens("Pomme", false, true)}, "Sens différent", "arbre ou cuisine");
		c.getRaisonsRapprocher();
		c.getAllTermesNoeuds();
		// The synonym string lists its terms separated by ';', here using the renamed node "Pomme
		// - 1".
		c.addSynonymesNoeuds("Pomme - 1;Poire", "Même famille", "à revoir");
		c.getAllTermesTypesLiens();
		c.addSynonymesTypesLiens("est un;sorte de", "Synonymie", "");
		c.getAllTermesProprietes();
		c.addSynonymesProprietes("transitivité;Transitivité", "Synonymie", "");
		File f = dossier.newFile("confrontation.txt");
		c.save(f);
		// Zero open descriptors after save, and again after load, shows both release the file.
		assertEquals(0, ouverts(f));

		Confrontation l = Confrontation.load(f);
		assertEquals(0, ouverts(f));
		assertArrayEquals(new String[] {"fruits.leu", "cuisine.two"}, l.getAllNomsGraphes());
		assertEquals(Arrays.asList("fruit"), textes(l.getListeMotsVides(l.getComparateurAlphabetique())));
		MotHomonyme[] h = l.getListeMotsPolysemiques(l.getComparateurHomonymes());
		assertEquals(1, h.length);
		assertEquals(Arrays.asList("Pomme - 1", "Pomme - 2"), textes(h[0].getMots()));
		assertEquals("arbre ou cuisine", h[0].getCommentaire());
		assertNotNull(l.getGrapheAt(0).trouveNoeud("Pomme - 1"));
		assertNotNull(l.getGrapheAt(1).trouveNoeud("Pomme - 2"));
		assertNull(l.getGrapheAt(1).trouveNoeud("Pomme"));
		assertTrue(Arrays.asList(l.getRaisonsEloigner()).contains("Sens différent"));
		assertTrue(Arrays.asList(l.getRaisonsRapprocher()).contains("Même famille"));
		// Saved terms appear sorted ("Poire" before "Pomme - 1"), then the reason and the comment,
		// separated by tabs.
		assertEquals(Arrays.asList("Poire;Pomme - 1\tMême famille\tà revoir"), sauvegardes(l.getListesSynonymesNoeuds()));
		assertEquals(Arrays.asList("est un;sorte de\tSynonymie"), sauvegardes(l.getListesSynonymesTypesLiens()));
		// Sorting is by character, so capital "Transitivité" comes before "transitivité".
		assertEquals(Arrays.asList("Transitivité;transitivité\tSynonymie"), sauvegardes(l.getListesSynonymesProprietes()));
	}

	@Test
	public void motsDesLibellesEtMotsVides()
	{
		Confrontation c = confrontation(graphe("a", "Pomme de terre", "Poire", "=contient/Symétrie"), graphe("b", "Pomme", "Cerise"));
		// Labels, link type names and property names are split on spaces, lowercased and stripped
		// of accents ("Symétrie" gives "symetrie"); "pomme", found in both graphs, appears once.
		assertEquals(Arrays.asList("cerise", "contient", "de", "poire", "pomme", "symetrie", "terre"), textes(c.getAllMotsGraphes(c.getComparateurAlphabetique())));
		// By letter count: "de" has 2, then the 5-letter poire, pomme and terre, then cerise with
		// 6, then contient and symetrie with 8. Equal lengths fall back to alphabetical order.
		assertEquals(Arrays.asList("de", "poire", "pomme", "terre", "cerise", "contient", "symetrie"), textes(c.getAllMotsGraphes(c.getComparateurParNbLettres())));
		// getConcernes has one flag per graph: "pomme" is in both, "de" only in the first.
		assertArrayEquals(new boolean[] {true, true}, c.trouveMot("pomme").getConcernes());
		assertArrayEquals(new boolean[] {true, false}, c.trouveMot("de").getConcernes());
		c.addMotVide("de");
		c.addMotVide("poire");
		c.removeMotVide("poire");
		assertEquals(Arrays.asList("de"), textes(c.getListeMotsVides(c.getComparateurAlphabetique())));
		// The non-empty words are every word except the stop word "de", in letter-count order.
		assertEquals(Arrays.asList("poire", "pomme", "terre", "cerise", "contient", "symetrie"), textes(c.getListeMotsNonVides(c.getComparateurParNbLettres())));
	}

	@Test
	public void motVideIgnoreParLesSuggestions()
	{
		Confrontation c = confrontation(graphe("a", "Pomme de terre"), graphe("b", "Pomme terre"));
		// With "de" counted, the two labels differ and nothing is suggested; once "de" is a stop
		// word they match fully.
		assertEquals(0, c.suggereNoeudsSynonymes().length);
		c.addMotVide("de");
		assertEquals(Arrays.asList("Pomme de terre;Pomme terre\tSûr à 100%"), sauvegardes(c.suggereNoeudsSynonymes()));
	}

	@Test
	public void comparateurInconnuRefuse()
	{
		Confrontation c = confrontation(graphe("a", "Pomme"));
		// Only the confrontation's own comparators, each for its kind of list, are accepted: a
		// foreign comparator or one meant for another list raises IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> c.getAllMotsGraphes(String.CASE_INSENSITIVE_ORDER));
		assertThrows(IllegalArgumentException.class, () -> c.getListeMotsVides(c.getComparateurHomonymes()));
		assertThrows(IllegalArgumentException.class, () -> c.getListeMotsNonVides(c.getComparateurHomonymes()));
		assertThrows(IllegalArgumentException.class, () -> c.getListeMotsPolysemiques(c.getComparateurAlphabetique()));
	}

	@Test
	public void homonymeDeNoeudRenommeEtRendSesSynonymes()
	{
		Graphe a = graphe("a", "Pomme>est un>Fruit");
		Graphe b = graphe("b", "Pomme", "Poire>sorte de>Tarte");
		Confrontation c = confrontation(a, b);
		c.getRaisonsEloigner();
		c.addMotPolysemique(new TexteCommun[] {sens("Pomme", true, false), sens("Pomme", false, true)}, "Homonymie", "");
		// The renaming happens in the Graphe objects passed in, so a and b themselves now hold
		// "Pomme - 1" and "Pomme - 2".
		assertNotNull(a.trouveNoeud("Pomme - 1"));
		assertNotNull(b.trouveNoeud("Pomme - 2"));
		assertNull(a.trouveNoeud("Pomme"));
		MotHomonyme[] h = c.getListeMotsPolysemiques(c.getComparateurHomonymes());
		assertEquals(Arrays.asList("Pomme - 1", "Pomme - 2"), textes(h[0].getMots()));
		c.getRaisonsRapprocher();
		c.getAllTermesNoeuds();
		c.addSynonymesNoeuds("Pomme - 1;Poire", "Proches", "");

		// Removing the homonym restores "Pomme" in both graphs, and the synonym list built on
		// "Pomme - 1" now holds "Pomme".
		c.removeMotPolysemique("Pomme");
		assertNotNull(a.trouveNoeud("Pomme"));
		assertNotNull(b.trouveNoeud("Pomme"));
		assertEquals(0, c.getListeMotsPolysemiques(c.getComparateurHomonymes()).length);
		ListeSynonymes[] l = c.getListesSynonymesNoeuds();
		assertEquals(1, l.length);
		assertEquals(Arrays.asList("Poire", "Pomme"), triees(l[0]));
		// Linked lists follow each term's associations: Pomme to Fruit in graph a, Poire to Tarte
		// in graph b.
		assertEquals(Arrays.asList("Fruit", "Tarte"), destinations(c.getListesLiees(l[0])));
	}

	@Test
	public void homonymesDeTypeDeLienEtDeProprieteRenommentEtRendentLeursSynonymes()
	{
		Graphe a = graphe("a", "=est un/transitivité");
		Graphe b = graphe("b", "=est un/transitivité", "=sorte de/réflexivité");
		Confrontation c = confrontation(a, b);
		c.getRaisonsEloigner();
		c.addTypeLienPolysemique(new TexteCommun[] {sens("est un", true, false), sens("est un", false, true)}, "Polysémie", "");
		c.addProprietePolysemique(new TexteCommun[] {sens("transitivité", true, false), sens("transitivité", false, true)}, "Polysémie", "");
		assertNotNull(a.trouveTypeLien("est un - 1"));
		assertNotNull(b.trouveTypeLien("est un - 2"));
		// The property is renamed inside graph b and keeps its value 1.
		assertTrue(Arrays.asList(b.getAllProprietes()).contains(new Propriete("transitivité - 2", 1)));
		assertEquals(1, c.getListeTypesLiensPolysemiques(c.getComparateurHomonymes()).length);
		assertEquals(1, c.getListeProprietesPolysemiques(c.getComparateurHomonymes()).length);
		c.getRaisonsRapprocher();
		c.getAllTermesTypesLiens();
		c.getAllTermesProprietes();
		c.addSynonymesTypesLiens("est un - 2;sorte de", "Synonymie", "");
		c.addSynonymesProprietes("transitivité - 2;réflexivité", "Synonymie", "");

		c.removeTypeLienPolysemique("est un");
		c.removeProprietePolysemique("transitivité");
		assertNotNull(a.trouveTypeLien("est un"));
		assertNotNull(b.trouveTypeLien("est un"));
		assertTrue(Arrays.asList(a.getAllProprietes()).contains(new Propriete("transitivité", 1)));
		assertTrue(Arrays.asList(b.getAllProprietes()).contains(new Propriete("transitivité", 1)));
		assertEquals(0, c.getListeTypesLiensPolysemiques(c.getComparateurHomonymes()).length);
		assertEquals(0, c.getListeProprietesPolysemiques(c.getComparateurHomonymes()).length);
		assertEquals(Arrays.asList("est un", "sorte de"), triees(c.getListesSynonymesTypesLiens()[0]));
		assertEquals(Arrays.asList("réflexivité", "transitivité"), triees(c.getListesSynonymesProprietes()[0]));
	}

	@Test
	public void homonymesTriesParNombreDeLettresSousLeMotDOrigine()
	{
		// "=a/sym" declares link type "a" with property "sym", giving a short name next to each
		// long one for the letter-count sort.
		Confrontation c = confrontation(graphe("a", "Pomme", "Thé", "=est un/transitivité", "=a/sym"), graphe("b", "Pomme", "Thé", "=est un/transitivité", "=a/sym"));
		c.getRaisonsEloigner();
		for (String mot : new String[] {"Pomme", "Thé"}) c.addMotPolysemique(new TexteCommun[] {sens(mot, true, false), sens(mot, false, true)}, "Homonymie", "");
		for (String mot : new String[] {"est un", "a"}) c.addTypeLienPolysemique(new TexteCommun[] {sens(mot, true, false), sens(mot, false, true)}, "Homonymie", "");
		for (String mot : new String[] {"transitivité", "sym"}) c.addProprietePolysemique(new TexteCommun[] {sens(mot, true, false), sens(mot, false, true)}, "Homonymie", "");
		MotHomonyme[] h = c.getListeMotsPolysemiques(c.getComparateurParNbLettres());
		// By letter count, "Thé" (3) comes before "Pomme" (5); the homonym comparator, checked
		// last, keeps the alphabetical order instead.
		assertEquals(Arrays.asList("Thé", "Pomme"), textes(h));
		assertArrayEquals(new boolean[] {true, true}, h[0].getConcernes());
		assertEquals(Arrays.asList("a", "est un"), textes(c.getListeTypesLiensPolysemiques(c.getComparateurParNbLettres())));
		assertEquals(Arrays.asList("sym", "transitivité"), textes(c.getListeProprietesPolysemiques(c.getComparateurParNbLettres())));
		assertEquals(Arrays.asList("Pomme", "Thé"), textes(c.getListeMotsPolysemiques(c.getComparateurHomonymes())));
	}

	@Test
	public void listesDeSynonymesFusionneesEtCompletees()
	{
		Confrontation c = confrontation(graphe("a", "=est un/transitivité", "Pomme>est un>Fruit", "Poire", "Cerise"),
			graphe("b", "=sorte de/Transitivité", "Pome>sorte de>Fruit", "Pomme"));
		c.getRaisonsRapprocher();
		c.getAllTermesNoeuds();
		c.addSynonymesNoeuds("Pomme;Pome", "Synonymie", "");
		c.addSynonymesNoeuds("Poire;Cerise", "Proches", "");
		// la troisième liste recoupe les deux autres : toutes n'en font qu'une
		c.addSynonymesNoeuds("Pome;Poire", "Proches", "");
		ListeSynonymes[] l = c.getListesSynonymesNoeuds();
		assertEquals(1, l.length);
		assertEquals(Arrays.asList("Cerise", "Poire", "Pome", "Pomme"), triees(l[0]));
		// Looking up by term returns the lists containing it: Cerise is in the merged list, Fruit
		// in none.
		assertEquals(1, c.getListesSynonymesNoeuds(c.trouveTermeNoeud("Cerise")).length);
		assertEquals(0, c.getListesSynonymesNoeuds(c.trouveTermeNoeud("Fruit")).length);
		// Fruit, commun aux deux graphes et dans aucune liste, a sa liste d'un terme
		ListeSynonymes[] complete = c.getListeCompleteNoeudsLies();
		// The stored lists come first, then a one-term list for each node shared by both graphs
		// and in no list, with RAISON_IDENTITE as its reason.
		assertEquals(2, complete.length);
		assertEquals(l[0], complete[0]);
		assertEquals(Arrays.asList("Fruit"), triees(complete[1]));
		assertEquals(Confrontation.RAISON_IDENTITE, complete[1].getLien());
		// A list is removed by naming its terms in any order.
		c.removeSynonymesNoeuds("Poire;Pomme;Cerise;Pome");
		assertEquals(0, c.getListesSynonymesNoeuds().length);

		c.getAllTermesTypesLiens();
		c.addSynonymesTypesLiens("est un;sorte de", "Synonymie", "");
		assertEquals(1, c.getListesSynonymesTypesLiens(c.trouveTermeTypeLien("sorte de")).length);
		c.removeSynonymesTypesLiens("sorte de;est un");
		assertEquals(0, c.getListesSynonymesTypesLiens().length);
		c.getAllTermesProprietes();
		c.addSynonymesProprietes("transitivité;Transitivité", "Synonymie", "");
		assertEquals(1, c.getListesSynonymesProprietes(c.trouveTermePropriete("Transitivité")).length);
		c.removeSynonymesProprietes("Transitivité;transitivité");
		assertEquals(0, c.getListesSynonymesProprietes().length);
	}

	/**
	 * Shared fixture: near-identical pairs across the two graphs (Pomme/Pome, Tartes/Tarte,
	 * contient/contiennent, Symétrie/Symetrie), with Cerise only in the first graph.
	 */
	private Confrontation confrontationASuggerer()
	{
		return confrontation(graphe("a", "Pomme", "Cerise", "Tartes", "=contient/Symétrie"),
			graphe("b", "Pome", "Tarte", "=contiennent/Symetrie"));
	}

	@Test
	public void suggereNoeudsSynonymesAuDessusDuSeuil()
	{
		Confrontation c = confrontationASuggerer();
		// Suggestions come in decreasing order of score, 83% before 60%.
		List<String> attendu = Arrays.asList("Tarte;Tartes\tSûr à 83%", "Pome;Pomme\tSûr à 60%");
		assertEquals(attendu, sauvegardes(c.suggereNoeudsSynonymes()));
		// une paire tirée dans les deux sens n'est suggérée qu'une fois
		assertEquals(attendu, sauvegardes(c.suggereNoeudsSynonymes(300)));
		// le seuil est strict
		c.setSeuilNoeuds(0.6);
		// With the threshold at 0.6, the 60% pair is no longer above it and drops out.
		assertEquals(attendu.subList(0, 1), sauvegardes(c.suggereNoeudsSynonymes()));
	}

	@Test
	public void suggereTypesLiensEtProprietesSynonymes()
	{
		Confrontation c = confrontationASuggerer();
		List<String> types = Arrays.asList("contiennent;contient\tSûr à 63%");
		List<String> proprietes = Arrays.asList("Symetrie;Symétrie\tSûr à 100%");
		assertEquals(types, sauvegardes(c.suggereTypesLiensSynonymes()));
		assertEquals(types, sauvegardes(c.suggereTypesLiensSynonymes(200)));
		assertEquals(proprietes, sauvegardes(c.suggereProprietesSynonymes()));
		assertEquals(proprietes, sauvegardes(c.suggereProprietesSynonymes(200)));
		// Raising the thresholds to 0.7 and 1 removes the 63% and the 100% suggestions, the latter
		// because the comparison is strict.
		c.setSeuilTypesLiens(0.7);
		c.setSeuilProprietes(1);
		assertEquals(0, c.suggereTypesLiensSynonymes().length);
		assertEquals(0, c.suggereProprietesSynonymes().length);
	}

	@Test
	public void nouveauMotifGardeAPreciserEnDernier()
	{
		// A confrontation without graphs still has the default reasons, with RAISON_A_PRECISER
		// last.
		Confrontation c = confrontation();
		String[] rapprocher = c.getRaisonsRapprocher();
		assertEquals(Confrontation.RAISON_A_PRECISER, rapprocher[rapprocher.length - 1]);
		c.ajouteRaisonRapprochement("Même usage");
		// Adding the same reason twice keeps it once.
		c.ajouteRaisonRapprochement("Même usage");
		List<String> attendu = new ArrayList<>(Arrays.asList(rapprocher));
		// A new reason goes just before RAISON_A_PRECISER, which stays last.
		attendu.add(attendu.size() - 1, "Même usage");
		assertEquals(attendu, Arrays.asList(c.getRaisonsRapprocher()));

		String[] eloigner = c.getRaisonsEloigner();
		assertEquals(Confrontation.RAISON_A_PRECISER, eloigner[eloigner.length - 1]);
		c.ajouteRaisonEloignement("Faux amis");
		// Re-adding a reason already present changes nothing.
		c.ajouteRaisonEloignement(eloigner[0]);
		attendu = new ArrayList<>(Arrays.asList(eloigner));
		attendu.add(attendu.size() - 1, "Faux amis");
		assertEquals(attendu, Arrays.asList(c.getRaisonsEloigner()));
	}

	@Test
	public void listesLieesUneFoisParVoisinDansTousLesGraphes()
	{
		// Pomme is linked to Fruit in both graphs, to Pommier in a and to Arbre in b, and Arbre
		// and Pommier share a synonym list.
		Confrontation c = confrontation(graphe("a", "Pomme>est un>Fruit", "Pommier>porte>Pomme"),
			graphe("b", "Pomme>sorte de>Fruit", "Pomme>vient de>Arbre"));
		c.getRaisonsRapprocher();
		c.getAllTermesNoeuds();
		c.addSynonymesNoeuds("Arbre;Pommier", "Proches", "");
		ListeSynonymes pomme = null;
		for (ListeSynonymes l : c.getListeCompleteNoeudsLies())
		{
			if (l.toString().equals("Pomme")) pomme = l;
		}
		LienEntreListes[] liens = c.getListesLiees(pomme);
		// There is one link per destination list: Arbre and Pommier give a single link, and Fruit
		// appears once although both graphs link to it.
		assertEquals(Arrays.asList("Arbre, Pommier", "Fruit"), destinations(liens));
		assertEquals(pomme, liens[0].getOrigine());
	}

}
