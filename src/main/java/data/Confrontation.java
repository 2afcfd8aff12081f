package data;

import ihm.Charte;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Classe gérant la confrontation de plusieurs graphes (points de vue).
 */
public class Confrontation {

    // Liste des graphes
    private Graphe[] graphes;

    // Mots vides
    private Set listeMotsVides;

    // Liste des mots homonymes par noeuds
    // Les maps ont pour clé le mot polysémique, et pour valeur l'objet
    // MotHomonyme correspondant
    private Map listePolysemiques;

    // liste des mots homonymes pour les types de liens
    private Map listeTLPolysemiques;

    // liste des mots homonymes pour les propriétés
    private Map listePPolysemiques;

    // Tables de synonymies. Une table pour les noeuds, les types de liens et les propriétés
    private TableSynonymes tableSynonymesN;
    private TableSynonymes tableSynonymesT;
    private TableSynonymes tableSynonymesP;

    /**
     * Default suggestion threshold for nodes. The setter keeps it within [0, 1].
     */
    private double seuilN = 0.5;

    private double seuilT = 0.5;

    private double seuilP = 0.5;

    // Map du type < nom du mot, mot >
    private Map allMotsGraphe = null;

    // Map du type < nom du mot, mot >
    private Map allTermesNoeuds = null;

    // Map du type < nom du mot, mot >
    private Map allTermesTypesLiens = null;

    // Map du type < nom du mot, mot >
    private Map allTermesProprietes = null;

    // Map du type < nom du mot, mot >
    private Map allTermesCommuns = null;

    /**
     * Link-type names shared by at least two graphs. The cache is built lazily and reset by
     * link-type homonym changes.
     */
    private Map allTypesLiensCommuns = null;

    /**
     * Property names shared by at least two graphs. The cache is built lazily and reset by
     * property homonym changes.
     */
    private Map allProprietesCommunes = null;

    // Motifs de rapprochement et d'éloignement
    private Vector raisonsRapprochement;

    /**
     * Null until getRaisonsEloigner runs. RAISON_A_PRECISER is kept last.
     */
    private Vector raisonsEloignement;

    /**
     * The text comes from Charte when the class is initialised. It is the reason used for
     * singleton lists in getListeCompleteNoeudsLies.
     */
    public static final String RAISON_IDENTITE = Charte.getMessage("Conf_Identite");

    /**
     * This reason is always the last entry of both reason lists.
     */
    public static final String RAISON_A_PRECISER = Charte.getMessage("Conf_APreciser");

    /**
     * Constructeur.
     * @param graphes La liste des graphes.
     */
    public Confrontation(Graphe[] graphes) {
        // The array is kept by reference, and its indices are the graph positions used in every
        // concernes array. Caches start as null and the reason lists are created on the first
        // getRaisons call.
        this.graphes = graphes;
        listeMotsVides = new HashSet();
        listePolysemiques = new HashMap();
        listeTLPolysemiques = new HashMap();
        listePPolysemiques = new HashMap();
        tableSynonymesN = new TableSynonymes();
        tableSynonymesT = new TableSynonymes();
        tableSynonymesP = new TableSynonymes();
    }

