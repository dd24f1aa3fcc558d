/*
 * Adapts a single Iterator into an ElementSequence.
 */
package collections;

import java.util.Iterator;

public final class IterableWrapper implements ElementSequence<Object> {
  public final Iterator iterator;

  public IterableWrapper(Iterator it) {
    this.iterator = it;
  }

  @Override
  public final Iterator<Object> iterator() {
    // The same iterator comes back on every call, so the sequence can be walked only once.
    return this.iterator;
  }
}
