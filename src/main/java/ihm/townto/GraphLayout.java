package ihm.townto;

import ihm.Charte;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JComponent;

/**
 * this class is the layout manager of a GraphPanel.
 * it is used to place the components on a panel, as it is a graph.
 * the components are first put in a circle around the active node,
 * each crown of node being seperated from the next by a radius.
 * when a graph has no second crown of node (i.e. one crown of node link to the
 * active node) the nodes are then moved with a brownian movement.
 * the links and arrows are all changed in consequence of the locations.
 * you can manually activate and disactivate the movement (used in
 * GraphPanel).
 */
public class GraphLayout implements LayoutManager { 

	/**
	 * used to resize the distance between the nodes. Obtained from the
	 * font size.
	 */
	private int tooNear1 = 10*Charte.getFont().getSize();

	/**
	 * used to resize the distance between the nodes. Obtained from the
	 * font size.
	 */
	private int tooFar1 = 2*tooNear1;

	/**
	 * used to calibrate the radius of the second crown of nodes. Obtained
	 * from the font size.
	 */
	private int tooNear2 = 3*Charte.getFont().getSize();

	/**
	 * used to resize the distance between the nodes. Obtained from the
	 * font size.
	 */
	private int tooFar2 = 3*tooNear2;

	/**
	 * used to calibrate the radius of the number nodes. Obtained from the
	 * font size.
	 */
	private int tooNear3 = 3*Charte.getFont().getSize();

	/**
	 * used to resize the distance between the nodes. Obtained from the
	 * font size.
	 */
	private int tooFar3 = tooNear3;

	/**
	 * general font size, obtained from the general Font Charter.
	 */
	private static int FONT_SIZE = Charte.getFont().getSize();

	/**
	 * base font size of the nodes of the graph.
	 */
	private int n_font = GraphLayout.FONT_SIZE;

	/**
	 * says if the locations of the nodes are computed
	 */
	private boolean defined = false;

	/**
	 * time in milliseconds of the start of the brownian movement.
	 */
	private long start = 0;

	/**
	 * say is the movement of the nodes is autorised
	 */
	private boolean activated = true;

	/**
	 * autorised or not the modifications of the brownian movement.
	 */
	public void setActive(boolean active){
		// Turning the movement on restarts the 3 second window of quake.
		this.activated = active;
		if(active) this.start = System.currentTimeMillis();
	}

	public void addLayoutComponent(String name, Component comp){}

	public void removeLayoutComponent(Component comp){}

	/**
	 * This is the bounding box of the current component extents from the origin. Parts at negative
	 * coordinates add nothing.
	 */
	public Dimension preferredLayoutSize(Container parent){
		int x = 0, y = 0;
		for(int i=0; i<parent.getComponentCount(); i++){
			int nx = parent.getComponent(i).getX()+parent.getComponent(i).getWidth();
			int ny = parent.getComponent(i).getY()+parent.getComponent(i).getHeight();
			if(nx>x) x = nx;
			if(ny>y) y = ny;
		}
		return new Dimension(x, y);
	}

	public Dimension minimumLayoutSize(Container parent){
		return new Dimension(0, 0);
	}

	/**
	 * must be call in an active LayoutManager when a component has
	 * changed of size
	 */
	public void invalidate(){ defined = false; }

	/**
	 * Only a GraphPanel is laid out. The first pass computes the circles and later passes quake;
	 * when inactive, the nodes keep their places and only sizes, number nodes, links and arrows
	 * are refreshed.
	 */
	public void layoutContainer(Container target){
		if(target instanceof GraphPanel){
			if(activated){
				if(!defined){
					this.computeLocations((GraphPanel)
							target);
					defined = true;
				}
				else{
					this.quake((GraphPanel) target);
				}
			}
			else{ this.redraw((GraphPanel) target); }
		}
	}

