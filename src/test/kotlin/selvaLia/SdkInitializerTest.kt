package selvaLia

import app.AppLifecycle
import app.StorageKeys
import app.device.AppUtils
import hyMmYFq_metranslate.TranslateConfigManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
// A plain Application: the app's own start would run this chain itself.
@Config(application = android.app.Application::class)
class SdkInitializerTest {
    @Test
    fun `the start from the config hands its token to the attribution SDK`() {
        val app = RuntimeEnvironment.getApplication()
        AppLifecycle.setApplication(app)
        AppLifecycle.init(app)
        AppUtils.putString(app, StorageKeys.appSdkConfigKey, """{"token":"abcd1234efgh","endpoint":"https://collect.example.com"}""")
        TranslateConfigManager.getInstance().refresh()
        // the chain runs once per process
        val once = SdkInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }
        val ran = once.get(null)
        once.set(null, false)
        try {
            SdkInitializer.initializeFromConfig(app, false)
        } finally {
            once.set(null, ran)
        }
        // the SDK checks the token it is given: the endpoint would be a malformed one
        assertTrue(ShadowLog.getLogsForTag("Adjust").none { "App Token" in it.msg })
    }
}
