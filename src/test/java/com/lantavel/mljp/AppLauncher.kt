package com.lantavel.mljp

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app in its host: Robolectric creates the Application named in the manifest. Run with
 * `mvn -q test -Dtest=AppLauncher`; surefire's default run leaves it out by its name.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as AppContext
        println("started ${app.packageName}: ${app.javaClass.simpleName}")
    }
}