	/**
	 * compute the locations of a graphpanel the first time, when its
	 * graph was changed
	 */
	protected void computeLocations(GraphPanel comp){

		this.start = System.currentTimeMillis();

		//ensure that the distances are good
		if(comp.getSecondCrown().length == 0){
			// With only one crown, the distances follow the active node's line count. Example: 3
			// lines and 8 first crown nodes give tooNear1 110 and tooFar1 140. These values
			// replace the font-based ones until the next computation.
			this.tooNear1 = 50 + 20*comp.getActiveNode().getLineCount();
			this.tooFar1 = 10*comp.getFirstCrown().length + 20*comp.getActiveNode().getLineCount(); 
		}
		else{
			this.tooNear1 = 150;
			this.tooFar1 = 200; 
		}

		//translation of all components
		int W = comp.getWidth();
		int H = comp.getHeight();
		int w = comp.getActiveNode().getWidth();
		int h = comp.getActiveNode().getHeight();
		int dw = w/2;
		int r3 = this.tooNear3;
		int r2 = this.tooNear2;
		int r1 = this.tooNear1;
		// (W-w)/2 + w/2 is about W/2, so the active node's left edge sits at the horizontal
		// centre. Example: W 800 and w 100 give 400.
		int x0 = (W-w)/2 + dw;
		int y0 = (H-h)/2;
		comp.getActiveNode().setLocation(x0, y0);
		comp.getActiveNode().setSize(comp.getActiveNode().getPreferredSize());
		// Example: a base size of 12 gives 14 for the active node and 9 for the second crown.
		comp.getActiveNode().setFontSize((int)(n_font*1.2));
		comp.getActiveNode().setBold();
		for(int i=0; i<comp.getFirstCrown().length; i++){
			GraphPanel.Node cmp = comp.getFirstCrown()[i];
			GraphPanel.NumberNode num = comp.getNumberNode(cmp);
			GraphPanel.Node[] cmp2 = comp.getSecondCrown(cmp);
			//angle between two nodes of the first crown for the
			//circular location of the nodes
			double a = 2*Math.PI/comp.getFirstCrown().length;
			int dwi = comp.getActiveNode().getWidth()-cmp.getWidth();
			int dhe = comp.getActiveNode().getHeight()-cmp.getHeight();
			cmp.setLocation((int)(x0+dwi/2+r1*Math.cos(i*a)), (int)(y0+dhe/2+r1*Math.sin(i*a)));
			cmp.setSize(cmp.getPreferredSize());
			cmp.setFontSize(n_font);
			if(num != null){
				//beyond its node by half the radius, where quake and redraw put it
				num.setLocation((int)(cmp.getX()+r1/2*Math.cos(i*a)), (int)(cmp.getY()+r1/2*Math.sin(i*a)));
				num.setSize(num.getPreferredSize());
			}
			for(int j=0; j<cmp2.length; j++){
				//the second crown nodes share the angle of their
				//parent node
				double a2 = a/cmp2.length;
				cmp2[j].setLocation((int)(cmp.getX()+r2*Math.cos(i*a+j*a2)), (int)(cmp.getY()+r2*Math.sin(i*a+j*a2)));
				cmp2[j].setSize(cmp2[j].getPreferredSize());
				cmp2[j].setFontSize((3*n_font)/4);
				GraphPanel.NumberNode num2 = comp.getNumberNode(cmp2[j]);
				if(num2 != null){
					num2.setLocation((int)(cmp2[j].getX()+r3*Math.cos(i*a+j*a2)), (int)(cmp2[j].getY()+r3*Math.sin(i*a+j*a2)));
					num2.setSize(num2.getPreferredSize());
				}
			}
			comp.resizeLinks();
		}

		//arrows : define the link and the arrow between the parent
		//and the children of each node
		for(int i=0; i<comp.getArrows().length; i++){
			int x1 = comp.getFirstNode(i).getLocation().x;
			int y1 = comp.getFirstNode(i).getLocation().y;
			int w1 = comp.getFirstNode(i).getSize().width;
			int h1 = comp.getFirstNode(i).getSize().height;
			int x2 = comp.getSecondNode(i).getLocation().x;
			int y2 = comp.getSecondNode(i).getLocation().y;
			int w2 = comp.getSecondNode(i).getSize().width;
			int h2 = comp.getSecondNode(i).getSize().height;
			int x = x1+w1/2<x2+w2/2 ? x1+w1/2 : x2+w2/2;
			int y = y1+h1/2<y2+h2/2 ? y1+h1/2 : y2+h2/2;
			int w0 = x1+w1/2>x2+w2/2 ? x1+w1/2-x : x2+w2/2-x;
			int h0 = y1+h1/2>y2+h2/2 ? y1+h1/2-y : y2+h2/2-y;
			// The 10x10 arrow box is centred on the midpoint of the two node centres. Example:
			// centres (100,50) and (300,150) give location (195,95).
			comp.getArrows()[i].setLocation(x+w0/2 - 5, y+h0/2 - 5);
			comp.getArrows()[i].setSize(10, 10);
			comp.getArrows()[i].setArrow(LinkFactory.createArrow(x1+w1/2, y1+h1/2, x2+w2/2, y2+h2/2));
		}
		//brownian movement the first computation when there is
		//no second crown
		if(comp.getSecondCrown().length == 0){
			// The first quakes run at once, 2 per first crown node, since start was just reset.
			for(int i=0; i<2*comp.getFirstCrown().length; i++){
				this.quake(comp);
			}
		}
	}

