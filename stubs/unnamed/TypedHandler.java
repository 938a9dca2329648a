// Stands in for the Glide encoders and decoders that EntryRegistry files by type.
package unnamed;

public interface TypedHandler {}
