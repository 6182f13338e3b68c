/*
 * Orders two vertices by comparing the order keys their own graphs give them; both graphs must be
 * Diagrams, and the first key's compareTo decides.
 */
package app.hierarchy;

import app.table.Diagram;
import app.reflect.Vertex;

import java.util.Comparator;

/**
 * Compares nodes by the order keys that their diagrams assign to them.
 */
class RealizerOrderComparator implements Comparator
{
  public int compare(Object x, Object y)
  {
    Vertex v1 = (Vertex)x;
    Vertex v2 = (Vertex)y;
    
    Diagram g1 = (Diagram)v1.getGraph();
    Diagram g2 = (Diagram)v2.getGraph();
    
    return g1.getOrderKey(v1).compareTo( g2.getOrderKey(v2) );
  }
}
