package com.obnoria.app

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.WelcomeActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app as Android does, hosted by Robolectric: the manifest's MyApplication, then the
 * launcher WelcomeActivity, agreeing to the privacy dialog, on to MainActivity's home tab, against the
 * stand-in backend. Prints the texts the home tab shows and leaves target/home.png.
 * Run: mvn -q test-compile exec:exec
 */
object AppMain {
    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Start {
        @Test
        fun run() {
            Robo.server
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
            (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<android.view.View>(R.id.btn_agree)?.performClick()
            Robo.advance(1500)
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome.get()).nextStartedActivity).setup()
            val root = main.get().window.decorView
            Robo.waitUntil(5000) { false }
            println("MainActivity shows:")
            Robo.texts(root).forEach { println("  $it") }
            try {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: target/home.png")
            } catch (e: Throwable) {
                println("No screenshot here: $e")
            }
        }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Start::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
