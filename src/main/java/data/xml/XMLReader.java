package data.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Lecture d'un fichier XML en arbre DOM.
 */
public class XMLReader
{

	/**
	 * Any failure of the parser (file not found, not well-formed) comes out as a
	 * DOMCreationFailureException with the parser's message and cause.
	 */
	public static Document getDOM(File file) throws DOMCreationFailureException
	{
		try
		{
			DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
			// les chargeurs ne valident pas : une DTD externe (XTM) n'est pas chargée
			fabrique.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return fabrique.newDocumentBuilder().parse(file);
		}
		catch (Exception e)
		{
			throw new DOMCreationFailureException(e.getMessage(), e);
		}
	}

}
