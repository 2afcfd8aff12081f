package ihm;

import data.Chargeur;
import data.Confrontation;
import data.Graphe;
import data.ImportException;
import data.LienEntreListes;
import data.ListeSynonymes;
import data.Noeud;
import data.TexteCommun;

import ihm.townto.EventHandler;
import ihm.townto.EventListener;
import ihm.townto.GraphPanel;
import ihm.townto.LinkFailureException;
import ihm.townto.MultiPVGraph;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Fenêtre principale du confronteur : la liste des concepts, la vue graphique du concept actif,
 * les points de vue qui portent chacun de ses termes et la légende des points de vue.
 */
public class Confronteur extends JFrame implements EventListener, ListSelectionListener
{

	// Attributs
	////////////

	private Confrontation confrontation;
	private Legende legende;
	private JList liste;
	private GraphPanel vue;
	private JPanel termes;

	// les concepts montrés dans la vue graphique, par nom
	private Map concepts = new HashMap();

	// constructeur
	///////////////

	public Confronteur(Confrontation confrontation)
	{
		super(confrontation.toString());
		this.confrontation = confrontation;
		legende = new Legende(confrontation.getAllNomsGraphes());
		liste = new JList(confrontation.getListeCompleteNoeudsLies());
		liste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		liste.addListSelectionListener(this);
		vue = new GraphPanel(new MultiPVGraph());
		termes = new JPanel(new GridLayout(0, 1));
		Charte.formate(termes);
		getContentPane().add(new JScrollPane(liste), BorderLayout.WEST);
		getContentPane().add(vue, BorderLayout.CENTER);
		getContentPane().add(new JScrollPane(termes), BorderLayout.EAST);
		getContentPane().add(legende.getLegendeTextuelle(), BorderLayout.SOUTH);
		EventHandler.register(this);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(1000, 700);
	}

	// méthodes
	///////////

	public void valueChanged(ListSelectionEvent e)
	{
		if (liste.getSelectedValue() != null) montre((ListeSynonymes)liste.getSelectedValue());
	}

	// un clic sur un noeud de la vue graphique
	public void notifyEvent(int eventCode, String eventContent)
	{
		if (eventCode == EventHandler.TERM_CHOSEN && concepts.containsKey(eventContent))
			montre((ListeSynonymes)concepts.get(eventContent));
	}

	// fait d'un concept le concept actif, avec ses deux couronnes de concepts liés
	public void montre(ListeSynonymes concept)
	{
		MultiPVGraph graphe = new MultiPVGraph();
		graphe.setActive(concept, getDescription(concept));
		concepts.clear();
		concepts.put(concept.toString(), concept);
		LienEntreListes[] liens = confrontation.getListesLiees(concept);
		LienEntreListes[][] liens2 = new LienEntreListes[liens.length][];
		for (int i=0;i<liens.length;i++)
		{
			liens2[i] = confrontation.getListesLiees(liens[i].getDestination());
			ajouteLien(graphe, concept, liens.length, liens[i].getDestination(), liens2[i].length);
		}
		for (int i=0;i<liens.length;i++)
		{
			for (int j=0;j<liens2[i].length;j++)
			{
				ListeSynonymes vers = liens2[i][j].getDestination();
				ajouteLien(graphe, liens[i].getDestination(), liens2[i].length, vers, confrontation.getListesLiees(vers).length);
			}
		}
		vue.setGraph(graphe);

		termes.removeAll();
		TexteCommun[] t = concept.getListe();
		for (int i=0;i<t.length;i++)
		{
			JPanel p = new JPanel(new BorderLayout());
			Charte.formate(p);
			p.add(Charte.format(new JLabel(t[i].getTexte())), BorderLayout.CENTER);
			p.add(legende.getClasseur(t[i].getConcernes()), BorderLayout.EAST);
			termes.add(p);
		}
		termes.revalidate();
		termes.repaint();
	}

	// un lien refusé par le graphe est laissé de côté
	private void ajouteLien(MultiPVGraph graphe, ListeSynonymes de, int nombreDe, ListeSynonymes vers, int nombreVers)
	{
		try
		{
			graphe.addLink(de, getDescription(de), nombreDe, vers, getDescription(vers), nombreVers);
			concepts.put(vers.toString(), vers);
		}
		catch (LinkFailureException lfe) {}
	}

	// les descriptions des noeuds des termes du concept, dans les points de vue qui les portent
	private String getDescription(ListeSynonymes concept)
	{
		String description = "";
		TexteCommun[] t = concept.getListe();
		for (int i=0;i<t.length;i++)
		{
			for (int j=0;j<confrontation.getNombreDeGraphes();j++)
			{
				Noeud n = t[i].getConcernes()[j] ? confrontation.getGrapheAt(j).trouveNoeud(t[i].getTexte()) : null;
				if (n != null && n.getDescription().length() > 0)
					description += (description.length() > 0 ? "<br>" : "") + n.getDescription();
			}
		}
		return description;
	}

	// démarrage
	////////////

	/**
	 * Chaque fichier est un point de vue, lu par le chargeur que sa fin désigne ; un seul fichier
	 * d'une autre fin est une confrontation sauvegardée.
	 */
	public static void main(String[] args)
	{
		if (args.length == 0)
		{
			System.err.println("java -jar confronteur.jar FICHIER...");
			System.exit(2);
		}
		Vector graphes = new Vector();
		Confrontation confrontation = null;
		for (int i=0;i<args.length;i++)
		{
			File f = new File(args[i]);
			try
			{
				Graphe g = Chargeur.charge(f);
				if (g != null) graphes.add(g);
				else if (args.length == 1) confrontation = Confrontation.load(f);
				else throw new IOException(Charte.getMessage("Error_Format"));
			}
			catch (ImportException ie)
			{
				// le chargeur a montré son message
				echec(f);
			}
			catch (IOException ioe)
			{
				JOptionPane.showMessageDialog(null, ioe.getMessage(), Charte.getMessage("Error_In") + " " + f.getName(), JOptionPane.ERROR_MESSAGE);
				echec(f);
			}
		}
		if (confrontation == null)
		{
			Graphe[] g = new Graphe[graphes.size()];
			graphes.toArray(g);
			confrontation = new Confrontation(g);
		}
		final Confrontation c = confrontation;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				Confronteur fenetre = new Confronteur(c);
				fenetre.setVisible(true);
				fenetre.liste.setSelectedIndex(0);
			}
		});
	}

	private static void echec(File f)
	{
		System.err.println(Charte.getMessage("Error_In") + " " + f.getPath());
		System.exit(1);
	}

}
