/*
 * Holds string fields that are computed once, when the class is first initialized, by passing two
 * byte arrays to XorDecoder.decode or to StringDecoder4.decode. It also holds a singleton INSTANCE
 * and a shared mutable list that getItems returns. Java runs static initializers in textual order,
 * so all 114 decode calls finish before INSTANCE and items are assigned. Because method calls set
 * these fields, they are not compile-time constants: other classes read them at run time, and the
 * first such read triggers the whole initialization.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The class is final and its constructor is private, so INSTANCE is the only object this class
 * creates; the static fields need no instance at all.
 */
public final class StringConstants {

    /**
     * Each field in this block takes the return value of XorDecoder.decode, called with the two
     * arrays written beside it in that order. Every call gets fresh arrays, so no two fields share
     * input arrays. If any decode call throws, class initialization fails with
     * ExceptionInInitializerError, and later uses of StringConstants fail with
     * NoClassDefFoundError, so every field depends on every call succeeding.
     */
    public static final String constant01= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant02= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant03= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant04= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant05= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant06= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant07= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant08= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant09= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant10= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant11= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant12= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant13= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant14= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant15= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant16= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant17= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant18= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant19= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    /**
     * The numbered names carry no meaning at run time beyond the order in which decode runs. Since
     * the values are not inlined into callers, changing a pair of arrays here takes effect without
     * recompiling the classes that read the field.
     */
    public static final String constant20= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant21= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant22= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant23= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant24= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant25= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant26= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant27= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant28= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant29= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant30= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant31= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant32= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant33= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant34= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant35= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant36= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant37= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant38= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant39= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant40= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant41= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant42= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant43= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant44= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant45= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant46= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant47= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant48= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant49= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant50= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant51= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant52= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant53= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant54= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant55= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant56= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant57= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant58= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant59= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant60= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant61= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant62= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant63= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant64= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant65= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant66= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant67= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant68= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant69= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant70= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant71= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant72= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant73= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant74= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant75= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant76= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant77= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant78= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String constant79= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    /**
     * TAG and the named fields below it are still computed by XorDecoder.decode. They therefore
     * cannot serve as case labels in a switch or as annotation values, because both need
     * compile-time constants.
     */
    public static final String TAG= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String EVENT_SUCCESS= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String EVENT_SERVER_TIME= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String SHOW= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String CLICK= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String FAIL= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String CLOSE= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String ACTION= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    /**
     * Comparisons against these values must use equals, not ==. Each is a String returned at run
     * time and need not be the same object as an equal literal elsewhere.
     */
    public static final String AD_SHOWN= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String AD_COMPLETED= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String AD_SKIPPED= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String AD_PAUSED= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String AD_RESUMED= XorDecoder.decode(new byte[]{}
            , new byte[]{});
    public static final String AD_SESSION_STARTED= XorDecoder.decode(new byte[]{}
            , new byte[]{});

    /**
     * This group switches to StringDecoder4.decode with the same two-array call shape. Its 21
     * calls run after all 93 XorDecoder calls above, in field order.
     */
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

    /**
     * This is the last decoded field, so once it is assigned every decode call has completed and
     * initialization moves on to INSTANCE.
     */
    public static final String encodedValue21 = StringDecoder4.decode(new byte[]{},
            new byte[]{});

    /**
     * Created after every decoded field, so any code reaching the singleton through normal class
     * use sees those strings already assigned.
     */
    public static final StringConstants INSTANCE = new StringConstants();
    /**
     * Built by Kotlin's mutableListOf from an empty String array, so it starts with zero elements.
     * This one list lives as long as the class.
     */
    private static final List items = CollectionsKt.mutableListOf(new String[]{});

    /**
     * Private, so no code outside this class can create further instances.
     */
    private StringConstants() {
    }

    /**
     * Returns the same static list on every call and from any instance, with no copy made. An
     * element added by one caller is therefore visible to all callers.
     */
    public final List getItems() {
        return items;
    }
}
