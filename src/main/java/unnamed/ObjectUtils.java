/*
 * Gives a null-fallback helper and a builder that assembles strings of the form ClassName{v1, v2}.
 * The builder keeps appended values in a singly linked list behind a sentinel head and walks that
 * list only when toString is called. Values can be left out when null or empty, and array contents
 * are printed element by element.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public abstract class ObjectUtils {
    /**
     * Checks first before second, so first wins whenever both are non-null; an NPE is raised only
     * when both are null.
     */
    public static Object firstNonNull(Object first, Object second) {
        if (first != null) {
            return first;
        } else if (second != null) {
            return second;
        } else {
            throw new NullPointerException("Both parameters are null");
        }
    }

    /**
     * Takes the simple name of the runtime class, so a null instance fails right here with an NPE.
     */
    public static ToStringBuilder builder(Object instance) {
        return new ToStringBuilder(instance.getClass().getSimpleName());
    }

    public static final class ToStringBuilder {
        /**
         * Sentinel node that never carries a value; printing starts at head.next.
         */
        private final ToStringNode head;
        /**
         * Last node of the list, so each append costs constant time.
         */
        private ToStringNode tail;
        private final String className;
        private boolean omitNullValues;
        private boolean omitEmptyValues;

        /**
         * Links the new node after the current tail before moving tail onto it; the reverse order
         * would detach the node from the list.
         */
        private ToStringNode appendNode() {
            ToStringNode node = new ToStringNode();
            this.tail.next = node;
            this.tail = node;
            return node;
        }

        private ToStringBuilder addValue(Object value) {
            this.appendNode().value = value;
            return this;
        }

        /**
         * Only character sequences, collections, maps and arrays can count as empty; every other
         * type is non-empty, and a null value must not reach this method because of the getClass
         * call.
         */
        private static boolean isEmptyValue(Object value) {
            if (value instanceof CharSequence) {
                return ((CharSequence)value).length() == 0;
            } else if (value instanceof Collection) {
                return ((Collection)value).isEmpty();
            } else {
                return value instanceof Map ? ((Map)value).isEmpty() : value.getClass().isArray() && Array.getLength(value) == 0;
            }
        }

        public ToStringBuilder append(Object value) {
            return this.addValue(value);
        }

        @Override
        public String toString() {
            // Copies the flags into locals that the loop reads for every node.
            boolean omitNullValues = this.omitNullValues;
            boolean omitEmptyValues = this.omitEmptyValues;
            String separator = "";
            StringBuilder builder = new StringBuilder(32);
            builder.append(this.className).append('{');

            ToStringNode node;
            String name;
            Object value;
            // Null values are checked only against omitNullValues and non-null values only against
            // omitEmptyValues.
            for(node = this.head.next; node != null; node = node.next) {
                value = node.value;
                if (value == null) {
                    if (omitNullValues) {
                        continue;
                    }
                } else if (omitEmptyValues && isEmptyValue(value)) {
                    continue;
                }

                // The separator is still empty for the first printed item and becomes ", "
                // afterwards, so the list gets no leading comma; for example, appending 1 and then
                // "a" prints Foo{1, a}.
                builder.append(separator);
                separator = ", ";
                name = node.name;
                // A node without a name prints just its value, with no "=" prefix.
                if (name != null) {
                    builder.append(name).append('=');
                }

                // Arrays are printed by their contents, without the enclosing brackets of the wrapper
                if (value != null && value.getClass().isArray()) {
                    // For an int array holding 1 and 2, deepToString gives "[[1, 2]]", and slicing
                    // from index 1 to length - 1 keeps "[1, 2]".
                    String arrayString = Arrays.deepToString(new Object[]{value});
                    builder.append(arrayString, 1, arrayString.length() - 1);
                } else {
                    builder.append(value);
                }
            }

            return builder.append('}').toString();
        }

        /**
         * Both omit flags start false, so by default null and empty values are printed, nulls as
         * "null".
         */
        private ToStringBuilder(String className) {
            this.head = new ToStringNode();
            this.tail = this.head;
            this.omitNullValues = false;
            this.omitEmptyValues = false;
            // A null class name fails here with an NPE.
            this.className = Preconditions.checkNotNull(className);
        }

        static class ToStringNode {
            String name;
            Object value;
            ToStringNode next;
        }
    }
}
