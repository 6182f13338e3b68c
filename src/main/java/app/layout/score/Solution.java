/*
 * The places chosen for the labels of one run (Element objects), as Placement takes them.
 */
package app.layout.score;

import app.reflect.NodeList;

class Solution extends NodeList {
}
