/*
 * A traversal of a graph along its edges (source to target) from the roots its policy gives for
 * the start node, done in slices: run(budget) does at most budget steps and tells whether the
 * traversal is complete. Nodes are reported finished (all their edges followed) in that order,
 * and the nodes read from the roots are split into groups at the policy's boundary nodes.
 */
package app.table;

import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class TraversalPlan extends TraversalState {
  /** Where a traversal starts and where its groups end. */
  public interface Policy {
    Collection<Vertex> roots(Vertex start);

    Iterator<Vertex> iterate(Collection<Vertex> roots);

    boolean isBoundary(Vertex v);
  }

  /** Starts at the start node alone, with one group. */
  public static final Policy SINGLE_ROOT = new Policy() {
    public Collection<Vertex> roots(Vertex start) {
      return Collections.singletonList(start);
    }

    public Iterator<Vertex> iterate(Collection<Vertex> roots) {
      return roots.iterator();
    }

    public boolean isBoundary(Vertex v) {
      return false;
    }
  };

  final Policy policy;
  final Vertex root;
  final List steps = new ArrayList();
  final List<Vertex> finished = new ArrayList<>();
  final List<List<Vertex>> groups = new ArrayList<>();

  public TraversalPlan(Vertex root, Policy policy) {
    this.root = root;
    this.policy = new Policy() {
      public Collection<Vertex> roots(Vertex start) {
        return policy.roots(start);
      }

      public Iterator<Vertex> iterate(Collection<Vertex> roots) {
        return unvisited(policy.iterate(roots));
      }

      public boolean isBoundary(Vertex v) {
        return policy.isBoundary(v);
      }
    };
    steps.add(new BatchTraversal(this));
  }

  /** The roots in their order, less each one that earlier roots reached before it is read. */
  private Iterator<Vertex> unvisited(Iterator<Vertex> roots) {
    return new Iterator<Vertex>() {
      private Vertex next;

      public boolean hasNext() {
        while ((next == null || visited.get(next.index())) && roots.hasNext()) {
          next = roots.next();
        }
        return next != null && !visited.get(next.index());
      }

      public Vertex next() {
        if (!hasNext()) {
          throw new NoSuchElementException();
        }
        Vertex v = next;
        next = null;
        return v;
      }
    };
  }

  /**
   * Tells the traversal's node depths and followed edges to a PathJoiner, which collects into
   * joined the edges from a node to a node one deeper.
   */
  public void joinPaths(Collection nodes, Collection joined) {
    listener = new PathJoiner(nodes, joined);
    listener.onStart(0);
    listener.addNode(root);
  }

  /** Does at most budget steps; true when the traversal is complete. */
  public boolean run(int budget) {
    for (int i = 0; i < budget && !isComplete(); i++) {
      if (!pending.isEmpty()) {
        Vertex v = pending.poll();
        steps.add(new MarkStep(this, v));
        steps.add(new ExpandStep(this, v));
      } else if (((ScanStep) steps.get(steps.size() - 1)).advance()) {
        steps.remove(steps.size() - 1);
        if (isComplete() && listener != null) {
          listener.joinPairs(0);
        }
      }
    }
    return isComplete();
  }

  private boolean isComplete() {
    return steps.isEmpty() && pending.isEmpty();
  }

  /** The nodes finished so far, in the order they were finished. */
  public List<Vertex> getFinished() {
    return finished;
  }

  public List<List<Vertex>> getGroups() {
    return groups;
  }
}
