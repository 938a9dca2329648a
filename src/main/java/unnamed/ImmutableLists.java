/*
 * Copies an array into a new list, rejecting nulls, and returns an unmodifiable view of that copy.
 * An empty array yields an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ImmutableLists {
    public static List asUnmodifiableList(Object[] contents) {
        List list = new ArrayList(contents.length);
        Object[] elements = contents;
        int length = contents.length;

        for(int i = 0; i < length; ++i) {
            Object element = elements[i];
            // The first null element throws NullPointerException, so no partial list is ever
            // returned.
            Objects.requireNonNull(element);
            list.add(element);
        }

        return Collections.unmodifiableList(list);
    }
}
