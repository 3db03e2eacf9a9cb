/*
 * Ends the session: the server logout is tried and any failure ignored, then signOut runs;
 * LogoutCoroutine wraps this as a suspend block.
 */
package app.renlano.coroutines

import com.obvoro.renlano.ui.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun MainActivity.logout() {
    runCatching { app.api.service.logout() }
    signOut()
}

class LogoutCoroutine(
    private val activity: MainActivity,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.logout()
}
