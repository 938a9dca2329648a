/*
 * Delegates map lookups by key and path to one SafeMapReader created when the class loads.
 */
package unnamed;

import java.util.Map;

public abstract class MapLookupHelper {

     private static final ParserSource parserSource = new ParserSource();
    private static final SourceResolver resolver = new SourceResolver(parserSource);
    private static final SafeMapReader mapLoader = new SafeMapReader();

    public static Map lookupMap(String key, String path) {
        return mapLoader.readMap(key, path);
    }
}
