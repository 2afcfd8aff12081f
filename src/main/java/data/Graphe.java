package data;

import ihm.Charte;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/* Le graphe contient la déclaration des types de lien et de noeud,
 * les noeuds, les liens ainsi que les associations elles-mêmes.
 */

public class Graphe {

	// attributs
	////////////

	private String nom;
	private Map typesNoeuds;
	private Map typesLiens;
	private Map noeuds;
	private Map liens;
	private Vector associations;
	/**
	 * Counters for ids given by the one-argument overloads: -1, -2, -3 and so on, decremented on
	 * every call even when the type is already present.
	 */
	private int tn = -1;
	private int tl = -1;
	private Set nomsNoeuds = new HashSet();

	// constructeur
	///////////////

	public Graphe(String nom)
	{
		this.nom = nom;
		this.typesNoeuds = new HashMap();
		this.typesLiens = new HashMap();
		this.noeuds = new HashMap();
		this.liens = new HashMap();
		this.associations = new Vector();		
	}

	// accesseurs
	/////////////

	public String getNom()
	{
		return nom;
	}

	// méthodes relatives aux types de noeuds
	/////////////////////////////////////////

	// ajouter un type de noeud
	public void addTypeNoeud(int id, TypeNoeud type)
	{
		// A type equal to one already stored under any id is ignored; a different type put under
		// an id already in use replaces the old one.
		if (!typesNoeuds.containsValue(type))
			typesNoeuds.put(new Integer(id), type);
	}

	public void addTypeNoeud(TypeNoeud type)
	{
		addTypeNoeud(tn--, type);
	}

	// récupérer un type de noeud
	public TypeNoeud getTypeNoeud(int id)
	{
		return (TypeNoeud)typesNoeuds.get(new Integer(id));
	}

	// récupérer tous les types de noeuds
	public TypeNoeud[] getAllTypesNoeuds()
	{
		TypeNoeud[] types = new TypeNoeud[typesNoeuds.values().size()];
		typesNoeuds.values().toArray(types);
		return types;
	}

	// méthodes relatives aux types de liens
	////////////////////////////////////////

	// ajout d'un type de lien
	public void addTypeLien(int id, TypeLien type)
	{
		if (!typesLiens.containsValue(type))
			typesLiens.put(new Integer(id), type);
	}

	public void addTypeLien(TypeLien type)
	{
		addTypeLien(tl--, type);
	}

	// récupérer un type de lien
	public TypeLien getTypeLien(int id)
	{
		return (TypeLien)typesLiens.get(new Integer(id));
	}

	// récupérer tous les types de liens
	public TypeLien[] getAllTypesLiens()
	{
		TypeLien[] types = new TypeLien[typesLiens.values().size()];
		typesLiens.values().toArray(types);
		return types;
	}

	// récupérer toutes les propriétés
	public Propriete[] getAllProprietes()
	{
		TypeLien[] tl = getAllTypesLiens();
		// The set drops properties that are equal across several link types; the order of the
		// result is not defined.
		Set res = new HashSet();
		for (int i=0;i<tl.length;i++)
		{
			Propriete[] p = tl[i].getProprietes();
			for (int j=0;j<p.length;j++) res.add(p[j]);
		}
		Propriete[] resultat = new Propriete[res.size()];
		res.toArray(resultat);
		return resultat;
	}

	// méthodes relatives aux noeuds
	////////////////////////////////

	// ajout d'un noeud
	public void addNoeud(int id, Noeud noeud)
	{
		// si on ajoute un nom identique à un existant -> on déclare ambigu
		while ( nomsNoeuds.contains(noeud.getLabel()) ) noeud.declareAmbigu();
		// The loop above repeats declareAmbigu until the label is absent from nomsNoeuds, so that
		// call must change the label or the loop never ends.
		nomsNoeuds.add(noeud.getLabel());
		noeuds.put(new Integer(id), noeud);
		addTypeNoeud(noeud.getType());
	}

