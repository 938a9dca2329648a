package unnamed;

/**
 * Holds a copy of a {@link ConfigData} together with a size and a count.
 */
public class SizedConfig extends FlaggedBase {

    private int size;
    private int count;
    private ConfigData config;

    public SizedConfig(int mode, int measure, ConfigData configData) {
        super(false, null);

        this.size = mode;
        this.count = measure;
        this.config = new ConfigData(configData);
    }

    public ConfigData getConfig() {
        return this.config;
    }

    public int getSize() {
        return this.size;
    }

    public int getCount() {
        return this.count;
    }
}
