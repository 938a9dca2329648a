// Stands in for a BouncyCastle parameter-data holder that SizedConfig copies; the first commit reads none of its content.
package unnamed;

public class ConfigData {
    public ConfigData() {
    }

    public ConfigData(ConfigData other) {
        if (other == null) {
            throw new NullPointerException("other == null");
        }
    }
}
