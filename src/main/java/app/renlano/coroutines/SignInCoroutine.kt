/*
 * Signs a user in through the login endpoint. signIn sends the credentials and, when the call
 * throws, shows a message chosen by signInErrorMessage. An accepted response stores the token,
 * role and display name in session preferences, opens MainActivity and finishes the login screen.
 * SignInCoroutine runs signIn as a suspend block.
 */
package app.renlano.coroutines

import android.content.Intent
import com.obvoro.renlano.RenlaNoApp
import com.obvoro.renlano.network.LoginRequest
import com.obvoro.renlano.ui.LoginActivity
import com.obvoro.renlano.ui.MainActivity
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import retrofit2.HttpException

suspend fun LoginActivity.signIn(username: String, password: String) {
    val response = try {
        (application as RenlaNoApp).api.service.login(LoginRequest(username, password))
    } catch (exception: Throwable) {
        // The return skips the setLoading(false) at the end, so loading is cleared here.
        showMessage(signInErrorMessage(exception))
        setLoading(false)
        return
    }

    val token = response.token
    val user = response.user
    // ok alone is not enough: a response without a token or user shows its message instead.
    if (response.ok && token != null && user != null) {
        val preferences = (application as RenlaNoApp).session.prefs
        preferences.edit()
            .putString("token", token)
            .putString("role", user.roleCode)
            .putString("name", user.fullName ?: user.username)
            .apply()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    } else {
        showMessage(response.message ?: "Sign in failed.")
    }
    setLoading(false)
}

private fun signInErrorMessage(exception: Throwable): String {
    if (exception is HttpException) {
        // A JSON "message" in the error body wins. An unreadable body becomes null here and a
        // blank one falls through to the status code text.
        val backendMessage = runCatching {
            JSONObject(exception.response()?.errorBody()?.string().orEmpty()).optString("message")
        }.getOrNull()
        if (!backendMessage.isNullOrBlank()) return backendMessage

        return when (exception.code()) {
            401 -> "Invalid username or password."
            403 -> "This account is not permitted to use the mobile app."
            429 -> "Too many sign-in attempts. Please wait and try again."
            else -> "RenlaNo returned an error (${exception.code()})."
        }
    }

    if (exception is IOException) {
        return "Unable to connect to RenlaNo. Check your internet connection and try again."
    }

    return "Unable to sign in. Please try again."
}

class SignInCoroutine(
    private val activity: LoginActivity,
    private val username: String,
    private val password: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.signIn(username, password)
}
