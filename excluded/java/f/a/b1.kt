/*
 * Stateless coroutine context element whose companion `a` serves as its key for context lookups.
 */
package f.a

import kotlin.PublishedApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@PublishedApi
internal class b1 : AbstractCoroutineContextElement(b1) {
    companion object a : CoroutineContext.Key<b1>
}
