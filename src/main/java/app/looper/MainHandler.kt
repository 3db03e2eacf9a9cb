/*
 * Builds a Handler on a given Looper whose messages are marked asynchronous where the platform
 * allows it. On API 28 and later it calls the createAsync factory through reflection; below that
 * it looks for the three-argument constructor and falls back to an ordinary Handler if it is
 * missing. The object's init block tries this once for the main looper, turns the result into a
 * coroutine dispatcher, and swallows any failure.
 */
package app.looper

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandler {

    // Prefers an async handler; falls back to a plain one when no async constructor exists
    @JvmStatic
    @SuppressLint("DiscouragedPrivateApi")
    fun createMainHandler(mainLooper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            val mainHandlerAsync = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            // createAsync is static, so invoke takes null as the receiver.
            return mainHandlerAsync.invoke(null, mainLooper) as Handler
        }else{
            try {
                // The parameters are looper, callback and async flag.
                val mainHandlerConstructorAsync = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
                // A null callback sends messages to handleMessage, and true marks them
                // asynchronous.
                return mainHandlerConstructorAsync.newInstance(
                    mainLooper,
                    null,
                    true
                )
            } catch (missingAsyncConstructor: NoSuchMethodException) {
                // no async constructor, use a plain handler below
            }

            // Messages from this handler are synchronous.
            return Handler(mainLooper)
        }
    }

    init {
        // runCatching turns any reflection or access exception into null, so loading the object
        // never throws.
        runCatching { createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

}
