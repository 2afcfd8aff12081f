/*
 * Checks StyledTextPanel. write applies named styles (an underlined centred title, and 14-point
 * justified text). addImage, addSound and addMusic store an icon or a button in a new style named
 * by a running number and add a centred caption. A GraphPanel node built on this panel shows a
 * linked image file as its icon and sound or music files as buttons. Clicking an image node
 * publishes its resource through EventHandler. The last test clicks buttons over files that hold
 * plain text and reads what the player prints on System.err.
 */
package ihm.townto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import data.ListeSynonymes;
import data.TexteCommun;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StyledTextPanelTest {

  @Rule
  public TemporaryFolder dossier = new TemporaryFolder();

  private static AttributeSet caracteres(StyledTextPanel p, int position) {
    return p.getStyledDocument().getCharacterElement(position).getAttributes();
  }

  private static int alignement(StyledTextPanel p, int position) {
    return StyleConstants.getAlignment(p.getStyledDocument().getParagraphElement(position).getAttributes());
  }

  /** Clique le bouton rangé dans le style et rend ce que le lecteur écrit sur System.err. */
  private static String clique(StyledTextPanel p, String style) {
    // Takes the button stored as the component attribute of the numbered style.
    JButton bouton = (JButton) StyleConstants.getComponent(p.getStyledDocument().getStyle(style));
    // System.err is swapped for a buffer with autoflush and restored in finally, so a failing
    // click cannot leave later output captured.
    PrintStream err = System.err;
    ByteArrayOutputStream sortie = new ByteArrayOutputStream();
    System.setErr(new PrintStream(sortie, true));
    try {
      bouton.doClick();
    }
    finally {
      System.setErr(err);
    }
    return sortie.toString();
  }

  @Test
  public void ecritAvecSesStylesEtMontreUneImageLegendee() {
    StyledTextPanel p = new StyledTextPanel();
    p.write("Titre\n", StyledTextPanel.STYLE_TITLE);
    p.write("corps", StyledTextPanel.STYLE_TEXT);
    // A null string adds nothing, as the following text check shows.
    p.write(null, StyledTextPanel.STYLE_TEXT);
    assertEquals("Titre\ncorps", p.getText());
    assertTrue(StyleConstants.isUnderline(caracteres(p, 0)));
    assertEquals(StyleConstants.ALIGN_CENTER, alignement(p, 0));
    // Offset 6 is the first character of "corps", just after "Titre\n".
    assertFalse(StyleConstants.isUnderline(caracteres(p, 6)));
    assertEquals(14, StyleConstants.getFontSize(caracteres(p, 6)));
    assertEquals(StyleConstants.ALIGN_JUSTIFIED, alignement(p, 6));

    BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
    p.addImage(image, "Une pomme");
    // "Titre\ncorps" has 11 characters, so the image sits at offset 11 and the caption starts at
    // 12.
    assertEquals("Titre\ncorps\nUne pomme", p.getText());
    // l'image est dans le style "1", posée sur le retour à la ligne, et sa légende est centrée
    assertSame(image, ((ImageIcon) StyleConstants.getIcon(p.getStyledDocument().getStyle("1"))).getImage());
    assertSame(image, ((ImageIcon) StyleConstants.getIcon(caracteres(p, 11))).getImage());
    assertEquals(StyleConstants.ALIGN_CENTER, alignement(p, 12));
  }

  @Test
  public void leGrapheMontreLesRessourcesParLeurImageOuLeurBouton() throws Exception {
    // A 7 by 3 PNG, so the node's icon width can be checked against 7.
    File image = dossier.newFile("pomme.png");
    ImageIO.write(new BufferedImage(7, 3, BufferedImage.TYPE_INT_RGB), "png", image);
    MultiPVGraph g = new MultiPVGraph();
    g.setActive(concept("Pomme"), "");
    // Three file URIs plus a plain name, each linked to the active concept with caption "Légende
    // i" as the link's second text.
    String[] noms = {image.toURI().toString(), dossier.newFile("croc.wav").toURI().toString(), dossier.newFile("air.mid").toURI().toString(), "Tarte"};
    for (int i = 0; i < noms.length; i++) g.addLink(concept("Pomme"), "", concept(noms[i]), "Légende " + i);
    GraphPanel vue = new GraphPanel(g);
    // la première couronne par nom : air.mid, croc.wav, pomme.png, Tarte
    GraphPanel.Node[] n = vue.getFirstCrown();
    // In the image node, the icon is on the leading newline, which is why its text is "\n"
    // followed by the caption.
    assertEquals(7, ((ImageIcon) StyleConstants.getIcon(caracteres(n[2], 0))).getIconWidth());
    assertEquals("\nLégende 0", n[2].getText());
    assertTrue(StyleConstants.getComponent(caracteres(n[1], 0)) instanceof JButton);
    assertTrue(StyleConstants.getComponent(caracteres(n[0], 0)) instanceof JButton);
    // The plain name is shown as is, without its caption.
    assertEquals("Tarte", n[3].getText());
    final List<String> choisis = new ArrayList<>();
    EventHandler.register(new EventListener() {
      public void notifyEvent(int eventCode, String eventContent) {
        choisis.add(eventContent);
      }
    });
    // The listener records event contents; clicking the image node sends the full URI of the image
    // file.
    n[2].dispatchEvent(new MouseEvent(n[2], MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
    assertEquals(Arrays.asList(noms[0]), choisis);
  }

  private static ListeSynonymes concept(String nom) {
    ListeSynonymes l = new ListeSynonymes("", "");
    l.add(new TexteCommun(nom, 1));
    return l;
  }

  @Test
  public void lesBoutonsSonEtMusiqueJouentLeurFichier() throws Exception {
    // Audio extensions over text content; in this fresh panel the sound button goes into style "1"
    // and the music button into style "2".
    File son = dossier.newFile("pas-un-son.wav");
    File musique = dossier.newFile("pas-une-musique.mid");
    Files.writeString(son.toPath(), "du texte");
    Files.writeString(musique.toPath(), "du texte");
    StyledTextPanel p = new StyledTextPanel();
    p.addSound(son.toURI().toURL(), "Un son");
    p.addMusic(musique.toURI().toURL(), "Une musique");
    // Each resource adds a newline holding its button, then its caption.
    assertEquals("\nUn son\nUne musique", p.getText());
    // le lecteur lit le fichier avant de chercher une sortie son : ni son ni musique ici
    String sortieSon = clique(p, "1");
    // A decoding error for the sound, and no Midi text in that output.
    assertTrue(sortieSon, sortieSon.contains("javax.sound.sampled.UnsupportedAudioFileException"));
    assertFalse(sortieSon.contains("Midi"));
    String sortieMusique = clique(p, "2");
    assertTrue(sortieMusique, sortieMusique.contains("javax.sound.midi.InvalidMidiDataException"));
  }
}
