package com.daltania.sleeproom

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.chat.ChatServer
import java.io.File

/**
 * The start: Robolectric plays the host. It launches the manifest's launcher activity with the
 * real App, runs the main looper, agrees to the first-start popup as a user would, and saves a
 * picture of each screen it reaches to target/screens. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w390dp-h844dp-xhdpi")
class AppStart {
    /**
     * The output folder can be overridden by the system property and is created up front.
     */
    private val screens = File(System.getProperty("sleeproom.screens", "target/screens")).apply { mkdirs() }

    @Test
    fun start() {
        // Port 0 takes any free port. The URL is published before the launch so it is in place
        // when the app starts.
        val chat = ChatServer(0)
        System.setProperty("sleeproom.chat.url", chat.url())
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails unless the manifest declares exactly one launcher activity for the
        // package.
        val component = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        val launch = Robolectric.buildActivity(Class.forName(component.name).asSubclass(Activity::class.java), launcher).setup().get()
        // This runs the work the launch posted, so the first-start popup is on screen before the
        // pictures are taken.
        shadowOf(Looper.getMainLooper()).idle()
        // the launch screen is the activity's own layout, under the popup that shows over it
        save(launch.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0), "1-launch")
        // The decor view holds the popup as well as the layout.
        save(launch.window.decorView, "2-agreement")
        launch.findViewById<View>(R.id.tvConfirm)!!.performClick()
        // This is null when the confirm click starts nothing.
        val next = shadowOf(launch).nextStartedActivity
        assertNotNull("the agreement leads on", next)
        // Robolectric does not follow a started intent by itself, so the next activity is built
        // from it here.
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        save(main.window.decorView, "3-main")
        chat.stop()
    }

    private fun save(root: View, name: String) {
        // createBitmap throws on a zero width or height, so the view must already be laid out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless: the quality of 100 has no effect.
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${File(screens, "$name.png").absolutePath}")
    }
}
