/*
 * Checks the legend built from point-of-view names. Each index gets a colour swatch icon, the
 * "classeur" label lights the cells whose flag is set in a boolean array, and the text legend lays
 * the names out in a grid. Every test builds its Legende through legende(n), and the names pdv0,
 * pdv1... let each assertion tie a cell back to its index.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class LegendeTest
{

	/**
	 * Expected ARGB values read back from icons and painted cells; the high byte C0 is the alpha
	 * the swatches must carry, so an opaque colour would not match.
	 */
	private static final int BLEU = 0xC00000FF, ROUGE = 0xC0FF0000, VERT_FONCE = 0xC0008000, BORDEAUX = 0xC0800000;

	private static Legende legende(int nombre)
	{
		String[] noms = new String[nombre];
		for (int i=0;i<nombre;i++) noms[i] = "pdv" + i;
		return new Legende(noms);
	}

	/**
	 * Samples pixel (1,1), inside the swatch; this works only when the icon is an ImageIcon over a
	 * BufferedImage, and any other icon throws ClassCastException.
	 */
	private static int couleur(Icon icone)
	{
		return ((BufferedImage)((ImageIcon)icone).getImage()).getRGB(1, 1);
	}

	@Test
	public void chaquePointDeVueASaCouleur()
	{
		Legende l = legende(2);
		assertEquals(BLEU, couleur(l.getIconeIndicateur(0)));
		assertEquals(ROUGE, couleur(l.getIndicateur(1).getIcon()));
		// 26 couleurs, puis la première revient
		assertEquals(BLEU, couleur(l.getIconeIndicateur(26)));
		// Swatch size does not depend on the index: 6 wide and 12 high.
		assertEquals(new Dimension(6, 12), new Dimension(l.getIconeIndicateur(0).getIconWidth(), l.getIconeIndicateur(0).getIconHeight()));
		// Index 26 above only wraps the palette, but getIndicateur checks against the two names,
		// so index 3 must raise IllegalArgumentException.
		try
		{
			l.getIndicateur(3);
			fail();
		}
		catch (IllegalArgumentException iae) {}
	}

	@Test
	public void leClasseurAllumeLesPointsDeVueDuTerme()
	{
		Legende l = legende(20);
		// The flag array must have one entry per name, so 19 flags for 20 names is rejected.
		try
		{
			l.getClasseur(new boolean[19]);
			fail();
		}
		catch (IllegalArgumentException iae) {}

		boolean[] valeurs = new boolean[20];
		valeurs[0] = true;
		valeurs[15] = true;
		JLabel classeur = l.getClasseur(valeurs);
		// 13 colonnes sur 2 rangs de cases de 8 pixels, et 4 pixels pour la bordure
		assertEquals(new Dimension(108, 20), classeur.getPreferredSize());
		classeur.setSize(classeur.getPreferredSize());
		// A transparent ARGB image leaves unpainted pixels at 0, so reading 0 proves a cell was
		// not filled.
		BufferedImage image = new BufferedImage(108, 20, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		classeur.paint(g);
		g.dispose();
		// With a 2-pixel border, cell column c spans x from 2+8c to 9+8c. So (5,5) is cell 0
		// (lit), (13,5) is cell 1 (unlit) and (21,13) is column 2, row 1, which is index 13+2=15.
		assertEquals(BLEU, image.getRGB(5, 5));
		assertEquals(0, image.getRGB(13, 5));
		// la case 15 est en colonne 2 du deuxième rang
		assertEquals(BORDEAUX, image.getRGB(21, 13));
	}

	@Test
	public void laLegendeTextuelleRangeLesNomsEnGrille()
	{
		// Twenty names fill a 2 by 13 grid, which holds 26 components, so the grid is padded past
		// the last name.
		JComponent grille = legende(20).getLegendeTextuelle();
		GridLayout gl = (GridLayout)grille.getLayout();
		assertEquals(2, gl.getRows());
		assertEquals(13, gl.getColumns());
		assertEquals(26, grille.getComponentCount());
		// A named cell is a JPanel with the name in the centre and its swatch on the west, and the
		// swatch colour follows the index, as with index 14 and VERT_FONCE.
		BorderLayout premier = (BorderLayout)((JPanel)grille.getComponent(0)).getLayout();
		assertEquals("pdv0", ((JLabel)premier.getLayoutComponent(BorderLayout.CENTER)).getText());
		assertEquals(BLEU, couleur(((JLabel)premier.getLayoutComponent(BorderLayout.WEST)).getIcon()));
		BorderLayout quinzieme = (BorderLayout)((JPanel)grille.getComponent(14)).getLayout();
		assertEquals("pdv14", ((JLabel)quinzieme.getLayoutComponent(BorderLayout.CENTER)).getText());
		assertEquals(VERT_FONCE, couleur(((JLabel)quinzieme.getLayoutComponent(BorderLayout.WEST)).getIcon()));
		// les 6 dernières cases restent vides
		assertEquals("", ((JLabel)grille.getComponent(20)).getText());
	}

}
