/*
 * Checks how GraphPanel places a MultiPVGraph. The active concept sits in the middle, first-crown
 * nodes form a ring around it, and second-crown nodes sit past their parent. Each link has an
 * arrow halfway along it, and a number label beside a node shows relations not drawn. panneau
 * builds the shared fixture, sized and laid out before any position is read. Later tests drag a
 * node and switch to ForceDirectedLayout to see which layout passes move nodes.
 */
package ihm.townto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import data.ListeSynonymes;
import data.TexteCommun;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import org.junit.Test;

public class GraphLayoutTest {

	/**
	 * Wraps one name in a synonym list, the concept form that setActive and addLink take.
	 */
	private static ListeSynonymes c(String nom){
		ListeSynonymes l = new ListeSynonymes("", "");
		l.add(new TexteCommun(nom, 1));
		return l;
	}

	/**
	 * Actif lié à Bleu, Cyan et Dore ; Ecru, lié à Bleu, en deuxième couronne. Bleu et Ecru
	 * ont chacun 3 relations qui ne sont pas dessinées.
	 */
	private static GraphPanel panneau(boolean deuxiemeCouronne) throws LinkFailureException {
		MultiPVGraph g = new MultiPVGraph();
		g.setActive(c("Actif"), "");
		// The last argument is the node's total relation count, and the shown number is that total
		// minus its drawn links. Bleu gets 5 with two drawn links (Actif, Ecru) or 4 with one,
		// which gives 3 either way.
		g.addLink(c("Actif"), "", 0, c("Bleu"), "", deuxiemeCouronne ? 5 : 4);
		g.addLink(c("Actif"), "", 0, c("Cyan"), "", 0);
		g.addLink(c("Actif"), "", 0, c("Dore"), "", 0);
		if(deuxiemeCouronne) g.addLink(c("Bleu"), "", 0, c("Ecru"), "", 4);
		// Positions are only meaningful after setSize and doLayout, so both run before the panel
		// is returned.
		GraphPanel p = new GraphPanel(g);
		p.setSize(800, 600);
		p.doLayout();
		return p;
	}

	private static Point centre(JComponent c){
		return new Point(c.getX()+c.getWidth()/2, c.getY()+c.getHeight()/2);
	}

	/** Chaque flèche est au milieu des centres des deux noeuds de son lien. */
	private static void flechesAuMilieu(GraphPanel p){
		for(int i=0; i<p.getArrows().length; i++){
			Point a = centre(p.getFirstNode(i));
			Point b = centre(p.getSecondNode(i));
			Point f = centre(p.getArrows()[i]);
			// One pixel of tolerance absorbs the integer halving in centre and in the midpoint.
			assertTrue(Math.abs(f.x-(a.x+b.x)/2.0) <= 1 && Math.abs(f.y-(a.y+b.y)/2.0) <= 1);
		}
	}

	@Test
	public void placeLesCouronnesAutourDuConceptActif() throws LinkFailureException {
		GraphPanel p = panneau(true);
		GraphPanel.Node actif = p.getActiveNode();
		GraphPanel.Node bleu = p.getFirstCrown()[0];
		GraphPanel.Node ecru = p.getSecondCrown()[0];
		// In an 800 by 600 panel, the active node must cover the centre point (400,300).
		assertTrue(actif.getBounds().contains(400, 300));
		for(int i=0; i<3; i++){
			double d = centre(actif).distance(centre(p.getFirstCrown()[i]));
			// The ring radius stays between 120 and 180, and each pair of first-crown nodes is
			// more than 200 apart, so the three spread around the circle.
			assertTrue(d > 120 && d < 180);
			for(int j=0; j<i; j++) assertTrue(centre(p.getFirstCrown()[i]).distance(centre(p.getFirstCrown()[j])) > 200);
		}
		// Ecru stays within 60 of its parent Bleu but lies further from the active node than Bleu
		// does.
		assertTrue(centre(ecru).distance(centre(bleu)) < 60);
		assertTrue(centre(ecru).distance(centre(actif)) > centre(bleu).distance(centre(actif)));

		// Four links: Actif to Bleu, Cyan and Dore, plus Bleu to Ecru.
		assertEquals(4, p.getArrows().length);
		flechesAuMilieu(p);

		// un nombre pour les relations non dessinées, à côté de son noeud et au-delà
		assertEquals("3", p.getNumberNode(ecru).getText());
		assertTrue(p.getNumberNode(ecru).getLocation().distance(ecru.getLocation()) < 50);
		assertTrue(centre(p.getNumberNode(ecru)).distance(centre(bleu)) > centre(ecru).distance(centre(bleu)));
		assertEquals("3", p.getNumberNode(bleu).getText());
		assertTrue(centre(p.getNumberNode(bleu)).distance(centre(actif)) > centre(bleu).distance(centre(actif)));
		assertTrue(centre(p.getNumberNode(bleu)).distance(centre(bleu)) < 100);
		// Cyan's count of 0 minus its one drawn link leaves nothing to show, so it has no label;
		// only Bleu and Ecru have one.
		assertNull(p.getNumberNode(p.getFirstCrown()[1]));
		assertEquals(2, p.getNumberNodes().length);
	}

