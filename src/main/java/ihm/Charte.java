package ihm;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Charte graphique du programme et ses messages, lus dans ihm/messages.properties.
 */
public class Charte
{

	// Paramètres
	/////////////

	private static final ResourceBundle messages = ResourceBundle.getBundle("ihm.messages");

	private static final Font police = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

	private static final Color avantPlan = Color.BLACK;

	private static final Color arrierePlan = Color.WHITE;

	private static final Border bordure = BorderFactory.createLineBorder(Color.GRAY);

	// accesseurs
	/////////////

	public static String getMessage(String cle)
	{
		return messages.getString(cle);
	}

	public static Font getFont()
	{
		return police;
	}

	public static Color getForeground()
	{
		return avantPlan;
	}

	public static Border getBorder()
	{
		return bordure;
	}

	// donne à un composant la police et les couleurs de la charte
	public static void formate(JComponent composant)
	{
		composant.setFont(police);
		composant.setForeground(avantPlan);
		composant.setBackground(arrierePlan);
	}

	public static JComponent format(JComponent composant)
	{
		formate(composant);
		return composant;
	}

}
