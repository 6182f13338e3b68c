/*
 * The tree as it is: every node places its children with the default placement.
 */
package app.layout;

class PlainStrategy extends LayoutStrategy {
}