	/**
	 * generate translations of components of a GraphPanel with a
	 * brownian movement
	 */
	protected void quake(GraphPanel comp){

		// The movement only runs for 3 seconds after start, which computeLocations and
		// setActive(true) reset.
		if(System.currentTimeMillis()-this.start > 3000) return;

		//compute the translations
		comp.getActiveNode().setSize(comp.getActiveNode().getPreferredSize());
		for(int i=0; i<comp.getFirstCrown().length; i++)
			comp.getFirstCrown()[i].setSize(comp.getFirstCrown()[i].getPreferredSize());
		for(int i=0; i<comp.getSecondCrown().length; i++)
			comp.getSecondCrown()[i].setSize(comp.getSecondCrown()[i].getPreferredSize());
		int[] trX0 = new int[1];
		int[] trY0 = new int[1];
		int[] trX1 = new int[comp.getFirstCrown().length];
		int[] trY1 = new int[comp.getFirstCrown().length];
		int[] trX2 = new int[comp.getSecondCrown().length];
		int[] trY2 = new int[comp.getSecondCrown().length];
		Dimension d;
		trX0[0] = 0;
		trY0[0] = 0;
		// The active node never receives a translation (trX0 stays 0), so it keeps its place while
		// the crowns move around it.
		for(int j=0; j<comp.getFirstCrown().length; j++){
			d = this.getTranslation(comp.getActiveNode(),
					comp.getFirstCrown()[j], comp.isLinked(comp.getActiveNode(), comp.getFirstCrown()[j]), 0, 1);
			// getTranslation gives the push on its first argument, so it is subtracted when
			// applied to the second one. A first crown node's second crown nodes get the same
			// shift so each group moves as a whole.
			trX1[j] -= d.width;
			trY1[j] -= d.height;
			for(int k=0; k<comp.getSecondCrown().length; k++){
				if(comp.isInCrownOf(comp.getFirstCrown()[j], comp.getSecondCrown()[k])){
					trX2[k] -= d.width;
					trY2[k] -= d.height;
				}
			}
		}
		for(int j=0; j<comp.getSecondCrown().length; j++){
			d = this.getTranslation(comp.getActiveNode(),
					comp.getSecondCrown()[j], comp.isLinked(comp.getActiveNode(), comp.getSecondCrown()[j]), 0, 2);
			trX2[j] -= d.width;
			trY2[j] -= d.height;
		}
		for(int i=0; i<comp.getFirstCrown().length; i++){
			d = this.getTranslation(comp.getFirstCrown()[i],
					comp.getActiveNode(), comp.isLinked(comp.getFirstCrown()[i], comp.getActiveNode()), 1, 0);
			trX1[i] += d.width;
			trY1[i] += d.height;
			for(int k=0; k<comp.getSecondCrown().length; k++){
				if(comp.isInCrownOf(comp.getFirstCrown()[i], comp.getSecondCrown()[k])){
					trX2[k] += d.width;
					trY2[k] += d.height;
				}
			}
			for(int j=0; j<comp.getFirstCrown().length; j++){
				d = this.getTranslation(comp.getFirstCrown()[i],
					comp.getFirstCrown()[j], comp.isLinked(comp.getFirstCrown()[i], comp.getFirstCrown()[j]), 1, 1);
				trX1[i] += d.width;
				trY1[i] += d.height;
				for(int k=0; k<comp.getSecondCrown().length; k++){
					if(comp.isInCrownOf(comp.getFirstCrown()[i], comp.getSecondCrown()[k])){
						trX2[k] += d.width;
						trY2[k] += d.height;
					}
				}
				trX1[j] -= d.width;
				trY1[j] -= d.height;
				for(int k=0; k<comp.getSecondCrown().length; k++){
					if(comp.isInCrownOf(comp.getFirstCrown()[j], comp.getSecondCrown()[k])){
						trX2[k] -= d.width;
						trY2[k] -= d.height;
					}
				}
			}
			for(int j=0; j<comp.getSecondCrown().length; j++){
				d = this.getTranslation(comp.getFirstCrown()[i],
					comp.getSecondCrown()[j], comp.isLinked(comp.getFirstCrown()[i], comp.getSecondCrown()[j]), 1, 2);
				trX2[j] -= d.width;
				trY2[j] -= d.height;
			}
		}
		for(int i=0; i<comp.getSecondCrown().length; i++){
			d = this.getTranslation(comp.getSecondCrown()[i],
					comp.getActiveNode(), comp.isLinked(comp.getSecondCrown()[i], comp.getActiveNode()), 2, 0);
			trX2[i] += d.width;
			trY2[i] += d.height;
			for(int j=0; j<comp.getFirstCrown().length; j++){
				d = this.getTranslation(comp.getSecondCrown()[i],
					comp.getFirstCrown()[j], comp.isLinked(comp.getSecondCrown()[i], comp.getFirstCrown()[j]), 2, 1);
				trX2[i] += d.width;
				trY2[i] += d.height;
			}
			for(int j=0; j<comp.getSecondCrown().length; j++){
				d = this.getTranslation(comp.getSecondCrown()[i],
					comp.getSecondCrown()[j], comp.isLinked(comp.getSecondCrown()[i], comp.getSecondCrown()[j]), 2, 2);
				trX2[i] += d.width;
				trY2[i] += d.height;
				trX2[j] -= d.width;
				trY2[j] -= d.height;
			}
		}

		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;

		//translate the components of the panel for each "forces"
		comp.getActiveNode().setLocation(comp.getActiveNode().getLocation().x+trX0[0], comp.getActiveNode().getLocation().y+trY0[0]);
		if(comp.getActiveNode().getLocation().x < minX) minX = comp.getActiveNode().getLocation().x;
		if(comp.getActiveNode().getLocation().y < minY) minY = comp.getActiveNode().getLocation().y;
		for(int i=0; i<trX1.length; i++){
			comp.getFirstCrown()[i].setLocation(comp.getFirstCrown()[i].getLocation().x+trX1[i], comp.getFirstCrown()[i].getLocation().y+trY1[i]);
			if(comp.getFirstCrown()[i].getLocation().x < minX) minX = comp.getFirstCrown()[i].getLocation().x;
			if(comp.getFirstCrown()[i].getLocation().y < minY) minY = comp.getFirstCrown()[i].getLocation().y;
		}
		for(int i=0; i<trX2.length; i++){
			comp.getSecondCrown()[i].setLocation(comp.getSecondCrown()[i].getLocation().x+trX2[i], comp.getSecondCrown()[i].getLocation().y+trY2[i]);
			if(comp.getSecondCrown()[i].getLocation().x < minX) minX = comp.getSecondCrown()[i].getLocation().x;
			if(comp.getSecondCrown()[i].getLocation().y < minY) minY = comp.getSecondCrown()[i].getLocation().y;
		}
		// Number nodes count here at their previous places, before they are repositioned below.
		for(int i=0; i<comp.getNumberNodes().length; i++){
			if(comp.getNumberNodes()[i].getX() < minX) minX = comp.getNumberNodes()[i].getX();
			if(comp.getNumberNodes()[i].getY() < minY) minY = comp.getNumberNodes()[i].getY();
		}

		//translate all the components by a tenth of the minimum
		//location, moving them toward the origin
		int xx, yy;
		// Shifts everything by a tenth of the smallest coordinate, floored below 10 and ceiled
		// from 10 on. Example: minX 35 gives 4 (left 4), minX -25 gives -3 (right 3), and 0 to 9
		// gives 0, so repeated passes bring the leftmost node into 0..9.
		xx = (minX < 10 ? (int)Math.floor(minX/10.0) : (int)Math.ceil(minX/10.0));
		yy = (minY < 10 ? (int)Math.floor(minY/10.0) : (int)Math.ceil(minY/10.0));
		comp.getActiveNode().setLocation(comp.getActiveNode().getLocation().x-xx, comp.getActiveNode().getLocation().y-yy);
		for(int i=0; i<comp.getFirstCrown().length; i++)
			comp.getFirstCrown()[i].setLocation(comp.getFirstCrown()[i].getLocation().x-xx, comp.getFirstCrown()[i].getLocation().y-yy);
		for(int i=0; i<comp.getSecondCrown().length; i++)
			comp.getSecondCrown()[i].setLocation(comp.getSecondCrown()[i].getLocation().x-xx, comp.getSecondCrown()[i].getLocation().y-yy);
		for(int i=0; i<comp.getNumberNodes().length; i++)
			comp.getNumberNodes()[i].setLocation(comp.getNumberNodes()[i].getLocation().x-xx, comp.getNumberNodes()[i].getLocation().y-yy);
		//number nodes
		for(int i=0; i<comp.getFirstCrown().length; i++){
			for(int j=0; j<comp.getNumberNodes().length; j++){
				if(comp.getNumberNodes()[j].
						equals(comp.getNumberNode(comp.getFirstCrown()[i]))){
					int dx = comp.getFirstCrown()[i].getX()+comp.getFirstCrown()[i].getWidth()/2-(comp.getActiveNode().getX()+comp.getActiveNode().getWidth()/2);
					int dy = comp.getFirstCrown()[i].getY()+comp.getFirstCrown()[i].getHeight()/2-(comp.getActiveNode().getY()+comp.getActiveNode().getHeight()/2);
					int dw = (comp.getNumberNodes()[j].getWidth()-comp.getFirstCrown()[i].getWidth())/2;
					int dh = (comp.getNumberNodes()[j].getHeight()-comp.getFirstCrown()[i].getHeight())/2;
					// The number node goes past its node by half the node's centre offset from the
					// active node, centred on the node by dw and dh.
					comp.getNumberNodes()[j].setLocation(comp.getFirstCrown()[i].getX()+dx/2-dw, comp.getFirstCrown()[i].getY()+dy/2-dh);
				}
			}				
		}
		for(int i=0; i<comp.getSecondCrown().length; i++){
			for(int j=0; j<comp.getNumberNodes().length; j++){
				if(comp.getNumberNodes()[j].
						equals(comp.getNumberNode(comp.getSecondCrown()[i]))){
					Component c = null;
					for(int k=0; k<comp.getFirstCrown().length; k++){
						// When several first crown nodes match, the last one is used as the
						// parent. With none, the offset is measured from the active node.
						if(comp.isInCrownOf(comp.getFirstCrown()[k], comp.getSecondCrown()[i]))
							c = comp.getFirstCrown()[k];
					}
					if(c != null){
						int dx = comp.getSecondCrown()[i].getX()-c.getX();
						int dy = comp.getSecondCrown()[i].getY()-c.getY();
						comp.getNumberNodes()[j].setLocation(comp.getSecondCrown()[i].getX()+dx/2, comp.getSecondCrown()[i].getY()+dy/2);
					}
					else{
						int dx = comp.getSecondCrown()[i].getX()-comp.getActiveNode().getX();
						int dy = comp.getSecondCrown()[i].getY()-comp.getActiveNode().getY();
						comp.getNumberNodes()[j].setLocation(comp.getSecondCrown()[i].getX()+dx/2, comp.getSecondCrown()[i].getY()+dy/2);
					}
				}
			}				
		}
		comp.resizeLinks();
		for(int i=0; i<comp.getArrows().length; i++){
			int x1 = comp.getFirstNode(i).getLocation().x;
			int y1 = comp.getFirstNode(i).getLocation().y;
			int w1 = comp.getFirstNode(i).getSize().width;
			int h1 = comp.getFirstNode(i).getSize().height;
			int x2 = comp.getSecondNode(i).getLocation().x;
			int y2 = comp.getSecondNode(i).getLocation().y;
			int w2 = comp.getSecondNode(i).getSize().width;
			int h2 = comp.getSecondNode(i).getSize().height;
			int x = x1+w1/2<x2+w2/2 ? x1+w1/2 : x2+w2/2;
			int y = y1+h1/2<y2+h2/2 ? y1+h1/2 : y2+h2/2;
			int w0 = x1+w1/2>x2+w2/2 ? x1+w1/2-x : x2+w2/2-x;
			int h0 = y1+h1/2>y2+h2/2 ? y1+h1/2-y : y2+h2/2-y;
			comp.getArrows()[i].setLocation(x+w0/2 - 5, y+h0/2 - 5);
			comp.getArrows()[i].setSize(10, 10);
			comp.getArrows()[i].setArrow(LinkFactory.createArrow(x1+w1/2, y1+h1/2, x2+w2/2, y2+h2/2));
		}
	}

