package app.renlano.coroutines

import com.obvoro.renlano.ui.MainActivity

suspend fun MainActivity.logout() {
    // Local sign-out still runs when the server call fails.
    runCatching { getApp().api.service.logout() }
    signOut()
}
