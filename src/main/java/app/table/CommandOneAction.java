/*
 * Swing action that, when fired, has its owner perform command 1 in the context the owner derives
 * from the event.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandOneAction extends AbstractAction
{
	private final ActionTarget owner;

	CommandOneAction(ActionTarget a_owner, String a_name)
	{
		super(a_name);
		owner= a_owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.perform((byte)1, owner.getContext(e));
	}
}
