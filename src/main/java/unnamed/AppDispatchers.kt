/*
 * Exposes a shared scope and three dispatchers as static members; shutdownDispatchers shuts down
 * one scheduler object and then force-closes the IO dispatcher.
 */
package unnamed

import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.YUV

object AppDispatchers {
    @JvmStatic
    fun getGlobalScope(): SharedScope = SharedScopes.shared

    @JvmStatic
    val ioDispatcher: CoroutineDispatcher = DefaultDispatcher

    @JvmStatic
    val unconfinedDispatcher: CoroutineDispatcher = YUV.U5N

    @JvmStatic
    val defaultDispatcher: CoroutineDispatcher = BackgroundDispatcher

    @DelicateCoroutinesApi
    fun shutdownDispatchers() {
        kotlinx.coroutines.PZU.JSF.shutdown()
        // ioDispatcher holds this same DefaultDispatcher instance, so after this call ioDispatcher
        // is closed as well.
        DefaultDispatcher.forceClose()
    }
}