	// récupérer un noeud
	public Noeud getNoeud(int id)
	{
		return (Noeud)noeuds.get(new Integer(id));
	}

	// récupérer un noeud par son nom propre
	public Noeud trouveNoeud(String nom)
	{
		// Returns the first exact match in sorted order, or null when no label equals nom.
		Noeud res = null;
		Noeud[] n = getAllNoeuds();
		for (int i=0;i<n.length;i++)
		{
			if ( n[i].getLabel().equals(nom) )
			{
				res = n[i];
				break;
			}
		}
		return res;
	}

	// fixer le numéro d'homonyme d'un noeud
	public void desambigueHomonyme(String nom, int numero)
	{
		// nom must be an existing label, since a null result from trouveNoeud throws
		// NullPointerException here; the same holds for the link type methods below.
		trouveNoeud(nom).setHomonyme(numero);
	}

	public void removeDesambiguation(String nom)
	{
		trouveNoeud(nom).setHomonyme(0);
	}

	// méthodes relatives aux types de liens
	////////////////////////////////////////

	// trouver un type de lien
	public TypeLien trouveTypeLien(String nom)
	{
		TypeLien res = null;
		TypeLien[] n = getAllTypesLiens();
		for (int i=0;i<n.length;i++)
		{
			if ( n[i].getNom().equals(nom) )
			{
				res = n[i];
				break;
			}
		}
		return res;
	}

	// fixer le numéro d'homonyme d'un type de lien
	public void desambigueHomonymeTL(String nom, int numero)
	{
		trouveTypeLien(nom).setHomonyme(numero);
	}

	public void removeDesambiguationTL(String nom)
	{
		trouveTypeLien(nom).setHomonyme(0);
	}

	// méthodes relatives aux propriétés
	////////////////////////////////////

	// trouver les propriétés portant un nom donné
	private Propriete[] trouveProprietes(String nom)
	{
		Vector res = new Vector();
		TypeLien[] n = getAllTypesLiens();
		for (int i=0;i<n.length;i++)
		{
			Propriete[] p = n[i].getProprietes();
			for (int j=0;j<p.length;j++)
			{
				// At most one property per link type is collected, so a name used by several types
				// yields one entry per type.
				if ( p[j].getNom().equals(nom) ) 
				{
					res.addElement(p[j]);
					break;
				}
			}
		}
		Propriete[] pp = new Propriete[res.size()];
		res.toArray(pp);
		return pp;
	}

	// fixer le numéro d'homonyme des propriétés portant ce nom
	public void desambigueHomonymeP(String nom, int numero)
	{
		Propriete[] pp = trouveProprietes(nom);
		for (int i=0;i<pp.length;i++)
		{
			pp[i].setHomonyme(numero);
		}
	}

	public void removeDesambiguationP(String nom)
	{
		Propriete[] pp = trouveProprietes(nom);
		for (int i=0;i<pp.length;i++)
		{
			pp[i].setHomonyme(0);
		}
	}


	// récupérer l'identifiant d'un noeud étant donné son nom
	public int getIdNoeud(String label)
	{
		Noeud[] n = getAllNoeuds();
		int i=0;
		while ((i<n.length) && !n[i].getLabel().equals(label)) i++;
		// The result is a position in the sorted array, not a key of noeuds; n.length means no
		// label matched.
		return i;
	}

	// récupérer tous les noeuds
	public Noeud[] getAllNoeuds()
	{
		// Sorted by formatted label, so a node's position can shift whenever another node is
		// added.
		Noeud[] n = new Noeud[noeuds.values().size()];
		noeuds.values().toArray(n);
		
		// tri de n
		Arrays.sort(n, new ComparateurNoeuds());
		return n;
	}

	// comparateur de noeuds
	private class ComparateurNoeuds implements Comparator
	{
		
