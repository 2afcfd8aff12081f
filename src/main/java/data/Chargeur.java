/*
 * Reads graph files in seven XML-based formats and builds a Graphe from each. charge picks the
 * reader from the end of the file name. Each reader parses the file into a DOM and registers node
 * and link types, then nodes, links and the associations that join them. The LEU format and its
 * English twin carry their own types and ids, while the other formats get fixed types added before
 * parsing and ids taken from counters or element positions. Every reader names the graph after the
 * part of the path that follows "pdv" and turns the same four exception kinds into a modal error
 * dialog followed by an ImportException. The JOU reader keeps two static counters that
 * lisCategorie advances during its recursive walk, so chargeJOU resets them before each read.
 */
package data;

import data.xml.DOMCreationFailureException;
import data.xml.XMLReader;

import ihm.Charte;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Classe d'import de graphes depuis des fichiers XML
 */
public class Chargeur {

  /**
   * Import d'un PDV par le chargeur que la fin du nom du fichier désigne
   * @param file fichier à lire
   * @return un graphe, ou null si la fin du nom n'est celle d'aucun format
   */
  public static Graphe charge(File file) throws ImportException {
    // The test is on the bare suffix with no dot, in this order, so "notes.xml" goes to
    // chargeLEUEN, and a name that is just "leu" also matches.
    String s=file.getName();
    if (s.endsWith("bch")) return chargeBCH(file);
    if (s.endsWith("leu")) return chargeLEU(file);
    if (s.endsWith("xml")) return chargeLEUEN(file);
    if (s.endsWith("two")) return chargeTWO(file);
    if (s.endsWith("xtm")) return chargeXTM(file);
    if (s.endsWith("jou")) return chargeJOU(file);
    if (s.endsWith("mdn")) return chargeMDN(file);
    // An unknown suffix gives null rather than an exception, so callers must test the result.
    return null;
  }

