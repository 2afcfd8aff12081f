package ihm.townto;

import ihm.Charte;

import java.awt.Color;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * <p>Class that represents the graph of links between a core concept and the crowns of
 * related concepts.</p>
 * 
 */
public class Graph {
    
    /**
     * The core concept.
     */
    protected Node activeConcept;
    
    /**
     * Vectors that contain all Node objects arranged by crowns (first, second).
     */
    protected Vector firstCrown;
    /**
     * The Ids encode the crown. The core is 0. A crown-1 Id is counter*10 + core Id, giving 10,
     * 20, 30 and so on. A crown-2 Id is counter*1000 + crown-1 parent Id; for example, the fifth
     * crown-2 node under 30 gets 5030.
     */
    protected Vector secondCrown;
    
    /**
     * Vector that contains all Link objects in the graph.
     */
    protected Vector links;
    
    /**
     * The "next" valid Ids to use with a new Node.
     */
    protected int maxIdCrown1 = 1;
    /**
     * Crown-1 Ids stay in 10..999 only while fewer than 100 crown-1 nodes are created. Crown-2 Ids
     * stay within 99999 only while the counter stays below 100.
     */
    protected int maxIdCrown2 = 1;
    
    /**
     * Constant datas : the maximum of nodes we can draw in each crown.
     */
    protected static final int MAX_NODES_1 = 30;
    /**
     * Raising either limit also requires changing getMaxNumberofNodes.
     */
    protected static final int MAX_NODES_2 = 30;  //only crowns 1 & 2 are taken in account
    
    /**
     * The current maximum of enrichments for a concept in crown 1.
     */
    protected int maxParCour1 = 10;
    
    /**
     * The test on maximum.
     */
    protected boolean suppr = false;
    
    /**
     * Creates a new Graph, setting its Active Concept to an empty one. This returns an unvalid
     * graph, it is positively warmly recommended to set it before using any other method of this
     * class.
     */
    public Graph() {
        // Builds a core named "" with Id 0, so every addLink call must match an existing name
        // against that.
        setActive("", "");
        suppr = false;
    }
    
    /**
     * Returns the expected maximum of nodes that can be draw.
     * @return an <code>int</code> greater-than-zero.
     */
    public static int getMaxNumberofNodes() {
       // 61 = 1 core + MAX_NODES_1 (30) + MAX_NODES_2 (30).
       return 61; //both crowns plus the core concept
    }
    
    /**
     * Returns the current number of nodes in the graph.
     * @return an <code>int</code> greater-than-zero.
     */
    public int getNumberOfNodes() {
       // Always at least 1, because the core is counted even when both crowns are empty.
       return 1 + firstCrown.size() + secondCrown.size();
    }
    
    /**
     * Gets information regarding the graph's building state.
     * @return <code>true</code> if the graph is exhaustive regarding its core concept.
     */
    public boolean isExhaustive() {
        // suppr is set only by clearSecondCrown when it removes a node; setActive resets it.
        return !suppr;
    }
    
    /**
     * <p>Sets a new core concept, removing all nodes and links.</p>
     * @param concept the concept's expression.
     * @param description the concept's definition.
     */
    public void setActive(String concept, String description) {
        // The core always has Id 0; the old crowns, links and Id counters are discarded, and the
        // cap and the test on maximum start again for the new core.
        activeConcept = new Node(concept, description, 0);
        firstCrown = new Vector();
        secondCrown = new Vector();
        links = new Vector();
        maxIdCrown1 = 1;
        maxIdCrown2 = 1;
        maxParCour1 = 10;
        suppr = false;
    }
    
    /**
     * Returns the graph's core concept's expression.
     * @return a <code>String</code> object.
     */
    public String getActiveConcept() {
        return activeConcept.getName();
    }
    
