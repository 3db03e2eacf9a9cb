/*
 * Robolectric tests of LoginActivity against the backend from BackendTest. signIn() builds the
 * screen, types both fields and clicks, and each test then waits for the outcome because the reply
 * arrives later. A good login stores role, name and token in the session prefs, starts
 * MainActivity and finishes; a blank field, wrong password or unreachable backend keeps the screen
 * open with a message and no token.
 */
package com.obvoro.renlano

import android.view.View
import com.obvoro.renlano.ui.LoginActivity
import com.obvoro.renlano.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest : BackendTest() {
    /**
     * Returns right after the click, before any reply.
     */
    private fun signIn(username: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.binding.usernameInput.setText(username)
        activity.binding.passwordInput.setText(password)
        activity.binding.button.performClick()
        return activity
    }

    @Test
    fun goodCredentialsStoreTheSessionAndOpenMainScreen() {
        // The username is trimmed, so the padded name still signs in.
        val activity = signIn(" driver ", "Drive#2026")
        waitUntil("the main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        val prefs = app().session.prefs
        assertEquals("DRIVER", prefs.getString("role", null))
        assertEquals("Dario Reyes", prefs.getString("name", null))
        assertTrue(prefs.getString("token", null)!!.isNotBlank())
    }

    @Test
    fun blankFieldIsRefusedWithoutSending() {
        // A password of only spaces counts as blank: nothing is sent, progress stays hidden and no
        // activity starts.
        val activity = signIn("driver", "   ")
        waitForText(activity, "Enter username and password.")
        assertEquals(View.GONE, activity.binding.progress.visibility)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(app().session.prefs.getString("token", null))
    }

    @Test
    fun wrongPasswordShowsTheBackendMessage() {
        val activity = signIn("driver", "wrong")
        waitForText(activity, "Incorrect username or password.")
        // After a refusal the button is enabled again so the user can retry.
        assertTrue(activity.binding.button.isEnabled)
        assertFalse(activity.isFinishing)
        assertNull(app().session.prefs.getString("token", null))
    }

    @Test
    fun unreachableBackendShowsTheConnectionMessage() {
        goOffline()
        val activity = signIn("driver", "Drive#2026")
        waitForText(activity, "Unable to connect to RenlaNo. Check your internet connection and try again.")
        assertTrue(activity.binding.button.isEnabled)
        assertEquals(View.GONE, activity.binding.progress.visibility)
    }
}
