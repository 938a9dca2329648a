package unnamed

import unnamed.BufferedSource2 as ReadChannel

private object TypeFilterReadChannel : (Any) -> Boolean {
    override fun invoke(p1: Any): Boolean = p1 is ReadChannel
}
