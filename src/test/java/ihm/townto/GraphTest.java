/*
 * Checks the crown model of Graph and MultiPVGraph. Ids follow insertion: the first crown takes
 * 10, 20..., and the second crown takes a global counter times 1000 plus the parent's id. The
 * sorted getters order nodes by name or by parent. A node later linked to the active concept is
 * promoted, links that are self-links, join unknown nodes or reach a third crown are refused, and
 * crown size limits drive isExhaustive. The helpers render nodes and links as strings, so one
 * assertion checks names, ids, leftover relation counts and order.
 */
package ihm.townto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import data.ListeSynonymes;
import data.TexteCommun;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class GraphTest {

    private static ListeSynonymes c(String nom) {
        ListeSynonymes l = new ListeSynonymes("", "");
        l.add(new TexteCommun(nom, 1));
        return l;
    }

    private static MultiPVGraph graphe() {
        MultiPVGraph g = new MultiPVGraph();
        g.setActive(c("A"), "");
        return g;
    }

    /** Les noeuds "nom:id:relations non dessinées", dans l'ordre donné. */
    private static String noeuds(Graph.GraphNode[] n) {
        String s = "";
        for (int i = 0; i < n.length; i++) s += (i > 0 ? " " : "") + n[i].getName() + ":" + n[i].getId() + ":" + n[i].getRelationsCount();
        return s;
    }

    private static String liens(MultiPVGraph g) {
        String s = "";
        MultiPVGraph.MultiPVGraphLink[] l = g.getMultiPVLinks();
        for (int i = 0; i < l.length; i++) s += (i > 0 ? " " : "") + l[i].getIdConcept1() + "-" + l[i].getIdConcept2();
        return s;
    }

    /**
     * Asserts that addLink throws LinkFailureException; this four-argument form gives no relation
     * count, which acts as 0.
     */
    private static void refuse(MultiPVGraph g, String de, String vers) {
        try {
            g.addLink(c(de), "", c(vers), "");
            fail(de + " -> " + vers);
        } catch (LinkFailureException lfe) {
        }
    }

    @Test
    public void lesCouronnesNumerotentEtRangentLeursNoeuds() throws LinkFailureException {
        MultiPVGraph g = graphe();
        g.addLink(c("A"), "", 0, c("C"), "", 4);
        g.addLink(c("B"), "", 3, c("A"), "", 0);
        g.addLink(c("C"), "", 0, c("A"), "", 0);
        g.addLink(c("C"), "", 0, c("E"), "", 1);
        g.addLink(c("F"), "", 2, c("B"), "", 0);
        g.addLink(c("B"), "", 0, c("D"), "", 0);
        // première couronne par nom, 10, 20... ; deuxième par parent, compteur * 1000 + id du parent
        assertEquals("B:20:0 C:10:2", noeuds(g.getMultiPVSortedFirstCrown()));
        // The counter runs across parents: E came first (1, parent C=10 gives 1010), then F (2,
        // under B=20, gives 2020), then D (3020). F and D come first because B precedes C. The
        // third field is the given count minus drawn links: C has 4-2=2 and D has 0-1=-1.
        assertEquals("F:2020:1 D:3020:-1 E:1010:0", noeuds(g.getMultiPVSortedSecondCrown()));
        // Links keep insertion order, both ends given by id, with 0 standing for the active
        // concept.
        assertEquals("0-10 20-0 10-0 10-1010 2020-20 20-3020", liens(g));

        // un autre concept actif vide le graphe et reprend les numéros
        g.setActive(c("B"), "");
        g.addLink(c("B"), "", c("C"), "");
        // C gets 10 again, so numbering restarts; -1 is its count of 0 minus one drawn link.
        assertEquals("C:10:-1", noeuds(g.getMultiPVSortedFirstCrown()));
        assertEquals(0, g.getMultiPVSortedSecondCrown().length);
    }

    @Test
    public void unNoeudDeDeuxiemeCouronneLieAuConceptActifPasseEnPremiere() throws LinkFailureException {
        MultiPVGraph g = graphe();
        g.addLink(c("A"), "", c("B"), "");
        g.addLink(c("B"), "", c("D"), "");
        g.addLink(c("B"), "", c("E"), "");
        g.addLink(c("A"), "", c("D"), "");
        g.addLink(c("E"), "", c("A"), "");
        // D and E first enter the second crown under B; linking them to A promotes them to 20 and
        // 30 in that order, and each now has two drawn links, hence -2.
        assertEquals("B:10:-3 D:20:-2 E:30:-2", noeuds(g.getMultiPVSortedFirstCrown()));
        assertEquals(0, g.getMultiPVSortedSecondCrown().length);
        // les liens vers les noeuds promus suivent leur nouvel id
        assertEquals("0-10 10-20 10-30 0-20 30-0", liens(g));
    }

    @Test
    public void lesLiensSansVoisinConnuVersSoiOuEnTroisiemeCouronneSontRefuses() throws LinkFailureException {
        MultiPVGraph g = graphe();
        g.addLink(c("A"), "", c("B"), "");
        g.addLink(c("B"), "", c("D"), "");
        // X-Y has no known end, A-A and D-D are self-links, and D-Z or Z-D would put Z in a third
        // crown.
        refuse(g, "X", "Y");
        refuse(g, "A", "A");
        refuse(g, "D", "D");
        refuse(g, "D", "Z");
        refuse(g, "Z", "D");
        // Refused links add no node, so only A, B and D remain.
        assertEquals(3, g.getNumberOfNodes());
        assertEquals("0-10 10-1010", liens(g));
    }

    @Test
    public void lesCouronnesSontLimitees() throws LinkFailureException {
        MultiPVGraph g = graphe();
        g.addLink(c("A"), "", c("P"), "");
        for (int i = 0; i < 15; i++) g.addLink(c("P"), "", c("E" + i), "");
        // au plus 10 noeuds liés par noeud de première couronne, plus le dernier venu
        Graph.GraphNode[] n2 = g.getMultiPVSortedSecondCrown();
        assertTrue(n2.length <= 11);
        for (int i = 0; i < 10; i++) assertEquals("E" + i, n2[i].getName());
        // One link A-P plus one per kept child, so dropped children leave no link behind.
        assertEquals(1 + n2.length, g.getMultiPVLinks().length);
        assertFalse(g.isExhaustive());

        // un noeud retiré de la deuxième couronne emporte aussi ses liens vers d'autres parents
        g = graphe();
        g.addLink(c("A"), "", c("P"), "");
        g.addLink(c("A"), "", c("R"), "");
        for (int i = 0; i < 12; i++) g.addLink(c("P"), "", c("E" + i), "");
        g.addLink(c("R"), "", c("E11"), "");
        g.addLink(c("R"), "", c("N"), "");
        // Gathers the ids of every kept node, including 0 for the active concept; each link must
        // join two of them, and the link list is the failure message.
        Set ids = new HashSet();
        ids.add(Integer.valueOf(0));
        Graph.GraphNode[] n1 = g.getMultiPVSortedFirstCrown();
        for (int i = 0; i < n1.length; i++) ids.add(Integer.valueOf(n1[i].getId()));
        n2 = g.getMultiPVSortedSecondCrown();
        for (int i = 0; i < n2.length; i++) ids.add(Integer.valueOf(n2[i].getId()));
        MultiPVGraph.MultiPVGraphLink[] l = g.getMultiPVLinks();
        for (int i = 0; i < l.length; i++) assertTrue(liens(g), ids.contains(Integer.valueOf(l[i].getIdConcept1())) && ids.contains(Integer.valueOf(l[i].getIdConcept2())));

        // un noeud retiré qui a deux fois le même lien n'emporte pas le noeud suivant
        g = graphe();
        g.addLink(c("A"), "", c("P"), "");
        g.addLink(c("A"), "", c("R"), "");
        for (int i = 0; i < 11; i++) g.addLink(c("P"), "", c("E" + i), "");
        g.addLink(c("P"), "", c("E10"), "");
        g.addLink(c("R"), "", c("N"), "");
        n2 = g.getMultiPVSortedSecondCrown();
        // E10 was linked twice and is dropped with both its links when N arrives, but N survives:
        // 2 first-crown links + E0..E9 + R-N = 13.
        assertEquals(11, n2.length);
        assertEquals("N", n2[10].getName());
        assertEquals(13, g.getMultiPVLinks().length);

        // au-delà de 30 noeuds en première couronne, la deuxième est vidée, puis refusée
        g = graphe();
        // Exactly 30 first-crown nodes still allow P0-E, and the graph stays exhaustive.
        for (int i = 0; i < 30; i++) g.addLink(c("A"), "", c("P" + i), "");
        g.addLink(c("P0"), "", c("E"), "");
        assertTrue(g.isExhaustive());
        // A 31st first-crown node empties the second crown; P1-F raises no exception but is not
        // kept, leaving only the 31 links from A.
        g.addLink(c("A"), "", c("P30"), "");
        g.addLink(c("P1"), "", c("F"), "");
        assertEquals(31, g.getMultiPVSortedFirstCrown().length);
        assertEquals(0, g.getMultiPVSortedSecondCrown().length);
        assertEquals(31, g.getMultiPVLinks().length);
        assertFalse(g.isExhaustive());

        // un autre concept actif reprend la limite et le graphe redevient exhaustif
        g.setActive(c("B"), "");
        // After the reset, a second-crown link is accepted again and nothing has been dropped.
        g.addLink(c("B"), "", c("Q"), "");
        g.addLink(c("Q"), "", c("E"), "");
        assertEquals(1, g.getMultiPVSortedSecondCrown().length);
        assertTrue(g.isExhaustive());
    }

    @Test
    public void leGrapheDeTextesIgnoreLaCasseEtGardeLeNomDesLiens() throws LinkFailureException {
        // Names match regardless of case: "actif" reaches the active "Actif" and "b" reaches B,
        // while each link keeps its text.
        Graph g = new Graph();
        g.setActive("Actif", "");
        g.addLink("actif", "", "B", "", "est un");
        g.addLink("b", "", "C", "", "contient");
        // B carries two drawn links and C one; C gets 1010 under B.
        assertEquals("B:10:-2", noeuds(g.getSortedFirstCrown()));
        assertEquals("C:1010:-1", noeuds(g.getSortedSecondCrown()));
        assertEquals("est un", g.getLinks()[0].getText());
        try {
            // B to b is a self-link once case is ignored, and c to Z would reach a third crown.
            g.addLink("B", "", "b", "", "");
            fail();
        } catch (LinkFailureException lfe) {
        }
        try {
            g.addLink("c", "", "Z", "", "");
            fail();
        } catch (LinkFailureException lfe) {
        }
        assertEquals(3, g.getNumberOfNodes());
    }
}
