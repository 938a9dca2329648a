/*
 * Declares something that can be released, plus a factory that creates one from a source and a
 * context, with a default factory.
 */
package unnamed;

public interface Releasable {
   void release();

   public interface Factory {
      FactoryHolder HOLDER = FactoryHolder.INSTANCE;
      Factory DEFAULT = new ReleasableImpl.Factory();

      Releasable create(ReleasableSource source, ReleasableContext context);

      final class FactoryHolder {
         static final FactoryHolder INSTANCE = new FactoryHolder();

         private FactoryHolder() {}
      }
   }
}
