package ihm.townto;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class LinkFactoryTest {

    /** Le premier point du tracé : la pointe de la flèche. */
    private static Point2D pointe(GeneralPath fleche) {
        double[] p = new double[6];
        fleche.getPathIterator(null).currentSegment(p);
        return new Point2D.Double(Math.round(p[0]), Math.round(p[1]));
    }

    private static Rectangle2D cadre(GeneralPath fleche) {
        Rectangle2D r = fleche.getBounds2D();
        return new Rectangle2D.Double(Math.round(r.getX()), Math.round(r.getY()), Math.round(r.getWidth()), Math.round(r.getHeight()));
    }

    @Test
    public void laFlecheSuitLeSensDuLien() {
        // de droite à gauche, la pointe est au bord gauche de la boîte de 10 sur 10
        assertEquals(new Point2D.Double(0, 5), pointe(LinkFactory.createArrow(300, 40, 100, 40)));
        assertEquals(new Point2D.Double(10, 5), pointe(LinkFactory.createArrow(100, 40, 300, 40)));
        assertEquals(new Point2D.Double(5, 10), pointe(LinkFactory.createArrow(7, 0, 7, 50)));
        // la flèche symétrique est un losange couché le long du lien, pareil dans les deux sens
        assertEquals(new Rectangle2D.Double(0, 3, 10, 4), cadre(LinkFactory.createSymmetricArrow(300, 40, 100, 40)));
        assertEquals(new Rectangle2D.Double(0, 3, 10, 4), cadre(LinkFactory.createSymmetricArrow(100, 40, 300, 40)));
        assertEquals(new Rectangle2D.Double(3, 0, 4, 10), cadre(LinkFactory.createSymmetricArrow(7, 50, 7, 0)));
        // le modèle partagé n'est pas tourné
        assertEquals(new Point2D.Double(10, 5), pointe(LinkFactory.createArrow(0, 0, 1, 0)));
    }

    @Test
    public void leComposantMontreLeNomDuLienEtDessineSaFleche() {
        LinkFactory.ArrowComponent fleche = new LinkFactory().createArrowComponent("est un", LinkFactory.createArrow(300, 40, 100, 40), Color.RED, null);
        assertEquals("est un", fleche.getToolTipText());
        fleche.setSize(10, 10);
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        fleche.paint(g);
        g.dispose();
        // la pointe, à gauche, est peinte dans la couleur du lien
        assertEquals(Color.RED.getRGB(), image.getRGB(2, 5));
        assertEquals(0, image.getRGB(8, 5));
    }
}