  /**
   * Import d'un PDV LEU
   * @param file fichier à lire
   * @return un graphe
   */
  public static Graphe chargeLEU(File file) throws ImportException {
    String nomPDV=file.getPath();
    // The graph name is the text between the first and second "pdv" of the path, minus its first
    // character: "dat/pdv/carte.leu" splits into "dat/" and "/carte.leu", giving "carte.leu". With
    // no "pdv" in the path, index 1 is out of range, the exception is swallowed and the full path
    // stays as the name. "a/pdv/pdvb.leu" gives the empty name, because the second piece is just
    // "/".
    try { nomPDV=nomPDV.split("pdv")[1]; nomPDV=nomPDV.substring(1,nomPDV.length());} catch (Exception e) {}
    Graphe resultat=new Graphe(nomPDV);
    try {
      // getElementsByTagName searches the whole tree at any depth, in document order, so the
      // nesting of elements in the file does not matter to any pass below.
      Document doc=XMLReader.getDOM(file);
      // Nodes are read first, and their id attribute is the number that the orig and dest
      // attributes of association elements refer to later.
      NodeList noeuds=doc.getElementsByTagName("noeud");
      for (int i=0;i<noeuds.getLength();i++) {
        Node noeud=noeuds.item(i);
        NamedNodeMap atts=noeud.getAttributes();
        // A missing id, nom or type attribute makes getNamedItem return null, so the chained call
        // throws NullPointerException, which is reported below as missing critical information. A
        // non-numeric id throws NumberFormatException.
        resultat.addNoeud(Integer.parseInt(atts.getNamedItem("id").getNodeValue().trim()), new Noeud(atts.getNamedItem("nom").getNodeValue().trim(), new TypeNoeud(atts.getNamedItem("type").getNodeValue().trim())));
      }
      // Link types are keyed by their position among the typelien elements, not by an attribute.
      NodeList typesLiens=doc.getElementsByTagName("typelien");
      for (int i=0;i<typesLiens.getLength();i++) {
        Node typeLien=typesLiens.item(i);
        NamedNodeMap atts=typeLien.getAttributes();
        // getChildNodes also returns whitespace text nodes, hence the name filter. The match
        // ignores case, so PROPRIETE is read too.
        NodeList props=typeLien.getChildNodes();
        // rangeP and rangeV are filled together and stay the same length, so index j pairs a
        // property name with its value.
        Vector rangeP=new Vector();
        Vector rangeV=new Vector();
        for (int j=0;j<props.getLength();j++) {
          Node prop=props.item(j);
          if (prop.getNodeName().equalsIgnoreCase("propriete")) {
            NamedNodeMap pv=prop.getAttributes();
            rangeP.addElement(pv.getNamedItem("nom").getNodeValue().trim());
            rangeV.addElement(pv.getNamedItem("val").getNodeValue().trim());
          }
        }
        Propriete[] proprietes=new Propriete[rangeP.size()];
        for (int j=0;j<rangeP.size();j++) {
          // Value words map to 1 (true, always, yes and their French forms), to 0 (false, never,
          // no and their French forms) or to -1 for anything else, ignoring case: "Oui" gives 1,
          // "jamais" gives 0 and "parfois" gives -1.
          String s=(String)rangeV.elementAt(j); s=s.trim(); int val=-1;
          if (s.toLowerCase().equals("vrai") || s.toLowerCase().equals("true") || s.toLowerCase().equals("toujours") || s.toLowerCase().equals("always") || s.toLowerCase().equals("oui") || s.toLowerCase().equals("yes")) val=1;
          if (s.toLowerCase().equals("faux") || s.toLowerCase().equals("false") || s.toLowerCase().equals("jamais") || s.toLowerCase().equals("never") || s.toLowerCase().equals("non") || s.toLowerCase().equals("no")) val=0;
          proprietes[j]=new Propriete(rangeP.elementAt(j).toString(),val);
        }
        resultat.addTypeLien(i, new TypeLien(atts.getNamedItem("nom").getNodeValue().trim(),proprietes));
      }
      // Links are keyed by their id attribute, which the lien attribute of association elements
      // refers to.
      NodeList liens=doc.getElementsByTagName("lien");
      for (int i=0;i<liens.getLength();i++) {
        Node lien=liens.item(i);
        NamedNodeMap atts=lien.getAttributes();
        // The link type is given by name only; the graph keeps the one declared by the typelien
        // elements read above, with its properties.
        resultat.addLien(Integer.parseInt(atts.getNamedItem("id").getNodeValue().trim()), new Lien(atts.getNamedItem("nom").getNodeValue().trim(), new TypeLien(atts.getNamedItem("type").getNodeValue().trim())));
      }
      // Node types are keyed by position, like link types.
      NodeList typesNoeuds=doc.getElementsByTagName("typenoeud");
      for (int i=0;i<typesNoeuds.getLength();i++) {
        Node typeNoeud=typesNoeuds.item(i);
        NamedNodeMap atts=typeNoeud.getAttributes();
        resultat.addTypeNoeud(i, new TypeNoeud(atts.getNamedItem("nom").getNodeValue().trim()));
      }
      // Associations hold only numbers: a link id and the origin and destination node ids from the
      // passes above. For example, lien=3 orig=1 dest=2 joins nodes 1 and 2 through link 3.
      NodeList associations=doc.getElementsByTagName("association");
      for (int i=0;i<associations.getLength();i++) {
        Node association=associations.item(i);
        NamedNodeMap atts=association.getAttributes();
        resultat.addAssociation(Integer.parseInt(atts.getNamedItem("lien").getNodeValue().trim()), Integer.parseInt(atts.getNamedItem("orig").getNodeValue().trim()), Integer.parseInt(atts.getNamedItem("dest").getNodeValue().trim()));
      }
      return resultat;
    } catch (DOMCreationFailureException dcfe) {
      // The "<html>" prefix makes Swing render the message as HTML. The modal dialog blocks until
      // it is dismissed, then the cause is rethrown inside an ImportException.
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_MalformedXML")+" ("+dcfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(dcfe);
    } catch (NullPointerException npe) {
      // Catching NullPointerException turns any absent attribute, element or text node met by the
      // chained DOM calls into one generic error.
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Critical_Info"),Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(npe);
    } catch (NumberFormatException nfe) {
      // Integer.parseInt raises this on an id that is not a whole number or that lies beyond int
      // range.
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Id_Not_Number")+" ("+nfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(nfe);
    } catch (IllegalStateException ise) {
      // IllegalStateException is the last kind handled here, and any other runtime exception
      // reaches the caller with no dialog and no ImportException.
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Entry")+" ("+ise.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(ise);
    }
  }

  /**
   * Import d'un PDV LEUEN (équivalent LEU en anglais)
   * @param file fichier à lire
   * @return un graphe
   */
  public static Graphe chargeLEUEN(File file) throws ImportException {
    // Same reader as chargeLEU, with English tag and attribute names: node, linktype, property
    // with name and value, link, nodetype, and edge with link, from and to.
    String nomPDV=file.getPath();
    try { nomPDV=nomPDV.split("pdv")[1]; nomPDV=nomPDV.substring(1,nomPDV.length());} catch (Exception e) {}
    Graphe resultat=new Graphe(nomPDV);
    try {
      Document doc=XMLReader.getDOM(file);
      NodeList noeuds=doc.getElementsByTagName("node");
      for (int i=0;i<noeuds.getLength();i++) {
        Node noeud=noeuds.item(i);
        NamedNodeMap atts=noeud.getAttributes();
        resultat.addNoeud(Integer.parseInt(atts.getNamedItem("id").getNodeValue().trim()), new Noeud(atts.getNamedItem("name").getNodeValue().trim(), new TypeNoeud(atts.getNamedItem("type").getNodeValue().trim())));
      }
      NodeList typesLiens=doc.getElementsByTagName("linktype");
      for (int i=0;i<typesLiens.getLength();i++) {
        Node typeLien=typesLiens.item(i);
        NamedNodeMap atts=typeLien.getAttributes();
        NodeList props=typeLien.getChildNodes();
        Vector rangeP=new Vector();
        Vector rangeV=new Vector();
        for (int j=0;j<props.getLength();j++) {
          Node prop=props.item(j);
          // Property values still go through the French and English word lists below, so a file
          // may use either language for them.
          if (prop.getNodeName().equalsIgnoreCase("property")) {
            NamedNodeMap pv=prop.getAttributes();
            rangeP.addElement(pv.getNamedItem("name").getNodeValue().trim());
            rangeV.addElement(pv.getNamedItem("value").getNodeValue().trim());
          }
        }
        Propriete[] proprietes=new Propriete[rangeP.size()];
        for (int j=0;j<rangeP.size();j++) {
          String s=(String)rangeV.elementAt(j); s=s.trim(); int val=-1;
          if (s.toLowerCase().equals("vrai") || s.toLowerCase().equals("true") || s.toLowerCase().equals("toujours") || s.toLowerCase().equals("always") || s.toLowerCase().equals("oui") || s.toLowerCase().equals("yes")) val=1;
          if (s.toLowerCase().equals("faux") || s.toLowerCase().equals("false") || s.toLowerCase().equals("jamais") || s.toLowerCase().equals("never") || s.toLowerCase().equals("non") || s.toLowerCase().equals("no")) val=0;
          proprietes[j]=new Propriete(rangeP.elementAt(j).toString(),val);
        }
        resultat.addTypeLien(i, new TypeLien(atts.getNamedItem("name").getNodeValue().trim(),proprietes));
      }
      NodeList liens=doc.getElementsByTagName("link");
      for (int i=0;i<liens.getLength();i++) {
        Node lien=liens.item(i);
        NamedNodeMap atts=lien.getAttributes();
        resultat.addLien(Integer.parseInt(atts.getNamedItem("id").getNodeValue().trim()), new Lien(atts.getNamedItem("name").getNodeValue().trim(), new TypeLien(atts.getNamedItem("type").getNodeValue().trim())));
      }
      NodeList typesNoeuds=doc.getElementsByTagName("nodetype");
      for (int i=0;i<typesNoeuds.getLength();i++) {
        Node typeNoeud=typesNoeuds.item(i);
        NamedNodeMap atts=typeNoeud.getAttributes();
        resultat.addTypeNoeud(i, new TypeNoeud(atts.getNamedItem("name").getNodeValue().trim()));
      }
      // The edge elements play the role that association elements play in chargeLEU.
      NodeList associations=doc.getElementsByTagName("edge");
      for (int i=0;i<associations.getLength();i++) {
        Node association=associations.item(i);
        NamedNodeMap atts=association.getAttributes();
        resultat.addAssociation(Integer.parseInt(atts.getNamedItem("link").getNodeValue().trim()), Integer.parseInt(atts.getNamedItem("from").getNodeValue().trim()), Integer.parseInt(atts.getNamedItem("to").getNodeValue().trim()));
      }
      return resultat;
    } catch (DOMCreationFailureException dcfe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_MalformedXML")+" ("+dcfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(dcfe);
    } catch (NullPointerException npe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Critical_Info"),Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(npe);
    } catch (NumberFormatException nfe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Id_Not_Number")+" ("+nfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(nfe);
    } catch (IllegalStateException ise) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Entry")+" ("+ise.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(ise);
    }
  }



  /**
   * Import d'un PDV BCH
   * @param file fichier à lire
   * @return un graphe
   */
  public static Graphe chargeBCH(File file) throws ImportException {
    // The graph name is derived as in chargeLEU.
    String nomPDV=file.getPath();
    try { nomPDV=nomPDV.split("pdv")[1]; nomPDV=nomPDV.substring(1,nomPDV.length());} catch (Exception e) {}
    Graphe resultat=new Graphe(nomPDV);
    // Il y a un type de noeud et deux types de lien :
    // spécialisation obligatoire et optionnelle.
    resultat.addTypeNoeud(0,new TypeNoeud("descripteur"));
    // Both link types are transitive, not reflexive and not symmetric, and only Optionnel differs:
    // 0 for key 0 and 1 for key 1.
    Propriete[] props={new Propriete("Transitivité",1),new Propriete("Réflexivité",0),
                       new Propriete("Symétrie",0),new Propriete("Optionnel",0)};
    resultat.addTypeLien(0,new TypeLien("spécialisation",props));
    Propriete[] props2={new Propriete("Transitivité",1),new Propriete("Réflexivité",0),
                        new Propriete("Symétrie",0),new Propriete("Optionnel",1)};
    resultat.addTypeLien(1,new TypeLien("spécialisation optionnelle",props2));
    // One counter gives link ids across every LIEU. It is raised before each use, so the first
    // link gets 0 and ids then run 1, 2 and so on in document order.
    int idLien=-1;
    try {
      Document doc=XMLReader.getDOM(file);
      // Every LIEU becomes a descripteur node keyed by its ID, and each of its ID_SOUS_LIEU
      // children becomes a link plus an association from that place to the sub-place.
      NodeList lieux=doc.getElementsByTagName("LIEU");
      // Holds {link id, place id, sub-place id} triples until every LIEU has been read.
      Vector associations=new Vector();
      for (int i=0;i<lieux.getLength();i++) {
        Node lieu=lieux.item(i);
        NamedNodeMap atts=lieu.getAttributes();
        NodeList liste=lieu.getChildNodes();
        int id=Integer.parseInt(atts.getNamedItem("ID").getNodeValue().trim());
        String nom="";
        Vector idLiens=new Vector(); // 1 par ID_SOUS_LIEU
        // idSL grows alongside idLiens, so position j pairs a link id with its sub-place id.
        Vector idSL=new Vector();
        for (int j=0;j<liste.getLength();j++) {
          Node item=liste.item(j);
          // The name is the first child of NOM. An empty NOM leaves that child null and ends the
          // import in the NullPointerException handler, and a LIEU without NOM keeps the empty
          // name.
          if (item.getNodeName().equals("NOM"))
            nom=item.getChildNodes().item(0).getNodeValue().trim();
          if (item.getNodeName().equals("ID_SOUS_LIEU")) {
            // Integer.valueOf throws NumberFormatException on a sub-place id that is not a number.
            idSL.add(Integer.valueOf(item.getChildNodes().item(0).getNodeValue().trim()));
            // Only the exact, case-sensitive value OUI gives the mandatory link type, any other
            // value such as NON gives the optional one, and a missing CERTAIN attribute throws
            // NullPointerException. Example: LIEU ID=5 with sub-places 7 (OUI) then 9 (NON), read
            // first, yields links 0 and 1 and the triples {0,5,7} and {1,5,9}.
            if (item.getAttributes().getNamedItem("CERTAIN").getNodeValue().equals("OUI")) {
              idLien++;
              resultat.addLien(idLien, new Lien("contient", new TypeLien("spécialisation")));
              idLiens.add(new Integer(idLien));
            } else {
              idLien++;
              resultat.addLien(idLien, new Lien("contient", new TypeLien("spécialisation optionnelle")));
              idLiens.add(new Integer(idLien));
            }
          }
        }
        // The node is added after all children are scanned, because NOM may come after the
        // ID_SOUS_LIEU elements.
        resultat.addNoeud(id,new Noeud(nom,new TypeNoeud("descripteur")));
        for (int j=0;j<idLiens.size();j++) {
          // Links go from the place to each sub-place, which may only be defined by a later LIEU,
          // so they are added once every LIEU is read.
          associations.add(new int[]{((Integer)idLiens.elementAt(j)).intValue(),id,((Integer)idSL.elementAt(j)).intValue()});
        }
      }
      for (int j=0;j<associations.size();j++) {
        int[] a=(int[])associations.elementAt(j);
        resultat.addAssociation(a[0],a[1],a[2]);
      }
      return resultat;
    } catch (DOMCreationFailureException dcfe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_MalformedXML")+" ("+dcfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(dcfe);
    } catch (NullPointerException npe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Critical_Info"),Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(npe);
    } catch (NumberFormatException nfe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Id_Not_Number")+" ("+nfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(nfe);
    } catch (IllegalStateException ise) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Entry")+" ("+ise.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(ise);
    }
  }

  /**
   * Import d'un PDV TWO
   * @param file fichier à lire
   * @return un graphe
   */
  public static Graphe chargeTWO(File file) throws ImportException {
    // The graph name is derived as in chargeLEU.
    String nomPDV=file.getPath();
    try { nomPDV=nomPDV.split("pdv")[1]; nomPDV=nomPDV.substring(1,nomPDV.length());} catch (Exception e) {}
    Graphe resultat=new Graphe(nomPDV);
    // Types par défaut : noeuds Image et Son, lien 'ressource de'.
    TypeNoeud image=new TypeNoeud("Image");
    // Image and Son are added without an explicit key. The media nodes built below receive these
    // two objects directly instead of looking them up.
    resultat.addTypeNoeud(image);
    TypeNoeud son=new TypeNoeud("Son");
    resultat.addTypeNoeud(son);
    Propriete[] props0={new Propriete("Transitivité",0),new Propriete("Réflexivité",0),new Propriete("Symétrie",0),new Propriete("Optionnel",0)};
    TypeLien ressourceDe=new TypeLien("ressource de",props0);
    // Key 10000 holds the link type that joins each media node to its concept. Media links use the
    // object itself, not the key.
    resultat.addTypeLien(10000,ressourceDe);
    try {
      Document doc=XMLReader.getDOM(file);
      // Relation types are read before domains, concepts and relations, because relations look up
      // their type by key.
      NodeList typesLiens=doc.getElementsByTagName("RELATION_TYPE");
      for (int i=0;i<typesLiens.getLength();i++) {
        Node typeLien=typesLiens.item(i);
        NamedNodeMap atts=typeLien.getAttributes();
        // This ID is not trimmed, unlike the other ids, so surrounding spaces make parseInt throw
        // NumberFormatException.
        int id=Integer.parseInt(atts.getNamedItem("ID").getNodeValue());
        NodeList data1=typeLien.getChildNodes();
        String nom="";
        boolean sym=false;
        boolean trns=false;
        boolean mbo=false;
        String desc="";
        for (int j=0;j<data1.getLength();j++) {
          // The name and the definition are the first child of their element. An empty element
          // makes that child null and throws NullPointerException.
          if (data1.item(j).getNodeName().equals("RELATION_NAME")) nom=data1.item(j).getChildNodes().item(0).getNodeValue().trim();
          if (data1.item(j).getNodeName().equals("RELATION_DEF")) desc=data1.item(j).getChildNodes().item(0).getNodeValue().trim();
          if (data1.item(j).getNodeName().equals("RELATION_PROPERTIES")) {
            NamedNodeMap prop=data1.item(j).getAttributes();
            // Boolean.parseBoolean gives true only for "true" in any case and gives false for
            // anything else, "yes" included. All three attributes must be present, or
            // NullPointerException follows.
            sym=Boolean.parseBoolean(prop.getNamedItem("SYMMETRIC").getNodeValue().trim());
            trns=Boolean.parseBoolean(prop.getNamedItem("TRANSITIVE").getNodeValue().trim());
            mbo=Boolean.parseBoolean(prop.getNamedItem("MAYBEOPTIONAL").getNodeValue().trim());
          }
        }
        // Symmetric and transitive give 1 when true and -1 when false, while MAYBEOPTIONAL gives
        // -1 when true and 0 when false. So SYMMETRIC=true, TRANSITIVE=false, MAYBEOPTIONAL=true
        // yields Symétrie 1, Transitivité -1 and Optionnel -1, and no Réflexivité property is set.
        Propriete p=new Propriete("Symétrie",(sym?1:-1));
        Propriete p2=new Propriete("Transitivité",(trns?1:-1));
        Propriete p3=new Propriete("Optionnel",(mbo?-1:0));
        Propriete[] props={p,p2,p3};
        TypeLien tL=new TypeLien(nom,props);
        tL.setDescription(desc);
        // The key is the file's ID plus one, and the RELATION lookup below adds the same one, so
        // both must change together: TYPE ID=2 finds the type stored at key 3.
        resultat.addTypeLien(id+1,tL);
      }
      // Each DOMAIN becomes a node type keyed by its ID, and CONCEPT_DOMAIN refers to that ID.
      NodeList domaines=doc.getElementsByTagName("DOMAIN");
      for (int i=0;i<domaines.getLength();i++) {
        Node domaine=domaines.item(i);
        NamedNodeMap atts=domaine.getAttributes();
        int id=Integer.parseInt(atts.getNamedItem("ID").getNodeValue().trim());
        NodeList data1=domaine.getChildNodes();
        String nom="";
        String desc="";
        for (int j=0;j<data1.getLength();j++) {
          if (data1.item(j).getNodeName().equals("DOMAIN_NAME")) nom=data1.item(j).getChildNodes().item(0).getNodeValue().trim();
          if (data1.item(j).getNodeName().equals("DOMAIN_DEF")) desc=data1.item(j).getChildNodes().item(0).getNodeValue().trim();
        }
        TypeNoeud tN=new TypeNoeud(nom);
        tN.setDescription(desc);
        resultat.addTypeNoeud(id,tN);
      }
      NodeList concepts=doc.getElementsByTagName("CONCEPT");
      for (int i=0;i<concepts.getLength();i++) {
        Node concept=concepts.item(i);
        NamedNodeMap atts=concept.getAttributes();
        int id=Integer.parseInt(atts.getNamedItem("ID").getNodeValue().trim());
        NodeList data1=concept.getChildNodes();
        String nom="";
        String desc="";
        Vector images=new Vector();
        Vector sons=new Vector();
        // A concept without CONCEPT_DOMAIN keeps domain 0, so its node type is looked up at key 0.
        int dom=0;
        for (int j=0;j<data1.getLength();j++) {
          if (data1.item(j).getNodeName().equals("CONCEPT_NAME")) nom=data1.item(j).getChildNodes().item(0).getNodeValue().trim();
          if (data1.item(j).getNodeName().equals("CONCEPT_DOMAIN")) dom=Integer.parseInt(data1.item(j).getAttributes().getNamedItem("ID").getNodeValue().trim());
          if (data1.item(j).getNodeName().equals("CONCEPT_DEFS")) {
            NodeList defs=data1.item(j).getChildNodes();
            // Texts from several CONCEPT_DEF elements are joined with a blank HTML line, and the
            // flag keeps that separator off the front: definitions "A" and "B" give "A<br><br>B".
            boolean defTrouvee=false;
            for (int k=0;k<defs.getLength();k++) {
              Node df=defs.item(k);
              if (df.getNodeName().equals("CONCEPT_DEF")) {
                NodeList sdf=df.getChildNodes();
                for (int l=0;l<sdf.getLength();l++) {
                  if (sdf.item(l).getNodeName().equals("CONCEPT_DEF_TEXT")) {
                    if (defTrouvee) desc+="<br><br>";
                    desc+=sdf.item(l).getChildNodes().item(0).getNodeValue().trim();
                    defTrouvee=true;
                    break; // Un seul texte retenu par définition.
                  }
                }
              }
            }
          }
          if (data1.item(j).getNodeName().equals("MULTIMEDIA")) {
            NodeList ress=data1.item(j).getChildNodes();
            for (int k=0;k<ress.getLength();k++) {
              Node res=ress.item(k);
              if (res.getNodeName().equals("RESOURCE")) {
                NodeList datars=res.getChildNodes();
                for (int l=0;l<datars.getLength();l++) {
                  Node datar=datars.item(l);
                  if (datar.getNodeName().equals("URI")) {
                    String uri=datar.getChildNodes().item(0).getNodeValue().trim();
                    // The kind of media is chosen from the last letters of the URI, with no dot
                    // check, and a URI that matches neither list adds no node.
                    if (uri.endsWith("jpg") || uri.endsWith("gif") || uri.endsWith("png")) {
                      // The path is resolved under dat/pdv in the working directory, and the label
                      // is the file's URL: "file:/home/me/dat/pdv/a.jpg", or on Windows, for
                      // example, "file:/C:/app/dat/pdv/a.jpg".
                      Noeud n=new Noeud(new File("dat/pdv/"+uri).toURI().toString(),image);
                      images.addElement(n);
                    }
                    // Sounds (au, mid, wav) go to the sons list and are handled like images, but
                    // with a different marker digit in their ids.
                    if (uri.endsWith("au") || uri.endsWith("mid") || uri.endsWith("wav")) {
                      Noeud n=new Noeud(new File("dat/pdv/"+uri).toURI().toString(),son);
                      sons.addElement(n);
                    }
                  }
                }
              }
            }
          }
        }
        // The concept node is built only after all its children are read, so its name, domain and
        // description are complete before the media nodes link to it.
        Noeud n=new Noeud(nom,resultat.getTypeNoeud(dom));
        n.setDescription(desc);
        resultat.addNoeud(id,n);
        for (int j=0;j<images.size();j++) {
          Noeud nn=(Noeud)images.elementAt(j);
          // The media id is built as text. j+1 is summed as numbers before the concatenation, then
          // "0" marks an image and the concept id follows, and the link id puts "1" in front. For
          // concept 42, the first image gets node 1042 and link 11042. Long concept ids can exceed
          // int range and throw NumberFormatException.
          int id0=Integer.parseInt(j+1+"0"+id);
          int idL0=Integer.parseInt("1"+id0);
          resultat.addNoeud(id0,nn);
          Lien l=new Lien("",ressourceDe);
          resultat.addLien(idL0,l);
          // The resource link runs from the media node to the concept.
          resultat.addAssociation(new Association(l,nn,n));
        }
        for (int j=0;j<sons.size();j++) {
          Noeud nn=(Noeud)sons.elementAt(j);
          // Here "1" marks a sound: the second sound of concept 42 gets node 2142 and link 12142.
          int id0=Integer.parseInt(j+1+"1"+id);
          int idL0=Integer.parseInt("1"+id0);
          resultat.addNoeud(id0,nn);
          Lien l=new Lien("",ressourceDe);
          resultat.addLien(idL0,l);
          resultat.addAssociation(new Association(l,nn,n));
        }
      }
      // Relations come last, because they look up concept nodes and link types already stored by
      // key.
      NodeList relations=doc.getElementsByTagName("RELATION");
      for (int i=0;i<relations.getLength();i++) {
        Node relation=relations.item(i);
        NodeList data1=relation.getChildNodes();
        // A RELATION that lacks a CONCEPT_ORIG, CONCEPT_DEST or TYPE child keeps 0 for that value.
        int type=0;
        int orig=0;
        int dest=0;
        for (int j=0;j<data1.getLength();j++) {
          if (data1.item(j).getNodeName().equals("CONCEPT_ORIG")) orig=Integer.parseInt(data1.item(j).getAttributes().getNamedItem("ID").getNodeValue().trim());
          if (data1.item(j).getNodeName().equals("CONCEPT_DEST")) dest=Integer.parseInt(data1.item(j).getAttributes().getNamedItem("ID").getNodeValue().trim());
          if (data1.item(j).getNodeName().equals("TYPE")) type=Integer.parseInt(data1.item(j).getAttributes().getNamedItem("ID").getNodeValue().trim());
        }
        // The link type is looked up at TYPE ID plus one, matching the keys set for RELATION_TYPE.
        Lien l=new Lien("",resultat.getTypeLien(type+1));
        Association a=new Association(l,resultat.getNoeud(orig),resultat.getNoeud(dest));
        // Relation links are keyed by their position among the RELATION elements, starting at 0.
        resultat.addLien(i,l);
        resultat.addAssociation(a);
      }
      return resultat;
    } catch (DOMCreationFailureException dcfe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_MalformedXML")+" ("+dcfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(dcfe);
    } catch (NullPointerException npe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Critical_Info"),Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(npe);
    } catch (NumberFormatException nfe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Id_Not_Number")+" ("+nfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(nfe);
    } catch (IllegalStateException ise) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Entry")+" ("+ise.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(ise);
    }
  }

  /**
   * Import d'un PDV XTM
   * @param file fichier à lire
   * @return un graphe
   */
  public static Graphe chargeXTM(File file) throws ImportException {
    // The graph name is derived as in chargeLEU.
    String nomPDV=file.getPath();
    try { nomPDV=nomPDV.split("pdv")[1]; nomPDV=nomPDV.substring(1,nomPDV.length());} catch (Exception e) {}
    Graphe resultat=new Graphe(nomPDV);
    try {
      Document doc=XMLReader.getDOM(file);
      // Noeuds : types de noeud:
      // Theme
      TypeNoeud theme=new TypeNoeud("Thème");
      // Node and link types are added without keys, and the passes below use these local objects
      // rather than lookups.
      resultat.addTypeNoeud(theme);
      TypeNoeud asso=new TypeNoeud("Association");
      resultat.addTypeNoeud(asso);

      // Liens : Ajout des quatre types de liens
      // Association :
      // topicRef
      // subjectIndicatorRef
      TypeLien instanceOf=new TypeLien("est une instance de");
      resultat.addTypeLien(instanceOf);
      // Association :
      // roleSpec
      TypeLien role=new TypeLien("a pour rôle");
      resultat.addTypeLien(role);
      // Association :
      // member
      TypeLien membre=new TypeLien("est membre de");
      resultat.addTypeLien(membre);
      // Topic
      // subjectIdentity
      TypeLien subject=new TypeLien("a pour sujet");
      resultat.addTypeLien(subject);


      // Maps each topic or association identifier string to its node number. Topics take 0 to T-1
      // and associations take T onward, where T is the topic count. Every later pass resolves
      // references through this map, so both creation passes must run first.
      Map ids=new HashMap(); // Tenir les correspondances id-num-de-noeud

      int unnamedAsso=1; // Compteur pour les associations non nommées
      int idLienSuivant=0; // Compteur pour les liens suivants
      // Both lists hold every matching element at any depth, in document order, and their indexes
      // give the node numbers.
      NodeList topics=doc.getElementsByTagName("topic");
      NodeList associations=doc.getElementsByTagName("association");

      // Créer les thèmes
      for (int i=0;i<topics.getLength();i++) {
        Node topic=topics.item(i);
        NamedNodeMap atts=topic.getAttributes();
        // The identifier is the first attribute in the map, whatever its name. A topic with no
        // attribute throws NullPointerException here and fails the whole import.
        String id=atts.item(0).getNodeValue();
        // Recherches baseName baseNameString
        NodeList data1=topic.getChildNodes();
        // Every baseNameString adds a line: names "A" and "B" give "Noms alternatifs : <br> *
        // A<br> * B". A topic with no base name keeps only the prefix.
        String desc="Noms alternatifs : ";
        for (int j=0;j<data1.getLength();j++)
          if (data1.item(j).getNodeName().equals("baseName")) {
          NodeList data2=data1.item(j).getChildNodes();
          for (int k=0;k<data2.getLength();k++)
            if (data2.item(k).getNodeName().equals("baseNameString")) {
            String s=data2.item(k).getChildNodes().item(0).getNodeValue().trim();
            desc=desc+"<br> * "+s;
          }
        }
        ids.put(id,new Integer(i));
        // The node label is the identifier, not a base name.
        Noeud n=new Noeud(id,theme);
        n.setDescription(desc);
        resultat.addNoeud(i,n);
      }

      // Créer les associations
      for (int i=0;i<associations.getLength();i++) {
        Node association=associations.item(i);
        NamedNodeMap atts=association.getAttributes();
        String id="";
        // An association with no attribute makes item(0) null. The local catch then gives it a
        // numbered name, "Association non nommée 1", then 2 and so on.
        try { id=atts.item(0).getNodeValue(); } catch (NullPointerException npe) {
          id="Association non nommée "+unnamedAsso; unnamedAsso++;
        }
        String desc="Association";
        // With 3 topics, association 1 gets node 4.
        ids.put(id,new Integer(i+topics.getLength()));
        Noeud n=new Noeud(id,asso);
        n.setDescription(desc);
        resultat.addNoeud(i+topics.getLength(),n);
      }

      // Créer les liens 'est une instance de' topics
      for (int i=0;i<topics.getLength();i++) {
        // Each pass from here on keys its links by idLienSuivant, which keeps counting across all
        // passes, so link ids stay distinct.
        NodeList data1=topics.item(i).getChildNodes();
        String id="";
        for (int j=0;j<data1.getLength();j++) {
          if (data1.item(j).getNodeName().equals("instanceOf")) {
            NodeList data2=data1.item(j).getChildNodes();
            for (int k=0;k<data2.getLength();k++)
              if (data2.item(k).getNodeName().equals("topicRef") || data2.item(k).getNodeName().equals("subjectIndicatorRef")) {
              // A reference is the first attribute's value minus its first character, so "#t1"
              // looks up "t1". If several references appear, the last one wins. A reference not
              // found in ids adds no link, and with no reference at all the empty string is looked
              // up.
              id=data2.item(k).getAttributes().item(0).getNodeValue();
              id=id.substring(1,id.length());
            }
          }
        }
        Object o=ids.get(id);
        if (o!=null) {
          int idBase=i;
          int idDest=((Integer)o).intValue();
          // The instance link runs from topic i to the node it is an instance of.
          Lien l=new Lien("",instanceOf);
          resultat.addLien(idLienSuivant,l);
          resultat.addAssociation(idLienSuivant,idBase,idDest);
          idLienSuivant++;
        }
      }
      // Créer les liens 'est une instance de' associations
      for (int i=0;i<associations.getLength();i++) {
        NodeList data1=associations.item(i).getChildNodes();
        String id="";
        for (int j=0;j<data1.getLength();j++) {
          if (data1.item(j).getNodeName().equals("instanceOf")) {
            NodeList data2=data1.item(j).getChildNodes();
            for (int k=0;k<data2.getLength();k++)
              if (data2.item(k).getNodeName().equals("topicRef") || data2.item(k).getNodeName().equals("subjectIndicatorRef")) {
              id=data2.item(k).getAttributes().item(0).getNodeValue();
              id=id.substring(1,id.length());
            }
          }
        }
        Object o=ids.get(id);
        if (o!=null) {
          // Same as for topics, with the association's own node number as the origin.
          int idBase=i+topics.getLength();
          int idDest=((Integer)o).intValue();
          Lien l=new Lien("",instanceOf);
          resultat.addLien(idLienSuivant,l);
          resultat.addAssociation(idLienSuivant,idBase,idDest);
          idLienSuivant++;
        }
      }

      // Créer les liens 'role' et 'membre'
      for (int i=0;i<associations.getLength();i++) {
        NodeList data1=associations.item(i).getChildNodes();
        // Same node number as the one given in the association creation pass.
        int idAsso=i+topics.getLength();
        String idCible=""; // Le topicRef de 'member'
        String idRole=""; // Le roleSpec de member
        // idRole and idCible start empty at each member: a member without roleSpec makes no
        // link, and one without topicRef no 'a pour rôle' link.
        for (int j=0;j<data1.getLength();j++) {
          if (data1.item(j).getNodeName().equals("member")) {
            idCible=""; idRole="";
            NodeList data2=data1.item(j).getChildNodes();
            for (int k=0;k<data2.getLength();k++) {
              if (data2.item(k).getNodeName().equals("roleSpec")) {
                NodeList data3=data2.item(k).getChildNodes();
                for (int l=0;l<data3.getLength();l++) {
                  if (data3.item(l).getNodeName().equals("topicRef") || data3.item(l).getNodeName().equals("subjectIndicatorRef")) {
                    idRole=data3.item(l).getAttributes().item(0).getNodeValue();
                    idRole=idRole.substring(1,idRole.length());
                  }
                }
              }
              if (data2.item(k).getNodeName().equals("topicRef") || data2.item(k).getNodeName().equals("subjectIndicatorRef")) {
                idCible=data2.item(k).getAttributes().item(0).getNodeValue();
                idCible=idCible.substring(1,idCible.length());
              }
            }
            // Example: in association node 4, a member with roleSpec #r and topicRef #t, where r
            // is node 1 and t is node 2, gives a membre link 1→4 and then a role link 2→1.
            Object o=ids.get(idRole);
            if (o!=null) {
              int idDest=idAsso;
              int idBase=((Integer)o).intValue();
              Lien l=new Lien("",membre);
              resultat.addLien(idLienSuivant,l);
              resultat.addAssociation(idLienSuivant,idBase,idDest);
              idLienSuivant++;
              Object o2=ids.get(idCible);
              if (o2!=null) {
                idDest=idBase;
                idBase=((Integer)o2).intValue();
                l=new Lien("",role);
                resultat.addLien(idLienSuivant,l);
                resultat.addAssociation(idLienSuivant,idBase,idDest);
                idLienSuivant++;
              }
            }
          }
        }
      }

      // Créer les liens 'a pour sujet' topics
      for (int i=0;i<topics.getLength();i++) {
        NodeList data1=topics.item(i).getChildNodes();
        String id="";
        for (int j=0;j<data1.getLength();j++) {
          if (data1.item(j).getNodeName().equals("subjectIdentity")) {
            NodeList data2=data1.item(j).getChildNodes();
            for (int k=0;k<data2.getLength();k++)
              if (data2.item(k).getNodeName().equals("topicRef") || data2.item(k).getNodeName().equals("subjectIndicatorRef")) {
              id=data2.item(k).getAttributes().item(0).getNodeValue();
              id=id.substring(1,id.length());
            }
          }
        }
        // The subject link runs from topic i to the node named in subjectIdentity.
        Object o=ids.get(id);
        if (o!=null) {
          int idBase=i;
          int idDest=((Integer)o).intValue();
          Lien l=new Lien("",subject);
          resultat.addLien(idLienSuivant,l);
          resultat.addAssociation(idLienSuivant,idBase,idDest);
          idLienSuivant++;
        }
      }

      return resultat;
    } catch (DOMCreationFailureException dcfe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_MalformedXML")+" ("+dcfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(dcfe);
    } catch (NullPointerException npe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Critical_Info"),Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(npe);
    } catch (NumberFormatException nfe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Id_Not_Number")+" ("+nfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(nfe);
    } catch (IllegalStateException ise) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Entry")+" ("+ise.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(ise);
    }
  }

  /**
   * Import d'un PDV JOU
   * @param file fichier à lire
   * @return un graphe
   */
  public static Graphe chargeJOU(File file) throws ImportException {
    // The graph name is derived as in chargeLEU.
    String nomPDV=file.getPath();
    try { nomPDV=nomPDV.split("pdv")[1]; nomPDV=nomPDV.substring(1,nomPDV.length());} catch (Exception e) {}
    Graphe resultat=new Graphe(nomPDV);
    // Il y a un type de noeud et un type de lien
    resultat.addTypeNoeud(0,new TypeNoeud("Catégorie"));
    Propriete[] props={new Propriete("Transitivité",1),new Propriete("Réflexivité",0),
                       new Propriete("Symétrie",0),new Propriete("Optionnel",0)};
    // Key 0 holds the one transitive link type, which joins each category to its parent.
    resultat.addTypeLien(0,new TypeLien("Est une Catégorie de",props));
    /* Fonctionnement de la lecture récursive :
         Chaque catégorie rencontrée reçoit un nouvel id.
         Pour chaque catégorie et sous-catégorie rencontrées :
             Créer le noeud.
             Créer le lien.
             Si elle contient des catégories, lire les catégories contenues.
    */
    idCat=1; // Id 0 pour la racine
    idCatL=0; // Compteur pour les liens

    try {
      Document doc=XMLReader.getDOM(file);
      NodeList journaux=doc.getElementsByTagName("JOURNAL");
      // Zero or several JOURNAL elements raise IllegalStateException, which is caught below and
      // shown as an entry error.
      if (journaux.getLength()<1 || journaux.getLength()>1) throw new IllegalStateException("Il ne peut y avoir qu'un journal par fichier");
      Node journal=journaux.item(0);
      NodeList categories=journal.getChildNodes();
      String nom="";
      for (int i=0;i<categories.getLength();i++) {
        Node categorie=categories.item(i);
        if (categorie.getNodeName().equals("NOM")) {
          // The journal's NOM becomes root node 0. CATEGORIE children read before it still link to
          // id 0.
          nom=categorie.getChildNodes().item(0).getNodeValue().trim();
          resultat.addNoeud(0,new Noeud(nom,resultat.getTypeNoeud(0)));
        } else if (categorie.getNodeName().equals("CATEGORIE")) lisCategorie(categorie,0,resultat);
      }
      return resultat;
    } catch (DOMCreationFailureException dcfe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_MalformedXML")+" ("+dcfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(dcfe);
    } catch (NullPointerException npe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Critical_Info"),Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(npe);
    } catch (NumberFormatException nfe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Id_Not_Number")+" ("+nfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(nfe);
    } catch (IllegalStateException ise) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Entry")+" ("+ise.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(ise);
    }
  }
  /**
   * Next category node id, 0 being the root. The static value outlives a call, so chargeJOU sets
   * it back to 1 before each read.
   */
  private static int idCat=1;
  /**
   * Next id for category links, set back to 0 by chargeJOU.
   */
  private static int idCatL=0;
  // Lit une catégorie à partir d'un noeud n, et de son père
  private static void lisCategorie(Node n, int idPere, Graphe resultat) {
    // The walk runs in preorder. With JOURNAL > A(NOM, B(NOM)), C(NOM), A gets 1, B gets 2 and C
    // gets 3, and links 0, 1 and 2 join A→root, B→A and C→root.
    NodeList categories=n.getChildNodes();
    String nom="";
    // The id is reserved before the children are read, so a category without NOM still uses up an
    // id, and its sub-categories link to an id that has no node.
    int id=idCat++;
    for (int i=0;i<categories.getLength();i++) {
      Node categorie=categories.item(i);
      if (categorie.getNodeName().equals("NOM")) {
        nom=categorie.getChildNodes().item(0).getNodeValue().trim();
        resultat.addNoeud(id,new Noeud(nom,resultat.getTypeNoeud(0)));
        int idL=idCatL++;
        resultat.addLien(idL,new Lien("",resultat.getTypeLien(0)));
        // The link runs from the category to its parent.
        resultat.addAssociation(idL,id,idPere);
      }
      else if (categorie.getNodeName().equals("CATEGORIE")) lisCategorie(categorie,id,resultat);
    }
  }

  /**
   * Import d'un PDV MDN
   * @param file fichier à lire
   * @return un graphe
   */
  public static Graphe chargeMDN(File file) throws ImportException {
    // The graph name is derived as in chargeLEU.
    String nomPDV=file.getPath();
    try { nomPDV=nomPDV.split("pdv")[1]; nomPDV=nomPDV.substring(1,nomPDV.length());} catch (Exception e) {}
    Graphe resultat=new Graphe(nomPDV);
    // Keys 0, 1 and 2 hold the node types for themes, subjects and articles. Link type 0 joins
    // subjects to themes and link type 1 joins articles to subjects.
    resultat.addTypeNoeud(0,new TypeNoeud("Thème"));
    resultat.addTypeNoeud(1,new TypeNoeud("Sujet"));
    resultat.addTypeNoeud(2,new TypeNoeud("Article"));
    Propriete[] props={new Propriete("Transitivité",1),new Propriete("Réflexivité",0),
                       new Propriete("Symétrie",0),new Propriete("Optionnel",0)};
    resultat.addTypeLien(0,new TypeLien("est une catégorie de",props));
    Propriete[] props2={new Propriete("Transitivité",0),new Propriete("Réflexivité",0),
                        new Propriete("Symétrie",0),new Propriete("Optionnel",0)};
    resultat.addTypeLien(1,new TypeLien("est traité par",props2));
    /* Fonctionnement de la lecture itérative :
         1. Si la catégorie est un thème, la créer.
         2. Si la catégorie est un sujet, la créer et lier au noeud ci-dessus.
         3. Si la catégorie est un article, la créer et lier au noeud ci-dessus.
         4. Boucler.
    */

    try {
      Document doc=XMLReader.getDOM(file);
      NodeList journaux=doc.getElementsByTagName("JOURNAL");
      // Same single-JOURNAL rule as in chargeJOU.
      if (journaux.getLength()<1 || journaux.getLength()>1) throw new IllegalStateException("Il ne peut y avoir qu'un journal par fichier");
      Node journal=journaux.item(0);
      NodeList themes=journal.getChildNodes();
      // Ids come from positions in getChildNodes, which also counts whitespace text nodes, so the
      // first THEME after a line break usually sits at index 1, not 0.
      for (int i=0;i<themes.getLength();i++) {
        String nom="";
        Node theme=themes.item(i);
        if (theme.getNodeName().equals("THEME")) {
          NodeList sujets=theme.getChildNodes();
          for (int j=0;j<sujets.getLength();j++) {
            String nom2="";
            Node sujet=sujets.item(j);
            if (sujet.getNodeName().equals("NOM")) {
              nom=sujet.getChildNodes().item(0).getNodeValue().trim(); // Ajouter thème
              // The theme id is 100 plus its position i among the journal's children.
              resultat.addNoeud(100+i,new Noeud(nom,resultat.getTypeNoeud(0)));
            }
            if (sujet.getNodeName().equals("SUJET")) {
              NodeList articles=sujet.getChildNodes();
              for (int k=0;k<articles.getLength();k++) {
                String nom3="";
                Node article=articles.item(k);
                if (article.getNodeName().equals("NOM")) {
                  nom2=article.getChildNodes().item(0).getNodeValue().trim(); // Ajouter sujet
                  // The subject id is 10000+100*i+j, with j its position within the theme. The
                  // link shares the subject's id and runs from subject to theme. The parent's id
                  // is computed rather than looked up, so the order of NOM and the other children
                  // does not change any id.
                  resultat.addNoeud(10000+100*i+j,new Noeud(nom2,resultat.getTypeNoeud(1)));
                  resultat.addLien(10000+100*i+j,new Lien("",resultat.getTypeLien(0)));
                  resultat.addAssociation(10000+100*i+j,10000+100*i+j,100+i);
                }
                // ARTICLE holds its title directly as text with no NOM element, and an empty
                // ARTICLE throws NullPointerException.
                if (article.getNodeName().equals("ARTICLE")) {
                  nom3=article.getChildNodes().item(0).getNodeValue().trim(); // Ajouter article
                  // The article id is 1000000+10000*i+100*j+k, with k its position within the
                  // subject: i=1, j=3, k=5 gives article 1010305 under subject 10103 and theme
                  // 101. Ids stay distinct only while j and k stay below 100.
                  resultat.addNoeud(1000000+10000*i+100*j+k,new Noeud(nom3,resultat.getTypeNoeud(2)));
                  resultat.addLien(1000000+10000*i+100*j+k,new Lien("",resultat.getTypeLien(1)));
                  resultat.addAssociation(1000000+10000*i+100*j+k,1000000+10000*i+100*j+k,10000+100*i+j);
                }
              }
            }
          }
        }
      }
      return resultat;
    } catch (DOMCreationFailureException dcfe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_MalformedXML")+" ("+dcfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(dcfe);
    } catch (NullPointerException npe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Critical_Info"),Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(npe);
    } catch (NumberFormatException nfe) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Id_Not_Number")+" ("+nfe.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(nfe);
    } catch (IllegalStateException ise) {
      JOptionPane.showMessageDialog(null,"<html>"+Charte.getMessage("Error_Entry")+" ("+ise.getMessage()+")",Charte.getMessage("Error_In")+" "+file.getName(),JOptionPane.ERROR_MESSAGE);
      throw new ImportException(ise);
    }
  }
}
