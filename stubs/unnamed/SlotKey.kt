// Stands in for kotlinx.coroutines' StateFlowImpl as the slot's owner.
package unnamed

internal class SlotKey
