package unnamed;

public abstract class ImageMetrics {}
