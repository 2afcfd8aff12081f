package ihm.townto;

import data.ListeSynonymes;

import ihm.Charte;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * La classe qui assume les données à afficher dans la vue GRAPHIQUE.
 *
 */
public class MultiPVGraph extends Graph {
  
  /**
   * Construit un graphe vide.
   */
  public MultiPVGraph() {
    // Starts with an empty synonym list as the active concept, so the casts to MultiPVNode
    // elsewhere hold before any real concept is set.
    super();
    setActive(new ListeSynonymes("", ""), "");
  }
  
  /**
   * Définit le concept actif du graphe
   *
   * @param concept ListeSynonymes  le nom du concept actif
   * @param description String  sa description
   */
  public void setActive(ListeSynonymes concept, String description) {
    super.setActive(concept.toString(), description);
    // The base call stores a plain node; it is replaced here so activeConcept is always a
    // MultiPVNode with id 0, which every cast in this class relies on.
    activeConcept = new MultiPVNode(concept, description, 0);
  }
  
  /**
   * Retourne la liste de synonymes du concept actif
   *
   * @return ListeSynonymes  la liste du concept actif
   */
  public ListeSynonymes getActiveConceptList() {
    return ((MultiPVNode) activeConcept).getListe();
  }

  /**
   * Ajout un lien entre deux concepts, identifiés par leur liste de
   * synonymes. La méthode détermine automatiquement si l'un des concepts
   * est le concept actif (auquel cas il recevra un id nul et pourra être
   * placé en premier sur le graphe).
   *
   * @param linkFrom ListeSynonymes  le nom du départ de lien
   * @param descFrom String  la description du départ de lien
   * @param linkTo ListeSynonymes  le nom du lien final
   * @param descTo String  la description du lien final
   */
  public void addLink(ListeSynonymes linkFrom, String descFrom, ListeSynonymes linkTo, String descTo) throws LinkFailureException {
    // Both relation counts default to 0.
    this.addLink(linkFrom, descFrom, 0, linkTo, descTo, 0);
  }
  
  /**
   * Ajout un lien entre deux concepts, identifiés par leur liste de
   * synonymes. La méthode détermine automatiquement si l'un des concepts
   * est le concept actif (auquel cas il recevra un id nul et pourra être
   * placé en premier sur le graphe).
   *
   * @param linkFrom ListeSynonymes  le nom du départ de lien
   * @param descFrom String  la description du départ de lien
   * @param countFrom int  le nombre de relations du départ de lien
   * @param linkTo ListeSynonymes  le nom du lien final
   * @param descTo String  la description du lien final
   * @param countTo int  le nombre de relations du lien final
   */

