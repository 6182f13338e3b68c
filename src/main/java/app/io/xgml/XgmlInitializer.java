/*
 * Made by the XGML reader for its side effects. XGML needs no set-up here: XgmlIOHandler reads
 * and writes it on its own, so this does nothing.
 */
package app.io.xgml;

public class XgmlInitializer {
}
