/*
 * Swing action that cuts the view's selected nodes. It copies them to the clipboard, removes each
 * one from the diagram inside a beginUpdate/endUpdate bracket, and then refreshes the views. It
 * keeps its enabled state in step with the view by listening for the "selectionEmpty" property.
 */
package app.table;

import app.reflect.NodeCursor;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

/**
 * Copies the current selection of the view to the clipboard and removes it from the diagram.
 */
final class CutAction extends AbstractAction implements PropertyChangeListener {
	
	/** The view to cut the selection from. */ 	
	private final EditView view;
	
	/**
	 * Initializes a new cut action.
	 * @param view the view to cut the selection from
	 */
	CutAction( final EditView view) {
    	super("Cut");
    	this.view = view;
        // The initial state is read from the current selection, since the listener only reacts to
        // later changes.
        setEnabled(!view.isSelectionEmpty() );
        view.addStateListener( this );	
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		final Diagram canvas = view.getDiagram();
		// All removals are batched between beginUpdate and endUpdate, and updateViews runs only
		// after the batch closes.
		canvas.beginUpdate();
		// Copy the selection to the clipboard, then remove the selected nodes
		view.copyToClipboard(canvas, canvas.selectedNodes());
		// selectedNodes is queried again after copying, and each node is removed while walking
		// that cursor.
		for (NodeCursor vC=canvas.selectedNodes(); vC.valid(); 
		        vC.next()) {
			canvas.removeVertex(vC.current());
		}
		canvas.endUpdate();
		canvas.updateViews();;
	}

	/**
	 * Listens for a dynamic enable/disable.
	 * @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
		
		if (event.getPropertyName().equals("selectionEmpty")) {
			// The action is enabled only when the new value equals Boolean.FALSE; any other value
			// disables it.
			setEnabled(event.getNewValue().equals(Boolean.FALSE));
		}
	}
}