    /**
     * <p>Adds a link between two neighbour concepts. The neighbouring can be with core concept
     * or an other related node. As parameters, concepts have the same definition whether they can be
     * interpreted in context as related concept or not (in the latter the function knows what to
     * do). At least one of the two concepts has to be already in the graph; the unknown one is
     * added to the crown following the known one.</p>
     * @param linkFrom the first concept's expression.
     * @param descFrom the first concept's definition.
     * @param linkTo the second concept's expression.
     * @param descTo the second concept's definition.
     * @param linkName the link's expression.
     * @throws ihm.townto.LinkFailureException when none of the concepts is in the graph, when both
     * are the same concept, or when the new concept would be in the third crown
     */
    public void addLink(String linkFrom, String descFrom, String linkTo, String descTo, String linkName) throws LinkFailureException {
        // Both concepts are created with a relation count of 0.
        addLink(linkFrom, descFrom, 0, linkTo, descTo, 0, linkName);
    }
    
    /**
     * <p>Adds a link between two neighbour concepts. The neighbouring can be with core concept
     * or an other related node. As parameters, concepts have the same definition whether they can be
     * interpreted in context as related concept or not (in the latter the function knows what to
     * do). At least one of the two concepts has to be already in the graph; the unknown one is
     * added to the crown following the known one.</p>
     * @param linkFrom the first concept's expression.
     * @param descFrom the first concept's definition.
     * @param countFrom the first concept's number of relations.
     * @param linkTo the second concept's expression.
     * @param descTo the second concept's definition.
     * @param countTo the second concept's number of relations.
     * @param linkName the link's expression.
     * @throws ihm.townto.LinkFailureException when none of the concepts is in the graph, when both
     * are the same concept, or when the new concept would be in the third crown
     */
    public void addLink(String linkFrom, String descFrom, int countFrom, String linkTo, String descTo, int countTo, String linkName) throws LinkFailureException {
        // Id -1 marks "not found in the graph" for the checks below.
        Node nodeFrom = new Node("", "", -1);
        Node nodeTo = new Node("", "", -1);

        //equality for core concepts
        if (linkFrom.equalsIgnoreCase(activeConcept.getName())) {
            nodeFrom = activeConcept;
        }
        if (linkTo.equalsIgnoreCase(activeConcept.getName())) {
            nodeTo = activeConcept;
        }

        //checks for crown 1
        for (int i = 0; i < firstCrown.size(); i++) {
            Node s = (Node)firstCrown.elementAt(i);
            if (linkFrom.equalsIgnoreCase(s.getName())) {
                nodeFrom = s;
            }
            if (linkTo.equalsIgnoreCase(s.getName())) {
                nodeTo = s;
            }
        }

        //checks for crown 2
        for (int i = 0; i < secondCrown.size(); i++) {
            Node s = (Node)secondCrown.elementAt(i);
            if (linkFrom.equalsIgnoreCase(s.getName())) {
                nodeFrom = s;
            }
            if (linkTo.equalsIgnoreCase(s.getName())) {
                nodeTo = s;
            }
        }

        //softly says "bye bye" to users that wish to link a non-neighborhood concept to an other
        //one.
        if (nodeFrom.getId() == -1 && nodeTo.getId() == -1) {
            // Both concepts are unknown, so neither can be attached.
            throw new LinkFailureException(Charte.getMessage("Graph_Error_NoConcept") + " " + linkFrom + " " + Charte.getMessage("Graph_Error_NoConcept2") + " " + linkTo + ".");
        }

        //and similarly... for two same concepts
        if (nodeFrom.getId() == nodeTo.getId()) {
            // Equal Ids mean the same node; the pair -1/-1 was already rejected above.
            throw new LinkFailureException(Charte.getMessage("Graph_Error_SameConcept") + " " + linkFrom + " " + Charte.getMessage("Graph_Error_SameConcept2") + " " + linkTo + ".");
        }

        //ids of both ends; -1 means the concept is not in the graph yet
        int nf = nodeFrom.getId();
        int nt = nodeTo.getId();

        //first "unknown" case
        if (nf == -1) {
            //the unknown in on crown 1
            if (nt <= GraphNode.MAX_ACTIVE) {
                // Only the core (Id 0) is <= 9. For example, with the counter at 3 the new node
                // gets 3*10 + 0 = 30.
                nf = maxIdCrown1 * 10 + nt; //creates a new id with core id
                maxIdCrown1++;
                nodeFrom = new Node(linkFrom, descFrom, nf, countFrom);
                addToFirstCrown(nodeFrom);
            }

            //the unknown in on crown 2
            if (nt >= GraphNode.MIN_CROWN1 && nt <= GraphNode.MAX_CROWN1) {
                // For example, with the counter at 5 and parent 30, the new Id is 5030.
                nf = maxIdCrown2 * 1000 + nt; //creates a new id with first id
                maxIdCrown2++;
                nodeFrom = new Node(linkFrom, descFrom, nf, countFrom);
                addToSecondCrown(nodeFrom);
            }

            //the unknown in on third crown
            if (nt >= GraphNode.MIN_CROWN2 && nt <= GraphNode.MAX_CROWN2) {
                // A concept attached to a crown-2 node would be in crown 3; nothing is added and
                // the link is rejected, counted as an undrawn relation of the crown-2 node.
                nodeTo.relations++;
                throw new LinkFailureException(Charte.getMessage("Graph_Error_ThirdCrown"));
            }

        }

        //second "unknown" case
        if (nt == -1) {
            //the unknown is on crown 1
            if (nf <= GraphNode.MAX_ACTIVE) {
                nt = maxIdCrown1 * 10 + nf;
                maxIdCrown1++;
                nodeTo = new Node(linkTo, descTo, nt, countTo);
                addToFirstCrown(nodeTo);
            }

            //the unknown in on crown 2
            if (nf >= GraphNode.MIN_CROWN1 && nf <= GraphNode.MAX_CROWN1) {
                // The counter advances even when addToSecondCrown refuses the node. The Ids can
                // then have gaps, and addToLinks drops the link because this end is not in the
                // graph.
                nt = maxIdCrown2 * 1000 + nf;
                maxIdCrown2++;
                nodeTo = new Node(linkTo, descTo, nt, countTo);
                addToSecondCrown(nodeTo);
            }

            //the unknown in on third crown
            if (nf >= GraphNode.MIN_CROWN2 && nf <= GraphNode.MAX_CROWN2) {
                nodeFrom.relations++;
                throw new LinkFailureException(Charte.getMessage("Graph_Error_ThirdCrown"));
            }

        }

        //store such a link.
        addToLinks(new Link(nodeFrom, nodeTo, linkName));
    }
    
