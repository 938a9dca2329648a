// Stands in for BouncyCastle's ASN1EncodableVector under its second name in the first commit (see EncodableVector).
package unnamed;

public class EncodableList extends EncodableVector {
}
