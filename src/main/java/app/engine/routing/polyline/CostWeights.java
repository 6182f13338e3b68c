/*
 * The weights the polyline router gives a bend and an edge crossing.
 */
package app.engine.routing.polyline;

public class CostWeights {
  double bendCost = 3;
  double crossingCost = 1;

  public void setBendCost(double cost) {
    bendCost = cost;
  }

  public void setCrossingCost(double cost) {
    crossingCost = cost;
  }
}
