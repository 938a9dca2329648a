package unnamed;

public abstract class FrameBuffer {}
