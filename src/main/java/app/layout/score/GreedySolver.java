/*
 * Chooses conflict-graph nodes so that at most one node is taken per cell, using one of two greedy
 * procedures. indexByNode maps a node to its cell's index, and boolean arrays sized by
 * cells.length track which cells are covered. For any strategy other than 5, solveWith fills a
 * temporary map with each node's weightOf value, runs buildCluster over a priority frontier and
 * then disposes the map. Strategy 5 instead runs pickMaximal over the optimizer's gains.
 */
package app.layout.score;

import layout.Context;
import layout.Element;
import app.reflect.NodeCursor;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import app.reflect.Graph;
import app.reflect.NodeCollection;
import app.reflect.NodeDataMap;
import app.reflect.Vertex;
import app.util.Ticker;

public class GreedySolver extends LayoutOptimizer {
    /**
     * Lowest neighbour value kept in the frontier. A value below it removes the node for good.
     */
    private static final double MIN_GAIN = -100;

    /**
     * Pops nodes in the frontier's priority order and takes the first node popped for each cell.
     * Free neighbours of a taken node are rescored as their base weight minus the edge weight
     * times collectionFactor. The value is not accumulated, so it reflects only the latest taken
     * neighbour. Example: weight 5, edge weight 200 and factor 0.6 give -115, which is below
     * MIN_GAIN, so the neighbour is removed.
     */
    private static NodeCollection buildCluster(LabelCandidates[] cells, Graph graph, Context env,
                                               NodeDataMap indexByNode, EdgeIntMap graphEdgeData, NodeDataMap nodeData, double collectionFactor) {

        NodeCollection list = new NodeCollection();
        boolean[] chosen = new boolean[cells.length];
        Frontier frontier = new PriorityFrontier(graph, nodeData);
        frontier.addAll(new NodeCollection(graph.nodeCursor()));

        boolean[] finished = new boolean[graph.nodeCount()];
        Ticker ticker = Ticker.of(env);

        for (; !frontier.isEmpty();) {
            Vertex node = frontier.pop();

            ticker.tick();
            if (!chosen[indexByNode.getInt(node)]) {
                list.add(node);
                chosen[indexByNode.getInt(node)] = true;

                EdgeCursor iterator = node.edges();

                while (iterator.valid()) {
                    Edge edge = iterator.current();
                    Vertex other = edge.opposite(node);

                    if (!finished[other.index()] && !chosen[indexByNode.getInt(other)]) {
                        double value = nodeData.getDouble(other)
                                       - graphEdgeData.getDouble(edge)
                                         * collectionFactor;

                        if (value < MIN_GAIN) {
                            // gain too low: take the node out of the frontier
                            frontier.remove(other);
                            finished[other.index()] = true;
                        } else
                            frontier.update(other, value);
                    }
                    iterator.next();
                }
            }

            // Marked finished whether or not it was taken, so later updates never re-add it.
            finished[node.index()] = true;
        }
        return list;
    }

    NodeCollection createSequence(LabelCandidates[] cells) {
        return solveWith(cells, this);
    }

    static NodeCollection solveWith(LabelCandidates[] cells, LayoutOptimizer optimizer) {
        if (optimizer.getStrategy() != STRATEGY_NONE) {
            NodeDataMap nodeData = optimizer.graph.createNodeMap();
            // traverse the entire node list
            NodeCursor iterator = optimizer.graph.nodeCursor();

            while (iterator.valid()) {
                Vertex node = iterator.current();
                Element cell = (Element) optimizer.nodeMap
                        .get(node);

                nodeData.setDouble(node, optimizer.pruneScore(cell));
                iterator.next();
            }
            NodeCollection result = buildCluster(cells, optimizer.graph, optimizer.environment, optimizer.indexMap,
                    optimizer.edgeWeights, nodeData,
                    optimizer.getCostFactor());
            optimizer.graph.disposeNodeMap(nodeData);
            return result;
        } else
            return pickMaximal(optimizer.graph, optimizer.environment, optimizer.indexMap,
                    cells, optimizer.computeGains());
    }

    /**
     * Walks nodes in WeightComparator order and takes a node when its cell is uncovered and no
     * taken node is adjacent to it. Taking a node excludes all its neighbours. A node whose cell
     * is already covered is skipped without excluding its neighbours.
     */
    private static NodeCollection pickMaximal(Graph graph, Context environment,
                                                    NodeDataMap indexByNode, LabelCandidates[] cells, NodeDataMap gainMap) {
        Ticker ticker = Ticker.of(environment);
        // Create a list from among which to pick the maximal structures, sorted by gain.
        NodeCollection gainList = new NodeCollection(graph
                .nodeCursor());

        gainList.sort(new WeightComparator(cells, indexByNode, gainMap));

        // The maximal structures we are after
        NodeCollection path = new NodeCollection();

        // Track which cells a candidate would cover
        boolean[] flags = new boolean[cells.length];
        boolean[] encountered = new boolean[graph.nodeCount()];

        // Traverse the sorted list of candidates picking the first as well as all
        // those that are not adjacent to nodes already chosen.
        for (NodeCursor iterator = gainList.cursor(); iterator.valid();) {
            Vertex node = iterator.current();

            ticker.tick();
            if (encountered[node.index()]) {
                iterator.next();
                continue;
            }
            if (!flags[indexByNode.getInt(node)]) {
                path.add(node);
                flags[indexByNode.getInt(node)] = true;

                NodeCursor adjacency = node.neighbors();

                while (adjacency.valid()) {
                    encountered[adjacency.current().index()] = true;
                    adjacency.next();
                }
            }
            iterator.next();
        }
        return path;
    }

    protected NodeDataMap computeGains() {
        return super.computeGains();
    }
}
