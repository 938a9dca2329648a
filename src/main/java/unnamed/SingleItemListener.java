/*
 * One-method callback that receives a ValueProvider through onItemReady.
 */
package unnamed;

public interface SingleItemListener {
    void onItemReady(ValueProvider provider);
}
