package com.obvoro.renlano

import android.app.Activity
import android.os.Looper
import android.util.StringBuilderPrinter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import backend.FleetBackend
import com.obvoro.renlano.network.ApiClient
import com.obvoro.renlano.network.LoginRequest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Shared steps of the tests: the backend stand-in, the app as Robolectric built it, waiting for
// the app's coroutines, and reading what the screen shows.

fun startBackend(): FleetBackend = FleetBackend.start()

// Each test class runs against its own backend stand-in, started before the app is built.
abstract class BackendTest {
    companion object {
        /**
         * One backend per test class; every test of the class shares it and any state it changes.
         */
        lateinit var backend: FleetBackend

        @BeforeClass @JvmStatic
        fun startTheBackend() {
            backend = startBackend()
        }

        @AfterClass @JvmStatic
        fun stopTheBackend() = backend.stop()
    }

    // Material keeps its queue of messages in a static that Robolectric does not reset, so each
    // test starts with an empty queue, not behind the last message of the test before.
    @Before
    fun emptyTheMessageQueue() {
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    // Rebuilds the app's API client against a port where nothing listens.
    fun goOffline() {
        // ApiClient reads this property when it is built, so the property is set back at once;
        // later clients use the backend again while app().api stays offline.
        System.setProperty("renlano.api", "https://localhost:1/api/")
        app().api = ApiClient(app().session)
        System.setProperty("renlano.api", backend.baseUrl + "api/")
    }
}

fun app(): RenlaNoApp = RuntimeEnvironment.getApplication() as RenlaNoApp

// Runs the main looper, its clock moving on in small steps for the app's delays, until the
// condition holds; network replies arrive on other threads.
fun waitUntil(what: String = "the condition", condition: () -> Boolean) {
    // A wall-clock deadline, since the looper's clock is Robolectric's and moves only when idled.
    val deadline = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("Timed out waiting for $what")
        // Gives network threads time to post their replies.
        Thread.sleep(10)
    }
}

// Runs the steps and returns what the app's coroutines threw on the main thread meanwhile, which
// the thread's handler would otherwise only print.
fun crashesDuring(steps: () -> Unit): List<Throwable> {
    val thread = Thread.currentThread()
    val handler = thread.uncaughtExceptionHandler
    val crashes = ArrayList<Throwable>()
    // Collects only what this thread throws; the old handler is put back even when the steps fail.
    thread.setUncaughtExceptionHandler { _, crash -> crashes += crash }
    try {
        steps()
    } finally {
        thread.uncaughtExceptionHandler = handler
    }
    return crashes
}

// Runs the request in the fragment's view scope and returns once the reply to its network call
// waits on the main looper, as the looper's dump names it; the looper is not run meanwhile. A reply
// that came before the call could suspend let the request run on, so it is made again then.
fun Fragment.withQueuedReply(request: suspend () -> Unit) {
    val looper = Looper.getMainLooper()
    var queued = ""
    while (!queued.contains("CancellableContinuation")) {
        shadowOf(looper).idle()
        queued = ""
        val job = viewLifecycleOwner.lifecycleScope.launch { request() }
        val deadline = System.currentTimeMillis() + 15_000
        // Stops at the first queued continuation, or when the request finished without suspending
        // at all.
        while (!job.isCompleted && !queued.contains("Continuation")) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("Timed out waiting for the reply")
            Thread.sleep(10)
            queued = StringBuilder().also { looper.dump(StringBuilderPrinter(it), "") }.toString()
        }
    }
}

// Signs in through the app's own API client and stores the session as the sign-in screen does.
fun storeSession(username: String, password: String) {
    // runBlocking on the test thread, against the backend started for the class.
    val response = runBlocking { app().api.service.login(LoginRequest(username, password)) }
    app().session.prefs.edit()
        .putString("token", response.token)
        .putString("role", response.user!!.roleCode)
        .putString("name", response.user!!.fullName)
        .commit()
}

/**
 * Collects texts depth first in view order; buttons count too, being TextViews.
 */
fun texts(root: View): List<String> =
    when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

fun screenTexts(activity: Activity): List<String> = texts(activity.window.decorView)

// Waits until the screen shows the text, such as a snackbar's message, then lets a long message's
// time on screen pass: Material holds a message that waits behind another only weakly, so a garbage
// collection could drop the next one.
fun waitForText(activity: Activity, expected: String) {
    waitUntil("\"$expected\" on screen, not ${screenTexts(activity)}") { screenTexts(activity).contains(expected) }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
}
