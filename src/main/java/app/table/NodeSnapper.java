/*
 * Constrains a bend drag to the snap location that the shared BendEditor finds around the previous
 * location, and reads the editor's snap scope again on every call.
 */
package app.table;

import app.geom.Location;

import java.awt.geom.Point2D;

class NodeSnapper extends BendDragBase
{

  private final BendEditor bendEditor;


  NodeSnapper( BendEditor be, double ss )
  {
    super( ss );
    bendEditor = be;
  }


  @Override
  public boolean accepts( Location prev, Location cand, byte modifiers )
  {
    Location snp = BendEditor.findSnapLocation( bendEditor, prev.x, prev.y, BendEditor.getSnapScope( bendEditor ) );
    return snp != null && snp.equals( cand );
  }


  @Override
  public byte snapPoint( Location prev, Point2D.Double wpCandidate, byte modifiers )
  {
    Location snp = BendEditor.findSnapLocation( bendEditor, prev.x, prev.y, BendEditor.getSnapScope( bendEditor ) );
    if (snp != null)
    {
      wpCandidate.x = snp.x;
      wpCandidate.y = snp.y;
      // both coordinates snapped
      return 3;
    }
    // With no snap location, the candidate is left untouched and the incoming modifiers are passed
    // back as the result.
    return modifiers;
  }

}