  public void addLink(ListeSynonymes linkFrom, String descFrom, int countFrom, ListeSynonymes linkTo, String descTo, int countTo) throws LinkFailureException {
    
    // An id of -1 marks "not found in the graph". The checks below rely on it to decide which end
    // of the link must be created.
    MultiPVNode nodeFrom = new MultiPVNode(new ListeSynonymes("", ""), "", -1);
    MultiPVNode nodeTo = new MultiPVNode(new ListeSynonymes("", ""), "", -1);
    // Préparatifs : on reprend le noeud actif si ce sont nos concepts actifs
    if (linkFrom.equals(((MultiPVNode) activeConcept).getListe())) {
      nodeFrom = (MultiPVNode) activeConcept;
    }
    if (linkTo.equals(((MultiPVNode) activeConcept).getListe())) {
      nodeTo = (MultiPVNode) activeConcept;
    }
    // On cherche les noeuds correspondant aux extrémités du lien :
    // 1ère couronne
    MultiPVNode s;
    // Lookups run active concept, then first crown, then second crown. A later match overwrites an
    // earlier one, so a list in several places resolves to the last one found.
    for (int i = 0;i < firstCrown.size(); i++) {
      s = (MultiPVNode) firstCrown.elementAt(i);
      if (linkFrom.equals(s.getListe())) {
        // On ne teste que la liste de synonymes.
        nodeFrom = s;
      }
      if (linkTo.equals(s.getListe())) {
        nodeTo = s;
      }
    }
    // 2ème couronne
    for (int i = 0;i < secondCrown.size(); i++) {
      s = (MultiPVNode) secondCrown.elementAt(i);
      if (linkFrom.equals(s.getListe())) {
        nodeFrom = s;
      }
      if (linkTo.equals(s.getListe())) {
        nodeTo = s;
      }
    }
    // Refuser les liens sans concept connu et les liens vers soi-même
    if (nodeFrom.getId() == -1 && nodeTo.getId() == -1) {
      throw new LinkFailureException(Charte.getMessage("Graph_Error_NoConcept") + " " + linkFrom + " " + Charte.getMessage("Graph_Error_NoConcept2") + " " + linkTo + ".");
    }
    // This also catches both ends resolving to the same node.
    if (nodeFrom.getId() == nodeTo.getId()) {
      throw new LinkFailureException(Charte.getMessage("Graph_Error_SameConcept") + " " + linkFrom + " " + Charte.getMessage("Graph_Error_SameConcept2") + " " + linkTo + ".");
    }
    // Les id des nouveaux noeuds sont calculés en fonction du nombre de concepts
    // de chaque couronne et de l'identifiant du noeud de la couronne juste au dessus.
    int nFrom = nodeFrom.getId();
    int nTo = nodeTo.getId();
    
    // An id of 9 or less is treated as the active level. A new neighbour gets maxIdCrown1 * 10 +
    // parent id, e.g. counter 3 and parent 0 give 30. An id from 10 to 999 is a first-crown
    // parent: counter 2 and parent 30 give 2030.
    if (nFrom == -1) {
      if (nTo <= GraphNode.MAX_ACTIVE) {
        nFrom = maxIdCrown1 * 10 + nTo;
        maxIdCrown1++;
        nodeFrom = new MultiPVNode(linkFrom, descFrom, nFrom, countFrom);
        addToFirstCrown(nodeFrom);
      }
      if (nTo >= GraphNode.MIN_CROWN1 && nTo <= GraphNode.MAX_CROWN1) {
        nFrom = maxIdCrown2 * 1000 + nTo;
        maxIdCrown2++;
        nodeFrom = new MultiPVNode(linkFrom, descFrom, nFrom, countFrom);
        addToSecondCrown(nodeFrom);
      }
      // A node hanging from a second-crown node would need a third crown, which is refused. An id
      // above 99999 matches none of these ranges and creates nothing.
      if (nTo >= GraphNode.MIN_CROWN2 && nTo <= GraphNode.MAX_CROWN2) {
        throw new LinkFailureException(Charte.getMessage("Graph_Error_ThirdCrown"));
      }
    }
    
    // Mirrors the block above for a missing destination. Both blocks can never create a node in
    // one call, because at least one end is known.
    if (nTo == -1) {
      if (nFrom <= GraphNode.MAX_ACTIVE) {
        nTo = maxIdCrown1 * 10 + nFrom;
        maxIdCrown1++;
        nodeTo = new MultiPVNode(linkTo, descTo, nTo, countTo);
        addToFirstCrown(nodeTo);
      }
      if (nFrom >= GraphNode.MIN_CROWN1 && nFrom <= GraphNode.MAX_CROWN1) {
        nTo = maxIdCrown2 * 1000 + nFrom;
        maxIdCrown2++;
        nodeTo = new MultiPVNode(linkTo, descTo, nTo, countTo);
        addToSecondCrown(nodeTo);
      }
      if (nFrom >= GraphNode.MIN_CROWN2 && nFrom <= GraphNode.MAX_CROWN2) {
        throw new LinkFailureException(Charte.getMessage("Graph_Error_ThirdCrown"));
      }
    }
    // Si un noeud de deuxième couronne est relié au concept actif, il passe
    // en première couronne et ses liens sont renumérotés en conséquence.
    if (nFrom != -1 && nTo != -1) {
      // Active level linked to a second-crown node: the node moves to the first crown with a fresh
      // first-crown id (parent 0).
      if (nFrom <= GraphNode.MAX_ACTIVE && nTo >= GraphNode.MIN_CROWN2) {
        System.err.println(nodeTo.name);
        Link l;
        // Links hold ids rather than node references here. They must be rewritten while nodeTo.id
        // still has its old value, so this loop has to run before the id is changed.
        for (int i = 0;i < links.size(); i++) {
          l = (Link) links.elementAt(i);
          if (l.idFrom == nodeTo.id) {
            l.idFrom = maxIdCrown1 * 10;
          }
          if (l.idTo == nodeTo.id) {
            l.idTo = maxIdCrown1 * 10;
          }
        }
        nodeTo.id = maxIdCrown1 * 10;
        maxIdCrown1++;
        this.secondCrown.remove(nodeTo);
        this.addToFirstCrown(nodeTo);
      }
      // Same promotion with the roles reversed.
      if (nTo <= GraphNode.MAX_ACTIVE && nFrom >= GraphNode.MIN_CROWN2) {
        System.err.println(nodeFrom.name);
        Link l;
        for (int i = 0;i < links.size(); i++) {
          l = (Link) links.elementAt(i);
          if (l.idFrom == nodeFrom.id) {
            l.idFrom = maxIdCrown1 * 10;
          }
          if (l.idTo == nodeFrom.id) {
            l.idTo = maxIdCrown1 * 10;
          }
        }
        nodeFrom.id = maxIdCrown1 * 10;
        maxIdCrown1++;
        this.secondCrown.remove(nodeFrom);
        this.addToFirstCrown(nodeFrom);
      }
    }
    // Only MultiPVLink instances are added, so the casts in the getters below hold.
    this.addToLinks(new MultiPVLink(nodeFrom, nodeTo));
  }
  
