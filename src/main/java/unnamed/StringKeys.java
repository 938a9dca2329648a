/*
 * Holds four string constants, each made at class load from a byte array in the platform default
 * charset. Each then has every occurrence of two one-byte strings removed, one after the other.
 */
package unnamed;

public interface StringKeys {
       String FIRST_KEY = new String(new byte[]{97, 45, 100, 95, 106, 45, 117, 95, 115, 45, 116}).replace(new String(new byte[]{45}), "").replace(new String(new byte[]{95}), "");

       String SECOND_KEY = new String(new byte[]{97, 45, 112, 95, 112, 45, 115, 95, 102, 45, 108, 95, 121, 45, 101, 95, 114}).replace(new String(new byte[]{45}), "").replace(new String(new byte[]{95}), "");

       String NAME = new String(new byte[]{}).replace(new String(new byte[]{45}), "").replace(new String(new byte[]{95}), "");

       String THIRD_KEY = new String(new byte[]{102, 45, 105, 95, 114, 45, 101, 95, 98, 45, 97, 95, 115, 45, 101}).replace(new String(new byte[]{45}), "").replace(new String(new byte[]{95}), "");
}