     /**
     * Returns the Active Concept from the graph's point of view. This node contains its links
     * between neighbourhoods and each potential counter of the relations if they were to be
     * drawn.
     * @return the Active Concept.
     */
    GraphNode getActive() {
        // A fresh copy, with 0 relations treated as already drawn.
        return new GraphNode(activeConcept);
    }
    /**
     * Returns a sorted list of Concept objects, being concepts in crown 1 as it was built. The
     * list is sorted in order to be correctly drawn. Each node contains its links between
     * neighbourhoods and each potential counter of the relations if they were to be drawn.
     * @return an array of Concept objects.
     */
    GraphNode[] getSortedFirstCrown() {
        //list of concepts, sorted thanks to the sortFirst method
        Node[] n = new Node[firstCrown.size()];
        firstCrown.toArray(n);
        sortFirst(n);
        //creates a list of Concept objects with sorted nodes
        GraphNode[] result = new GraphNode[n.length];
        for (int i = 0; i < n.length; i++) {
            //computes the set of links (in a set in order to avoid redondance) to count the
            //number that will be drawn. This is not necessary, since each concept is only
            //related to one concept either directly or indirectly, but it has a robust
            //behaviour regarding unintentional links between first crown that may exist.
            Set linkSet = new HashSet();
            boolean ok = true;
            for (int j = 0; j < links.size(); j++) {
                Link link = (Link)links.elementAt(j);
                //retrieve all links only for this concept
                if (link.getFrom() == n[i].getId() || link.getTo() == n[i].getId()) {
                    // Links between two non-core nodes are all counted. Links touching the core
                    // (Id 0) count at most once per node.
                    if (link.getFrom() != 0 && link.getTo() != 0)
                        linkSet.add(link); //register the link
                    else
                        if (ok) {
                            ok = false;
                            linkSet.add(link); //register the first relation with core concept
                        }
                }
            }
            //add the new concept to the array list
            result[i] = new GraphNode(n[i], linkSet.size());
        }
        //return the result, as you should have immagined...
        return result;
    }

