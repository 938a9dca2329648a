// Stands in for a BouncyCastle cipher parameter type that CipherParams only holds and passes on.
package unnamed;

public class CipherKey {
}
