/*
 * A single Robolectric test of the first launch: the first time, the welcome screen shows the
 * privacy consent dialog, and agreeing leads, after the welcome delay, to MainActivity with its
 * three pages. The "read" flag in the "isFirst" preferences is removed first so the launch counts
 * as the first. After ShadowDialog is reset, a second launch must show no dialog and still start
 * the next screen.
 */
package com.obnoria.app

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.luck.picture.lib.tools.SPUtils
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The program's start: privacy consent on the first launch, then the three tabs; no consent later. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstLaunchAsksConsentThenOpensTheTabsAndLaterLaunchesDoNot() {
        Robo.server
        SPUtils.getInstance("isFirst").remove("read") // kept in memory from another test's launch
        val first = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        val consent = ShadowDialog.getLatestDialog()
        consent.findViewById<View>(R.id.btn_agree).performClick()
        // Advances the clock past the welcome delay before the next started activity is checked.
        Robo.advance(1500)
        val next = shadowOf(first.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The main pager's adapter must hold exactly three pages, one per tab.
        assertEquals(3, main.findViewById<ViewPager>(R.id.vp_main_activity).adapter!!.count)

        // Clears the recorded dialogs, so a null latest dialog below means the second launch
        // showed none.
        ShadowDialog.reset()
        val later = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())
        Robo.advance(1500)
        // The second launch still starts an activity once the delay has passed.
        assertNotNull(shadowOf(later.get()).nextStartedActivity)
    }
}
