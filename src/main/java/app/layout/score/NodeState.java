/*
 * Holds a node's kind, flag, weight, count and index, which are read and written only through
 * static accessors that take the instance. Each setter returns the value it stored. The
 * three-argument constructor ignores its AccessKey, so weight, count and index start at 0.
 */
package app.layout.score;

/**
 * State of a node, read and written through static accessors.
 */
class NodeState {
    private byte kind;

    private boolean flag;

    private double weight;

    private int count;

    private int index;

    private NodeState(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    static int getIndex(NodeState me) {
        return me.index;
    }

    NodeState(byte kind, boolean flag, AccessKey key) {
        this(kind, flag);
    }

    static int setIndex(NodeState me, int v) {
        return me.index = v;
    }

    static double setWeight(NodeState me, double v) {
        return me.weight = v;
    }

    static int setCount(NodeState me, int v) {
        return me.count = v;
    }

    static byte getKind(NodeState me) {
        return me.kind;
    }

    static boolean isFlag(NodeState me) {
        return me.flag;
    }

    static double getWeight(NodeState me) {
        return me.weight;
    }

    static int getCount(NodeState me) {
        return me.count;
    }
}