    /**
     * Sauvegarde de la confrontation.
     * @param f Le fichier de sauvegarde.
     */
    public void save(File f) throws IOException {
        // Sections are written in a fixed order, each between "$$ <name>" and "$$ Fin <name>"
        // lines, and load searches for exactly these strings in this order. Graphs are saved by
        // name only and reloaded from files.
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(f, StandardCharsets.UTF_8, false));
        } catch (IOException ioe) {
            throw new IOException(Charte.getMessage("Error_NotOpenSave"));
        }
        // The writer is closed on every path, once the sections are written or one has failed;
        // a failure to close is then added to that section's exception without hiding it.
        try (BufferedWriter fermeture = writer) {
            try {
                writer.write("$$ Graphes");
                writer.newLine();
                for (int i = 0; i < graphes.length; i++) {
                    writer.write(graphes[i].getNom());
                    writer.newLine();
                }
                writer.write("$$ Fin Graphes");
                writer.newLine();
                // Flushing after each section puts the finished sections on disk even if a later
                // section fails.
                writer.flush();
            } catch (IOException ioe) {
                // Each section's IOException is replaced by a localised message naming that section,
                // and the original cause is not kept.
                throw new IOException(Charte.getMessage("Error_NotWrittenVP"));
            }
            try {
                writer.write("$$ Mots Vides");
                writer.newLine();
                // Empty words are stored by text only, and load resolves them again through trouveMot.
                TexteCommun[] t = new TexteCommun[listeMotsVides.size()];
                listeMotsVides.toArray(t);
                for (int i = 0; i < t.length; i++) {
                    writer.write(t[i].getTexte());
                    writer.newLine();
                }
                writer.write("$$ Fin Mots Vides");
                writer.newLine();
                writer.flush();
            } catch (IOException ioe) {
                throw new IOException(Charte.getMessage("Error_NotWrittenMV"));
            }
            try {
                writer.write("$$ Noeuds Homonymes");
                writer.newLine();
                MotHomonyme[] m = new MotHomonyme[listePolysemiques.values().size()];
                listePolysemiques.values().toArray(m);
                for (int i = 0; i < m.length; i++) {
                    // Homonyms are written with getSauvegarde and read back with the
                    // MotHomonyme(String) constructor, so the two formats must stay compatible.
                    writer.write(m[i].getSauvegarde());
                    writer.newLine();
                }
                writer.write("$$ Fin Noeuds Homonymes");
                writer.newLine();
                writer.flush();
            } catch (IOException ioe) {
                throw new IOException(Charte.getMessage("Error_NotWrittenTeH"));
            }
            try {
                writer.write("$$ Types de Liens Homonymes");
                writer.newLine();
                MotHomonyme[] m = new MotHomonyme[listeTLPolysemiques.values().size()];
                listeTLPolysemiques.values().toArray(m);
                for (int i = 0; i < m.length; i++) {
                    writer.write(m[i].getSauvegarde());
                    writer.newLine();
                }
                writer.write("$$ Fin Types de Liens Homonymes");
                writer.newLine();
                writer.flush();
            } catch (IOException ioe) {
                throw new IOException(Charte.getMessage("Error_NotWrittenRTH"));
            }
            try {
                writer.write("$$ Propriétés Homonymes");
                writer.newLine();
                MotHomonyme[] m = new MotHomonyme[listePPolysemiques.values().size()];
                listePPolysemiques.values().toArray(m);
                for (int i = 0; i < m.length; i++) {
                    writer.write(m[i].getSauvegarde());
                    writer.newLine();
                }
                writer.write("$$ Fin Propriétés Homonymes");
                writer.newLine();
                writer.flush();
            } catch (IOException ioe) {
                throw new IOException(Charte.getMessage("Error_NotWrittenRPH"));
            }
            try {
                writer.write("$$ Noeuds Synonymes");
                writer.newLine();
                ListeSynonymes[] l = tableSynonymesN.getListes();
                for (int i = 0; i < l.length; i++) {
                    // Synonym lists are written with getSauvegarde and read back with the
                    // ListeSynonymes(String) constructor, so the two formats must stay compatible.
                    writer.write(l[i].getSauvegarde());
                    writer.newLine();
                }
                writer.write("$$ Fin Noeuds Synonymes");
                writer.newLine();
                writer.flush();
            } catch (IOException ioe) {
                throw new IOException(Charte.getMessage("Error_NotWrittenTeS"));
            }
            try {
                writer.write("$$ Types de Liens Synonymes");
                writer.newLine();
                ListeSynonymes[] l = tableSynonymesT.getListes();
                for (int i = 0; i < l.length; i++) {
                    writer.write(l[i].getSauvegarde());
                    writer.newLine();
                }
                writer.write("$$ Fin Types de Liens Synonymes");
                writer.newLine();
                writer.flush();
            } catch (IOException ioe) {
                throw new IOException(Charte.getMessage("Error_NotWrittenRTS"));
            }
            try {
                writer.write("$$ Propriétés Synonymes");
                writer.newLine();
                ListeSynonymes[] l = tableSynonymesP.getListes();
                for (int i = 0; i < l.length; i++) {
                    writer.write(l[i].getSauvegarde());
                    writer.newLine();
                }
                writer.write("$$ Fin Propriétés Synonymes");
                writer.newLine();
                writer.flush();
            } catch (IOException ioe) {
                throw new IOException(Charte.getMessage("Error_NotWrittenRPS"));
            }
        }
    }

    /**
     * Chargement de la confrontation.
     * @param f Le fichier où se trouve la sauvegarde de la confrontation.
     */
    public static Confrontation load(File f) throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(f, StandardCharsets.UTF_8));
        } catch (IOException ioe) {
            throw new IOException(Charte.getMessage("Error_NotOpenSave"));
        }
        // The reader is closed on every path, once the sections are read or one has failed.
        try (BufferedReader fermeture = reader) {
            String s = "";
            Vector gr = new Vector();
            // Everything before the first "$$ Graphes" line is skipped. Each later section is found
            // the same way, by reading forward from the current line. Sections must therefore appear
            // in the order save writes them, and a missing header reads to the end and fails.
            while (!(s.equals("$$ Graphes")) && reader.ready()) {
                s = reader.readLine();
            }
            // A file that ends at or before the header is reported as an empty save.
            if (!reader.ready()) {
                throw new IOException(Charte.getMessage("Error_EmptySave"));
            }
            Confrontation res;
            try {
                // Graph entries and end markers are trimmed, but section headers are compared
                // untrimmed and must match exactly.
                while (!(s.equals("$$ Fin Graphes"))) {
                    s = reader.readLine().trim();
                    if (!s.equals("$$ Fin Graphes")) {
                        // Each graph is reloaded from "dat/pdv/" plus its saved name, relative to the
                        // working directory. The loader is chosen only by the name's ending. Any other
                        // ending aborts with Error_Format, which the catch below does not intercept.
                        Graphe g = Chargeur.charge(new File("dat/pdv/" + s));
                        if (g == null) {
                            throw new IOException(Charte.getMessage("Error_Format"));
                        }
                        gr.addElement(g);
                    }
                }
                Graphe[] gra = new Graphe[gr.size()];
                gr.toArray(gra);
                // The Confrontation is built only once all graphs are loaded, because every concernes
                // array indexes graphs by their position here.
                res = new Confrontation(gra);
            } catch (ImportException ie) {
                throw new IOException(Charte.getMessage("Error_NotReadVP"));
            }
            try {
                Set mv = new HashSet();
                while (!(s.equals("$$ Mots Vides"))) {
                    s = reader.readLine();
                }
                while (!(s.equals("$$ Fin Mots Vides"))) {
                    s = reader.readLine().trim();
                    if (!s.equals("$$ Fin Mots Vides")) {
                        // Empty words are resolved against the freshly loaded labels, before any
                        // homonym renaming below. A saved word no longer present resolves to null, and
                        // that null is still added.
                        TexteCommun t = res.trouveMot(s);
                        mv.add(t);
                    }
                }
                res.listeMotsVides = mv;
            } catch (Exception ie) {
                throw new IOException(Charte.getMessage("Error_NotReadMV"));
            }
            try {
                // This must come before the homonym sections. addMotPolysemique appends its reason to
                // raisonsEloignement, and that vector stays null until this call creates it.
                res.getRaisonsEloigner();
                while (!(s.equals("$$ Noeuds Homonymes"))) {
                    s = reader.readLine();
                }
                while (!(s.equals("$$ Fin Noeuds Homonymes"))) {
                    s = reader.readLine().trim();
                    if (!s.equals("$$ Fin Noeuds Homonymes")) {
                        MotHomonyme m = new MotHomonyme(s);
                        res.addMotPolysemique(m.getMots(), m.getLien(), m.getCommentaire());
                    }
                }
            } catch (Exception ie) {
                throw new IOException(Charte.getMessage("Error_NotReadTeH"));
            }
            try {
                while (!(s.equals("$$ Types de Liens Homonymes"))) {
                    s = reader.readLine();
                }
                while (!(s.equals("$$ Fin Types de Liens Homonymes"))) {
                    s = reader.readLine().trim();
                    if (!s.equals("$$ Fin Types de Liens Homonymes")) {
                        MotHomonyme m = new MotHomonyme(s);
                        res.addTypeLienPolysemique(m.getMots(), m.getLien(), m.getCommentaire());
                    }
                }
            } catch (Exception ie) {
                throw new IOException(Charte.getMessage("Error_NotReadRTH"));
            }
            try {
                while (!(s.equals("$$ Propriétés Homonymes"))) {
                    s = reader.readLine();
                }
                while (!(s.equals("$$ Fin Propriétés Homonymes"))) {
                    s = reader.readLine().trim();
                    if (!s.equals("$$ Fin Propriétés Homonymes")) {
                        MotHomonyme m = new MotHomonyme(s);
                        res.addProprietePolysemique(m.getMots(), m.getLien(), m.getCommentaire());
                    }
                }
            } catch (Exception ie) {
                throw new IOException(Charte.getMessage("Error_NotReadRPH"));
            }
            // This is the same requirement for raisonsRapprochement, which the synonym sections extend
            // through ajouteRaisonRapprochement.
            res.getRaisonsRapprocher();
            // This rebuilds the node term cache after the homonym sections have reset it.
            // addSynonymesNoeuds reads allTermesNoeuds directly and would throw on null, so saved
            // synonym names are looked up against the labels as they stand after disambiguation.
            res.getAllTermesNoeuds();
            try {
                while (!(s.equals("$$ Noeuds Synonymes"))) {
                    s = reader.readLine();
                }
                while (!(s.equals("$$ Fin Noeuds Synonymes"))) {
                    s = reader.readLine().trim();
                    if (!s.equals("$$ Fin Noeuds Synonymes")) {
                        ListeSynonymes ll = new ListeSynonymes(s);
                        String sy = "";
                        // The list's terms are joined back with ';' because addSynonymesNoeuds takes
                        // names in that form and resolves each one again through the term cache.
                        for (int i = 0; i < ll.getListe().length; i++) {
                            sy += ll.getListe()[i].getTexte();
                            if (i < ll.getListe().length - 1) {
                                sy += ";";
                            }
                        }
                        res.addSynonymesNoeuds(sy, ll.getLien(), ll.getCommentaire());
                    }
                }
            } catch (Exception ie) {
                throw new IOException(Charte.getMessage("Error_NotReadTeS"));
            }
            // The link-type cache is rebuilt here, after the link-type homonyms were applied, because
            // addSynonymesTypesLiens reads it directly.
            res.getAllTermesTypesLiens();
            try {
                while (!(s.equals("$$ Types de Liens Synonymes"))) {
                    s = reader.readLine();
                }
                while (!(s.equals("$$ Fin Types de Liens Synonymes"))) {
                    s = reader.readLine().trim();
                    if (!s.equals("$$ Fin Types de Liens Synonymes")) {
                        ListeSynonymes ll = new ListeSynonymes(s);
                        String sy = "";
                        for (int i = 0; i < ll.getListe().length; i++) {
                            sy += ll.getListe()[i].getTexte();
                            if (i < ll.getListe().length - 1) {
                                sy += ";";
                            }
                        }
                        res.addSynonymesTypesLiens(sy, ll.getLien(), ll.getCommentaire());
                    }
                }
            } catch (Exception ie) {
                throw new IOException(Charte.getMessage("Error_NotReadRTS"));
            }
            // The property cache is rebuilt here, after the property homonyms were applied, because
            // addSynonymesProprietes reads it directly.
            res.getAllTermesProprietes();
            try {
                while (!(s.equals("$$ Propriétés Synonymes"))) {
                    s = reader.readLine();
                }
                while (!(s.equals("$$ Fin Propriétés Synonymes"))) {
                    s = reader.readLine().trim();
                    if (!s.equals("$$ Fin Propriétés Synonymes")) {
                        ListeSynonymes ll = new ListeSynonymes(s);
                        String sy = "";
                        for (int i = 0; i < ll.getListe().length; i++) {
                            sy += ll.getListe()[i].getTexte();
                            if (i < ll.getListe().length - 1) {
                                sy += ";";
                            }
                        }
                        res.addSynonymesProprietes(sy, ll.getLien(), ll.getCommentaire());
                    }
                }
            } catch (Exception ie) {
                throw new IOException(Charte.getMessage("Error_NotReadRPS"));
            }
            return res;
        }
    }

    /**
     * Retourne le nombre de points de vue de la confrontation
     */
    public int getNombreDeGraphes() {
        return graphes.length;
    }

    /**
     * Retourne le i-ème graphe de la confrontation.
     * @param i (entre 0 et getNombreDeGraphes() - 1)
     */
    public Graphe getGrapheAt(int i) {
        return graphes[i];
    }

    /**
     * Retourne les noms de chaque graphe.
     */
    public String[] getAllNomsGraphes() {
        String[] res = new String[graphes.length];
        for (int i = 0; i < res.length; i++) {
            res[i] = graphes[i].getNom();
        }
        return res;
    }

    /**
     * Positionne le seuil de suggestions de synonymie pour les noeuds.
     * @param seuil Entre 0 et 1
     */
    public void setSeuilNoeuds(double seuil) {
        // The value is clamped to [0, 1]. Suggestions need a reliability strictly above the
        // threshold and reliability never exceeds 1, so a threshold of 1 suppresses all
        // suggestions. NaN passes both tests unchanged and makes every threshold comparison false.
        if (seuil < 0) {
            seuil = 0;
        }
        if (seuil > 1) {
            seuil = 1;
        }
        seuilN = seuil;
    }

    /**
     * Positionne le seuil de suggestions de synonymie pour les types de liens.
     * @param seuil Entre 0 et 1
     */
    public void setSeuilTypesLiens(double seuil) {
        // Same clamping and limits as setSeuilNoeuds, for link types.
        if (seuil < 0) {
            seuil = 0;
        }
        if (seuil > 1) {
            seuil = 1;
        }
        seuilT = seuil;
    }

    /**
     * Positionne le seuil de suggestions de synonymie pour les propriétés.
     * @param seuil Entre 0 et 1
     */
    public void setSeuilProprietes(double seuil) {
        // Same clamping and limits as setSeuilNoeuds, for properties.
        if (seuil < 0) {
            seuil = 0;
        }
        if (seuil > 1) {
            seuil = 1;
        }
        seuilP = seuil;
    }

    /**
     * Retourne la liste triée de tous les mots entrant dans les libellés (noeuds, types de liens, propriétés) de tous les graphes.
     * @param cmp Un Comparator correspondant au tri à appliquer. Peut être
     * - new ComparateurMotsVides() (par nombre de lettres, puis alphabétique)
     * - new ComparateurTexteCommun() (alphabétique sans tenir compte des accents, etc...)
     * @return un tableau de 'TexteCommun' décrivant chaque mot.
     * Le TexteCommun résultant est du même type que les éléments de la variable 'repartition' de la méthode 'addMotPolysemique'.
     */
    public TexteCommun[] getAllMotsGraphes(Comparator cmp) {
        // Only the two inner comparators are accepted. They are private, so callers get them
        // through getComparateurAlphabetique and getComparateurParNbLettres.
        if ((!(cmp instanceof ComparateurMotsVides)) && (!(cmp instanceof ComparateurTexteCommun))) {
            throw new IllegalArgumentException(Charte.getMessage("Error_WrongComparator"));
        }
        // The word map is built on first call and this class never resets it. It reflects labels
        // as they were then, even after later homonym renaming.
        if (allMotsGraphe == null) {
            allMotsGraphe = new HashMap();
            for (int i = 0; i < graphes.length; i++) {
                Noeud[] noeuds = graphes[i].getAllNoeuds();
                for (int j = 0; j < noeuds.length; j++) {
                    // Node, link-type and property labels all feed one map. A word found in
                    // several kinds of label or several graphs has a single entry, marked for
                    // every graph index where it occurs.
                    String[] l = formatage(noeuds[j].getLabel()).split(" ");
                    for (int k = 0; k < l.length; k++) {
                        if (l[k].length() > 0) {
                            String mot = l[k].trim();
                            TexteCommun tc = (TexteCommun)allMotsGraphe.get(mot);
                            if (tc == null) {
                                TexteCommun add = new TexteCommun(mot, graphes.length);
                                add.addConcerne(i, true);
                                allMotsGraphe.put(mot, add);
                            } else {
                                tc.addConcerne(i, true);
                            }
                        }
                    }
                }
                TypeLien[] types_liens = graphes[i].getAllTypesLiens();
                for (int j = 0; j < types_liens.length; j++) {
                    String[] l = formatage(types_liens[j].getNom()).split(" ");
                    for (int k = 0; k < l.length; k++) {
                        if (l[k].length() > 0) {
                            String mot = l[k].trim();
                            TexteCommun tc = (TexteCommun)allMotsGraphe.get(mot);
                            if (tc == null) {
                                TexteCommun add = new TexteCommun(mot, graphes.length);
                                add.addConcerne(i, true);
                                allMotsGraphe.put(mot, add);
                            } else {
                                tc.addConcerne(i, true);
                            }
                        }
                    }
                }
                Propriete[] proprietes = graphes[i].getAllProprietes();
                for (int j = 0; j < proprietes.length; j++) {
                    String[] l = formatage(proprietes[j].getNom()).split(" ");
                    for (int k = 0; k < l.length; k++) {
                        if (l[k].length() > 0) {
                            String mot = l[k].trim();
                            TexteCommun tc = (TexteCommun)allMotsGraphe.get(mot);
                            if (tc == null) {
                                TexteCommun add = new TexteCommun(mot, graphes.length);
                                add.addConcerne(i, true);
                                allMotsGraphe.put(mot, add);
                            } else {
                                tc.addConcerne(i, true);
                            }
                        }
                    }
                }
            }
        }
        TexteCommun[] termes = new TexteCommun[allMotsGraphe.values().size()];
        allMotsGraphe.values().toArray(termes);
        // A fresh array is sorted on each call, since the cached map itself has no order.
        Arrays.sort(termes, cmp);
        return termes;
    }

    /**
     * Retourne une représentation d'un mot donné de la liste des mots des graphes.
     */
    public TexteCommun trouveMot(String mot) {
        // This call only makes sure the word map exists; its sorted result is discarded.
        getAllMotsGraphes(new ComparateurMotsVides());
        return (TexteCommun)allMotsGraphe.get(mot);
    }

    /**
     * Ajoute un mot à la liste des mots vides de la confrontation.
     * @param mot Doit être contenu dans la liste des mots (donnée par 'getAllMotsGraphes').
     */
    public void addMotVide(String mot) {
        getAllMotsGraphes(new ComparateurMotsVides());
        // mot must be a key of the word map; otherwise null is what gets stored.
        listeMotsVides.add(allMotsGraphe.get(mot));
    }

    /**
     * Enlève un mot à la liste des mots vides de la confrontation.
     * @param mot Doit être contenu dans la liste des mots (donnée par 'getAllMotsGraphes').
     */
    public void removeMotVide(String mot) {
        getAllMotsGraphes(new ComparateurMotsVides());
        listeMotsVides.remove(allMotsGraphe.get(mot));
    }

    /**
     * Retourne la liste triée des mots vides définie dans la confrontation
     * @param cmp Un Comparator correspondant au tri à appliquer. Peut être
     * - new ComparateurMotsVides() (par nombre de lettres, puis alphabétique)
     * - new ComparateurTexteCommun() (alphabétique sans tenir compte des accents, etc...)
     * @return un tableau de 'TexteCommun' décrivant chaque mot.
     * Le TexteCommun résultant est du même type que les éléments de la variable 'repartition' de la méthode 'addMotPolysemique'.
     */
    public TexteCommun[] getListeMotsVides(Comparator cmp) {
        if ((!(cmp instanceof ComparateurMotsVides)) && (!(cmp instanceof ComparateurTexteCommun))) {
            throw new IllegalArgumentException(Charte.getMessage("Error_WrongComparator"));
        }
        TexteCommun[] res = new TexteCommun[listeMotsVides.size()];
        listeMotsVides.toArray(res);
        Arrays.sort(res, cmp);
        return res;
    }

    /**
     * Retourne la liste triée des mots entrant dans les libellés des graphes, ne faisant pas partie des mots vides.
     * @param cmp Un Comparator correspondant au tri à appliquer. Peut être
     * - new ComparateurMotsVides() (par nombre de lettres, puis alphabétique)
     * - new ComparateurTexteCommun() (alphabétique sans tenir compte des accents, etc...)
     * @return un tableau de 'TexteCommun' décrivant chaque mot.
     * Le TexteCommun résultant est du même type que les éléments de la variable 'repartition' de la méthode 'addMotPolysemique'.
     */
    public TexteCommun[] getListeMotsNonVides(Comparator cmp) {
        if ((!(cmp instanceof ComparateurMotsVides)) && (!(cmp instanceof ComparateurTexteCommun))) {
            throw new IllegalArgumentException(Charte.getMessage("Error_WrongComparator"));
        }
        Vector v = new Vector();
        TexteCommun[] ss = getAllMotsGraphes(cmp);
        // Matching uses equals. The empty-word set holds the same TexteCommun objects taken from
        // the word map.
        Vector motsVides = new Vector(listeMotsVides);
        for (int i = 0; i < ss.length; i++) {
            boolean present = false;
            for (int j = 0; j < motsVides.size(); j++) {
                if (motsVides.elementAt(j).equals(ss[i])) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                v.addElement(ss[i]);
            }
        }
        TexteCommun[] res = new TexteCommun[v.size()];
        v.toArray(res);
        Arrays.sort(res, cmp);
        return res;
    }

    /**
     * Retourne la liste triée des libellés de noeuds communs à plusieurs graphes.
     * @param cmp Un Comparator correspondant au tri à appliquer. Peut être
     * - new ComparateurMotsVides() (par nombre de lettres, puis alphabétique)
     * - new ComparateurTexteCommun() (alphabétique sans tenir compte des accents, etc...)
     * @return un tableau de 'TexteCommun' décrivant chaque mot.
     * Le TexteCommun résultant est du même type que les éléments de la variable 'repartition' de la méthode 'addMotPolysemique'.
     */
    public TexteCommun[] getAllTermesCommuns(Comparator cmp) {
        if ((!(cmp instanceof ComparateurMotsVides)) && (!(cmp instanceof ComparateurTexteCommun))) {
            throw new IllegalArgumentException(Charte.getMessage("Error_WrongComparator"));
        }
        if (allTermesCommuns == null) {
            // liste records every label at its first sighting, and a label enters allTermesCommuns
            // only when met again in a different graph. For example, "Pomme" in graphs 0 and 2 is
            // kept with concernes {0, 2}, while "Poire" twice in graph 1 only is left out. Because
            // the same object is shared, later graphs keep updating the entry already stored.
            Map liste = new HashMap();
            allTermesCommuns = new HashMap();
            for (int i = 0; i < graphes.length; i++) {
                Noeud[] noeuds = graphes[i].getAllNoeuds();
                for (int j = 0; j < noeuds.length; j++) {
                    String terme = noeuds[j].getLabel();
                    TexteCommun tc = (TexteCommun)liste.get(terme);
                    if (tc == null) {
                        tc = new TexteCommun(terme, graphes.length);
                        tc.addConcerne(i, true);
                        liste.put(terme, tc);
                    } else if (!tc.getConcernes()[i]) {
                        tc.addConcerne(i, true);
                        allTermesCommuns.put(terme, tc);
                    }
                }
            }
        }
        TexteCommun[] termes = new TexteCommun[allTermesCommuns.values().size()];
        allTermesCommuns.values().toArray(termes);
        Arrays.sort(termes, cmp);
        return termes;
    }

    /**
     * Retourne le mot polysémique contenu dans la confrontation correspondant au mot en paramètre.
     */
    public MotHomonyme trouveMotPolysemique(String mot) {
        return (MotHomonyme)listePolysemiques.get(mot);
    }

    /**
     * Ajoute un homonyme à la confrontation actuelle.
     * @param repartition Le tableau des TexteCommun, décrivant la répartition d'un mot entre les graphes.
     * Ce tableau doit contenir autant de TexteCommun que le nombre de sens du mot origine, et chaque TexteCommun est associé à un sens particulier.
     * Chaque texte est ensuite renommé avec le numéro de son sens (ex : {Pomme - 1, Pomme - 2}).
     * @param raison Il s'agit du motif d'éloignement. Il peut être choisi parmi ceux définis par 'getRaisonsEloigner'.
     * Un motif nouveau est ajouté à la liste des motifs d'éloignement.
     */
    public void addMotPolysemique(TexteCommun[] repartition, String raison, String commentaires) {
        // Fewer than two senses does nothing, and the reason is then not recorded either.
        if (repartition.length > 1) {
            // This needs raisonsEloignement to exist, so getRaisonsEloigner must have run. A new
            // reason is inserted just before RAISON_A_PRECISER.
            ajouteRaisonEloignement(raison);
            // The key is the first sense's text taken before renaming, so the map is keyed by the
            // original word.
            String id = repartition[0].getTexte();
            for (int i = 0; i < repartition.length; i++) {
                for (int j = 0; j < graphes.length; j++) {
                    if (repartition[i].getConcernes()[j]) {
                        // Senses are numbered from 1 in array order. Each graph concerned by sense
                        // i disambiguates that text with number i + 1.
                        graphes[j].desambigueHomonyme(repartition[i].getTexte(), i + 1);
                    }
                }
                // The caller's array elements are replaced in place with renamed copies, so
                // {Pomme, Pomme} becomes {Pomme - 1, Pomme - 2} in the array that was passed in.
                repartition[i] = new TexteCommun(repartition[i].getTexte() + " - " + (i + 1), repartition[i].getConcernes());
            }
            // Labels have changed, so both node caches are reset. trouveTermeNoeud,
            // addSynonymesNoeuds and removeSynonymesNoeuds need getAllTermesNoeuds to run again
            // before use.
            allTermesNoeuds = null;
            allTermesCommuns = null;
            listePolysemiques.put(id, new MotHomonyme(repartition, raison, commentaires));
        }
    }

    /**
     * Supprime un mot polysémique de la confrontation actuelle.
     * @param mot Le mot d'origine, clé du mot obtenu par 'trouveMotPolysemique'.
     */
    public void removeMotPolysemique(String mot) {
        // mot must be a key of listePolysemiques; otherwise m is null and getMots throws
        // NullPointerException.
        MotHomonyme m = (MotHomonyme)listePolysemiques.get(mot);
        TexteCommun[] t = m.getMots();
        // n collects the union of the graphs concerned by every sense, so the merged term is
        // marked in each graph that held any sense.
        TexteCommun n = new TexteCommun(mot, graphes.length);
        for (int i = 0; i < t.length; i++) {
            for (int j = 0; j < graphes.length; j++) {
                if (t[i].getConcernes()[j]) {
                    n.addConcerne(j, true);
                    graphes[j].removeDesambiguation(t[i].getTexte());
                }
            }
        }
        // This runs only after n is complete, so every synonym list that held any sense receives
        // the same merged term with its full set of graphs.
        for (int i = 0; i < t.length; i++) {
            fusionneSynonymieNoeuds(t[i].getTexte(), n);
        }
        // Labels have changed back, so the node caches are reset.
        allTermesNoeuds = null;
        allTermesCommuns = null;
        listePolysemiques.remove(mot);
    }

    /**
     * Retourne la liste triée des mots polysémiques définis dans la confrontation
     * @param cmp Un Comparator correspondant au tri à appliquer. Peut être
     * - new ComparateurMotsVides()
     * - new ComparateurHomonymes() (alphabétique des mots d'origine uniquement)
     * @return Un tableau de MotHomonyme décrivant chaque mot.
     * Voir la classe 'MotHomonyme' pour la structure d'un mot homonyme
     */
    public MotHomonyme[] getListeMotsPolysemiques(Comparator cmp) {
        if ((!(cmp instanceof ComparateurMotsVides)) && (!(cmp instanceof ComparateurHomonymes))) {
            throw new IllegalArgumentException(Charte.getMessage("Error_WrongComparator"));
        }
        MotHomonyme[] res = new MotHomonyme[listePolysemiques.values().size()];
        listePolysemiques.values().toArray(res);
        Arrays.sort(res, cmp);
        return res;
    }

    /**
     * Retourne la liste triée des mots non polysémiques définis dans la confrontation.
     * @param cmp Un Comparator correspondant au tri à appliquer. Peut être
     * - new ComparateurMotsVides() (par nombre de lettres, puis alphabétique)
     * - new ComparateurTexteCommun() (alphabétique sans tenir compte des accents, etc...)
     * @return un tableau de 'TexteCommun' décrivant chaque mot.
     * Le TexteCommun résultant est du même type que les éléments de la variable 'repartition' de la méthode 'addMotPolysemique'.
     */
    public TexteCommun[] getListeMotsNonPolysemiques(Comparator cmp) {
        if ((!(cmp instanceof ComparateurMotsVides)) && (!(cmp instanceof ComparateurTexteCommun))) {
            throw new IllegalArgumentException(Charte.getMessage("Error_WrongComparator"));
        }
        Vector v = new Vector();
        // The result is the node labels shared by at least two graphs, as getAllTermesCommuns
        // computes them.
        TexteCommun[] ss = getAllTermesCommuns(cmp);
        for (int i = 0; i < ss.length; i++) {
            v.addElement(ss[i]);
        }
        TexteCommun[] res = new TexteCommun[v.size()];
        v.toArray(res);
        Arrays.sort(res, cmp);
        return res;
    }

    /**
     * Retourne la liste triée des types de liens communs de plusieurs graphes.
     * @param cmp Un Comparator correspondant au tri à appliquer. Peut être
     * - new ComparateurMotsVides() (par nombre de lettres, puis alphabétique)
     * - new ComparateurTexteCommun() (alphabétique sans tenir compte des accents, etc...)
     * @return un tableau de 'TexteCommun' décrivant chaque mot.
     * Le TexteCommun résultant est du même type que les éléments de la variable 'repartition' de la méthode 'addMotPolysemique'.
     */
    public TexteCommun[] getAllTypesLiensCommuns(Comparator cmp) {
        if ((!(cmp instanceof ComparateurMotsVides)) && (!(cmp instanceof ComparateurTexteCommun))) {
            throw new IllegalArgumentException(Charte.getMessage("Error_WrongComparator"));
        }
        if (allTypesLiensCommuns == null) {
            // Same first-sighting rule as getAllTermesCommuns, applied to link-type names.
            Map liste = new HashMap();
            allTypesLiensCommuns = new HashMap();
            for (int i = 0; i < graphes.length; i++) {
                TypeLien[] types = graphes[i].getAllTypesLiens();
                for (int j = 0; j < types.length; j++) {
                    String terme = types[j].getNom();
                    TexteCommun tc = (TexteCommun)liste.get(terme);
                    if (tc == null) {
                        tc = new TexteCommun(terme, graphes.length);
                        tc.addConcerne(i, true);
                        liste.put(terme, tc);
                    } else if (!tc.getConcernes()[i]) {
                        tc.addConcerne(i, true);
                        allTypesLiensCommuns.put(terme, tc);
                    }
                }
            }
        }
        TexteCommun[] termes = new TexteCommun[allTypesLiensCommuns.values().size()];
        allTypesLiensCommuns.values().toArray(termes);
        Arrays.sort(termes, cmp);
        return termes;
    }

    /**
     * @see trouveMotPolysemique(String)
     */
    public MotHomonyme trouveTypeLienPolysemique(String mot) {
        return (MotHomonyme)listeTLPolysemiques.get(mot);
    }

    /**
     * @see addMotPolysemique(TexteCommun[], String, String)
     */
    public void addTypeLienPolysemique(TexteCommun[] repartition, String raison, String commentaires) {
        // Same steps as addMotPolysemique for link types. The key is still read before any
        // renaming.
        if (repartition.length > 1) {
            String id = repartition[0].getTexte();
            ajouteRaisonEloignement(raison);
            for (int i = 0; i < repartition.length; i++) {
                for (int j = 0; j < graphes.length; j++) {
                    if (repartition[i].getConcernes()[j]) {
                        graphes[j].desambigueHomonymeTL(repartition[i].getTexte(), i + 1);
                    }
                }
                repartition[i] = new TexteCommun(repartition[i].getTexte() + " - " + (i + 1), repartition[i].getConcernes());
            }
            // Only the link-type caches are reset.
            allTermesTypesLiens = null;
            allTypesLiensCommuns = null;
            listeTLPolysemiques.put(id, new MotHomonyme(repartition, raison, commentaires));
        }
    }

    /**
     * @see removeMotPolysemique(String)
     */
    public void removeTypeLienPolysemique(String mot) {
        // mot must be a key of listeTLPolysemiques; otherwise getMots throws NullPointerException.
        MotHomonyme m = (MotHomonyme)listeTLPolysemiques.get(mot);
        TexteCommun[] t = m.getMots();
        TexteCommun n = new TexteCommun(mot, graphes.length);
        for (int i = 0; i < t.length; i++) {
            for (int j = 0; j < graphes.length; j++) {
                if (t[i].getConcernes()[j]) {
                    n.addConcerne(j, true);
                    graphes[j].removeDesambiguationTL(t[i].getTexte());
                }
            }
        }
        for (int i = 0; i < t.length; i++) {
            fusionneSynonymieTypesLiens(t[i].getTexte(), n);
        }
        allTermesTypesLiens = null;
        allTypesLiensCommuns = null;
        listeTLPolysemiques.remove(mot);
    }

    /**
     * @see getListeMotsPolysemiques(Comparator)
     */
    public MotHomonyme[] getListeTypesLiensPolysemiques(Comparator cmp) {
        if ((!(cmp instanceof ComparateurMotsVides)) && (!(cmp instanceof ComparateurHomonymes))) {
            throw new IllegalArgumentException(Charte.getMessage("Error_WrongComparator"));
        }
        MotHomonyme[] res = new MotHomonyme[listeTLPolysemiques.values().size()];
        listeTLPolysemiques.values().toArray(res);
        Arrays.sort(res, cmp);
        return res;
    }

    /**
     * @see getListeMotsNonPolysemiques(Comparator)
     */
    public TexteCommun[] getListeTypesLiensNonPolysemiques(Comparator cmp) {
        if ((!(cmp instanceof ComparateurMotsVides)) && (!(cmp instanceof ComparateurTexteCommun))) {
            throw new IllegalArgumentException(Charte.getMessage("Error_WrongComparator"));
        }
        Vector v = new Vector();
        TexteCommun[] ss = getAllTypesLiensCommuns(cmp);
        for (int i = 0; i < ss.length; i++) {
            v.addElement(ss[i]);
        }
        TexteCommun[] res = new TexteCommun[v.size()];
        v.toArray(res);
        Arrays.sort(res, cmp);
        return res;
    }

    /**
     * @see getAllTypesLiensCommuns(Comparator)
     */
    public TexteCommun[] getAllProprietesCommunes(Comparator cmp) {
        if ((!(cmp instanceof ComparateurMotsVides)) && (!(cmp instanceof ComparateurTexteCommun))) {
            throw new IllegalArgumentException(Charte.getMessage("Error_WrongComparator"));
        }
        if (allProprietesCommunes == null) {
            // Same first-sighting rule as getAllTermesCommuns, applied to property names.
            Map liste = new HashMap();
            allProprietesCommunes = new HashMap();
            for (int i = 0; i < graphes.length; i++) {
                Propriete[] types = graphes[i].getAllProprietes();
                for (int j = 0; j < types.length; j++) {
                    String terme = types[j].getNom();
                    TexteCommun tc = (TexteCommun)liste.get(terme);
                    if (tc == null) {
                        tc = new TexteCommun(terme, graphes.length);
                        tc.addConcerne(i, true);
                        liste.put(terme, tc);
                    } else if (!tc.getConcernes()[i]) {
                        tc.addConcerne(i, true);
                        allProprietesCommunes.put(terme, tc);
                    }
                }
            }
        }
        TexteCommun[] termes = new TexteCommun[allProprietesCommunes.values().size()];
        allProprietesCommunes.values().toArray(termes);
        Arrays.sort(termes, cmp);
        return termes;
    }

    /**
     * @see trouveMotPolysemique(String)
     */
    public MotHomonyme trouveProprietePolysemique(String mot) {
        return (MotHomonyme)listePPolysemiques.get(mot);
    }

    /**
     * @see addMotPolysemique(TexteCommun[], String, String)
     */
    public void addProprietePolysemique(TexteCommun[] repartition, String raison, String commentaires) {
        // Same steps as addMotPolysemique for properties.
        if (repartition.length > 1) {
            String id = repartition[0].getTexte();
            ajouteRaisonEloignement(raison);
            for (int i = 0; i < repartition.length; i++) {
                for (int j = 0; j < graphes.length; j++) {
                    if (repartition[i].getConcernes()[j]) {
                        graphes[j].desambigueHomonymeP(repartition[i].getTexte(), i + 1);
                    }
                }
                repartition[i] = new TexteCommun(repartition[i].getTexte() + " - " + (i + 1), repartition[i].getConcernes());
            }
            // Only the property caches are reset.
            allTermesProprietes = null;
            allProprietesCommunes = null;
            listePPolysemiques.put(id, new MotHomonyme(repartition, raison, commentaires));
        }
    }

    /**
     * @see removeMotPolysemique(String)
     */
    public void removeProprietePolysemique(String mot) {
        // mot must be a key of listePPolysemiques; otherwise getMots throws NullPointerException.
        MotHomonyme m = (MotHomonyme)listePPolysemiques.get(mot);
        TexteCommun[] t = m.getMots();
        TexteCommun n = new TexteCommun(mot, graphes.length);
        for (int i = 0; i < t.length; i++) {
            for (int j = 0; j < graphes.length; j++) {
                if (t[i].getConcernes()[j]) {
                    n.addConcerne(j, true);
                    graphes[j].removeDesambiguationP(t[i].getTexte());
                }
            }
        }
        for (int i = 0; i < t.length; i++) {
            fusionneSynonymieProprietes(t[i].getTexte(), n);
        }
        allTermesProprietes = null;
        allProprietesCommunes = null;
        listePPolysemiques.remove(mot);
    }

    /**
     * @see getListeMotsPolysemiques(Comparator)
     */
    public MotHomonyme[] getListeProprietesPolysemiques(Comparator cmp) {
        if ((!(cmp instanceof ComparateurMotsVides)) && (!(cmp instanceof ComparateurHomonymes))) {
            throw new IllegalArgumentException(Charte.getMessage("Error_WrongComparator"));
        }
        MotHomonyme[] res = new MotHomonyme[listePPolysemiques.values().size()];
        listePPolysemiques.values().toArray(res);
        Arrays.sort(res, cmp);
        return res;
    }

    /**
     * @see getListeMotsNonPolysemiques(Comparator)
     */
    public TexteCommun[] getListeProprietesNonPolysemiques(Comparator cmp) {
        if ((!(cmp instanceof ComparateurMotsVides)) && (!(cmp instanceof ComparateurTexteCommun))) {
            throw new IllegalArgumentException(Charte.getMessage("Error_WrongComparator"));
        }
        Vector v = new Vector();
        TexteCommun[] ss = getAllProprietesCommunes(cmp);
        for (int i = 0; i < ss.length; i++) {
            v.addElement(ss[i]);
        }
        TexteCommun[] res = new TexteCommun[v.size()];
        v.toArray(res);
        Arrays.sort(res, cmp);
        return res;
    }

    /**
     * Retourne la liste des noeuds contenus dans la confrontation, répartis sur plusieurs graphes.
     * Les TexteCommun sont à la fois issus de plusieurs graphes, mais ne sont qu'une seule et unique occurrence
     */
    public TexteCommun[] getAllTermesNoeuds() {
        // Unlike the common-term lists, this also includes labels present in a single graph. It is
        // built lazily and reset by node homonym changes. Methods that read allTermesNoeuds
        // directly rely on it having run.
        if (allTermesNoeuds == null) {
            allTermesNoeuds = new HashMap();
            for (int i = 0; i < graphes.length; i++) {
                Noeud[] noeuds = graphes[i].getAllNoeuds();
                for (int j = 0; j < noeuds.length; j++) {
                    String terme = noeuds[j].getLabel();
                    TexteCommun tc = (TexteCommun)allTermesNoeuds.get(terme);
                    if (tc == null) {
                        TexteCommun add = new TexteCommun(terme, graphes.length);
                        add.addConcerne(i, true);
                        allTermesNoeuds.put(terme, add);
                    } else {
                        tc.addConcerne(i, true);
                    }
                }
            }
        }
        TexteCommun[] termes = new TexteCommun[allTermesNoeuds.values().size()];
        allTermesNoeuds.values().toArray(termes);
        // The order is always alphabetical whatever the caller wants, ignoring case and the
        // accents that formatage maps.
        Arrays.sort(termes, new ComparateurTexteCommun());
        return termes;
    }

    /**
     * Retourne le TexteCommun décrivant le noeud du nom passé en paramètre. 'null' s'il n'existe pas.
     * Le TexteCommun résultant est du même type que les éléments de la variable 'repartition' de la méthode 'addMotPolysemique'.
     */
    public TexteCommun trouveTermeNoeud(String mot) {
        // The cache is read directly. It returns null for unknown names and throws
        // NullPointerException if the cache was reset and not rebuilt since.
        return (TexteCommun)allTermesNoeuds.get(mot);
    }

    /**
     * Sert à ajouter une liste de noeuds synonymes à la confrontation
     * @param synos Liste des noeuds (globalement uniques) qui constituent la liste de synonymes, séparée par un ';' (ex : "Pomme;Cosse;Peau")
     * @param raison Il s'agit du motif de rapprochement. Il peut être choisi parmi ceux définis par 'getRaisonsRapprocher'.
     * Un motif nouveau est ajouté à la liste des motifs de rapprochement.
     */
    public void addSynonymesNoeuds(String synos, String raison, String commentaires) {

        ajouteRaisonRapprochement(raison);
        ListeSynonymes liste = new ListeSynonymes(raison, commentaires);
        // A name cannot contain ';'. Each name must match a key of allTermesNoeuds exactly,
        // otherwise null is added to the list.
        String[] s = synos.split(";");
        for (int i = 0; i < s.length; i++) {
            TexteCommun tc = (TexteCommun)allTermesNoeuds.get(s[i]);
            liste.add(tc);
        }
        // The table may merge this list into an earlier overlapping one, so the object kept may
        // not be this list.
        tableSynonymesN.add(liste);
    }

    /**
     * Supprime une liste de noeuds synonymes de la confrontation
     * @param synos Liste des noeuds (globalement uniques) qui constituent la liste de synonymes, séparée par un ';' (ex : "Pomme;Cosse;Peau")
     */
    public void removeSynonymesNoeuds(String synos) {
        // The probe list has an empty reason and comment. Removal takes effect only if
        // ListeSynonymes.equals matches it to the stored list.
        ListeSynonymes liste = new ListeSynonymes("", "");
        String[] s = synos.split(";");
        for (int i = 0; i < s.length; i++) {
            TexteCommun tc = (TexteCommun)allTermesNoeuds.get(s[i]);
            liste.add(tc);
        }
        tableSynonymesN.remove(liste);
    }

    /**
     * Remplace un mot dans toutes les listes de synonymes par l'objet TexteCommun fourni.
     * Les listes qui ne contiennent plus qu'un terme sont supprimées.
     * Cette méthode est utilisée quand un mot polysémique est supprimé et que ses sens sont refondus en un seul terme.
     */
    private void fusionneSynonymieNoeuds(String nom, TexteCommun fusion) {
        // getListes returns a fresh array, so removing lists from the table inside the loop does
        // not disturb the iteration.
        ListeSynonymes[] listes = tableSynonymesN.getListes();
        for (int i = 0; i < listes.length; i++) {
            // The probe is a new TexteCommun built from the name, so matching relies on
            // ListeSynonymes.contains comparing by value.
            if (listes[i].contains(new TexteCommun(nom, graphes.length))) {
                listes[i].termeFusionne(new TexteCommun(nom, graphes.length), fusion);
                // A list reduced below two terms no longer expresses a synonymy and is dropped.
                if (listes[i].getListe().length < 2) {
                    tableSynonymesN.remove(listes[i]);
                }
            }
        }
    }

    /**
     * Retourne la liste complète des listes de synonymes définies pour les noeuds dans la confrontation.
     */
    public ListeSynonymes[] getListesSynonymesNoeuds() {
        return tableSynonymesN.getListes();
    }

    /**
     * Retourne les listes de synonymes dans lesquelles se trouve le mot passé en paramètre.
     */
    public ListeSynonymes[] getListesSynonymesNoeuds(TexteCommun texte) {

        Vector v = new Vector();
        // null yields an empty array, so a lookup result from trouveTermeNoeud can be passed
        // straight in.
        if (texte == null) {
            return new ListeSynonymes[0];
        }
        ListeSynonymes[] listes = tableSynonymesN.getListes();
        for (int i = 0; i < listes.length; i++) {
            if (listes[i].contains(texte)) {
                v.addElement(listes[i]);
            }
        }
        ListeSynonymes[] res = new ListeSynonymes[v.size()];
        v.toArray(res);
        return res;
    }

    /**
     * Retourne toutes les listes de synonymes qui contiennent un mot du mot homonyme passé en paramètre.
     */
    public ListeSynonymes[] getListesSynonymesNoeuds(MotHomonyme mot) {
        TexteCommun[] t = mot.getMots();
        // All lists come from one table, so a list found for several senses of the word is
        // returned once.
        Set res = new HashSet();
        for (int i = 0; i < t.length; i++) {
            ListeSynonymes[] l = getListesSynonymesNoeuds(t[i]);
            for (int j = 0; j < l.length; j++) {
                res.add(l[j]);
            }
        }
        ListeSynonymes[] res2 = new ListeSynonymes[res.size()];
        res.toArray(res2);
        return res2;
    }

    /**
     * Renvoie les listes de synonymes existantes, et des listes d'un élément correspondant aux noeuds communs
     * non polysémiques qui ne figurent dans aucune liste de synonymes.
     */
    public ListeSynonymes[] getListeCompleteNoeudsLies() {
        Vector v = new Vector();
        //Ajout de tous les noeuds synonymes
        ListeSynonymes[] synos = getListesSynonymesNoeuds();
        for (int i = 0; i < synos.length; i++) {
            v.add(synos[i]);
        }
        //Ajout des noeuds non polysémiques non synonymes
        TexteCommun[] nonHomos = getListeMotsNonPolysemiques(getComparateurAlphabetique());
        for (int i = 0; i < nonHomos.length; i++) {
            boolean contient = false;
            for (int j = 0; j < synos.length; j++) {
                if (synos[j].contains(nonHomos[i])) {
                    contient = true;
                }
            }
            if (!contient) {
                // Each singleton carries RAISON_IDENTITE so it can be told apart from user-defined
                // lists.
                ListeSynonymes liste = new ListeSynonymes(RAISON_IDENTITE, "");
                liste.add(nonHomos[i]);
                v.add(liste);
            }
        }
        ListeSynonymes[] l = new ListeSynonymes[v.size()];
        v.toArray(l);
        return l;
    }

    /**
     * Retourne la liste des types de liens contenus dans la confrontation, répartis sur plusieurs graphes.
     * Les TexteCommun sont à la fois issus de plusieurs graphes, mais ne sont qu'une seule et unique occurrence
     */
    public TexteCommun[] getAllTermesTypesLiens() {
        if (allTermesTypesLiens == null) {
            allTermesTypesLiens = new HashMap();
            for (int i = 0; i < graphes.length; i++) {
                TypeLien[] noeuds = graphes[i].getAllTypesLiens();
                for (int j = 0; j < noeuds.length; j++) {
                    String terme = noeuds[j].getNom();
                    TexteCommun tc = (TexteCommun)allTermesTypesLiens.get(terme);
                    if (tc == null) {
                        TexteCommun add = new TexteCommun(terme, graphes.length);
                        add.addConcerne(i, true);
                        allTermesTypesLiens.put(terme, add);
                    } else {
                        tc.addConcerne(i, true);
                    }
                }
            }
        }
        TexteCommun[] termes = new TexteCommun[allTermesTypesLiens.values().size()];
        allTermesTypesLiens.values().toArray(termes);
        Arrays.sort(termes, new ComparateurTexteCommun());
        return termes;
    }

    /**
     * @see trouveTermeNoeud(String)
     */
    public TexteCommun trouveTermeTypeLien(String mot) {
        return (TexteCommun)allTermesTypesLiens.get(mot);
    }

    /**
     * @see addSynonymesNoeuds(String, String, String)
     */
    public void addSynonymesTypesLiens(String synos, String raison, String commentaires) {

        ajouteRaisonRapprochement(raison);
        ListeSynonymes liste = new ListeSynonymes(raison, commentaires);
        String[] s = synos.split(";");
        for (int i = 0; i < s.length; i++) {
            TexteCommun tc = (TexteCommun)allTermesTypesLiens.get(s[i]);
            liste.add(tc);
        }
        tableSynonymesT.add(liste);
    }

    /**
     * Supprime une liste de types de liens synonymes de la confrontation
     * @param synos Liste des types de liens (globalement uniques) qui constituent la liste de synonymes, séparée par un ';' (ex : "Pomme;Cosse;Peau")
     */
    public void removeSynonymesTypesLiens(String synos) {
        ListeSynonymes liste = new ListeSynonymes("", "");
        String[] s = synos.split(";");
        for (int i = 0; i < s.length; i++) {
            TexteCommun tc = (TexteCommun)allTermesTypesLiens.get(s[i]);
            liste.add(tc);
        }
        tableSynonymesT.remove(liste);
    }

    /**
     * @see getListesSynonymesNoeuds()
     */
    public ListeSynonymes[] getListesSynonymesTypesLiens() {
        return tableSynonymesT.getListes();
    }

    /**
     * @see getListesSynonymesNoeuds(TexteCommun)
     */
    public ListeSynonymes[] getListesSynonymesTypesLiens(TexteCommun texte) {
        Vector v = new Vector();
        if (texte == null) {
            return new ListeSynonymes[0];
        }
        ListeSynonymes[] listes = tableSynonymesT.getListes();
        for (int i = 0; i < listes.length; i++) {
            if (listes[i].contains(texte)) {
                v.addElement(listes[i]);
            }
        }
        ListeSynonymes[] res = new ListeSynonymes[v.size()];
        v.toArray(res);
        return res;
    }

    /**
     * @see getListesSynonymesNoeuds(MotHomonyme)
     */
    public ListeSynonymes[] getListesSynonymesTypesLiens(MotHomonyme mot) {
        TexteCommun[] t = mot.getMots();
        Set res = new HashSet();
        for (int i = 0; i < t.length; i++) {
            ListeSynonymes[] l = getListesSynonymesTypesLiens(t[i]);
            for (int j = 0; j < l.length; j++) {
                res.add(l[j]);
            }
        }
        ListeSynonymes[] res2 = new ListeSynonymes[res.size()];
        res.toArray(res2);
        return res2;
    }

    /**
     * @see fusionneSynonymieNoeuds(String, TexteCommun)
     */
    private void fusionneSynonymieTypesLiens(String nom, TexteCommun fusion) {
        ListeSynonymes[] listes = tableSynonymesT.getListes();
        for (int i = 0; i < listes.length; i++) {
            if (listes[i].contains(new TexteCommun(nom, graphes.length))) {
                listes[i].termeFusionne(new TexteCommun(nom, graphes.length), fusion);
                if (listes[i].getListe().length < 2) {
                    tableSynonymesT.remove(listes[i]);
                }
            }
        }
    }

    /**
     * Retourne la liste des propriétés contenues dans la confrontation, réparties sur plusieurs graphes.
     * Les TexteCommun sont à la fois issus de plusieurs graphes, mais ne sont qu'une seule et unique occurrence
     */
    public TexteCommun[] getAllTermesProprietes() {
        if (allTermesProprietes == null) {
            allTermesProprietes = new HashMap();
            for (int i = 0; i < graphes.length; i++) {
                Propriete[] noeuds = graphes[i].getAllProprietes();
                for (int j = 0; j < noeuds.length; j++) {
                    String terme = noeuds[j].getNom();
                    TexteCommun tc = (TexteCommun)allTermesProprietes.get(terme);
                    if (tc == null) {
                        TexteCommun add = new TexteCommun(terme, graphes.length);
                        add.addConcerne(i, true);
                        allTermesProprietes.put(terme, add);
                    } else {
                        tc.addConcerne(i, true);
                    }
                }
            }
        }
        TexteCommun[] termes = new TexteCommun[allTermesProprietes.values().size()];
        allTermesProprietes.values().toArray(termes);
        Arrays.sort(termes, new ComparateurTexteCommun());
        return termes;
    }

    /**
     * @see trouveTermeNoeud(String)
     */
    public TexteCommun trouveTermePropriete(String mot) {
        return (TexteCommun)allTermesProprietes.get(mot);
    }

    /**
     * @see addSynonymesNoeuds(String, String, String)
     */
    public void addSynonymesProprietes(String synos, String raison, String commentaires) {
        ajouteRaisonRapprochement(raison);
        ListeSynonymes liste = new ListeSynonymes(raison, commentaires);
        String[] s = synos.split(";");
        for (int i = 0; i < s.length; i++) {
            TexteCommun tc = (TexteCommun)allTermesProprietes.get(s[i]);
            liste.add(tc);
        }
        tableSynonymesP.add(liste);
    }

    /**
     * Supprime une liste de propriétés synonymes de la confrontation
     * @param synos Liste des propriétés (globalement uniques) qui constituent la liste de synonymes, séparée par un ';' (ex : "Pomme;Cosse;Peau")
     */
    public void removeSynonymesProprietes(String synos) {
        ListeSynonymes liste = new ListeSynonymes("", "");
        String[] s = synos.split(";");
        for (int i = 0; i < s.length; i++) {
            TexteCommun tc = (TexteCommun)allTermesProprietes.get(s[i]);
            liste.add(tc);
        }
        tableSynonymesP.remove(liste);
    }

    /**
     * @see getListesSynonymesNoeuds()
     */
    public ListeSynonymes[] getListesSynonymesProprietes() {
        return tableSynonymesP.getListes();
    }

    /**
     * @see getListesSynonymesNoeuds(TexteCommun)
     */
    public ListeSynonymes[] getListesSynonymesProprietes(TexteCommun texte) {
        Vector v = new Vector();
        if (texte == null) {
            return new ListeSynonymes[0];
        }
        ListeSynonymes[] listes = tableSynonymesP.getListes();
        for (int i = 0; i < listes.length; i++) {
            if (listes[i].contains(texte)) {
                v.addElement(listes[i]);
            }
        }
        ListeSynonymes[] res = new ListeSynonymes[v.size()];
        v.toArray(res);
        return res;
    }

    /**
     * @see getListesSynonymesNoeuds(MotHomonyme)
     */
    public ListeSynonymes[] getListesSynonymesProprietes(MotHomonyme mot) {
        TexteCommun[] t = mot.getMots();
        Set res = new HashSet();
        for (int i = 0; i < t.length; i++) {
            ListeSynonymes[] l = getListesSynonymesProprietes(t[i]);
            for (int j = 0; j < l.length; j++) {
                res.add(l[j]);
            }
        }
        ListeSynonymes[] res2 = new ListeSynonymes[res.size()];
        res.toArray(res2);
        return res2;
    }

    /**
     * @see fusionneSynonymieNoeuds(String, TexteCommun)
     */
    private void fusionneSynonymieProprietes(String nom, TexteCommun fusion) {
        ListeSynonymes[] listes = tableSynonymesP.getListes();
        for (int i = 0; i < listes.length; i++) {
            if (listes[i].contains(new TexteCommun(nom, graphes.length))) {
                listes[i].termeFusionne(new TexteCommun(nom, graphes.length), fusion);
                if (listes[i].getListe().length < 2) {
                    tableSynonymesP.remove(listes[i]);
                }
            }
        }
    }

    /**
     * Analyse automatiquement les listes de noeuds existant dans les graphes et propose une liste de listes de synonymies.
     */
    public ListeSynonymes[] suggereNoeudsSynonymes() {
        // Every unordered pair is tested once (j > i), which is n(n-1)/2 pairs, so cost grows
        // quadratically with the number of labels.
        Vector res = new Vector();
        TexteCommun[] termes = getAllTermesNoeuds();
        for (int i = 0; i < termes.length; i++) {
            for (int j = i + 1; j < termes.length; j++) {
                // Pairs for which hasPVCommun holds are skipped.
                if (!termes[i].hasPVCommun(termes[j])) {
                    // Reliability is the product of both directional concordances, each in [0, 1].
                    // For example, "pomme" against "pome" gives 4/4 = 1.0 one way and 3/5 = 0.6
                    // the other, so 0.6 and a label ending in "60%".
                    double fiabilite = testeConcordance(termes[i], termes[j]) * testeConcordance(termes[j], termes[i]);
                    // The comparison is strict, so with the default 0.5 a pair at exactly 0.5 is
                    // not suggested.
                    if (fiabilite > seuilN) {
                        // The reason must end with the integer percentage followed by '%', because
                        // ComparateurSynonymes parses it back. The cast truncates, so 0.666 gives
                        // 66.
                        ListeSynonymes l = new ListeSynonymes(Charte.getMessage("Conf_SurA") + " " + ((int)(fiabilite * 100)) + "%", "");
                        l.add(termes[i]);
                        l.add(termes[j]);
                        res.add(l);
                    }
                }
            }
        }
        ListeSynonymes[] res3 = new ListeSynonymes[res.size()];
        res.toArray(res3);
        // Highest percentage first.
        Arrays.sort(res3, new ComparateurSynonymes());
        return res3;
    }

    /**
     * Analyse automatiquement (pendant une durée maximale de ms millisecondes) les listes de noeuds existant dans les graphes et propose une liste de listes de synonymies.
     * A la différence de la méthode précédente, celle-ci effectue des tirages au hasard de paires de termes.
     */
    public ListeSynonymes[] suggereNoeudsSynonymes(int ms) {
        // Results are keyed by getSauvegarde, so a pair drawn several times yields one suggestion.
        Map res = new HashMap();
        long time = System.currentTimeMillis();
        TexteCommun[] termes = getAllTermesNoeuds();
        // The loop runs for about ms milliseconds whatever it finds. With fewer than two terms, i
        // always equals j, so it waits out the budget and returns an empty array.
        while (System.currentTimeMillis() <= time + ms) {
            int i = (int)(Math.random() * termes.length);
            int j = (int)(Math.random() * termes.length);
            if (i != j) {
                if (!termes[i].hasPVCommun(termes[j])) {
                    double fiabilite = testeConcordance(termes[i], termes[j]) * testeConcordance(termes[j], termes[i]);
                    if (fiabilite > seuilN) {
                        ListeSynonymes l = new ListeSynonymes(Charte.getMessage("Conf_SurA") + " " + ((int)(fiabilite * 100)) + "%", "");
                        l.add(termes[i]);
                        l.add(termes[j]);
                        res.put(l.getSauvegarde(), l);
                    }
                }
            }
        }
        ListeSynonymes[] res3 = new ListeSynonymes[res.values().size()];
        res.values().toArray(res3);
        Arrays.sort(res3, new ComparateurSynonymes());
        return res3;
    }

    /**
     * @see suggereNoeudsSynonymes()
     */
    public ListeSynonymes[] suggereTypesLiensSynonymes() {
        Vector res = new Vector();
        TexteCommun[] termes = getAllTermesTypesLiens();
        for (int i = 0; i < termes.length; i++) {
            for (int j = i + 1; j < termes.length; j++) {
                if (!termes[i].hasPVCommun(termes[j])) {
                    double fiabilite = testeConcordance(termes[i], termes[j]) * testeConcordance(termes[j], termes[i]);
                    if (fiabilite > seuilT) {
                        ListeSynonymes l = new ListeSynonymes(Charte.getMessage("Conf_SurA") + " " + ((int)(fiabilite * 100)) + "%", "");
                        l.add(termes[i]);
                        l.add(termes[j]);
                        res.add(l);
                    }
                }
            }
        }
        ListeSynonymes[] res3 = new ListeSynonymes[res.size()];
        res.toArray(res3);
        Arrays.sort(res3, new ComparateurSynonymes());
        return res3;
    }

    /**
     * @see suggereNoeudsSynonymes(int)
     */
    public ListeSynonymes[] suggereTypesLiensSynonymes(int ms) {
        Map res = new HashMap();
        long time = System.currentTimeMillis();
        TexteCommun[] termes = getAllTermesTypesLiens();
        // This stops strictly before time + ms, whereas the node version also runs at time + ms.
        while (System.currentTimeMillis() < time + ms) {
            int i = (int)(Math.random() * termes.length);
            int j = (int)(Math.random() * termes.length);
            if (i != j) {
                if (!termes[i].hasPVCommun(termes[j])) {
                    double fiabilite = testeConcordance(termes[i], termes[j]) * testeConcordance(termes[j], termes[i]);
                    if (fiabilite > seuilT) {
                        ListeSynonymes l = new ListeSynonymes(Charte.getMessage("Conf_SurA") + " " + ((int)(fiabilite * 100)) + "%", "");
                        l.add(termes[i]);
                        l.add(termes[j]);
                        res.put(l.getSauvegarde(), l);
                    }
                }
            }
        }
        ListeSynonymes[] res3 = new ListeSynonymes[res.values().size()];
        res.values().toArray(res3);
        Arrays.sort(res3, new ComparateurSynonymes());
        return res3;
    }

    /**
     * @see suggereNoeudsSynonymes()
     */
    public ListeSynonymes[] suggereProprietesSynonymes() {
        Vector res = new Vector();
        TexteCommun[] termes = getAllTermesProprietes();
        for (int i = 0; i < termes.length; i++) {
            for (int j = i + 1; j < termes.length; j++) {
                if (!termes[i].hasPVCommun(termes[j])) {
                    double fiabilite = testeConcordance(termes[i], termes[j]) * testeConcordance(termes[j], termes[i]);
                    if (fiabilite > seuilP) {
                        ListeSynonymes l = new ListeSynonymes(Charte.getMessage("Conf_SurA") + " " + ((int)(fiabilite * 100)) + "%", "");
                        l.add(termes[i]);
                        l.add(termes[j]);
                        res.add(l);
                    }
                }
            }
        }
        ListeSynonymes[] res3 = new ListeSynonymes[res.size()];
        res.toArray(res3);
        Arrays.sort(res3, new ComparateurSynonymes());
        return res3;
    }

    /**
     * @see suggereNoeudsSynonymes(int)
     */
    public ListeSynonymes[] suggereProprietesSynonymes(int ms) {
        Map res = new HashMap();
        long time = System.currentTimeMillis();
        TexteCommun[] termes = getAllTermesProprietes();
        while (System.currentTimeMillis() < time + ms) {
            int i = (int)(Math.random() * termes.length);
            int j = (int)(Math.random() * termes.length);
            if (i != j) {
                if (!termes[i].hasPVCommun(termes[j])) {
                    double fiabilite = testeConcordance(termes[i], termes[j]) * testeConcordance(termes[j], termes[i]);
                    if (fiabilite > seuilP) {
                        ListeSynonymes l = new ListeSynonymes(Charte.getMessage("Conf_SurA") + " " + ((int)(fiabilite * 100)) + "%", "");
                        l.add(termes[i]);
                        l.add(termes[j]);
                        res.put(l.getSauvegarde(), l);
                    }
                }
            }
        }
        ListeSynonymes[] res3 = new ListeSynonymes[res.values().size()];
        res.values().toArray(res3);
        Arrays.sort(res3, new ComparateurSynonymes());
        return res3;
    }

    /**
     * Retourne la liste des motifs de rapprochement définis pour la confrontation.
     */
    public String[] getRaisonsRapprocher() {
        // The vector is created on first call with the built-in reasons and RAISON_A_PRECISER
        // last. ajouteRaisonRapprochement depends on this call having happened.
        if (raisonsRapprochement == null) {
            raisonsRapprochement = new Vector();
            raisonsRapprochement.addElement(Charte.getMessage("Conf_Syno"));
            raisonsRapprochement.addElement(Charte.getMessage("Conf_Proches"));
            raisonsRapprochement.addElement(Charte.getMessage("Conf_Lies"));
            raisonsRapprochement.addElement(RAISON_A_PRECISER);
        }
        String[] res = new String[raisonsRapprochement.size()];
        raisonsRapprochement.toArray(res);
        return res;
    }

    /**
     * Ajoute un motif de rapprochement à la confrontation.
     */
    public void ajouteRaisonRapprochement(String raison) {
        boolean nouveau = true;
        // This throws NullPointerException if getRaisonsRapprocher has not yet been called.
        for (int i = 0; i < raisonsRapprochement.size(); i++) {
            if (raisonsRapprochement.elementAt(i).equals(raison)) {
                nouveau = false;
                break;
            }
        }
        if (nouveau) {
            // New reasons go just before the last entry, keeping RAISON_A_PRECISER at the end. For
            // example, adding "X" to [Syno, Proches, Lies, APreciser] gives [Syno, Proches, Lies,
            // X, APreciser].
            raisonsRapprochement.insertElementAt(raison, raisonsRapprochement.size() - 1);
        }
    }

    /**
     * Retourne la liste des motifs d'éloignement existant dans la confrontation, c'est-à-dire une raison indiquant qu'un TexteCommun a deux sens distincts.
     */
    public String[] getRaisonsEloigner() {
        // Same lazy creation as for the rapprochement reasons. ajouteRaisonEloignement depends on
        // it.
        if (raisonsEloignement == null) {
            raisonsEloignement = new Vector();
            raisonsEloignement.addElement(Charte.getMessage("Conf_Homo"));
            raisonsEloignement.addElement(Charte.getMessage("Conf_Poly"));
            raisonsEloignement.addElement(Charte.getMessage("Conf_PasPar"));
            raisonsEloignement.addElement(RAISON_A_PRECISER);
        }
        String[] res = new String[raisonsEloignement.size()];
        raisonsEloignement.toArray(res);
        return res;
    }

    /**
     * Ajoute un motif d'éloignement à la confrontation.
     */
    public void ajouteRaisonEloignement(String raison) {
        // This throws NullPointerException if getRaisonsEloigner has not yet been called.
        boolean nouveau = true;
        for (int i = 0; i < raisonsEloignement.size(); i++) {
            if (raisonsEloignement.elementAt(i).equals(raison)) {
                nouveau = false;
                break;
            }
        }
        if (nouveau) {
            // Same rule as for rapprochement: a new reason goes before the last entry, so
            // RAISON_A_PRECISER stays last.
            raisonsEloignement.insertElementAt(raison, raisonsEloignement.size() - 1);
        }
    }

    /**
     * Effectue une comparaison lettre par lettre entre deux mots, sans tenir compte des accents ni des mots vides.
     * @return Le rapport entre le nombre de lettres communes et le nombre de lettres du mot supposé synonyme.
     */
    private double testeConcordance(TexteCommun terme1, TexteCommun terme2) {
        String t1 = enleveMotsVides(formatage(terme1.getTexte()));
        String t2 = enleveMotsVides(formatage(terme2.getTexte()));
        int lettresCommunes = 0;
        int indexTerme1 = 0;
        int indexTerme2 = 0;
        int max = 0;
        // Each pass starts t1 at position i. indexTerme2 carries over between passes, so the
        // characters matched in t2 never exceed its length and the ratio stays within [0, 1].
        for (int i = 0; i < t1.length(); i++) {
            indexTerme1 = i;
            lettresCommunes = 0;
            while (indexTerme1 < t1.length() && indexTerme2 < t2.length()) {
                if (t1.charAt(indexTerme1) == t2.charAt(indexTerme2)) {
                    indexTerme1++;
                    indexTerme2++;
                    lettresCommunes++;
                } else {
                    indexTerme1++;
                }
            }
            if (lettresCommunes > max) {
                max = lettresCommunes;
            }
        }
        // An empty t2 gives 0.0 / 0 = NaN, which never passes a threshold test, so such a pair is
        // never suggested.
        return 1.0 * max / t2.length();
    }

    /**
     * Supprime les mots vides compris dans un libellé. Utilisé par 'testeConcordance'.
     */
    private String enleveMotsVides(String s) {
        String[] mots = formatage(s).trim().split(" ");
        Vector motsV = new Vector();
        for (int i = 0; i < mots.length; i++) {
            motsV.addElement(mots[i]);
        }
        // Each empty word is compared against each word of the label, ignoring case.
        Vector mv = new Vector(listeMotsVides);
        for (int h = 0; h < motsV.size(); h++) {
            for (int i = 0; i < mv.size(); i++) {
                if (((String)motsV.elementAt(h)).equalsIgnoreCase(((TexteCommun)mv.elementAt(i)).getTexte())) {
                    motsV.remove(h);
                    // After a removal the index steps back, so the word that shifted into position
                    // h is checked too.
                    h--;
                    break;
                }
            }
        }
        String res = "";
        for (int i = 0; i < motsV.size(); i++) {
            res += motsV.elementAt(i) + " ";
        }
        return res.trim();
    }

    /**
     * Met un mot en minuscules, supprime ses accents ainsi que les caractères non alphanumériques.
     */
    private String formatage(String s) {
        // Lower-casing first lets capital accented letters be caught by the replacements below.
        s = s.toLowerCase();
        s = s.replaceAll("á|à|â|ä|å", "a");
        s = s.replaceAll("ß", "ss");
        s = s.replaceAll("ç", "c");
        s = s.replaceAll("é|è|ê|ë", "e");
        s = s.replaceAll("í|ì|î|ï", "i");
        s = s.replaceAll("ñ", "n");
        s = s.replaceAll("ó|ò|ô|ö", "o");
        s = s.replaceAll("ú|ù|û|ü", "u");
        s = s.replaceAll("ÿ", "y");
        // This must come last. Without Unicode flags, \W matches anything outside [A-Za-z0-9_], so
        // punctuation and accented letters not mapped above become spaces, which keep the words
        // apart for getAllMotsGraphes and enleveMotsVides. For example, "Pomme de Terre!" becomes
        // "pomme de terre ".
        s = s.replaceAll("\\W", " ");
        return s;
    }

    /**
     * Retourne la liste de liens entre les termes d'une liste et les listes de synonymes de cette confrontation.
     * Chaque noeud associé à un terme de la liste est rattaché à sa liste de synonymes, ou à une liste d'un seul élément s'il n'en a pas.
     * @param l Une liste de synonymes quelconque.
     */
    public LienEntreListes[] getListesLiees(ListeSynonymes l) {
        // Same lazy build as getAllTermesNoeuds, needed because the loop below reads
        // allTermesNoeuds directly.
        if (allTermesNoeuds == null) {
            allTermesNoeuds = new HashMap();
            for (int i = 0; i < graphes.length; i++) {
                Noeud[] noeuds = graphes[i].getAllNoeuds();
                for (int j = 0; j < noeuds.length; j++) {
                    String terme = noeuds[j].getLabel();
                    TexteCommun tc = (TexteCommun)allTermesNoeuds.get(terme);
                    if (tc == null) {
                        TexteCommun add = new TexteCommun(terme, graphes.length);
                        add.addConcerne(i, true);
                        allTermesNoeuds.put(terme, add);
                    } else {
                        tc.addConcerne(i, true);
                    }
                }
            }
        }
        // Duplicate links collapse only as far as LienEntreListes.equals and hashCode allow.
        Set res = new HashSet();
        TexteCommun[] mots = l.getListe();
        for (int i = 0; i < mots.length; i++) {
            for (int j = 0; j < graphes.length; j++) {
                if (mots[i].getConcernes()[j]) {
                    // For every graph holding a term of l, each association touching that term's
                    // node contributes its other end.
                    Association[] liens = graphes[j].getAssociationsContenant(graphes[j].trouveNoeud(mots[i].getTexte()));
                    for (int k = 0; k < liens.length; k++) {
                        String orig = liens[k].getOrigine().getLabel();
                        String dest = liens[k].getDestination().getLabel();
                        String autre = "";
                        // When the term is the origin the destination is taken, otherwise the
                        // origin, so a self-link yields the term itself.
                        if (orig.equals(mots[i].getTexte())) {
                            autre = dest;
                        } else {
                            autre = orig;
                        }
                        TexteCommun motLie = (TexteCommun)allTermesNoeuds.get(autre);
                        ListeSynonymes[] synos = getListesSynonymesNoeuds();
                        boolean trouve = false;
                        for (int m = 0; m < synos.length; m++) {
                            // A neighbour in several synonym lists yields one link per list.
                            if (synos[m].contains(motLie)) {
                                trouve = true;
                                res.add(new LienEntreListes(l, synos[m]));
                            }
                        }
                        if (!trouve) {
                            // A neighbour in no synonym list is wrapped in a single-element list
                            // with an empty reason.
                            ListeSynonymes lDest = new ListeSynonymes("", "");
                            lDest.add(motLie);
                            res.add(new LienEntreListes(l, lDest));
                        }
                    }
                }
            }
        }
        LienEntreListes[] res2 = new LienEntreListes[res.size()];
        res.toArray(res2);
        return res2;
    }

    public String toString() {
        return "Confronteur de " + graphes.length + " points de vue.";
    }

    /**
     * Retourne un comparateur permettant de trier les homonymes.
     */
    public Comparator getComparateurHomonymes() {
        return new ComparateurHomonymes();
    }

    /**
     * Retourne un comparateur permettant de trier les mots dans l'ordre alphabétique.
     */
    public Comparator getComparateurAlphabetique() {
        return new ComparateurTexteCommun();
    }

    /**
     * Retourne un comparateur permettant de trier les mots dans l'ordre du nombre de lettres.
     */
    public Comparator getComparateurParNbLettres() {
        return new ComparateurMotsVides();
    }

    private class TableSynonymes {

        // Liste des objets ListeSynonymes
        private Vector liste = new Vector();

        public TableSynonymes() {
        }

        /**
         * Ajoute une liste de synonymes à la table des synonymes.
         */
        public void add(ListeSynonymes synos) {
            // Merging runs after every addition, so the table never holds two distinct lists that
            // intersect.
            liste.add(synos);
            controleIntersections();
        }

        /**
         * Enlève une liste de synonymes de la table des synonymes.
         */
        public void remove(ListeSynonymes synos) {
            // Removal finds the stored list through equals.
            liste.remove(synos);
        }

        /**
         * Vérifie que les listes de la table ne se recoupent pas, et fusionne celles qui se recoupent.
         */
        private void controleIntersections() {
            // After a merge, l2 is removed and i is stepped back, so the grown l1 is compared
            // again with every later list. A merge can make l1 overlap lists it did not overlap
            // before.
            for (int i = 0; i < liste.size(); i++) {
                for (int j = i + 1; j < liste.size(); j++) {
                    ListeSynonymes l1 = (ListeSynonymes)liste.elementAt(i);
                    ListeSynonymes l2 = (ListeSynonymes)liste.elementAt(j);
                    // Lists that intersect but are equal are left as they are.
                    if (l1.intersects(l2) && (!l1.equals(l2))) {
                        l1.mergeWith(l2);
                        liste.remove(l2);
                        j--;
                        i--;
                        break;
                    }
                }
            }
        }

        public ListeSynonymes[] getListes() {
            ListeSynonymes[] res = new ListeSynonymes[liste.size()];
            liste.toArray(res);
            return res;
        }
    }

    private class ComparateurMotsVides implements Comparator {

        public int compare(Object o1, Object o2) {
            // Shorter raw texts come first, and ties are broken alphabetically on the formatted
            // text ignoring case. For example, "de" sorts before "Pomme", and "pêche" before
            // "poire".
            int a = ((TexteCommun)o1).getTexte().length() - ((TexteCommun)o2).getTexte().length();
            if (a == 0) {
                a = formatage(((TexteCommun)o1).getTexte()).compareToIgnoreCase(formatage(((TexteCommun)o2).getTexte()));
            }
            return a;
        }
    }

    private class ComparateurTexteCommun implements Comparator {

        public int compare(Object o1, Object o2) {
            return formatage(((TexteCommun)o1).getTexte()).compareToIgnoreCase(formatage(((TexteCommun)o2).getTexte()));
        }
    }

    private class ComparateurString implements Comparator {

        public int compare(Object o1, Object o2) {
            return formatage((String)o1).compareToIgnoreCase(formatage((String)o2));
        }
    }

    private class ComparateurSynonymes implements Comparator {

        public int compare(Object o1, Object o2) {
            ListeSynonymes l1 = (ListeSynonymes)o1;
            ListeSynonymes l2 = (ListeSynonymes)o2;
            String[] parse1 = l1.getLien().split(" ");
            String[] parse2 = l2.getLien().split(" ");
            String nb1 = parse1[parse1.length - 1];
            String nb2 = parse2[parse2.length - 1];
            // This parses the last space-separated token of the reason and drops its final '%'. A
            // reason not ending in a number and '%' throws NumberFormatException, so only
            // suggestion lists can be sorted here.
            int i1 = Integer.parseInt(nb1.substring(0, nb1.length() - 1));
            int i2 = Integer.parseInt(nb2.substring(0, nb2.length() - 1));
            // The order is descending by percentage. Values lie in 0..100, so the subtraction
            // cannot overflow.
            return i2 - i1;
        }
    }

    private class ComparateurHomonymes implements Comparator {

        public int compare(Object o1, Object o2) {
            MotHomonyme l1 = (MotHomonyme)o1;
            MotHomonyme l2 = (MotHomonyme)o2;

            // Entries are ordered by the first sense's text, such as "Pomme - 1".
            return l1.getMots()[0].getTexte().compareToIgnoreCase(l2.getMots()[0].getTexte());
        }
    }
}
