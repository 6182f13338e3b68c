/*
 * One cell of a VersionedMap: a value and the map version it was written in.
 */
package app.data;

final class VersionedValue {
  Object value;
  int version;
}
