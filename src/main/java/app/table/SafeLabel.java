/*
 * A JLabel whose setText and paintComponent swallow a ClassCastException when
 * LabelToolTip.isSafeText accepts the label's current text, and rethrow it otherwise. Its tool
 * tips are LabelToolTip instances bound to the label.
 */
package app.table;

import app.options.HtmlToolTip;

import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JToolTip;

/**
 * A label that ignores class cast failures while setting or painting texts
 * that its tool tip class accepts as safe.
 */
class SafeLabel extends JLabel
{

	public void setText(String text)
	{
		try
		{
			super.setText(text);
		}
		catch(ClassCastException e)
		{
			try
			{
				// The test reads getText(), the text the label holds after the failed call, not
				// the text argument.
				if(!isRenderableText(getText()))
					throw e;
			}
			catch(ClassCastException ee)
			{
				throw ee;
			}
		}
	}

	protected void paintComponent(Graphics g)
	{
		try
		{
			super.paintComponent(g);
		}
		catch(ClassCastException e)
		{
			try
			{
				if(!isRenderableText(getText()))
					throw e;
			}
			catch(ClassCastException ee)
			{
				throw ee;
			}
		}
	}

	public JToolTip createToolTip()
	{
		// Binding the tool tip to this label lets it work from the label's state.
		JToolTip result= new HtmlToolTip();
		result.setComponent(this);
		return result;
	}

	/**
	 * Queries whether a failure for the given string can be ignored.
	 */
	private static boolean isRenderableText(String value)
	{
		return HtmlToolTip.isSafeHtml(value);
	}

}
