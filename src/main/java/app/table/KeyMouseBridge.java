/*
 * Bridges key events to an input mode's mouse handling. When a press or release changes whether
 * the mode's modifier is down, it replays the latest recorded drag and/or move with the new
 * modifiers. On release it also ends the mode when the release key is hit, and it unregisters
 * itself from the view once the key mode is over.
 */
package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

class KeyMouseBridge implements KeyListener
{
	private final InputMode owner;

	KeyMouseBridge(InputMode a_owner)
	{
		owner= a_owner;
	}

	// replays the last mouse event when the modifier state differs from the recorded one
	private void synthesizeMouseMove(KeyEvent e)
	{
		// Nothing is replayed unless the mode tracks modifiers and its recorded state disagrees
		// with the event's masked modifiers.
		if(owner.tracksModifiers() && (InputMode.wasModifierDown(owner) != ((e.getModifiers() & owner.getModifierMask()) != 0)))
		{
			if(owner.lastMoveEvent != null)
			{
				// the drag came after the last move, so replay it as a drag
				if((owner.lastDragEvent != null) && (owner.lastMoveEvent.getWhen() < owner.lastDragEvent.getWhen()))
				{
					// skip if a newer event has already been handled
					if((owner.lastHandledEvent != null) && (owner.lastHandledEvent.getWhen() >= owner.lastDragEvent.getWhen()))
						return;
					// Stamped one unit after the original so it orders after the recorded event,
					// and carrying the key event's current modifiers.
					MouseEvent synchEvent= new MouseEvent(owner.lastDragEvent.getComponent(), owner.lastDragEvent.getID(), owner.lastDragEvent.getWhen() + 1, e.getModifiersEx(),
							owner.lastDragEvent.getX(), owner.lastDragEvent.getY(), 0, false);
					owner.mouseDragged(synchEvent);
					if(!Port.flag)
						return;
				}
				// skip if a newer event has already been handled
				if((owner.lastHandledEvent == null) || (owner.lastHandledEvent.getWhen() < owner.lastMoveEvent.getWhen()))
				{
					// The move is replayed only if nothing handled is as new as it, so a stale
					// move never overrides newer input.
					MouseEvent synchEvent= new MouseEvent(owner.lastMoveEvent.getComponent(), owner.lastMoveEvent.getID(), owner.lastMoveEvent.getWhen() + 1, e.getModifiersEx(),
							owner.lastMoveEvent.getX(), owner.lastMoveEvent.getY(), 0, false);
					owner.mouseMoved(synchEvent);
				}
			}
		}
	}

	public void keyTyped(KeyEvent e)
	{
		// do nothing
	}

	public void keyPressed(KeyEvent e)
	{
		synthesizeMouseMove(e);
	}

	public void keyReleased(KeyEvent e)
	{
		synthesizeMouseMove(e);
		// turn off mode if it was set
		if(!InputMode.isLocked(owner) && InputMode.isKeyModeActive(owner) && InputMode.getReleaseKey(owner) != 0
				&& e.getKeyCode() == InputMode.getReleaseKey(owner))
			owner.finishMode();
		// Checked after finishMode, so the release that ends the mode also removes this listener
		// and clears the mode's reference to it.
		if(!InputMode.isKeyModeActive(owner))
		{
			owner.view.removeKeyListener(this);
			InputMode.setKeyListener(owner, null);
		}
	}
}