    /**
     * Returns a sorted list of concepts as they are ordered to be drawn. The list contains the
     * nodes stored in the second crown, sorted in order to be correctly drawn. Each
     * node contains its links between neighbourhoods and each potential counter of the relations
     * if they were to be drawn.
     * @return an array of Concept objects.
     */
    GraphNode[] getSortedSecondCrown() {
        Node[] nc1 = new Node[firstCrown.size()]; //first crown concepts
        Node[] nc2 = new Node[secondCrown.size()]; //second crown concepts
        firstCrown.toArray(nc1);
        secondCrown.toArray(nc2);
        sortFirst(nc1); //sort first crown concepts
        // sortSecond groups crown 2 by the order of nc1, so nc1 must be sorted first.
        nc2 = sortSecond(nc1, nc2); //sort second crown concepts
        GraphNode[] result = new GraphNode[nc2.length];
        for (int i = 0; i < nc2.length; i++) {
            //computes the set of links (in a set in order to avoid redondance) to count the
            //number that will be drawn. This is not necessary, since each concept is only
            //related to one concept either directly or indirectly, but it has a robust
            //behaviour regarding unintentional links between second crown that may exist.
            Set linkSet = new HashSet();
            boolean ok = true;
            for (int j = 0; j < links.size(); j++) {
                Link link = (Link)links.elementAt(j);
                //retrieve all links only for this concept
                if (link.getFrom() == nc2[i].getId() || link.getTo() == nc2[i].getId()) {
                    // Same counting rule as for the first crown: at most one link to the core per
                    // node.
                    if (link.getFrom() != 0 && link.getTo() != 0)
                        linkSet.add(link); //register the link
                    else
                        if (ok) {
                            ok = false;
                            linkSet.add(link); //register the first relation with core concept
                        }
                }
            }
            //add the new concept to the array list
            result[i] = new GraphNode(nc2[i], linkSet.size());
        }
        //return the result, as you should have immagined...
        return result;
    }

