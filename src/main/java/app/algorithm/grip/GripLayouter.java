/*
 * Stand-in force-directed layouter: nodes repel each other and edges pull their ends towards the
 * preferred edge length, for initialRounds + finalRounds rounds whose move limit cools from the
 * initial temperature (times the edge length / 10) to zero. With useNodeSizes the node radii are
 * added to the wanted distances; deterministic runs start from a fixed seed. Smart initial placement
 * starts from the current positions (spread on a circle when they coincide); multi-threading is
 * not used. Edges become straight.
 */
package app.algorithm.grip;

import app.geom.Location;
import app.geom.Rect;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Vertex;
import layout.ConfigurableStage;
import layout.Context;
import layout.LayoutCore;

import java.util.Random;

/**
 * Lays out the nodes by first copying each node's centre and radius into the arrays x, y and r,
 * which are indexed by position in the node array, then running rounds of pairwise repulsion and
 * edge attraction in which each node moves at most a per-round limit. It finally writes the
 * centres back as bounds of unchanged size and clears all edge bends. The edge forces look up
 * arrays by each end's index(), so every node's index() must equal its position in nodeArray.
 */
public class GripLayouter implements LayoutCore {
  private final ConfigurableStage layoutOptions = new ConfigurableStage();
  private int preferredEdgeLength = 80;
  private int initialRounds = 20;
  private int finalRounds = 30;
  private int initialTemperature = 20;
  private boolean useNodeSizes = true;
  private boolean deterministic;
  private boolean smartInitialPlacement;
  private boolean allowMultiThreading;

  public ConfigurableStage getLayoutOptions() {
    return layoutOptions;
  }

  public int getPreferredEdgeLength() {
    return preferredEdgeLength;
  }

  public void setPreferredEdgeLength(int length) {
    preferredEdgeLength = length;
  }

  public int getInitialRounds() {
    return initialRounds;
  }

  public void setInitialRounds(int rounds) {
    initialRounds = rounds;
  }

  public int getFinalRounds() {
    return finalRounds;
  }

  public void setFinalRounds(int rounds) {
    finalRounds = rounds;
  }

  public int getInitialTemperature() {
    return initialTemperature;
  }

  public void setInitialTemperature(int temperature) {
    initialTemperature = temperature;
  }

  public boolean isUseNodeSizes() {
    return useNodeSizes;
  }

  public void setUseNodeSizes(boolean useNodeSizes) {
    this.useNodeSizes = useNodeSizes;
  }

  public boolean isDeterministic() {
    return deterministic;
  }

  public void setDeterministic(boolean deterministic) {
    this.deterministic = deterministic;
  }

  public void setSmartInitialPlacement(boolean smart) {
    smartInitialPlacement = smart;
  }

  public void setAllowMultiThreading(boolean allow) {
    allowMultiThreading = allow;
  }

  public void doLayout(Context context) {
    Vertex[] nodes = context.nodeArray();
    int n = nodes.length;
    double[] x = new double[n];
    double[] y = new double[n];
    double[] r = new double[n];
    // A fixed seed repeats the same placement and the same random tie-breaks on every run.
    Random random = deterministic ? new Random(0) : new Random();
    for (int i = 0; i < n; i++) {
      Rect b = context.boundsOf(nodes[i]);
      x[i] = b.x + b.width / 2;
      y[i] = b.y + b.height / 2;
      // The radius is half the box diagonal; for example, a 30 by 40 node gets 25.
      r[i] = useNodeSizes ? Math.hypot(b.width, b.height) / 2 : 0;
      if (!smartInitialPlacement) {
        // This overwrites the centre just read, scattering nodes over a square whose side is the
        // edge length times the square root of n; for example, 16 nodes at length 80 get a 320 by
        // 320 square.
        x[i] = random.nextDouble() * preferredEdgeLength * Math.sqrt(n);
        y[i] = random.nextDouble() * preferredEdgeLength * Math.sqrt(n);
      }
    }
    // Node i moves by one edge length in the direction 2*pi*i/n for each earlier node it coincides
    // with when checked, so it may be shifted more than once.
    for (int i = 0; i < n; i++) {
      for (int j = 0; j < i; j++) {
        if (x[i] == x[j] && y[i] == y[j]) {
          double a = 2 * Math.PI * i / n;
          x[i] += Math.cos(a) * preferredEdgeLength;
          y[i] += Math.sin(a) * preferredEdgeLength;
        }
      }
    }
    // At least one round runs, even when both round counts are zero or negative.
    int rounds = Math.max(1, initialRounds + finalRounds);
    for (int round = 0; round < rounds; round++) {
      // With the defaults the limit is 20*80/10 = 160 in round 0 and falls linearly to 160/50 =
      // 3.2 in the last round.
      double limit = initialTemperature * preferredEdgeLength / 10.0 * (rounds - round) / rounds;
      double[] fx = new double[n];
      double[] fy = new double[n];
      for (int i = 0; i < n; i++) {
        for (int j = i + 1; j < n; j++) {
          double dx = x[i] - x[j];
          double dy = y[i] - y[j];
          // The 0.01 floor keeps the division below finite for coinciding nodes.
          double d = Math.max(Math.hypot(dx, dy), 0.01);
          double k = preferredEdgeLength + r[i] + r[j];
          // Multiplying f by the offset of length d gives a push of size k*k/d; for k = 80 and d =
          // 40 that is 160.
          double f = k * k / d / d;
          // At the floor the real offset is useless, so a random direction separates the pair.
          if (d == 0.01) {
            dx = random.nextDouble() - 0.5;
            dy = random.nextDouble() - 0.5;
          }
          // Equal and opposite forces act on i and j.
          fx[i] += dx * f;
          fy[i] += dy * f;
          fx[j] -= dx * f;
          fy[j] -= dy * f;
        }
      }
      // Self-loops are skipped. Here f = d/k, so the pull has size d*d/k and equals the push k*k/d
      // exactly at d = k, the resting distance for a lone pair.
      for (EdgeCursor ec = context.edgeCursor(); ec.valid(); ec.next()) {
        Edge e = ec.current();
        int s = e.getSource().index();
        int t = e.getTarget().index();
        if (s != t) {
          double dx = x[t] - x[s];
          double dy = y[t] - y[s];
          double d = Math.max(Math.hypot(dx, dy), 0.01);
          double f = d / (preferredEdgeLength + r[s] + r[t]);
          fx[s] += dx * f;
          fy[s] += dy * f;
          fx[t] -= dx * f;
          fy[t] -= dy * f;
        }
      }
      for (int i = 0; i < n; i++) {
        double f = Math.hypot(fx[i], fy[i]);
        if (f > 0) {
          // Scaling by min(f, limit)/f keeps the direction and caps the move length at limit.
          double step = Math.min(f, limit) / f;
          x[i] += fx[i] * step;
          y[i] += fy[i] * step;
        }
      }
    }
    for (int i = 0; i < n; i++) {
      Rect b = context.boundsOf(nodes[i]);
      // x and y are centres, so half the unchanged size is subtracted to get the corner.
      context.setBounds(nodes[i], x[i] - b.width / 2, y[i] - b.height / 2, b.width, b.height);
    }
    for (EdgeCursor ec = context.edgeCursor(); ec.valid(); ec.next()) {
      // The edge is left with no bend points.
      context.setPath(ec.current(), Location.NONE, Location.NONE);
    }
  }

  public boolean canLayout(Context context) {
    return true;
  }
}