  /**
   * Retourne le concept actif, de type GraphNode. Peut servir pour les
   * fonction de la superclasse.
   *
   * @return GraphNode  le concept actif (type polymorphe GraphNode)
   */
  public MultiPVGraphNode getMultiPVActive() {
    return new MultiPVGraphNode((MultiPVNode) this.activeConcept);
  }
  
  /**
   * Retourne la première couronne du graphe, ordonnée correctement pour
   * l'affichage.
   *
   * @return GraphNode[] le premier ensemble de concepts trié
   */
  public MultiPVGraphNode[] getMultiPVSortedFirstCrown() {
    MultiPVNode[] n;
    n = new MultiPVNode[this.firstCrown.size()];
    this.firstCrown.toArray(n);
    // Counts are rebuilt on every call from the current links rather than taken from the stored
    // relation count.
    sortFirst(n);
    // On doit recalculer, pour chaque noeud, le nombre de concepts liés...
    MultiPVGraphNode[] result = new MultiPVGraphNode[n.length];
    for (int i = 0; i < n.length; i++) {
      Set linkSet = new HashSet();
      boolean ok = true;
      for (int j = 0; j < this.links.size(); j++) {
        MultiPVLink link = (MultiPVLink)this.links.elementAt(j);
        if ((link.getFrom() == n[i].getId()) || (link.getTo() == n[i].getId())) {
          // A link with id 0 at either end touches the active concept. Only the first such link is
          // counted, so links both ways with the active concept count once. Example: to and from
          // the active concept plus one other link gives 2.
          if (link.getFrom() != 0 && link.getTo() != 0) {
            linkSet.add(link);
          }
          // La borne est là pour ne compter qu'un seul link vers le concept
          // actif pour n'avoir que 2 flèches.
          else if (ok) {
            ok = false;
            linkSet.add(link);
          }
        }
      }
      result[i] = new MultiPVGraphNode(n[i], linkSet.size());
    }
    return result;
  }
  
  /**
   * Retourne la deuxième couronne du graphe, ordonnée correctement pour
   * l'affichage.
   *
   * @return GraphNode[] le second ensemble de concepts trié
   */
  public MultiPVGraphNode[] getMultiPVSortedSecondCrown() {
    MultiPVNode[] nc1 = new MultiPVNode[this.firstCrown.size()];
    MultiPVNode[] nc2 = new MultiPVNode[this.secondCrown.size()];
    this.firstCrown.toArray(nc1);
    this.secondCrown.toArray(nc2);
    sortFirst(nc1);
    // The second crown is ordered after its sorted parents.
    nc2 = sortMultiPVSecond(nc1, nc2);
    // On doit recalculer, pour chaque noeud, le nombre de concepts liés...
    MultiPVGraphNode[] result = new MultiPVGraphNode[nc2.length];
    for (int i = 0; i < nc2.length; i++) {
      Set linkSet = new HashSet();
      boolean ok = true;
      for (int j = 0; j < this.links.size(); j++) {
        MultiPVLink link = (MultiPVLink)this.links.elementAt(j);
        if ((link.getFrom() == nc2[i].getId()) || (link.getTo() == nc2[i].getId())) {
          // Same active-concept rule as in the first-crown count.
          if (link.getFrom() != 0 && link.getTo() != 0) {
            linkSet.add(link);
          }
          // La borne est là pour ne compter qu'un seul link vers le concept
          // actif pour n'avoir que 2 flèches.
          else if (ok) {
            ok = false;
            linkSet.add(link);
          }
        }
      }
      result[i] = new MultiPVGraphNode(nc2[i], linkSet.size());
    }
    return result;
  }
  
