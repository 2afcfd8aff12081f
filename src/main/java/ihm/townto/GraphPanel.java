package ihm.townto;

import ihm.Charte;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.text.StyleConstants;

/**
 * La vue GRAPHIQUE d'un MultiPVGraph : le concept actif, ses deux couronnes, les liens et leurs
 * flèches. Les composants sont placés par un GraphLayout.
 */
public class GraphPanel extends JPanel {

  /**
   * Le placement des noeuds ; son mouvement est arrêté quand on déplace un noeud.
   */
  private GraphLayout graphLayout = new GraphLayout();

  private Node activeNode;
  private Node[] firstCrown;
  private Node[] secondCrown;
  private NumberNode[] numberNodes;

  /**
   * Le lien i va de firstNodes[i] à secondNodes[i], avec la flèche arrows[i] et le trait lines[i].
   */
  private Node[] firstNodes;
  private Node[] secondNodes;
  private LinkFactory.ArrowComponent[] arrows;
  private Line2D[] lines;

  /**
   * Relance le placement tant que dure le mouvement de GraphLayout (3 s après chaque graphe).
   */
  private Timer timer = new Timer(100, new ActionListener() {
    public void actionPerformed(ActionEvent ae) {
      if (System.currentTimeMillis() - debut > 3000) ((Timer) ae.getSource()).stop();
      revalidate();
      repaint();
    }
  });
  private long debut;

  /**
   * Clic sur un noeud : il devient le terme choisi ; glisser un noeud le déplace.
   */
  private MouseAdapter souris = new MouseAdapter() {
    private Point depart;
    public void mouseClicked(MouseEvent me) {
      EventHandler.notifyEvent(EventHandler.TERM_CHOSEN, ((Node) me.getComponent()).name);
    }
    public void mousePressed(MouseEvent me) {
      depart = me.getPoint();
    }
    public void mouseDragged(MouseEvent me) {
      graphLayout.setActive(false);
      me.getComponent().setLocation(me.getComponent().getX() + me.getX() - depart.x, me.getComponent().getY() + me.getY() - depart.y);
      revalidate();
      repaint();
    }
  };

  /**
   * Construit la vue d'un graphe.
   */
  public GraphPanel(MultiPVGraph graphe) {
    setLayout(graphLayout);
    Charte.formate(this);
    setGraph(graphe);
  }

  /**
   * Montre un autre graphe : ses noeuds sont placés à nouveau.
   */
  public void setGraph(MultiPVGraph graphe) {
    removeAll();
    Vector nombres = new Vector();
    activeNode = new Node(graphe.getMultiPVActive(), nombres);
    MultiPVGraph.MultiPVGraphNode[] n1 = graphe.getMultiPVSortedFirstCrown();
    firstCrown = new Node[n1.length];
    for (int i = 0; i < n1.length; i++) firstCrown[i] = new Node(n1[i], nombres);
    MultiPVGraph.MultiPVGraphNode[] n2 = graphe.getMultiPVSortedSecondCrown();
    secondCrown = new Node[n2.length];
    for (int i = 0; i < n2.length; i++) secondCrown[i] = new Node(n2[i], nombres);
    numberNodes = new NumberNode[nombres.size()];
    nombres.toArray(numberNodes);
    MultiPVGraph.MultiPVGraphLink[] liens = graphe.getMultiPVLinks();
    firstNodes = new Node[liens.length];
    secondNodes = new Node[liens.length];
    arrows = new LinkFactory.ArrowComponent[liens.length];
    lines = new Line2D[liens.length];
    JComponent[] noeuds = getAllNodesSorted();
    for (int i = 0; i < liens.length; i++) {
      for (int j = 0; j < noeuds.length; j++) {
        if (((Node) noeuds[j]).id == liens[i].getIdConcept1()) firstNodes[i] = (Node) noeuds[j];
        if (((Node) noeuds[j]).id == liens[i].getIdConcept2()) secondNodes[i] = (Node) noeuds[j];
      }
      arrows[i] = new LinkFactory().createArrowComponent(liens[i].getText(), LinkFactory.createArrow(0, 0, 1, 0), liens[i].getColor(), this);
      add(arrows[i]);
      lines[i] = new Line2D.Double();
    }
    graphLayout.setActive(true);
    graphLayout.invalidate();
    revalidate();
    repaint();
    debut = System.currentTimeMillis();
    timer.restart();
  }

  public Node getActiveNode() {
    return activeNode;
  }

  public Node[] getFirstCrown() {
    return firstCrown;
  }

  public Node[] getSecondCrown() {
    return secondCrown;
  }