		public int compare(Object o1, Object o2)
		{
			// Labels differing only in case, accents or punctuation compare as equal, and keep the
			// unspecified relative order of the map's values.
			return formatage( ((Noeud)o1).getLabel() ).compareToIgnoreCase( formatage( ((Noeud)o2).getLabel() ) );
		}

	}

	// méthodes relatives aux liens
	///////////////////////////////

	// ajouter un lien
	public void addLien(int id, Lien lien)
	{
		liens.put(new Integer(id), lien);
		addTypeLien(lien.getType());
	}

	// récupérer un lien
	public Lien getLien(int id)
	{
		return (Lien)liens.get(new Integer(id));
	}

	// récupérer tous les liens
	public Lien[] getAllLiens()
	{
		Lien[] l = new Lien[liens.values().size()];
		liens.values().toArray(l);
		return l;
	}

	// méthodes relatives aux associations
	//////////////////////////////////////


	public void addAssociation(Association asso)
	{
		associations.add(asso);
	}

	public void addAssociation(int idLien, int idNoeudOrigine, int idNoeudDestination)
	throws NullPointerException
	{
		// All three ids are looked up before any check, and no association is added unless all
		// three exist.
		Lien l = (Lien) liens.get(new Integer(idLien));
		Noeud n1 = (Noeud) noeuds.get(new Integer(idNoeudOrigine));
		Noeud n2 = (Noeud) noeuds.get(new Integer(idNoeudDestination));

		if (l == null) throw new NullPointerException( Charte.getMessage("Graphe_Error_Unk_Link") + " " + idLien );
		if (n1 == null) throw new NullPointerException( Charte.getMessage("Graphe_Error_Unk_Node") + " " + idNoeudOrigine );
		if (n2 == null) throw new NullPointerException( Charte.getMessage("Graphe_Error_Unk_Node") + " " + idNoeudDestination );

		addAssociation(new Association(l, n1, n2));

	}

	// récupérer toutes les associations
	public Association[] getAllAssociations()
	{
		Association[] as = new Association[associations.size()];
		associations.toArray(as);
		return as;
	}

	// récupérer les associations dont un noeud donné est une extrémité
	public Association[] getAssociationsContenant(Noeud noeud)
	{
		Association[] a = getAllAssociations();
		int i;
		Vector res = new Vector();

		for (i=0;i<a.length;i++)
		{
			// Relies on equals, and an association from a node to itself is returned once.
			if ( a[i].getOrigine().equals(noeud) ||
					a[i].getDestination().equals(noeud) ) res.add( a[i] );	
		}
		Association[] r = new Association[res.size()];
		res.toArray(r);
		return r;
	}

	// transforme un string de la manière suivante :
	// en minuscules, caractères accentués par non accentués,
	// caractères diacritiques par d'autres caractères
	private String formatage(String s)
	{
		// Lowercasing first means only lowercase accented letters need replacing, e.g. "Élan-Vert"
		// becomes "elan vert".
		s = s.toLowerCase();
		s = s.replaceAll("á|à|â|ä|å", "a");
		s = s.replaceAll("ß", "s");
		s = s.replaceAll("ç", "c");
		s = s.replaceAll("é|è|ê|ë", "e");
		s = s.replaceAll("í|ì|î|ï", "i");
		s = s.replaceAll("ñ", "n");
		s = s.replaceAll("ó|ò|ô|ö", "o");
		s = s.replaceAll("ú|ù|û|ü", "u");
		s = s.replaceAll("ÿ", "y");
		// Must run last: \W matches anything outside ASCII letters, digits and underscore, so any
		// accented letter not replaced above becomes a space.
		s = s.replaceAll("\\W", " "); //et tout autre caractère non alphanumérique par un espace
		return s;
	}

	public String toString()
	{
		return "Graphe :  "+noeuds.keySet().size()+" noeuds, "+liens.keySet().size()+" liens, "+associations.size()+" associations entre eux.";
	}

}
