/*
 * Swing tests of the Confronteur window. Each check runs on the Swing event thread through surEDT,
 * which rethrows failures to JUnit. Windows are built either by main from the two data files or
 * directly from a loaded Confrontation. Components are found by walking the container tree. The
 * tests check the opening window, what montre draws (active node, two crowns, number nodes, term
 * panel) and how clicks and EventHandler events change the active node. After each test every
 * Confronteur frame is disposed.
 */
package ihm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import data.Chargeur;
import data.Confrontation;
import data.Graphe;
import data.ListeSynonymes;

import ihm.townto.EventHandler;
import ihm.townto.GraphPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class ConfronteurTest
{

	/**
	 * A Runnable whose body may throw checked exceptions.
	 */
	private interface Bloc
	{
		void run() throws Exception;
	}

	// le bloc tourne sur le fil de Swing, ses échecs remontent au test
	private static void surEDT(final Bloc bloc) throws Exception
	{
		try
		{
			// invokeAndWait blocks until the block has run; a checked exception is wrapped in
			// RuntimeException so that run can throw it.
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					try
					{
						bloc.run();
					}
					catch (Exception e)
					{
						throw new RuntimeException(e);
					}
				}
			});
		}
		catch (InvocationTargetException ite)
		{
			// A failed assertion throws AssertionError, which is rethrown as is so JUnit reports a
			// failure; any other cause is thrown as an Exception.
			if (ite.getCause() instanceof Error) throw (Error)ite.getCause();
			throw (Exception)ite.getCause();
		}
	}

	private static Confrontation confrontation() throws Exception
	{
		return new Confrontation(new Graphe[] {Chargeur.charge(new File("dat/pdv/fruits.leu")), Chargeur.charge(new File("dat/pdv/cuisine.two"))});
	}

	private static ListeSynonymes concept(Confrontation c, String nom)
	{
		ListeSynonymes[] l = c.getListeCompleteNoeudsLies();
		for (int i=0;i<l.length;i++)
		{
			// Concepts are matched on their printed name; the AssertionError names the missing
			// one.
			if (l[i].toString().equals(nom)) return l[i];
		}
		throw new AssertionError(nom);
	}

	/**
	 * Depth-first search that returns the first component of the class, looking inside each child
	 * before its later siblings, or null when there is none.
	 */
	private static Component trouve(Container racine, Class classe)
	{
		for (int i=0;i<racine.getComponentCount();i++)
		{
			Component c = racine.getComponent(i);
			if (classe.isInstance(c)) return c;
			Component dedans = c instanceof Container ? trouve((Container)c, classe) : null;
			if (dedans != null) return dedans;
		}
		return null;
	}

	private static String[] noms(GraphPanel.Node[] noeuds)
	{
		String[] s = new String[noeuds.length];
		for (int i=0;i<s.length;i++) s[i] = noeuds[i].getText();
		return s;
	}

	@After
	public void fermeLesFenetres() throws Exception
	{
		// Only Confronteur frames are disposed, including hidden ones, so windows do not build up
		// from one test to the next.
		surEDT(() ->
		{
			Frame[] f = Frame.getFrames();
			for (int i=0;i<f.length;i++)
			{
				if (f[i] instanceof Confronteur) f[i].dispose();
			}
		});
	}

	@Test
	public void demarrerOuvreLaFenetreDesConcepts() throws Exception
	{
		Confronteur.main(new String[] {"dat/pdv/fruits.leu", "dat/pdv/cuisine.two"});
		// An empty block returns only after events queued earlier on the Swing thread have run, so
		// the checks below see what main set up.
		surEDT(() -> {});
		surEDT(() ->
		{
			Confronteur fenetre = null;
			Frame[] f = Frame.getFrames();
			for (int i=0;i<f.length;i++)
			{
				// Keeps the last visible Confronteur found among all frames.
				if (f[i] instanceof Confronteur && f[i].isVisible()) fenetre = (Confronteur)f[i];
			}
			assertNotNull(fenetre);
			assertEquals("Confronteur de 2 points de vue.", fenetre.getTitle());
			JList liste = (JList)trouve(fenetre.getContentPane(), JList.class);
			String[] concepts = new String[liste.getModel().getSize()];
			for (int i=0;i<concepts.length;i++) concepts[i] = liste.getModel().getElementAt(i).toString();
			assertArrayEquals(new String[] {"Fruit", "Pomme", "Pommier"}, concepts);
			// le premier concept est choisi et montré
			assertEquals(0, liste.getSelectedIndex());
			assertEquals("Fruit", ((GraphPanel)trouve(fenetre.getContentPane(), GraphPanel.class)).getActiveNode().getText());
		});
	}

	@Test
	public void montrerDessineLeConceptSesCouronnesEtSesTermes() throws Exception
	{
		final Confrontation c = confrontation();
		surEDT(() ->
		{
			Confronteur fenetre = new Confronteur(c);
			fenetre.montre(concept(c, "Pomme"));
			GraphPanel vue = (GraphPanel)trouve(fenetre.getContentPane(), GraphPanel.class);
			assertEquals("Pomme", vue.getActiveNode().getText());
			// The tooltip is HTML, with descriptions separated by a blank line.
			assertEquals("<html>Fruit du pommier, à chair ferme.<br><br>Ingrédient des tartes et des compotes.", vue.getActiveNode().getToolTipText());
			// The first crown lists Pomme's neighbours alphabetically.
			assertArrayEquals(new String[] {"Compote", "Fruit", "Pommier", "Tarte"}, noms(vue.getFirstCrown()));
			// la deuxième couronne suit l'ordre de la première ; Dessert, lié à Tarte et Compote, n'y est qu'une fois
			assertArrayEquals(new String[] {"Poire", "Cerise", "Arbre", "Verger", "Dessert"}, noms(vue.getSecondCrown()));
			// No number nodes are shown for Pomme.
			assertEquals(0, vue.getNumberNodes().length);
			// Poire n'a de description dans aucun point de vue
			assertNull(vue.getSecondCrown()[0].getToolTipText());

			// les termes du concept, chacun avec le classeur de ses points de vue
			JPanel termes = (JPanel)((JScrollPane)((BorderLayout)fenetre.getContentPane().getLayout()).getLayoutComponent(BorderLayout.EAST)).getViewport().getView();
			assertEquals(1, termes.getComponentCount());
			BorderLayout terme = (BorderLayout)((JPanel)termes.getComponent(0)).getLayout();
			assertEquals("Pomme", ((JLabel)terme.getLayoutComponent(BorderLayout.CENTER)).getText());
			// Each term's EAST component has the class of the classeur that Legende builds for
			// these graph names.
			assertEquals(new Legende(c.getAllNomsGraphes()).getClasseur(new boolean[2]).getClass(), terme.getLayoutComponent(BorderLayout.EAST).getClass());

			// un autre concept remplace le premier, avec les relations qui ne sont pas dessinées
			fenetre.montre(concept(c, "Fruit"));
			assertEquals("Fruit", vue.getActiveNode().getText());
			assertEquals(1, termes.getComponentCount());
			assertArrayEquals(new String[] {"Tarte", "Pommier", "Compote"}, noms(vue.getSecondCrown()));
			// The second node of the second crown carries the number "2"; the first node of the
			// first crown has no number node.
			assertEquals("2", vue.getNumberNode(vue.getSecondCrown()[1]).getText());
			assertNull(vue.getNumberNode(vue.getFirstCrown()[0]));
		});
	}

	@Test
	public void cliquerSurUnNoeudLeRendActif() throws Exception
	{
		final Confrontation c = confrontation();
		surEDT(() ->
		{
			Confronteur fenetre = new Confronteur(c);
			fenetre.montre(concept(c, "Pomme"));
			GraphPanel vue = (GraphPanel)trouve(fenetre.getContentPane(), GraphPanel.class);
			GraphPanel.Node fruit = vue.getFirstCrown()[1];
			// A single click at (5, 5) is sent straight to the node's component.
			fruit.dispatchEvent(new MouseEvent(fruit, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			assertEquals("Fruit", vue.getActiveNode().getText());
			// Fruit, now active, has Cerise, Poire and Pomme as its first crown.
			assertArrayEquals(new String[] {"Cerise", "Poire", "Pomme"}, noms(vue.getFirstCrown()));

			// un noeud de deuxième couronne devient actif à son tour
			GraphPanel.Node pommier = vue.getSecondCrown()[1];
			pommier.dispatchEvent(new MouseEvent(pommier, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			assertEquals("Pommier", vue.getActiveNode().getText());

			// un autre événement, ou un nom hors du graphe montré, ne change rien
			EventHandler.notifyEvent(EventHandler.NEW_CAPTURE, "Pomme");
			EventHandler.notifyEvent(EventHandler.TERM_CHOSEN, "Dessert");
			assertEquals("Pommier", vue.getActiveNode().getText());
		});
	}

}
