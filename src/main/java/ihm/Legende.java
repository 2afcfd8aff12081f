/*
 * Builds colour legends from a fixed table of 26 translucent colours. The colour for index i is
 * colors[i % 26], so indices past 25 reuse earlier colours. The panel shows one swatch per name,
 * and it can also produce a grid legend with text, single colour icons, and a Classeur. A Classeur
 * paints one coloured cell for each true entry of a boolean array. All sizes come from the Charte
 * font size, so they scale with it.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Legende extends JPanel
{

	// Paramètres
	/////////////

	// les couleurs des étiquettes
	private final Color[] colors = {	new Color(0, 0, 255, 192),
										new Color(255, 0, 0, 192),
										new Color(0, 255, 0, 192),
										new Color(255, 255, 0, 192),
										new Color(128, 0, 255, 192),
										new Color(0, 0, 0, 192),
										new Color(0, 255, 255, 192),
										new Color(255, 128, 0, 192),
										new Color(255, 0 , 255, 192),
										new Color(255, 128, 128, 192),
										new Color(255, 255, 255, 192),
										new Color(0, 0, 128, 192),
										new Color(255, 255, 128, 192),
										new Color(128, 255, 255, 192),
										new Color(0, 128, 0, 192),
										new Color(128, 0, 0, 192),
										new Color(255, 128, 255, 192),
										new Color(128, 128, 128, 192),
										new Color(128, 128, 0, 192),
										new Color(128, 0, 128, 192),
										new Color(0, 255, 128, 192),
										new Color(128, 255, 0, 192),
										new Color(0, 128, 128, 192),
										new Color(255, 0, 128, 192),
										new Color(128, 255, 128, 192),
										new Color(0, 128, 255, 192),
										};


	// Attributs
	////////////

	private String[] noms;

	// constructeurs
	////////////////

	public Legende(int nbPV)
	{
		// Every name is set to the empty string here, so each text label created below is blank.
		// No layout is set, so the panel keeps JPanel's default layout.
		noms = new String[nbPV];
		for (int i=0;i<noms.length;i++)
		{
			noms[i] = "";
		}
		for (int i=0;i<noms.length;i++)
		{
			// The anonymous label needs a final copy of the loop index to pick its colour.
			final int j=i;
			JLabel couleur = new JLabel()
			{
				public Dimension getPreferredSize()
				{
					// Uses half the font size, rounded up, as a unit, and makes the swatch three
					// units wide and two tall; font size 12 gives a unit of 6, so 18 by 12 pixels.
					return new Dimension(3*((Charte.getFont().getSize()+1)/2), 2*((Charte.getFont().getSize()+1)/2));
				}
				
				public void paint(Graphics g)
				{
					// Overriding paint replaces the label's normal drawing, so only the solid
					// colour fill appears.
					g.setColor(colors[j%colors.length]);
					g.fillRect(0, 0, getWidth(), getHeight());
				}
			};
			Charte.formate(couleur);
			JLabel nom = new JLabel(noms[i], JLabel.LEFT);
			Charte.formate(nom);
			JPanel p = new JPanel(new BorderLayout());
			Charte.formate(p);
			p.add(couleur, BorderLayout.WEST);
			p.add(nom, BorderLayout.CENTER);
			add(p);
		}
	}
	
	public Legende(String[] noms)
	{
		// Lays the entries out in one column, one row per name, and keeps the caller's array as
		// the names.
		setLayout(new GridLayout(noms.length, 1));
		this.noms = noms;
		for (int i=0;i<noms.length;i++)
		{
			final int j=i;
			JLabel couleur = new JLabel()
			{
				public Dimension getPreferredSize()
				{
					return new Dimension(3*((Charte.getFont().getSize()+1)/2), 2*((Charte.getFont().getSize()+1)/2));
				}
				
				public void paint(Graphics g)
				{
					g.setColor(colors[j%colors.length]);
					g.fillRect(0, 0, getWidth(), getHeight());
				}
			};
			Charte.formate(couleur);
			JLabel nom = new JLabel(noms[i], JLabel.LEFT);
			Charte.formate(nom);
			JPanel p = new JPanel(new BorderLayout());
			Charte.formate(p);
			p.add(couleur, BorderLayout.WEST);
			p.add(nom, BorderLayout.CENTER);
			add(p);
		}
	}
	
	
	// accesseurs
	/////////////

	public JLabel getClasseur(boolean[] valeurs)
	{
		// The classeur's cells are indexed like the names, so the two lengths must match.
		if (valeurs.length != noms.length) throw new IllegalArgumentException();
		return new Classeur(valeurs);
	}
	
	public JComponent getLegendeTextuelle()
	{
		JPanel resultat = new JPanel();
		Charte.formate(resultat);
		
		// Caps the grid at 13 columns; 30 names give dX=13 and dY=ceil(30/13)=3, so 39 cells.
		int dX = Math.min(noms.length, colors.length/2);
		int dY = (int)Math.ceil(1.0*noms.length/dX);
		
		resultat.setLayout(new GridLayout(dY, dX, 5, 5));
		for (int i=0;i<noms.length;i++)
		{
			JLabel img = getIndicateur(i);
			Charte.formate(img);
			JLabel txt = new JLabel(noms[i]);
			Charte.formate(txt);
			JPanel p = new JPanel(new BorderLayout());
			Charte.formate(p);
			p.add(img, BorderLayout.WEST);
			p.add(txt, BorderLayout.CENTER);
			resultat.add(p);
		}
		// Fills the leftover cells with empty labels, 9 in the 30-name example.
		for (int i=noms.length;i<dX*dY;i++)
		{
			resultat.add(Charte.format(new JLabel("")));
		}
		
		resultat.setBorder(Charte.getBorder());
		return resultat;
	}

	public JLabel getIndicateur(int index)
	{
		if (index > noms.length) throw new IllegalArgumentException();

		return new JLabel(getIconeIndicateur(index));
	}

	public Icon getIconeIndicateur(int index)
	{
		// The icon is one unit wide and two units tall, so font size 12 gives 6 by 12 pixels.
		// TYPE_INT_ARGB keeps the colour's alpha of 192.
		BufferedImage im = new BufferedImage(((Charte.getFont().getSize()+1)/2), 2*((Charte.getFont().getSize()+1)/2), BufferedImage.TYPE_INT_ARGB);
		Graphics g = im.getGraphics();
		g.setColor(colors[index%colors.length]);
		g.fillRect(0, 0, ((Charte.getFont().getSize()+1)/2), 2*((Charte.getFont().getSize()+1)/2));
		g.dispose();
		return new ImageIcon(im);
	}

	/**
	 * Draws a centred grid of square cells and fills only the cells whose flag is true.
	 */
	private class Classeur extends JLabel
	{
		private boolean[] valeurs;
		
		public Classeur(boolean[] valeurs)
		{
			this.valeurs = valeurs;
		}
		
		public Dimension getPreferredSize()
		{
			// The cell side is the half-font unit but never less than 8 pixels; font size 12 gives
			// max(6, 8) = 8.
			int d0 = Math.max((Charte.getFont().getSize()+1)/2, 8);
			
			int dX = Math.min(valeurs.length, colors.length/2);
			int dY = (int)Math.ceil(1.0*valeurs.length/dX);
			
			// The extra 4 pixels leave 2 on each side for the border drawn at the end of paint.
			int dimX = d0*dX + 4;
			int dimY = d0*dY + 4;
			
			return new Dimension(dimX, dimY);
		}
		
		public void paint(Graphics g)
		{
			int w = getWidth();
			int h = getHeight();
			
			int d0 = Math.max((Charte.getFont().getSize()+1)/2, 8);
			
			int dX = Math.min(valeurs.length, colors.length/2);
			int dY = (int)Math.ceil(1.0*valeurs.length/dX);
			
			int dimX = d0*dX;
			int dimY = d0*dY;
			
			// These offsets centre the grid in whatever size the label actually received.
			int dx = (w - dimX)/2;
			int dy = (h - dimY)/2;
			
			for (int i=0;i<valeurs.length;i++)
			{
				if (valeurs[i])
				{
					// Cells are placed row by row; with dX=13, index 15 lands in column 2 of row
					// 1.
					int x = d0*(i%dX);
					int y = d0*(i/dX);
					g.setColor(colors[i%colors.length]);
					g.fillRect(dx+x, dy+y, d0, d0);
				}
			}
			// The border is drawn 2 pixels outside the grid on every side.
			Charte.getBorder().paintBorder(this, g, dx-2, dy-2, dimX+4, dimY+4);
		}
	}
}
