// Stands in for Glide's default releasable and its factory: holds its source and context until
// released.
package unnamed;

public final class ReleasableImpl implements Releasable {
  private ReleasableSource source;
  private ReleasableContext context;

  ReleasableImpl(ReleasableSource source, ReleasableContext context) {
    this.source = source;
    this.context = context;
  }

  @Override
  public void release() {
    source = null;
    context = null;
  }

  static final class Factory implements Releasable.Factory {
    @Override
    public Releasable create(ReleasableSource source, ReleasableContext context) {
      return new ReleasableImpl(source, context);
    }
  }
}
