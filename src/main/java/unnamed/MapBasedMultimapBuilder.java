package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builder for map-based {@link ListLookup} instances: first the key map is chosen, then the value lists.
 */
public abstract class MapBasedMultimapBuilder {
    /**
     * Returns a new KeyBuilder expecting 8 keys.
     *
     * @return a new KeyBuilder
     */
    public static KeyBuilder defaultKeyBuilder() {
        return withExpectedKeys(8);
    }

    /**
     * Returns a new KeyBuilder whose key map is created for the given number of keys.
     *
     * @param expectedKeys
     * @return a new KeyBuilder
     */
    public static KeyBuilder withExpectedKeys(final int expectedKeys) {
        ArgChecks.checkNonNegative(expectedKeys, "expectedKeys");
        return new KeyBuilder() {
            @Override
            Map createMap() {
                return Maps.newHashMapWithExpectedSize(expectedKeys);
            }
        };
    }

    /**
     * Returns a new KeyBuilder backed by a {@link TreeMap} using the natural comparator.
     *
     * @return a new KeyBuilder
     */
    public static KeyBuilder treeKeyBuilder() {
        return treeKeyBuilderWith(NaturalComparators.natural());
    }

    /**
     * Returns a new KeyBuilder backed by a {@link TreeMap} using the given comparator.
     *
     * @param keyComparator
     * @return a new KeyBuilder
     */
    public static KeyBuilder treeKeyBuilderWith(final Comparator keyComparator) {
        Preconditions.checkNotNull(keyComparator);
        return new KeyBuilder() {
            @Override
            Map createMap() {
                return new TreeMap(keyComparator);
            }
        };
    }

    private MapBasedMultimapBuilder() {
    }

    /**
     * Final builder stage that creates the {@link ListLookup}.
     */
    public abstract static class ValuesBuilder extends MapBasedMultimapBuilder {
        ValuesBuilder() {
            super();
        }

        /**
         * Returns a new instance of {@link ListLookup} depending on the Builder configuration.
         *
         * @return a ListLookup
         */
        public abstract ListLookup build();
    }

    /**
     * Chooses the map that holds the keys.
     */
    public abstract static class KeyBuilder {
        KeyBuilder() { }

        /**
         * Returns a new ValuesBuilder expecting 2 values per key.
         *
         * @return a new ValuesBuilder
         */
        public ValuesBuilder withDefaultValues() {
            return withValuesPerKey(2);

        }

        /**
         * Returns a new ValuesBuilder whose value lists are {@link ArrayList}s with the given initial capacity.
         *
         * @param expectedValuesPerKey
         * @return a new ValuesBuilder
         */
        public ValuesBuilder withValuesPerKey(final int expectedValuesPerKey) {
            ArgChecks.checkNonNegative(expectedValuesPerKey, "expectedValuesPerKey");
            return new ValuesBuilder() {
                @Override
                public ListLookup build() {
                    return MultimapFactory.create(KeyBuilder.this.createMap(),
                            new ArrayListSupplier(expectedValuesPerKey));
                }
            };
        }

        abstract Map createMap();
    }

    /* Supplies a new ArrayList for the values of each key. */
    private static final class ArrayListSupplier implements Supplier, Serializable {
        private final int expectedValuesPerKey;

        ArrayListSupplier(int expectedValuesPerKey) {
            this.expectedValuesPerKey = ArgChecks.checkNonNegative(expectedValuesPerKey, "expectedValuesPerKey");
        }

        @Override
        public List get() {
            return new ArrayList(expectedValuesPerKey);
        }
    }

}
