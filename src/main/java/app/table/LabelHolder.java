/*
 * Serializable holder for one package-visible name string.
 */
package app.table;

import java.io.Serializable;

final class LabelHolder implements Serializable {
  String name;
}