	/**
	 * replace the components of a GraphPanel
	 * when a component has been moved
	 */
	protected void redraw(GraphPanel comp){

		comp.getActiveNode().setSize(comp.getActiveNode().getPreferredSize());
		for(int i=0; i<comp.getFirstCrown().length; i++)
			comp.getFirstCrown()[i].setSize(comp.getFirstCrown()[i].getPreferredSize());
		for(int i=0; i<comp.getSecondCrown().length; i++)
			comp.getSecondCrown()[i].setSize(comp.getSecondCrown()[i].getPreferredSize());

		//keep the nodes at their current locations
		comp.getActiveNode().setLocation(comp.getActiveNode().getLocation().x, comp.getActiveNode().getLocation().y);
		for(int i=0; i<comp.getFirstCrown().length; i++)
			comp.getFirstCrown()[i].setLocation(comp.getFirstCrown()[i].getLocation().x, comp.getFirstCrown()[i].getLocation().y);
		for(int i=0; i<comp.getSecondCrown().length; i++)
			comp.getSecondCrown()[i].setLocation(comp.getSecondCrown()[i].getLocation().x, comp.getSecondCrown()[i].getLocation().y);
		//number nodes
		for(int i=0; i<comp.getFirstCrown().length; i++){
			for(int j=0; j<comp.getNumberNodes().length; j++){
				if(comp.getNumberNodes()[j].
						equals(comp.getNumberNode(comp.getFirstCrown()[i]))){
					int dx = comp.getFirstCrown()[i].getX()+comp.getFirstCrown()[i].getWidth()/2-(comp.getActiveNode().getX()+comp.getActiveNode().getWidth()/2);
					int dy = comp.getFirstCrown()[i].getY()+comp.getFirstCrown()[i].getHeight()/2-(comp.getActiveNode().getY()+comp.getActiveNode().getHeight()/2);
					int dw = (comp.getNumberNodes()[j].getWidth()-comp.getFirstCrown()[i].getWidth())/2;
					int dh = (comp.getNumberNodes()[j].getHeight()-comp.getFirstCrown()[i].getHeight())/2;
					comp.getNumberNodes()[j].setLocation(comp.getFirstCrown()[i].getX()+dx/2-dw, comp.getFirstCrown()[i].getY()+dy/2-dh);
				}
			}				
		}
		for(int i=0; i<comp.getSecondCrown().length; i++){
			for(int j=0; j<comp.getNumberNodes().length; j++){
				if(comp.getNumberNodes()[j].
						equals(comp.getNumberNode(comp.getSecondCrown()[i]))){
					Component c = null;
					for(int k=0; k<comp.getFirstCrown().length; k++){
						if(comp.isInCrownOf(comp.getFirstCrown()[k], comp.getSecondCrown()[i]))
							c = comp.getFirstCrown()[k];
					}
					if(c != null){
						int dx = comp.getSecondCrown()[i].getX()-c.getX();
						int dy = comp.getSecondCrown()[i].getY()-c.getY();
						comp.getNumberNodes()[j].setLocation(comp.getSecondCrown()[i].getX()+dx/2, comp.getSecondCrown()[i].getY()+dy/2);
					}
					else{
						int dx = comp.getSecondCrown()[i].getX()-comp.getActiveNode().getX();
						int dy = comp.getSecondCrown()[i].getY()-comp.getActiveNode().getY();
						comp.getNumberNodes()[j].setLocation(comp.getSecondCrown()[i].getX()+dx/2, comp.getSecondCrown()[i].getY()+dy/2);
					}
				}
			}				
		}
		comp.resizeLinks();
		for(int i=0; i<comp.getArrows().length; i++){
			int x1 = comp.getFirstNode(i).getLocation().x;
			int y1 = comp.getFirstNode(i).getLocation().y;
			int w1 = comp.getFirstNode(i).getSize().width;
			int h1 = comp.getFirstNode(i).getSize().height;
			int x2 = comp.getSecondNode(i).getLocation().x;
			int y2 = comp.getSecondNode(i).getLocation().y;
			int w2 = comp.getSecondNode(i).getSize().width;
			int h2 = comp.getSecondNode(i).getSize().height;
			int x = x1+w1/2<x2+w2/2 ? x1+w1/2 : x2+w2/2;
			int y = y1+h1/2<y2+h2/2 ? y1+h1/2 : y2+h2/2;
			int w0 = x1+w1/2>x2+w2/2 ? x1+w1/2-x : x2+w2/2-x;
			int h0 = y1+h1/2>y2+h2/2 ? y1+h1/2-y : y2+h2/2-y;
			comp.getArrows()[i].setLocation(x+w0/2 - 5, y+h0/2 - 5);
			comp.getArrows()[i].setSize(10, 10);
			comp.getArrows()[i].setArrow(LinkFactory.createArrow(x1+w1/2, y1+h1/2, x2+w2/2, y2+h2/2));
		}
	}

