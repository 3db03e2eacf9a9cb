/*
 * The backend is started before the sign-in screen is built and stopped in finally, so a failed
 * render still shuts it down. The w360dp-h640dp qualifier sets the screen size, and native
 * graphics mode draws real pixels. The output path comes from the renlano.screenshot property and
 * otherwise defaults to target/renlano-start.png.
 */
package com.obvoro.renlano

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.obvoro.renlano.ui.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: runs the fleet backend stand-in, boots the app under Robolectric
 * from its launcher activity and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {
    @Test
    fun start() {
        val backend = startBackend()
        println("Fleet backend stand-in at ${System.getProperty("renlano.api")}")
        try {
            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            // Idling runs queued layout so the decor view has its final size before drawing.
            shadowOf(Looper.getMainLooper()).idle()
            val screen = activity.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            // absoluteFile gives a relative path a parent, which mkdirs then creates.
            val file = File(System.getProperty("renlano.screenshot", "target/renlano-start.png")).absoluteFile
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen of ${activity.javaClass.simpleName} written to $file")
        } finally {
            backend.stop()
        }
    }
}
