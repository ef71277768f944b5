/*
 * Sets up the app-wide Application instance and supplies the UI factories that the base library
 * requests through IAppProvider. onCreate stores the instance, configures logging, and starts the
 * ads and Firebase SDKs. It then runs remote config, ad config, activity tracking,
 * install-referrer and translation-data setup only when this process counts as the main one. The
 * VPN helper and title-bar style are attached in every process.
 */
package com.galnenex.metranslate

import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import colors.ColorUtils
import com.android.lib.ad.AdConfigManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.flurry.GameApp
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.translate.TranslateHelper
import com.galnenex.metranslate.utils.InstallReferrerHelper
import com.ixvotix.baselib.widget.titlebar.DefaultTitleBar
import dialog.DefaultLoadingDialog
import loading.LoadingDialog
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import provider.IAppProvider
import remoteconfig.RemoteServerConfig
import toast.IToastView
import toastview.ToastView
import vpn.VpnIntentHelper

class App : GameApp(), IAppProvider {

    companion object {
        /**
         * Set at the start of onCreate, so reading it before the Application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: App
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup because isAppMainProcess reads app rather than this.
        app = this

        val config = LogUtils.getConfig()
        config.setLogHeadSwitch(false)
        // LogUtils writes to the console only when the installed build is debuggable.
        config.setConsoleSwitch(AppUtils.isAppDebug())

        MobileAds.initialize(this)
        FirebaseApp.initializeApp(this)

        // Android creates an Application in each process of the app, so this check keeps the
        // one-time service setup out of secondary processes.
        if (isAppMainProcess()) {
            RemoteServerConfig.init()
            AdConfigManager.refresh()
            ActivityLifeManager.init()
            InstallReferrerHelper.instance.init(this)
            TranslateHelper.prepareData()
        }
        VpnIntentHelper.attach(this)
        DefaultTitleBar.setStyleProvider(AppTitleBarStyle())
    }

    override fun createToastView(context: Context): IToastView {
        return ToastView(context)
    }

    /**
     * The cast is unchecked, so callers must ask for DefaultTitleBar or one of its supertypes.
     * Otherwise a ClassCastException surfaces at the call site.
     */
    override fun <TitleBar : View> createTitleBarView(context: Context): TitleBar {
        return DefaultTitleBar(context) as TitleBar
    }

    override fun createLoadingDialog(context: Context): LoadingDialog {
        return DefaultLoadingDialog(context)
    }

    override fun createFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    private fun getAppNameByPID(context: Context, pid: Int): String {
        val mActivityManager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Scans the running processes for a matching pid and falls through to the empty string
        // when none matches.
        for (processInfo in mActivityManager.runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        return ""
    }

    // An unknown process name is treated as the main process.
    private fun isAppMainProcess(): Boolean {
        return try {
            val pid = android.os.Process.myPid()
            val processName = getAppNameByPID(app, pid)
            // By default Android names the main process after the package. A process named with a
            // ':suffix' after the package gives false here.
            TextUtils.isEmpty(processName) || packageName == processName
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure during the lookup also falls back to running the main-process setup.
            true
        }
    }

    /**
     * Each getter is re-evaluated on every access, so colors and drawables are fetched from
     * resources each time the title bar reads them.
     */
    class AppTitleBarStyle : DefaultTitleBar.TitleBarStyle {
        override val leftIcon: Drawable?
            get() = ResourceUtils.getDrawable(R.drawable.ic_back)

        override val leftTextColor: Int
            get() = ColorUtils.getColor(R.color.color_white)

        override val rightTextColor: Int
            get() = ColorUtils.getColor(R.color.color_white)

        override val rightIcon: Drawable?
            get() = null

        override val barBackground: Drawable?
            get() = null

        override val centerIcon: Drawable?
            get() = null

        override val titleColor: Int
            get() = ColorUtils.getColor(R.color.white)

        override val barHeight: Int
            get() = 50

        override val titleSize: Int
            get() = 18

        override val leftTextSize: Int
            get() = 14

        override val rightTextSize: Int
            get() = 14

        override val barColor: Int
            get() = ColorUtils.getColor(R.color.colorPrimary)
    }
}