	/**
	 * get the virtual translation of 2 components. The modifications
	 * depends of a lot of parameters, like if the 2 components are linked
	 * by an arrow for exemple. The crown1 and crown2 depends of the
	 * distance from the active node.
	 */
	private Dimension getTranslation(JComponent c1, JComponent c2,
			boolean linked, int crown1, int crown2){

		int x0 = c1.getX()+c1.getWidth()/2;
		int x1 = c2.getX()+c2.getWidth()/2;
		int y0 = c1.getY()+c1.getHeight()/2;
		int y1 = c2.getY()+c2.getHeight()/2;
		int w0 = c1.getWidth();
		int h0 = c1.getHeight();

		//if the component overlap each other, they have a greater
		//repulsion, and they has to move to a correct position
		double dx = Math.max(Math.abs(x1-x0), w0) - w0;
		double dy = Math.max(Math.abs(y1-y0), h0) - h0;

		// Both gaps are never negative, so a zero sum means the boxes overlap on both axes; the
		// random nudge picks an axis to push along and keeps dx/(dx+dy) below from being 0/0.
		if(dx+dy == 0.0){
			if(Math.random() < 0.5) dx++; else dy++;
		}

		//direction of the force
		int px = x0 >= x1 ? 1 : -1;
		int py = y0 >= y1 ? 1 : -1;

		double d = Math.sqrt(dx*dx + dy*dy);

		//pairs not listed below give no translation
		int tooFar = Integer.MAX_VALUE;
		int tooNear = 0;
		switch(crown1){
			case 1 :
				switch(crown2){
					case 0 :
						tooNear = this.tooNear1;
						tooFar = this.tooFar1;
						break;
					case 1 :
						tooNear = this.tooNear1;
						tooFar = this.tooFar1;
						break;
					default :
						break;
				}
				break;
			case 2 :
				switch(crown2){
					case 0 :
						tooNear = this.tooNear2;
						tooFar = this.tooFar2;
						break;
					case 1 :
						tooNear = this.tooNear2;
						tooFar = this.tooFar2;
						break;
					case 2 :
						tooNear = this.tooNear2;
						tooFar = this.tooFar2;
						break;
					default :
						break;
				}
				break;
			default :
				break;
		}

		// For pairs left at tooNear 0 and tooFar Integer.MAX_VALUE both terms are 0, so a crown1
		// of 0 always gives no translation.
		double eloignement = Math.max(tooNear - d, 0.0);
		double rapprochement = 0.0;
		if(linked) rapprochement = Math.max(d-tooFar, 0.0);

		// Repulsion is (tooNear-d)/5 and, only for linked pairs, attraction is (d-tooFar)/10,
		// split between the axes by each gap's share. Example: tooNear 150, dx 30, dy 40 gives d
		// 50, push 20, so tx 20*30/70 = 8 and ty 20*40/70 = 11.
		int tx = (int)(px*(eloignement/5.0-rapprochement/10.0)*Math.abs(dx/(dx+dy)));
		int ty = (int)(py*(eloignement/5.0-rapprochement/10.0)*Math.abs(dy/(dx+dy)));
		// Moves under 5 pixels are dropped so the nodes come to rest instead of jittering.
		if(Math.abs(tx) < 5) tx = 0;
		if(Math.abs(ty) < 5) ty = 0;
		return new Dimension(tx, ty);
	}
}
