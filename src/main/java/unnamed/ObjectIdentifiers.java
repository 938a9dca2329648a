/*
 * Interface fields are implicitly public, static and final, so these twelve xwu constants are
 * created once, when the interface is initialized, and shared by every class that refers to them.
 */
package unnamed;

public interface ObjectIdentifiers {

    /**
     * Each constant is built by passing a string literal to the xwu constructor, and all twelve
     * follow this pattern.
     */
    org.bouncycastle.asn1.xwu ID_01 =
            new org.bouncycastle.asn1.xwu("");

    org.bouncycastle.asn1.xwu ID_02 =
            new org.bouncycastle.asn1.xwu("");

    org.bouncycastle.asn1.xwu ID_03 =
            new org.bouncycastle.asn1.xwu("");

    org.bouncycastle.asn1.xwu ID_04 =
            new org.bouncycastle.asn1.xwu("");

    org.bouncycastle.asn1.xwu ID_05 =
            new org.bouncycastle.asn1.xwu("");

    org.bouncycastle.asn1.xwu ID_06 =
            new org.bouncycastle.asn1.xwu("");

    org.bouncycastle.asn1.xwu ID_07 =
            new org.bouncycastle.asn1.xwu("");

    org.bouncycastle.asn1.xwu ID_08 =
            new org.bouncycastle.asn1.xwu("");

    org.bouncycastle.asn1.xwu ID_09 =
            new org.bouncycastle.asn1.xwu("");

    org.bouncycastle.asn1.xwu ID_10 =
            new org.bouncycastle.asn1.xwu("");

    org.bouncycastle.asn1.xwu ID_11 =
            new org.bouncycastle.asn1.xwu("");

    org.bouncycastle.asn1.xwu ID_12 =
            new org.bouncycastle.asn1.xwu("");
}
