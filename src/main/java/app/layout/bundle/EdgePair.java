/*
 * Holds an unordered pair of Side values. Two pairs are equal when their Side.id values match in
 * either order. The hash XORs the two Side hashes, and since XOR ignores order, (a, b) and (b, a)
 * hash alike.
 */
package app.layout.bundle;

class EdgePair {
    Side first;
    Side second;
    private final EdgeBundler outer;

    public EdgePair(EdgeBundler outer, Side first, Side second) {
        this.outer = outer;
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object other) {
        if (other instanceof EdgePair) {
            EdgePair pair = (EdgePair)other;
            return Side.id(this.first) == Side.id(pair.first) && Side.id(this.second) == Side.id(pair.second) || Side.id(this.first) == Side.id(pair.second) && Side.id(this.second) == Side.id(pair.first);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.first.hashCode() ^ this.second.hashCode();
    }
}
