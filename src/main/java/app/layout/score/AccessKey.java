/*
 * The key NodeState's constructor takes; it carries nothing.
 */
package app.layout.score;

class AccessKey {
}
