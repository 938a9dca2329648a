/*
 * Keeps an ordered list of entries, each pairing a model class and a data class with a factory,
 * and builds model loaders from matching entries. While an entry's factory runs, the entry is
 * marked active, so a factory that queries this registry again skips it rather than recursing into
 * itself. getLoader combines several matches through the multi-loader factory, returns a single
 * match directly, or falls back to the empty loader. On any failure, both lookup methods clear the
 * active set before rethrowing.
 */
package unnamed;

import androidx.core.util.Pools;

import com.bumptech.glide.Registry;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ModelLoaderRegistry {

   /**
    * The default combiner, used by the one-argument constructor.
    */
   private static final ModelLoaderRegistry.MultiModelLoaderFactory DEFAULT_FACTORY = new ModelLoaderRegistry.MultiModelLoaderFactory();
   private final List entries = new ArrayList();
   private final MultiModelLoaderFactory factory;
   /**
    * Entries whose factory is building right now; lookups made during that build skip them.
    */
   private final Set activeEntries = new HashSet();
   /**
    * Pool passed to each combined loader that getLoader creates.
    */
   private final Pools.Pool listPool;
   private static final ModelLoader EMPTY_LOADER = new ModelLoaderRegistry.EmptyModelLoader();

   public ModelLoaderRegistry(Pools.Pool pool) {
      this(pool, DEFAULT_FACTORY);
   }



   private void addEntry(Class modelClass, Class dataClass, ModelLoaderFactory factory, boolean append) {
      LoaderEntry entry = new LoaderEntry(modelClass, dataClass, factory);
      // When append is true the entry goes last; otherwise it goes first and outranks existing
      // entries.
      this.entries.add(append ? this.entries.size() : 0, entry);
   }

   private static ModelLoader emptyLoader() {
      return EMPTY_LOADER;
   }

   private ModelLoader build(ModelLoaderRegistry.LoaderEntry entry) {
      // A factory that returns null fails here with an exception instead of adding null to the
      // result.
      return Preconditions.checkNotNull(entry.factory.build(this));
   }

   synchronized List getLoaders(Class modelClass) {
      try {
         List loaders = new ArrayList();
         Iterator entryIterator = this.entries.iterator();

         while(entryIterator.hasNext()) {
            ModelLoaderRegistry.LoaderEntry entry = (ModelLoaderRegistry.LoaderEntry)entryIterator.next();
            if (!this.activeEntries.contains(entry) && entry.matchesModel(modelClass)) {
               // Marks the entry before building so that a factory calling back into this registry
               // on the same thread skips it. The mark is removed afterwards so later calls can
               // use the entry again.
               this.activeEntries.add(entry);
               loaders.add(this.build(entry));
               this.activeEntries.remove(entry);
            }
         }

         return loaders;
      } catch (Throwable e) {
         // Clearing all marks stops a failed build from leaving entries skipped in later lookups.
         this.activeEntries.clear();
         throw e;
      }
   }

   synchronized void append(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
      this.addEntry(modelClass, dataClass, factory, true);
   }

   public synchronized ModelLoader getLoader(Class modelClass, Class dataClass) {
      try {
         List loaders = new ArrayList();
         boolean anyEmpty = false;
         Iterator entryIterator = this.entries.iterator();

         // The outer loop runs only once, because every path after the scan either returns or
         // throws.
         while(true) {
            while(entryIterator.hasNext()) {
               ModelLoaderRegistry.LoaderEntry entry = (ModelLoaderRegistry.LoaderEntry)entryIterator.next();
               if (this.activeEntries.contains(entry)) {
                  // An entry skipped while it is building still counts as a possible source. If
                  // nothing else matches, the empty loader is returned instead of throwing.
                  anyEmpty = true;
               } else if (entry.matches(modelClass, dataClass)) {
                  this.activeEntries.add(entry);
                  loaders.add(this.build(entry));
                  this.activeEntries.remove(entry);
               }
            }

            // Example: two matches give one combined loader, one match is returned as is, and no
            // matches with a skipped active entry give the empty loader. No matches otherwise
            // throw NoModelLoaderAvailableException.
            if (loaders.size() > 1) {
               return this.factory.build(loaders, this.listPool);
            }

            if (loaders.size() == 1) {
               return (ModelLoader)loaders.get(0);
            }

            if (anyEmpty) {
               return emptyLoader();
            }

            throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
         }
      } catch (Throwable e) {
         this.activeEntries.clear();
         throw e;
      }
   }

   /**
    * Lists the data classes reachable for this model, de-duplicated in entry order, without
    * building any loader.
    */
   synchronized List getDataClasses(Class modelClass) {
      List result = new ArrayList();
      Iterator entryIterator = this.entries.iterator();

      while(entryIterator.hasNext()) {
         ModelLoaderRegistry.LoaderEntry entry = (ModelLoaderRegistry.LoaderEntry)entryIterator.next();
         if (!result.contains(entry.dataClass) && entry.matchesModel(modelClass)) {
            result.add(entry.dataClass);
         }
      }

      return result;
   }

   ModelLoaderRegistry(Pools.Pool pool, MultiModelLoaderFactory factory) {
      this.listPool = pool;
      this.factory = factory;
   }

   /**
    * A loader that handles no model and builds no load data.
    */
   private static class EmptyModelLoader implements ModelLoader {

      EmptyModelLoader() {}

      @Override
      public ModelLoader.LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
         return null;
      }

      @Override
      public boolean handles(Object model) {
         return false;
      }
   }

   /**
    * Combines several loaders into one MultiModelLoader that shares the given pool.
    */
   static class MultiModelLoaderFactory {

      public MultiModelLoader build(List loaders, Pools.Pool pool) {
         return new MultiModelLoader(loaders, pool);
      }
   }

   private static class LoaderEntry {

      private final Class modelClass;
      final Class dataClass;
      final ModelLoaderFactory factory;

      public LoaderEntry(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
         this.modelClass = modelClass;
         this.dataClass = dataClass;
         this.factory = factory;
      }

      public boolean matchesModel(Class model) {
         // Matches when the given class is the entry's model class or one of its subtypes.
         return this.modelClass.isAssignableFrom(model);
      }

      public boolean matches(Class model, Class data) {
         return this.matchesModel(model) && this.dataClass.isAssignableFrom(data);
      }
   }
}
