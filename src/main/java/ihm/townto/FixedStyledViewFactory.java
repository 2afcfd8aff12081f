/*
 * Maps each element of a styled document to the Swing view that lays it out, choosing the view by
 * the element's name alone.
 */
package ihm.townto;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * The views of a styled document's elements: text, paragraphs, the section, embedded components
 * and icons.
 */
class FixedStyledViewFactory implements ViewFactory{
	public View create(Element elem){
		String kind=elem.getName();
		if(AbstractDocument.ParagraphElementName.equals(kind)) return new ParagraphView(elem);
		if(AbstractDocument.SectionElementName.equals(kind)) return new BoxView(elem, View.Y_AXIS);
		if(StyleConstants.ComponentElementName.equals(kind)) return new ComponentView(elem);
		if(StyleConstants.IconElementName.equals(kind)) return new IconView(elem);
		// Content elements, and any name not matched above, fall back to a LabelView, which draws
		// a run of styled text.
		return new LabelView(elem);
	}
}
