/*
 * Runs the whole app once and records what its home screen shows. start() points the app at the
 * test backend, builds MainActivity3 through resume and attaches its window, then pumps the main
 * looper until two answers have reached their LiveData. Only then does it walk the view tree for
 * text and draw the decor view into a PNG. printTexts walks the tree depth-first and prints only
 * visible TextViews.
 */
package com.alnonia.module_member

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnonia.module_member.main3.MainActivity3
import com.alnonia.module_member.main3.fragment.TuiDanFragment
import com.cv.impl.constant.AppBaseLiveData
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start (README): the backend stand-in starts and the host settings point at it, MemberApplication
 * runs its initializers, MainActivity3 opens and its home page's answers arrive; prints the texts on the screen and
 * saves a screenshot to target/screenshot.png. Left out of the test run; started by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        // The hosts must be set before the activity is built, because the home page sends its
        // requests while it is being set up.
        println("backend stand-in: ${TestBackend.start().url}")
        // setup() runs create, start and resume. visible() attaches the window, so the decor view
        // is measured and has a size to draw.
        val activity = Robolectric.buildActivity(MainActivity3::class.java).setup().visible().get()
        // The home page's answers: the great-god settings and the rankings.
        TestBackend.waitFor {
            // TuiDanFragment sits one level down, inside a top-level fragment's child manager. It
            // is null until that fragment attaches, which is why the check uses safe calls.
            val tab = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .firstOrNull { it is TuiDanFragment } as TuiDanFragment?
            AppBaseLiveData.大神配置信息.value != null && tab?.mViewModel?.rankLiveData?.value != null
        }
        val root = activity.window.decorView
        println("MainActivity3 shows:")
        printTexts(root)
        // The qualifiers give a 720×1280 px screen (360×640 dp at xhdpi's factor of 2). An
        // unmeasured decor view of width 0 would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        // The path is relative to the working directory, and outputStream throws if the target
        // directory does not exist.
        val file = File("target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