  /**
   * Retourne l'ensemble des liens du graphe, prêt pour +GraphPanel
   *
   * @return GraphLink[] l'ensemble des liens du graphe
   */
  public MultiPVGraphLink[] getMultiPVLinks() {
    MultiPVLink[] l = new MultiPVLink[this.links.size()];
    this.links.toArray(l);
    MultiPVGraphLink[] result = new MultiPVGraphLink[this.links.size()];
    for (int i = 0;i < result.length; i++) {
      result[i] = new MultiPVGraphLink(l[i]);
    }
    return result;
  }
  
  /**
   * Prend un tableau non trié de noeuds de deuxième couronne et un ensemble
   * trié de noeuds de première couronne, et renvoie un ensemble trié de
   * noeuds de seconde couronne.
   *
   * @param sortedFirstNodes MultiPVNode[]  la première couronne (triée) de noeuds
   * @param secondNodes MultiPVNode[]  la seconde couronne (non triée) du graphe
   * @return MultiPVNode[]  la seconde couronne (triée)
   */
  protected static MultiPVNode[] sortMultiPVSecond(MultiPVNode[] sortedFirstNodes, MultiPVNode[] secondNodes) {
    Vector result = new Vector();
    for (int i = 0; i < sortedFirstNodes.length; i++) {
      final int idToFind = sortedFirstNodes[i].getId();
      for (int j = 0; j < secondNodes.length; j++) {
        // For an id built as counter * 1000 + parent, the remainder gives the parent, e.g. 2030 %
        // 1000 = 30. This holds only while first-crown ids stay below 1000.
        int idFound = secondNodes[j].getId() % 1000;
        // Children keep their input order under each parent. A node whose parent matches no
        // first-crown id is left out of the result.
        if (idFound == idToFind) result.addElement(secondNodes[j]);
      }
    }
    MultiPVNode[] nres = new MultiPVNode[result.size()];
    result.toArray(nres);
    return nres;
  }
  
  /**
   * Définit l'aspect d'un noeud du graphe pour ses méthodes d'autodéfinition.
   */
  class MultiPVGraphNode extends GraphNode {
    
    /** La liste du concept (voir MultiPVNode.liste) */
    protected ListeSynonymes liste;
    
    /** Construit un noeud de graphe à partir d'un noeud MultiPV.
     **/
    protected MultiPVGraphNode(MultiPVNode node) {
      this(node, 0);
    }
    
    /** Construit un noeud de graphe à partir d'un noeud MultiPV et du
     *  nombre de relations dessinées.
     **/
    protected MultiPVGraphNode(MultiPVNode node, int drawnRelations) {
      super(node, drawnRelations);
      liste = node.getListe();
    }
    
    /**
     * Retourne la liste du concept.
     *
     * @return ListeSynonymes  la liste du concept
     */
    public ListeSynonymes getListe() {
      return liste;
    }
  }
  
  /**
   * Définit l'aspect d'un lien entre deux noeuds de graphe pour ses méthodes
   *  d'autodéfinition.
   */
  class MultiPVGraphLink extends GraphLink {
    /**
     * Construit un lien affichable à partir d'un lien MultiPV.
     */
    protected MultiPVGraphLink(MultiPVLink link) {
      super(link);
    }
  }
  
  /**
   * la classe d'implémentation des liens (entre noeuds) du graphe.
   */
  protected class MultiPVLink extends Link {
    /**
     * Construit un lien complet entre deux noeuds.
     *
     * @param from MultiPVNode  le noeud de départ
     * @param to MultiPVNode  le noeud d'arrivée
     */
    public MultiPVLink(MultiPVNode from, MultiPVNode to) {
      super(from, to, "");
    }
  }
  
  /**
   * la classe d'implémentation des noeuds de graphe.
   */
  protected class MultiPVNode extends Node {
    
    /** La liste de synonymes associés au concept. **/
    protected ListeSynonymes liste;
    
    /**
     * Construit un noeud de graphe.
     *
     * @param name ListeSynonymes  le concept que ce noeud représente
     * @param description String  la description de ce concept par le
     *        dictionnaire
     * @param id  l'id du noeud (unique dans tout le graphe)
     */
    public MultiPVNode(ListeSynonymes name, String description, int id) {
      this(name, description, id, 0);
    }
    
    /**
     * Construit un noeud de graphe.
     *
     * @param name ListeSynonymes  le concept que ce noeud représente
     * @param description String  la description de ce concept par le
     *        dictionnaire
     * @param id  l'id du noeud (unique dans tout le graphe)
     * @param relations Le nombre de relations à afficher autour du concept
     */
    public MultiPVNode(ListeSynonymes name, String description, int id, int relations) {
      super(name.toString(), description, id, relations);
      this.liste = name;
    }
    
    public ListeSynonymes getListe() {
      return this.liste;
    }
  }
}
