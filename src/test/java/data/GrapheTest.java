/*
 * Unit tests for Graphe, the model of one viewpoint. Nodes and links are added under integer ids,
 * and associations refer to a link id and two node ids. The tests check label sorting and lookup,
 * association counts per node, rejection of unknown ids, keeping one type per name and renaming
 * repeated labels.
 */
package data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/* Le modèle d'un point de vue : noeuds, liens, associations, types et recherches.
 */
public class GrapheTest
{

	private static Noeud noeud(String label)
	{
		return new Noeud(label, new TypeNoeud("concept"));
	}

	private static String[] labels(Noeud[] noeuds)
	{
		String[] res = new String[noeuds.length];
		for (int i=0;i<noeuds.length;i++) res[i] = noeuds[i].getLabel();
		return res;
	}

	@Test
	public void grapheRelieSesNoeudsEtLesRetrouve()
	{
		Graphe g = new Graphe("vue");
		g.addNoeud(1, noeud("Pomme"));
		g.addNoeud(2, noeud("Élan"));
		g.addNoeud(3, noeud("arbre"));
		// Link ids are their own series, separate from node ids.
		g.addLien(10, new Lien("", new TypeLien("est un")));
		g.addLien(11, new Lien("", new TypeLien("pousse sur")));
		g.addAssociation(10, 1, 2);
		g.addAssociation(11, 1, 3);
		// Link 10 backs a second association, so one link id may serve several associations.
		g.addAssociation(10, 3, 3);
		assertEquals(3, g.getAllAssociations().length);
		// triés sans tenir compte des majuscules ni des accents
		assertArrayEquals(new String[] {"arbre", "Élan", "Pomme"}, labels(g.getAllNoeuds()));
		// Lookup by label returns the same Noeud object that getNoeud returns.
		assertSame(g.getNoeud(2), g.trouveNoeud("Élan"));
		assertNull(g.trouveNoeud("Kiwi"));
		assertEquals(2, g.getAssociationsContenant(g.getNoeud(1)).length);
		assertEquals(1, g.getAssociationsContenant(g.getNoeud(2)).length);
		// une association d'un noeud vers lui-même compte une fois
		assertEquals(2, g.getAssociationsContenant(g.getNoeud(3)).length);
		// The two types come from the TypeLien of the two links.
		assertEquals(2, g.getAllTypesLiens().length);
	}

	@Test
	public void addAssociationRefuseUnIdentifiantInconnu()
	{
		Graphe g = new Graphe("vue");
		g.addNoeud(1, noeud("Pomme"));
		g.addNoeud(2, noeud("Fruit"));
		g.addLien(10, new Lien("", new TypeLien("est un")));
		// An unknown link or node id raises NullPointerException with a message ending in that id.
		NullPointerException e = assertThrows(NullPointerException.class, () -> g.addAssociation(99, 1, 2));
		assertTrue(e.getMessage(), e.getMessage().endsWith(" 99"));
		e = assertThrows(NullPointerException.class, () -> g.addAssociation(10, 98, 2));
		assertTrue(e.getMessage(), e.getMessage().endsWith(" 98"));
		e = assertThrows(NullPointerException.class, () -> g.addAssociation(10, 1, 97));
		assertTrue(e.getMessage(), e.getMessage().endsWith(" 97"));
		// None of the failed calls left an association behind.
		assertEquals(0, g.getAllAssociations().length);
	}

	@Test
	public void typeDeMemeNomGardeUneFoisAvecSesProprietes()
	{
		Graphe g = new Graphe("vue");
		g.addTypeNoeud(0, new TypeNoeud("concept"));
		g.addNoeud(1, noeud("Pomme"));
		g.addTypeLien(0, new TypeLien("est un", new Propriete[] {new Propriete("transitivité", 1)}));
		g.addTypeLien(1, new TypeLien("contient", new Propriete[] {new Propriete("transitivité", 1), new Propriete("symétrie", 0)}));
		// le type nommé par un lien ne remplace pas le type déclaré
		g.addLien(10, new Lien("", new TypeLien("est un")));
		// The declared "concept" type and the one carried by the node share a name and are counted
		// once.
		assertEquals(1, g.getAllTypesNoeuds().length);
		assertEquals(2, g.getAllTypesLiens().length);
		// The declared "est un" keeps its single property even after the link names the same type
		// without any.
		assertEquals(1, g.trouveTypeLien("est un").getProprietes().length);
		// une propriété égale sur deux types n'est donnée qu'une fois
		assertEquals(2, g.getAllProprietes().length);
		assertTrue(Arrays.asList(g.getAllProprietes()).contains(new Propriete("symétrie", 0)));
	}

	@Test
	public void libelleRepeteRenduDistinct()
	{
		Graphe g = new Graphe("vue");
		g.addNoeud(1, noeud("Pomme"));
		g.addNoeud(2, noeud("Pomme"));
		g.addNoeud(3, noeud("Pomme"));
		// A repeated label gets " (n)", where n counts that label's uses so far; the first keeps
		// it plain, so the third becomes "Pomme (3)".
		assertArrayEquals(new String[] {"Pomme", "Pomme (2)", "Pomme (3)"}, new String[] {g.getNoeud(1).getLabel(), g.getNoeud(2).getLabel(), g.getNoeud(3).getLabel()});
		assertSame(g.getNoeud(2), g.trouveNoeud("Pomme (2)"));
	}

}
