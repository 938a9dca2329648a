// Stands in for the BouncyCastle parameter-settings type that FlaggedBase's constructor takes (the first commit passes null).
package unnamed;

public interface Settings {
}
