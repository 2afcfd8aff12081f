package ihm.townto;

import ihm.Charte;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.Utilities;

/**
 * Styled viewer that can display text, images and sounds
 *
 */
public class StyledTextPanel
    extends JTextPane {

  private int maxResources = 0;
  // Styles de texte
  public static final String STYLE_TEXT = "text";
  protected Style text;
  public static final String STYLE_TITLE = "title";
  protected Style title;
  public static final String STYLE_DOMAIN = "domain";
  protected Style domain;
  public static final String STYLE_SOURCE = "source";
  protected Style source;
  public static final String STYLE_TEXT2 = "text2";
  protected Style text2;
  public static final String STYLE_LEGEND = "legend";
  protected Style legend;
  public static final String STYLE_GRAPH = "graph";
  protected Style graph;

  // Document attaché au zone de texte
  private StyledDocument doc;

  /**
   * Creation for an object with the writing parameters
   */
  public StyledTextPanel(){
    // Set the text panel non editable
    setEditable(false);
    setDoubleBuffered(true);
    // Editable is off, so text is only added through the methods below.
    setEditorKit(new FixedStyledEditorKit());
    // Not opaque, so the parent's background shows through.
    setOpaque(false);

    // Get the styled document
    doc = (StyledDocument) getDocument();

    // Create the default style
    Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
    StyleConstants.setForeground(def, getForeground());
    StyleConstants.setAlignment(def, StyleConstants.ALIGN_JUSTIFIED);

    // Texte classique
    text = doc.addStyle(STYLE_TEXT, def);
    // The font family is set on the parent style, so every style derived from it inherits the
    // family.
    StyleConstants.setFontFamily(def, Charte.getFont().getFamily());
    StyleConstants.setFontSize(text, 14);
    StyleConstants.setAlignment(text, StyleConstants.ALIGN_JUSTIFIED);
    // Texte souligné pour les titres
    title = doc.addStyle(STYLE_TITLE, text);
    StyleConstants.setUnderline(title, true);
    StyleConstants.setAlignment(title, StyleConstants.ALIGN_CENTER);
    // Texte en italique pour le domaine associé
    domain = doc.addStyle(STYLE_DOMAIN, text);
    StyleConstants.setItalic(domain, true);
    // Texte en italique, plus petit et affiché à droite pour la source
    source = doc.addStyle(STYLE_SOURCE, domain);
    StyleConstants.setFontSize(source, 12);
    StyleConstants.setAlignment(source, StyleConstants.ALIGN_RIGHT);
    // Texte pour les conjugaisons
    text2 = doc.addStyle(STYLE_TEXT2, text);
    // Texte centré pour les descriptions d'images
    legend = doc.addStyle(STYLE_LEGEND, text2);
    StyleConstants.setAlignment(legend, StyleConstants.ALIGN_CENTER);
    // Texte centré pour le graphique
    graph = doc.addStyle(STYLE_GRAPH, text);
    StyleConstants.setAlignment(graph, StyleConstants.ALIGN_CENTER);
    StyleConstants.setFontSize(graph, 10);
  }

  /**
   * Calcul du nombre de lignes du texte
   */
  public int getLineCount() {
    // Compte le nombre de lignes
    int rowCount = 0;
    int len = doc.getLength(), end, offset = 0;
    try {
      // Counts visual rows as laid out in the pane, so the result depends on the current width and
      // layout.
      while (offset < len) {
        end = Utilities.getRowEnd(this, offset);
        if (end < 0) {
          break;
        }
        rowCount++;
        // Steps past the row end, capped at the document length so the loop ends.
        end = Math.min(end + 1, len);
        offset = end;
      }
    }
    catch (BadLocationException e) {
    }
    catch (ArrayIndexOutOfBoundsException aiobe) {
    }
    // Nothing counted, because the text is empty or counting failed on the first row, is reported
    // as 2 lines. A failure later returns the rows counted so far.
    return rowCount == 0 ? 2 : rowCount;
  }
  
  /**
   * Clear the text pane content
   */
  public void clear() {
    try {
      doc.remove(0, doc.getLength());
    }
    catch (BadLocationException ble) {
      ble.printStackTrace();
    }
  }

  /**
   * Affiche le texte avec le style donné
   *
   * @param text String  le texte à afficher
   * @param style String  le nom du style à appliquer
   */
  public void write(final String text, final String style) {
    // A null text writes nothing. An empty string still reapplies paragraph attributes at the end.
    if (text == null) {
      return;
    }
    try {
      // The offset is taken before insertion so the paragraph attributes cover exactly the
      // inserted text. The true flag replaces earlier paragraph attributes there.
      final int o = doc.getLength();
      final int l = text.length();
      doc.insertString(doc.getLength(), text, doc.getStyle(style));
      doc.setParagraphAttributes(o, l, doc.getStyle(style), true);
    }
    catch (BadLocationException ble) {
      ble.printStackTrace();
    }
  }

  /**
   * Affiche une image accompagnée d'une description
   *
   * @param image Image  l'image à afficher
   * @param description String  la description à afficher sous l'image
   */
  public void addImage(Image image, String description) {
    // Each embedded resource needs its own style, because the icon or component is stored in the
    // style. The counter only grows, so names "1", "2", ... are never reused and styles pile up in
    // the document.
    maxResources++;
    Style s = doc.addStyle("" + maxResources, text);
    StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);
    StyleConstants.setIcon(s, new ImageIcon(image));
    // The newline carries the icon style and shows the image; the description follows centred
    // below it.
    write("\n", "" + maxResources);
    write("" + description, STYLE_LEGEND);
  }

  /**
   * Affiche un son
   *
   * @param soundURL URL  l'URL du fichier son
   * @param description String  la description associée au son à afficher
   * @todo Uniformiser avec + loin (cf. public void addMusic(URL soundURL, String description))
   */
  public void addSound(URL soundURL, String description) {
    maxResources++;
    Style s = doc.addStyle("" + maxResources, text);
    // The icon path is a plain file name, resolved against the working directory.
    ImageIcon icon = new ImageIcon("sound.png");
    JButton button = new JButton(icon);
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        play(soundURL);
      }
    });
    StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);
    StyleConstants.setComponent(s, button);
    write("\n", "" + maxResources);
    write("" + description, STYLE_LEGEND);
  }

  /**
   * Affiche un bouton permettant de lancer une musique
   *
   * @param musicURL URL  l'URL du fichier musique
   * @param description String  la description associée au musique à
   *        afficher
   */
  public void addMusic(URL musicURL, String description) {
    maxResources++;
    Style s = doc.addStyle("" + maxResources, text);
    ImageIcon icon = new ImageIcon("music.png");
    JButton button = new JButton(icon);
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        play(musicURL);
      }
    });
    StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);
    StyleConstants.setComponent(s, button);
    write("\n", "" + maxResources);
    write("" + description, STYLE_LEGEND);
  }

  /**
   * Joue un fichier son (au, wav) ou musique (mid)
   *
   * @param url URL  l'URL du fichier
   */
  private static void play(URL url) {
    try {
      if (url.getPath().endsWith("mid")) {
        Sequence sequence = MidiSystem.getSequence(url);
        Sequencer sequencer = MidiSystem.getSequencer();
        sequencer.setSequence(sequence);
        sequencer.open();
        sequencer.start();
      }
      else {
        AudioInputStream stream = AudioSystem.getAudioInputStream(url);
        Clip clip = AudioSystem.getClip();
        clip.open(stream);
        clip.start();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
