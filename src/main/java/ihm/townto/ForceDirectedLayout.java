package ihm.townto;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JComponent;

/**
 * A LayoutManager for graphs that computes new locations for their children,
 * in a "force directed layout" manner.
 * 
 */
public class ForceDirectedLayout implements LayoutManager {

    /**
     * Is the graph stable ? If so, no more computations.
     */
    private boolean termine = false;

    /**
     * Has the initial placement of the vertices already been done ?
     */
    private boolean commence = false;

    /**
     * Influence the general force of vertices.
     */
    private static final int K = 1;

    /**
     * Control the repulsion of vertices inside the graph.
     */
    private static final int Q = 200;

    /**
     * Control the attraction of links between vertices.
     */
    private static final int S = 1;

    /**
     * Fixed distance between connected vertices.
     */
    private static final int D0 = 50;

    /**
     * Resets the graph to an unstable state.
     */
    public void invalidate() {
        // Only the stable flag is cleared; commence stays true, so the next layout continues
        // iterating instead of redoing the diagonal placement.
        termine = false;
    }

    /**
     * Sets the stable state of the layout. The layout algorithm only runs while the graph is not
     * stable.
     * @param b <code>true</code> to stop the algorithm
     */
    public void setStable(boolean b) {
        termine = b;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * The preferred size is the farthest bottom-right corner of any child. Children at negative
     * coordinates add nothing, and an empty container gives 0x0.
     */
    public Dimension preferredLayoutSize(Container parent) {
        int x = 0;
        int y = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            int nx = parent.getComponent(i).getX() + parent.getComponent(i).getWidth();
            int ny = parent.getComponent(i).getY() + parent.getComponent(i).getHeight();
            if (nx > x) {
                x = nx;
            }
            if (ny > y) {
                y = ny;
            }
        }
        return new Dimension(x, y);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0, 0);
    }

    /**
     * <p>Runs an iteration of the algorithm, which aim is to find the most stable composition of
     * the graph.
     * @param parent the graph that uses this layout : there has to be a format check, although one
     * know the layout will deal with GraphPanel objects only.</p>
     */
    public void layoutContainer(Container parent) {
        // The cast means this layout works only on a GraphPanel; any other container throws
        // ClassCastException.
        if (!termine) {
            if (commence) {
                iteration((GraphPanel)parent);
            } else {
                demarrage((GraphPanel)parent);
            }
        }
    }

    /**
     * Initializes the start of the first iteration by placing the nodes along a diagonal.
     * @param component the GraphPanel that contains the JComponents.
     */
    private void demarrage(GraphPanel component) {
        JComponent[] liste = component.getAllNodesSorted(); //no need to change that : no control needed
        for (int i = 0; i < liste.length; i++) {
            // 1/2 and 2/2 are integer divisions giving 0 and 1, so node i goes to (i, i+1); for
            // example, the third node lands at (2, 3).
            liste[i].setLocation(1/2+i, 2/2+i); //some offset to be better-off in miscellaneous situations
        }
        // Set only after placement, so the next layoutContainer call runs iteration().
        commence = true;
    }

    /**
     * Run an iteration of the algorithm.
     * @param component the GraphPanel that contains the JComponents.
     */
    private void iteration(GraphPanel component) {
        JComponent[] liste = component.getAllNodesSorted();

        Dimension[] repulsion = new Dimension[liste.length];

        //compute forces to apply on nodes
        for (int i = 0; i < liste.length; i++) {
            repulsion[i] = new Dimension(0, 0); //fixed origin...
            // Every pair is visited, O(n²), including a node with itself. At distance 0
            // getRepulsion computes 0/0 = NaN, and the int cast turns that into 0, so the self
            // pair adds nothing.
            for (int j = 0; j < liste.length; j++) {  //all the nodes are concerned (not pretty...)
                Dimension rep = getRepulsion(liste[i], liste[j]);
                repulsion[i].setSize(repulsion[i].getWidth() + rep.getWidth(), repulsion[i].getHeight() + rep.getHeight());
            }
        }

        //move the nodes : each vector points towards the vertices that push it, so it is subtracted
        for (int i = 0; i < liste.length; i++) {
            liste[i].setLocation(liste[i].getX() - repulsion[i].width, liste[i].getY() - repulsion[i].height);
        }

        //compute energy to evaluate stabilization
        int energie = 0;
        for (int i = 0; i < repulsion.length; i++) {
            // The compound += narrows back to int at each step, so the fractional part of every
            // magnitude is dropped.
            energie += Math.sqrt(repulsion[i].width * repulsion[i].width + repulsion[i].height * repulsion[i].height);
        }

        //"forces" on edges are not taken into account

        if (energie < 2 * liste.length) //average force lower than 2
        {
            // Stops once the total is under twice the node count; with 10 nodes, below 20. With no
            // nodes, 0 < 0 is false, so an empty graph never becomes stable.
            termine = true;
        }
    }

    /**
     * Computes the repulsion force applied on the first vertex by the second one.
     * @param c1 the vertex that is under force
     * @param c2 the constraint vertex
     * @return the Dimension being the forces vector, with Dimension.width and Dimension.height
     * being its components.
     */
    private Dimension getRepulsion(JComponent c1, JComponent c2) {
        // c = 1 * 200 * 200 = 40000, an inverse-square force: 1 at distance 200 and 4 at distance
        // 100.
        double c = K * Q * Q;
        double distanceX = c2.getX() - c1.getX();
        double distanceY = c2.getY() - c1.getY();
        double distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        double force = c / (distance * distance);
        // The cast truncates toward zero, so beyond a distance of 200 (force < 1) both components
        // are 0.
        int forceX = (int)(force * (distanceX / distance));
        int forceY = (int)(force * (distanceY / distance));
        return new Dimension(forceX, forceY);
    }

    /**
     * Computes the attraction force applied on the first vertex by the second one, if these two
     * vertices owns a link. If not, no call to this method has to be made.
     * @param c1 the vertex that is under force
     * @param c2 the constraint vertex
     * @return the Dimension being the forces vector, with Dimension.width and Dimension.height
     * being its components.
     */
    private Dimension getAttraction(JComponent c1, JComponent c2) {
        double c = -1 * K * S;
        double distanceX = c2.getX() - c1.getX();
        double distanceY = c2.getY() - c1.getY();
        double distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        // A spring with rest length D0 = 50: the force is 0 at 50, -30 at 80 and +30 at 20.
        double force = c * (distance - D0);
        int forceX = (int)(force * (distanceX / distance));
        int forceY = (int)(force * (distanceY / distance));
        return new Dimension(forceX, forceY);
    }

}
