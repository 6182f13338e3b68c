package app.options;

import javax.swing.JRadioButton;

/**
 * Defines a factory interface for creating radio buttons.
 */
interface RadioButtonFactory
{
  /**
   * Creates a JRadioButton for the specified value.
   * 
   * @param value
   *            the value the radio button is created for.
   * @return a JRadioButton for the value.
   */
  JRadioButton createRadioButton(Object value);
}
