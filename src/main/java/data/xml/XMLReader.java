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
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		}
		catch (Exception e)
		{
			throw new DOMCreationFailureException(e.getMessage(), e);
		}
	}

}
