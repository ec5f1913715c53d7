/*
 * Tests LoginActivity against the Backend rule's server. A successful sign-in stores the user id,
 * leaves an active log on the backend and fills the drawer. A stored session then sends a new
 * LoginActivity straight on to MainActivity. A wrong password shows the backend's message and an
 * empty one shows the app's own; neither starts a screen.
 */
package com.taltator.flitrack.vts.main

import adapters.DrawerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.taltator.flitrack.vts.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import preferences.AppPreferences
import testing.Backend
import testing.nextStartedScreen
import testing.signIn
import testing.signInAndStartMain
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun signInStoresTheSessionAndOpensTheDrawerOfTheUsersScreens() {
        val main = signInAndStartMain().get()
        val preferences = AppPreferences(main)
        assertEquals("101", preferences.userId)
        assertTrue(backend.server.isLogActive(preferences.logId))
        // containsAll, not equality, so the session may hold more screen ids than these.
        assertTrue(preferences.screenIds.containsAll(listOf("1210", "1475", "1212")))
        val drawer = main.findViewById<RecyclerView>(R.id.rv_drawer).adapter as DrawerAdapter
        assertEquals("Dashboard", drawer.getItem(0))
        // The drawer's last entry is Settings, whatever the user's screens are.
        assertEquals("Settings", drawer.getItem(drawer.itemCount - 1))

        // A stored session skips the sign-in screen.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, again.nextStartedScreen()!!.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun wrongPasswordShowsTheBackendsMessage() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.signIn("demo", "wrong")
        // A wrong password needs a backend round trip, so the test waits for the toast.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
        // A refused sign-in stores no user id.
        assertEquals("", AppPreferences(login).userId)
    }

    @Test
    fun emptyPasswordShowsTheAppsMessage() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.signIn("demo", "")
        // No wait is needed: the empty check runs before any request, so its toast is already
        // shown.
        assertEquals(login.getString(R.string.please_enter_password), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
