/*
 * Boots the whole app under Robolectric and prints what each stage started, as a manual smoke run
 * rather than a set of assertions. The steps depend on order: the application and service exist
 * first, then the launcher activity, then the keyboard, whose topics are read only after they have
 * loaded.
 */
package com.lantavel.mljp

import com.lantavel.mljp.service.KeyboardHarness
import keyboardservice.KeyboardService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.KeyboardDataStore

/**
 * Starts the app in its host: Robolectric creates the Application named in the manifest, the
 * keyboard service stand-in starts on a free local port, the launcher activity opens with its
 * Flutter engine and plugin, and the input method starts bound to an editor and shows its view. Run with `mvn -q test -Dtest=AppLauncher`; surefire's default run
 * leaves it out by its name.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        // The cast throws a ClassCastException if the manifest names a different Application
        // class.
        val app = RuntimeEnvironment.getApplication() as AppContext
        println("started ${app.packageName}: ${app.javaClass.simpleName}")
        println("keyboard service at ${KeyboardService.shared().baseUrl}")
        // setup() drives create, start and resume before the activity is returned.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("launcher ${main.javaClass.simpleName} resumed, plugin ${main.platformPlugin.javaClass.simpleName} on its engine")
        val keyboard = KeyboardHarness()
        // Waits on this condition so that the topic list printed below is filled.
        keyboard.await { KeyboardDataStore.getCategoryList().isNotEmpty() }
        // getResourceEntryName throws Resources.NotFoundException if the shown view's id is not a
        // resource id.
        println("keyboard ${keyboard.ime.javaClass.simpleName} shows ${app.resources.getResourceEntryName(keyboard.shown().id)}, " +
            "topics: ${KeyboardDataStore.getCategoryList().joinToString { it.category.orEmpty() }}")
    }
}
