package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StringConstants {
    public static final String encodedValue01 = StringDecoder4.decode(new byte[]{},
            new byte[]{});
    public static final String encodedValue02 = StringDecoder4.decode(new byte[]{}, new byte[]{});
    public static final String encodedValue03 = StringDecoder4.decode(new byte[]{}, new byte[]{});
    public static final String encodedValue04 = StringDecoder4.decode(new byte[]{}, new byte[]{});
    public static final String encodedValue05 = StringDecoder4.decode(new byte[]{},
            new byte[]{});
    public static final String encodedValue06 = StringDecoder4.decode(new byte[]{},
            new byte[]{});
    public static final String encodedValue07 = StringDecoder4.decode(new byte[]{},
            new byte[]{});
    public static final String encodedValue08 = StringDecoder4.decode(new byte[]{}, new byte[]{});
    public static final String encodedValue09 = StringDecoder4.decode(new byte[]{},
            new byte[]{});
    public static final String encodedValue10 = StringDecoder4.decode(new byte[]{}, new byte[]{});
    public static final String encodedValue11 = StringDecoder4.decode(new byte[]{}, new byte[]{});
    public static final String encodedValue12 = StringDecoder4.decode(new byte[]{}, new byte[]{});
    public static final String encodedValue13 = StringDecoder4.decode(new byte[]{}, new byte[]{});
    public static final String encodedValue14 = StringDecoder4.decode(new byte[]{},
            new byte[]{});
    public static final String encodedValue15 = StringDecoder4.decode(new byte[]{},
            new byte[]{});
    public static final String encodedValue16 = StringDecoder4.decode(new byte[]{},
            new byte[]{});
    public static final String encodedValue17 = StringDecoder4.decode(new byte[]{},
            new byte[]{});
    public static final String encodedValue18 = StringDecoder4.decode(new byte[]{},
            new byte[]{});
    public static final String encodedValue19 = StringDecoder4.decode(new byte[]{},
            new byte[]{});
    public static final String encodedValue20 = StringDecoder4.decode(new byte[]{},
            new byte[]{});

    public static final String encodedValue21 = StringDecoder4.decode(new byte[]{},
            new byte[]{});

    public static final StringConstants INSTANCE = new StringConstants();
    private static final List items = CollectionsKt.mutableListOf(new String[]{});

    private StringConstants() {
    }

    public final List getItems() {
        return items;
    }
}