	@Test
	public void sansDeuxiemeCouronneLeMouvementEcarteLesNoeuds() throws LinkFailureException {
		GraphPanel p = panneau(false);
		// Without a second crown, the bounds of no two nodes may overlap after layout.
		JComponent[] n = p.getAllNodesSorted();
		for(int i=0; i<n.length; i++){
			for(int j=0; j<i; j++) assertFalse(n[i].getBounds().intersects(n[j].getBounds()));
		}
		GraphPanel.Node bleu = p.getFirstCrown()[0];
		Point actif = centre(p.getActiveNode());
		assertTrue(centre(p.getNumberNode(bleu)).distance(actif) > centre(bleu).distance(actif));
		// Bleu's label lies outward from the active node, yet nearer to Bleu than Bleu is to the
		// centre.
		assertTrue(centre(p.getNumberNode(bleu)).distance(centre(bleu)) < centre(bleu).distance(actif));
		flechesAuMilieu(p);
	}

	@Test
	public void glisserUnNoeudLeDeplaceEtSesLiensSuivent() throws LinkFailureException {
		GraphPanel p = panneau(true);
		GraphPanel.Node bleu = p.getFirstCrown()[0];
		GraphPanel.Node cyan = p.getFirstCrown()[1];
		Point depart = bleu.getLocation();
		Point cyanAvant = cyan.getLocation();
		// Press at (5,5), then drag to (45,25) in the node's own coordinates; the node moves by
		// that difference, 40 right and 20 down.
		bleu.dispatchEvent(new MouseEvent(bleu, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
		bleu.dispatchEvent(new MouseEvent(bleu, MouseEvent.MOUSE_DRAGGED, 0, 0, 45, 25, 1, false));
		assertEquals(new Point(depart.x+40, depart.y+20), bleu.getLocation());
		// le placement ne bouge plus les noeuds : seuls les liens et les nombres suivent
		for(int i=0; i<3; i++) p.doLayout();
		assertEquals(new Point(depart.x+40, depart.y+20), bleu.getLocation());
		assertEquals(cyanAvant, cyan.getLocation());
		flechesAuMilieu(p);
		Point actif = centre(p.getActiveNode());
		assertTrue(centre(p.getNumberNode(bleu)).distance(actif) > centre(bleu).distance(actif));
	}

	@Test
	public void leForceDirigePartDeLaDiagonale() throws LinkFailureException {
		GraphPanel p = panneau(true);
		// After the switch, the first pass places node i at (i, i+1), a diagonal start where no
		// two nodes share a position.
		p.setLayout(new ForceDirectedLayout());
		p.doLayout();
		JComponent[] n = p.getAllNodesSorted();
		for(int i=0; i<n.length; i++) assertEquals(new Point(i, i+1), n[i].getLocation());
		// la passe suivante écarte les noeuds les uns des autres, puis plus rien ne bouge
		p.doLayout();
		Point[] places = new Point[n.length];
		for(int i=0; i<n.length; i++){
			places[i] = n[i].getLocation();
			for(int j=0; j<i; j++) assertTrue(places[i].distance(places[j]) > 200);
		}
		// A third pass moves nothing, so the layout has settled after one spreading pass.
		p.doLayout();
		for(int i=0; i<n.length; i++) assertEquals(places[i], n[i].getLocation());
		// les passes suivantes ne refont pas la diagonale, même après invalidate
		n[0].setLocation(300, 200);
		p.doLayout();
		((ForceDirectedLayout)p.getLayout()).invalidate();
		p.doLayout();
		assertEquals(new Point(300, 200), n[0].getLocation());

		// un placement déclaré stable ne fait rien
		ForceDirectedLayout stable = new ForceDirectedLayout();
		// A layout flagged stable leaves nodes untouched, checked with a fresh instance run on the
		// same panel.
		stable.setStable(true);
		stable.layoutContainer(p);
		assertEquals(new Point(300, 200), n[0].getLocation());
	}
}
