/*
 * Holds a text and returns it unchanged from toString.
 */
package app.table;

/**
 * A wrapper whose string form is the given text.
 */
final class DisplayString
{
	private final String text;

	DisplayString(String a_text)
	{
		text= a_text;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return text;
	}
}
