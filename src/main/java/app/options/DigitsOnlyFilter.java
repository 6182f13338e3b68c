/*
 * Text document that keeps only the digits of inserted text, plus a leading isSign character when
 * inserting at offset 0, so "-1a2" typed at the start stores "-12"; null text inserts nothing.
 */
package app.options;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

class DigitsOnlyFilter extends FilteredDocument
{
  private final StringBuffer buffer = new StringBuffer();

  public DigitsOnlyFilter()
  {
  }

  public void insertString(int offset, String str, AttributeSet a) throws
    BadLocationException
  {
    boolean flag = ItemNode.flag;
    if(str != null)
    {
      char[] c = str.toCharArray();
      // The reused buffer is cleared on every call, so it holds only this insertion's kept
      // characters.
      buffer.setLength(0);
      int j = 0;
      if(c.length > 0)
      {
        if(offset == 0 && isSign(c[0]))
        {
          buffer.append(c[0]);
          j++;
        }
        for(int i = j; i < c.length; i++)
        {
          if(Character.isDigit(c[i]))
            buffer.append(c[i]);
          if (flag)
            break;
        }
      }
      super.insertString(offset, buffer.toString(), a);
    }
  }
}