    /**
     * Returns a list of GraphLink objects to be drawn. Does not check for "valid" link and returns
     * the raw list.
     * @return an array of GraphLink objects.
     */
    GraphLink[] getLinks() {
        // The GraphLink objects are copies, so changing them does not affect the stored links.
        Link[] l = new Link[links.size()];
        links.toArray(l);
        //creates a list of GraphLink objects, which are just converter for storage-efficient
        //Link objects
        GraphLink[] result = new GraphLink[links.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = new GraphLink(l[i]);
        return result;
    }

    /**
     * Method that sorts (by concept name) nodes associated with concepts belonging to first crown.
     * @param firstNodes the reference list to use for sorting.
     */
    protected static void sortFirst(Node[] firstNodes) {
        //comparator for objects inside tables
        Comparator cmp = new Comparator() {
            public int compare(Object o1, Object o2) {
                // The match ignores case. Arrays.sort on objects is stable, so nodes with equal
                // names keep their insertion order.
                return ((Node)o1).getName().compareToIgnoreCase(((Node)o2).getName());
            }
        };
        Arrays.sort(firstNodes, cmp);
    }

    /**
     * Method that sorts nodes associated with concepts belonging to second
     * crown, depending on the sorting of first crown. In this method, one supposes that sorted
     * first nodes is sorted without considering second crown.
     * @param sortedFirstNodes the list of ordered nodes for first crown concepts, given as key
     * list for sorting second concepts.
     * @param secondNodes the list of nodes associated with second crown concepts.
     * @return the list of sorted nodes in second crown.
     */
    protected static Node[] sortSecond(Node[] sortedFirstNodes, Node[] secondNodes) {
        Vector result = new Vector();
        for (int i = 0; i < sortedFirstNodes.length; i++) {
            //the Id of a second crown node ends with the three digits of the Id of the first
            //crown node it is attached to, so second crown nodes are grouped by first crown node,
            //in the order of the first crown.
            int idToFind = sortedFirstNodes[i].getId();

            for (int j = 0; j < secondNodes.length; j++) {
                // The remainder recovers the parent Id, e.g. 5030 % 1000 = 30. Crown-2 nodes whose
                // parent is not in sortedFirstNodes are left out of the result. Within one parent,
                // the secondNodes order is kept.
                int idFound = secondNodes[j].getId() % 1000;
                if (idFound == idToFind)
                    result.addElement(secondNodes[j]);
            }
        }
        Node[] nres = new Node[result.size()]; //format conversion, sorry about this
        result.toArray(nres);
        return nres;
    }

    /**
     * Adds a new Node object to first crown vector.
     * @param node the node of a new concept to be added.
     */
    protected void addToFirstCrown(Node node) {
        firstCrown.addElement(node);
        // The node is always added, even past 30. Once the crown exceeds 30, the per-node cap
        // drops to 0: every crown-2 node linked to a crown-1 node is removed, and addToSecondCrown
        // refuses all new ones.
        if(firstCrown.size()>MAX_NODES_1){ 
            //n'est plus exhaustif
            maxParCour1=0;
            clearSecondCrown();
        }
    }
    
    /**
     * At each update of first crown content, the second crown has to be checked in order
     * not to overflow upper bound.
     */
    protected void clearSecondCrown(){
        // For each crown-1 node, this keeps the first maxParCour1 crown-2 nodes linked to it, in
        // secondCrown order, and removes the rest together with all their links. Links are stored
        // only after addToSecondCrown returns, so a node just added has no link yet and is not
        // counted until a later call.
        for(int i=0;i<firstCrown.size();i++){
            int baseId=((Node)firstCrown.elementAt(i)).getId();
            int nb=0;
            for(int j=0;j<secondCrown.size();j++){
                int nodeId=((Node)secondCrown.elementAt(j)).getId();
                boolean removed=false;
                for(int k=0;k<links.size();k++){
                    Link link=(Link)links.elementAt(k);
                    if(link.getFrom()==nodeId && link.getTo()==baseId || link.getTo()==nodeId && link.getFrom()==baseId){
                        //once the first crown concept has reached its maximum of linked
                        //concepts, the next ones are removed
                        if(nb>=maxParCour1){
                            // An index removal; the j-- after the loop keeps the index aligned
                            // with the shifted vector.
                            secondCrown.remove(j);
                            removed=true;
                            suppr=true;
                            break;
                        }
                        else
                            nb++;
                    }
                }
                if(removed){
                    j--;
                    //all the links of the removed concept are also removed, so that no link
                    //keeps an end out of the graph
                    for(int k=links.size()-1;k>=0;k--){
                        Link link=(Link)links.elementAt(k);
                        if(link.getFrom()==nodeId || link.getTo()==nodeId)
                            links.remove(k);
                    }
                }
            }
        }
    }
    
    /**
     * Adds a new Node object to second crown vector, ensuring error-case management.
     * @param node the node of a new concept to be added.
     */
    protected void addToSecondCrown(Node node) {
        // A cap of 0 means the node is silently not added, and addToLinks then drops its link.
        if(maxParCour1>0){
            secondCrown.addElement(node);
            clearSecondCrown();
            
            //check if there is no overflow
            boolean hasEnoughPlace=secondCrown.size()<MAX_NODES_2 && firstCrown.size()<=MAX_NODES_1 ;

            //turn off if there is not enough place.
            if(!hasEnoughPlace){
                // Each overflow lowers the per-node cap by one and trims again; for example, cap
                // 10 becomes 9. Repeated overflows can bring it to 0, after which no crown-2 node
                // is accepted.
                maxParCour1--;
                clearSecondCrown();
            }
        }
    }

    /**
     * Adds a new Link object to links vector, only if both of its ends belong to the graph.
     * Otherwise, the link is silently dropped.
     * @param link the link to be added.
     */
    protected void addToLinks(Link link) {
        //consider only link that are to be drawn. No check on the link itself will
        //be done here.
        int id1 = link.getFrom(); //first concept Id
        // Ends are looked up by Id, so a link to a node refused or removed earlier is silently
        // dropped here.
        int id2 = link.getTo(); //second concept Id
        boolean b1 = false; //does concept1 belong to the graph ?
        boolean b2 = false; //does concept2 belong to the graph ?
        
        //check from core concept
        if (id1 == activeConcept.getId()) {
            b1 = true;
        }
        if (id2 == activeConcept.getId()) {
            b2 = true;
        }
        
        //check from first crown concepts
        for (int i = 0; i < firstCrown.size(); i++) {
            if (id1 == ((Node)firstCrown.elementAt(i)).getId()) {
                b1 = true;
            }
            if (id2 == ((Node)firstCrown.elementAt(i)).getId()) {
                b2 = true;
            }
        }
        
        //check from second crown concepts
        for (int i = 0; i < secondCrown.size(); i++) {
            if (id1 == ((Node)secondCrown.elementAt(i)).getId()) {
                b1 = true;
            }
            if (id2 == ((Node)secondCrown.elementAt(i)).getId()) {
                b2 = true;
            }
        }
        
        //logical connector
        boolean areIn = b1 && b2;
        //depending on both Ids' belonging, confirmed loveness or no-way
        if (areIn) {
            links.addElement(link);
        }
    }

    /**
     * Class modelizing a node to be drawn. Contents are the association of a concept with the
     * number of enrichissements it has produced.
     */
    class GraphNode {

        /*
         * Attributes.
         */

        /**
         * The expression of the associated concept.
         */
        protected String name;

        /**
         * The definition of the associated concept.
         */
        protected String description;

        /**
         * The index of the associated concept.
         */
        protected int id;

        /**
         * The current number of relations (number of concepts associated with the core concept)
         */
        protected int relations; 

        /*
         * Constant data.
         */
        public static final int MIN_ACTIVE = 0;

        /**
         * The same Id ranges addLink tests: core 0..9, crown 1 10..999, crown 2 1000..99999.
         */
        public static final int MAX_ACTIVE = 9;

        public static final int MIN_CROWN1 = 10;

        public static final int MAX_CROWN1 = 999;

        public static final int MIN_CROWN2 = 1000;

        public static final int MAX_CROWN2 = 99999;

        /*
         * Constructors.
         */

        /**
         * Builds a new GraphNode object, considering that no relation is already drawn. Copies all
         * the user concept's basic object content into a object that can be stored in an array.
         * @param node the node to copy into GraphNode.
         */
        protected GraphNode(Node node) {
            this(node, 0);
        }

        /**
         * Builds a new GraphNode object, considering a given number of already drawn relations. Copies
         * all the user concept's basic object content into a object that can be stored in an array. 
         * @param node the node to copy into GraphNode.
         * @param drawnRelations the number of already drawn relations
         */
        protected GraphNode(Node node, int drawnRelations) {
            name = node.getName();
            description = node.getDescription();
            id = node.getId();
            // The remaining undrawn relations; for example, a count of 7 with 2 drawn gives 5.
            // This is negative when more links are drawn than the count, e.g. for nodes built with
            // a count of 0.
            relations = node.getRelationsCount() - drawnRelations;
        }

        /*
         * Methods
         */
        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public int getRelationsCount() {
            return relations;
        }
    }

    /**
     * Class modelizing a visual link between two concepts. Stores both ids, and the text for the
     * link.
     */
    class GraphLink {

        /*
         * Attributes.
         */

        /**
         * The id of the first concept.
         */
        protected int concept1;

        /**
         * The id of the second concept.
         */
        protected int concept2;

        /**
         * The text of the link.
         */
        protected String linkText;

        /**
         * Color of the link.
         */
        protected Color color;

        /*
         * Constructors.
         */

        /**
         * Builds a new GraphLink object. Copies all the link's content into a object that can be
         * stored in an array.
         * @param link the link to copy into GraphLink.
         */
        protected GraphLink(Link link) {
            concept1 = link.getFrom();
            concept2 = link.getTo();
            linkText = link.getName();
            // The colour is read from Charte when the GraphLink is built, not when it is drawn.
            color = Charte.getForeground();
        }

        public int getIdConcept1() {
            return concept1;
        }

        public int getIdConcept2() {
            return concept2;
        }

        public String getText() {
            return linkText;
        }

        public Color getColor() {
            return color;
        }
    }

    /**
     * Class modelizing a visual link between two concepts. Stores, only for build purposes, the
     * ids of the two concepts (modelized as Node objects) that are related and the literal name of this
     * relation. Related concepts are ordered accordingly to the name of the relation : that means
     * one can say "concept 1 relates to concept 2 with a name".
     */
    protected class Link {

        /*
         * Attributes.
         */

        /**
         * The id of the first concept.
         */
        protected int idFrom;

        /**
         * The id of the second concept.
         */
        protected int idTo;

        /**
         * The name of the relation.
         */
        protected String linkName;

        /*
         * Constructors.
         */

        /**
         * Builds a new Link object. Registers the ids, and especially the order between father and
         * son Nodes, as well as the name of the relation.
         * @param from the father Node
         * @param to the son Node
         * @param name the name of the relation between them.
         */
        protected Link(Node from, Node to, String name) {
            // Only the Ids are kept, so from/to order matters and lookups go through Id matching.
            idFrom = from.getId();
            idTo = to.getId();
            linkName = name;
        }

        protected int getFrom() {
            return idFrom;
        }

        protected int getTo() {
            return idTo;
        }

        protected String getName() {
            return linkName;
        }
    }

    /**
     * Class modelizing a concept of the graph. Stores in this class all datas of a concept.
     */
    protected class Node {

        /*
         * Attributes.
         */

        /**
         * The expression of the associated concept.
         */
        protected String name;

        /**
         * The definition of the associated concept.
         */
        protected String description;

        /**
         * The index of the associated concept.
         */
        protected int id;

        /**
         * The current number of relations (number of concepts associated with the core concept)
         */
        protected int relations;

        /*
         * Constructors.
         */

        /**
         * Builds a new Node object with no relation.
         * 
         * @param name the name of the concept
         * @param description the definition of the concept
         * @param id the identification number of the concept in the graph
         */
        protected Node(String name, String description, int id) {
            this(name, description, id, 0);
        }

        /**
         * Builds a new Node object.
         * 
         * @param name the name of the concept
         * @param description the definition of the concept
         * @param id the identification number of the concept in the graph
         * @param relations the current number of relations with the core concept
         */
        protected Node(String name, String description, int id, int relations) {
            this.name = name;
            this.description = description;
            this.id = id;
            this.relations = relations;
        }

        /*
         * Methods
         */
        protected String getName() {
            return name;
        }

        protected String getDescription() {
            return description;
        }

        protected int getId() {
            return id;
        }

        protected int getRelationsCount() {
            return relations;
        }
    }
}
