/*
 * Starts MSYTDJFDGF under Robolectric, prints the visible views that carry text, and writes a
 * screenshot to target/screen.png. A contacts provider is registered before the activity is built,
 * so contact queries made during start-up reach it. The main looper is drained before the tree is
 * read, so posted work such as fragment transactions has already run.
 */
package com.ixleno.cnoavm

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ulvvjne.yofuswx.ContactsProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: the README's start command. Robolectric hosts the app: it creates the Application and
 * the launcher activity from the manifest, then this prints what the screen shows and saves a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        Robolectric.setupContentProvider(ContactsProvider::class.java, "com.android.contacts") // the phone's contacts
        val activity = Robolectric.buildActivity(MSYTDJFDGF::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName} ==")
        show(root, "")
        try {
            // Measuring and laying out at exactly 1080 by 1920 pixels gives the decor view a real
            // size, and the bitmap is made the same size to match.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            val out = File("target/screen.png").apply { parentFile.mkdirs() }
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen saved to ${out.absolutePath}")
        } catch (e: Throwable) {
            println("no screenshot: $e")
        }
    }

    private fun show(view: View, indent: String) {
        // A view that is not visible is dropped together with all of its children, because the
        // recursion below never reaches them.
        if (view.visibility != View.VISIBLE) return
        // Non-empty TextView text is used first, then the content description. A view with neither
        // prints nothing, but its children are still walked.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() } ?: view.contentDescription
        if (text != null) println("$indent${view.javaClass.simpleName}: $text")
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), "$indent  ")
    }
}
