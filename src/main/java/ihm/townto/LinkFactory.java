/*
 * Builds small arrow-head outlines and draws them on Swing components. Two template shapes sit in
 * a 10 by 10 box and are built once in the static block. Each create method copies one template
 * and turns the copy about the box centre (5,5) so that it points from one given point towards the
 * other. The result is neither moved nor scaled, so the caller places it. ArrowComponent fills
 * such a shape in a fixed colour and shows the link text as a tooltip.
 */
package ihm.townto;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.Popup;

public class LinkFactory {
	/**
	 * Forme de la fleche : triangle.
	 */
	protected static final GeneralPath GENERAL_ARROW;

	/**
	* Forme de la fleche : tete nulle.
	*/
	protected static final GeneralPath SYMMETRIC_ARROW;

	static{
		// Triangle with its tip at (10,5), barbs at (0,2) and (0,8) and a notch at (3,5), so
		// before turning it points along +x.
		GENERAL_ARROW = new GeneralPath();
		GENERAL_ARROW.moveTo(10,5);
		GENERAL_ARROW.lineTo(0,2);
		GENERAL_ARROW.lineTo(3,5);
		GENERAL_ARROW.lineTo(0,8);
		GENERAL_ARROW.lineTo(10,5);
		// Diamond between (0,5) and (10,5), four units high, with no leading tip.
		SYMMETRIC_ARROW = new GeneralPath();
                SYMMETRIC_ARROW.moveTo(10,5);
                SYMMETRIC_ARROW.lineTo(5,3);
                SYMMETRIC_ARROW.lineTo(0,5);
                SYMMETRIC_ARROW.lineTo(5,7);
                SYMMETRIC_ARROW.lineTo(10,5);
	}



    public static GeneralPath createArrow(int xFrom, int yFrom, int xTo, int yTo){
    	//orientation
    	double dx=1.0*xTo-xFrom;
    	double dy=1.0*yTo-yFrom;
    	// From (0,0) to (0,10), dx=0 and dy=10 give alpha=π/2, which moves the tip from (10,5) to
    	// (5,10), pointing down on screen; equal points give atan2(0,0)=0, so no turn.
    	double alpha=Math.atan2(dy,dx);
		
    	// Copy first, so the shared template keeps its original direction for later calls.
    	GeneralPath result=new GeneralPath(GENERAL_ARROW);
		
    	AffineTransform transform=AffineTransform.getRotateInstance(alpha,5,5);
    	result.transform(transform);
    	return result;
    }



    public static GeneralPath createSymmetricArrow(int xFrom, int yFrom, int xTo, int yTo){
    	//orientation
    	double dx=1.0*xTo-xFrom;
    	double dy=1.0*yTo-yFrom;
    	double alpha=Math.atan2(dy,dx);

    	GeneralPath result=new GeneralPath(SYMMETRIC_ARROW);

    	AffineTransform transform=AffineTransform.getRotateInstance(alpha,5,5);
    	result.transform(transform);
    	return result;

    }



	
    /**
     * An instance method, because ArrowComponent is an inner class and needs an enclosing
     * LinkFactory.
     */
    public ArrowComponent createArrowComponent(String text,GeneralPath arrow, Color color, Component parent){
    	return new ArrowComponent(text, arrow, color,parent);
    }
	


    class ArrowComponent extends JComponent{
    	//definition
    	private GeneralPath arrow;
    	private Color color;
    	private JLabel txt;
			
    	//graphical window element - not used
    	private Popup popup;
			
    	//parent element
    	private Component parent;
			
    	public ArrowComponent(String text,GeneralPath arrow, Color color, Component parent){
    		//definition
    		this.arrow=arrow;
    		this.color=color;
    		this.parent=parent;
			
    		//parametres de construction
    		this.setOpaque(false);
				
    		// Starts at the origin; its size and final place are set elsewhere.
    		this.setLocation(0,0);
				
    		this.setToolTipText(text);
    	}
			
    	/**
    	 * Creating a tooltip to display the text.
    	 * @see javax.swing.JComponent#createToolTip()
    	 */
    	public JToolTip createToolTip(){
    		return new JToolTip();
    	}

    	/**
    	 * The shape is stored as given, and the next paint fills it.
    	 */
    	public void setArrow(GeneralPath arrow){
    		this.arrow=arrow;
    	}

    	/**
    	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
    	 */
    	public void paint(Graphics g){
    		// The fill colour is the link's, given at creation, and the arrow is drawn in the
    		// component's own coordinates.
    		Graphics2D gra=(Graphics2D)g;
    		//set color
    		gra.setColor(color);
    		//paint !
    		gra.fill(arrow);
    	}
    }
}
