/*
 * Empty class that declares no fields or methods.
 */
package app.table;

class NullMarker {}
