/*
 * Copies an ElementSequence into a List, choosing the list's form by how many elements it held.
 */
package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import checks.NullChecks;
import collection.EmptyLists;

public final class SequenceLists extends ManagerBase {
  public static final List toList(ElementSequence sequence) {
    ArrayList arrayList = new ArrayList();
    Iterator it = sequence.iterator();
    while (it.hasNext()) {
      arrayList.add(it.next());
    }
    // Zero elements yield the shared EmptyLists.EMPTY, one yields an immutable singleton list, and
    // two or more return the filled ArrayList itself, so three elements give that ArrayList with
    // size 3.
    int size = arrayList.size();
    if (size == 0) {
      return EmptyLists.EMPTY;
    }
    if (size != 1) {
      return arrayList;
    }
    List singletonList = Collections.singletonList(arrayList.get(0));
    NullChecks.checkNotNull(singletonList, "singletonList(element)");
    return singletonList;
  }
}
