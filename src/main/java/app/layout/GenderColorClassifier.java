/*
 * Classifies a vertex by the fill color of its node view. It returns the string MALE, FEMALE or
 * FAMILY when that color equals the matching color option, and null otherwise.
 */
package app.layout;

import app.data.BooleanProvider;
import app.options.ItemModel;
import app.reflect.Vertex;
import app.table.Diagram;
import app.table.LongTable;
import app.table.Port;

import java.awt.Color;

class GenderColorClassifier extends BooleanProvider
{
  private final Diagram diagram;
  private final ItemModel options;
  private final GenderColorLayouter owner;
  private static final long decodeKey = LongTable.combine(-4493395164302795716L, 8549449983384194232L, null).advance(163237636088566L);

  GenderColorClassifier(GenderColorLayouter owner, Diagram diagram, ItemModel options)
  {
    this.owner = owner;
    this.diagram = diagram;
    this.options = options;
  }

  public Object get(Object obj)
  {
    long l = decodeKey ^ 0x53090A98FC03L;
    Vertex nodeKey = (Vertex)obj;
    Port ni = this.diagram.portOf(nodeKey);
    // A null fill color skips all three checks and yields null. The checks run in a fixed order,
    // so if two options hold the same color the earlier label wins, e.g. MALE over FEMALE.
    Color color = ni.getFillColor();
    if ((color != null) && (color.equals(this.options.getValue("MALE_COLOR"))))
      return "MALE";
    if ((color != null) && (color.equals(this.options.getValue("FEMALE_COLOR"))))
      return "FEMALE";
    if ((color != null) && (color.equals(this.options.getValue("FAMILY_COLOR"))))
      return "FAMILY";
    return null;
  }
}
