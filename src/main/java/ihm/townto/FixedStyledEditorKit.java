/*
 * Styled editor kit that supplies a new FixedStyledViewFactory whenever views are requested.
 */
package ihm.townto;

import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

class FixedStyledEditorKit extends StyledEditorKit{
	public ViewFactory getViewFactory(){
		return new FixedStyledViewFactory();
	}
}