  /**
   * Les noeuds de deuxième couronne rattachés à un noeud de première couronne.
   */
  public Node[] getSecondCrown(Node node) {
    Vector v = new Vector();
    for (int i = 0; i < secondCrown.length; i++) {
      if (isInCrownOf(node, secondCrown[i])) v.addElement(secondCrown[i]);
    }
    Node[] res = new Node[v.size()];
    v.toArray(res);
    return res;
  }

  /**
   * Vrai si child est rattaché à parent : l'id d'un noeud de deuxième couronne finit par celui
   * de son parent (voir Graph.sortSecond).
   */
  public boolean isInCrownOf(Node parent, Node child) {
    return child.id % 1000 == parent.id;
  }

  /**
   * Vrai si un lien joint les deux composants, dans un sens ou dans l'autre.
   */
  public boolean isLinked(JComponent c1, JComponent c2) {
    for (int i = 0; i < arrows.length; i++) {
      if ((firstNodes[i] == c1 && secondNodes[i] == c2) || (firstNodes[i] == c2 && secondNodes[i] == c1)) return true;
    }
    return false;
  }

  public NumberNode getNumberNode(Node node) {
    return node.numberNode;
  }

  public NumberNode[] getNumberNodes() {
    return numberNodes;
  }

  LinkFactory.ArrowComponent[] getArrows() {
    return arrows;
  }

  public Node getFirstNode(int i) {
    return firstNodes[i];
  }

  public Node getSecondNode(int i) {
    return secondNodes[i];
  }

  /**
   * Le noeud actif, puis la première couronne, puis la deuxième.
   */
  public JComponent[] getAllNodesSorted() {
    JComponent[] res = new JComponent[1 + firstCrown.length + secondCrown.length];
    res[0] = activeNode;
    System.arraycopy(firstCrown, 0, res, 1, firstCrown.length);
    System.arraycopy(secondCrown, 0, res, 1 + firstCrown.length, secondCrown.length);
    return res;
  }

  /**
   * Replace le trait de chaque lien entre les centres actuels de ses noeuds.
   */
  public void resizeLinks() {
    for (int i = 0; i < lines.length; i++) {
      lines[i].setLine(firstNodes[i].getX() + firstNodes[i].getWidth() / 2, firstNodes[i].getY() + firstNodes[i].getHeight() / 2,
          secondNodes[i].getX() + secondNodes[i].getWidth() / 2, secondNodes[i].getY() + secondNodes[i].getHeight() / 2);
    }
    repaint();
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.setColor(Charte.getForeground());
    for (int i = 0; i < lines.length; i++) ((Graphics2D) g).draw(lines[i]);
  }

  /**
   * Un concept du graphe : son nom écrit dans le style STYLE_GRAPH, sa description en bulle. Une
   * ressource d'un point de vue TWO, nommée par l'URL de son fichier, montre à la place son image,
   * ou le bouton qui joue son son ou sa musique, avec la description en légende.
   */
  public class Node extends StyledTextPanel {
    private String name;
    private int id;
    private NumberNode numberNode;

    Node(Graph.GraphNode node, Vector nombres) {
      name = node.getName();
      id = node.getId();
      if (!ajouteRessource(node.getDescription())) write(name, STYLE_GRAPH);
      if (node.getDescription().length() > 0) setToolTipText("<html>" + node.getDescription());
      addMouseListener(souris);
      addMouseMotionListener(souris);
      GraphPanel.this.add(this);
      if (node.getRelationsCount() > 0) {
        numberNode = new NumberNode(node.getRelationsCount());
        nombres.addElement(numberNode);
        GraphPanel.this.add(numberNode);
      }
    }

    /**
     * Les fins de fichier que lit le chargeur TWO : jpg, gif, png pour une image ; au, wav pour un
     * son ; mid pour une musique. Faux si le nom n'est pas une telle URL.
     */
    private boolean ajouteRessource(String description) {
      try {
        URL url = new URL(name);
        if (name.endsWith("jpg") || name.endsWith("gif") || name.endsWith("png")) addImage(Toolkit.getDefaultToolkit().getImage(url), description);
        else if (name.endsWith("au") || name.endsWith("wav")) addSound(url, description);
        else if (name.endsWith("mid")) addMusic(url, description);
        else return false;
        return true;
      }
      catch (MalformedURLException mue) {
        return false;
      }
    }

    public void setFontSize(int size) {
      StyleConstants.setFontSize(graph, size);
      getStyledDocument().setCharacterAttributes(0, getDocument().getLength(), graph, true);
    }

    public void setBold() {
      StyleConstants.setBold(graph, true);
      getStyledDocument().setCharacterAttributes(0, getDocument().getLength(), graph, true);
    }
  }

  /**
   * Le nombre de relations d'un noeud qui ne sont pas dessinées.
   */
  public class NumberNode extends JLabel {
    NumberNode(int count) {
      super("" + count);
      Charte.formate(this);
    }
  }
}
