/*
 * Records itself in app on creation and, as IAppProvider, supplies the animator, title bar, toast
 * view and loading dialog that the base activities and dialogs ask for. isAppMainProcess finds the
 * current process name by pid among running processes and compares it with the package name.
 */
package com.ixvotix.baselib.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.multidex.MultiDexApplication

import com.ixvotix.baselib.widget.titlebar.DefaultTitleBar

import provider.IAppProvider

import loading.LoadingDialog

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

import toast.IToastView

import dialog.DefaultLoadingDialog

import toastview.ToastView

/**
 * <pre>
 *     description :全局baseApp
 * </pre>
 */
open class BaseApp : MultiDexApplication(), IAppProvider {

    companion object {
        /**
         * Set in onCreate; reading it before then throws, since it is lateinit.
         */
        lateinit var app: Application
            private set
    }

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    override fun createFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun <TitleBar : View> createTitleBarView(context: Context): TitleBar {
        // The cast is unchecked, so the type the caller asks for must be one that DefaultTitleBar
        // actually is.
        return DefaultTitleBar(context) as TitleBar
    }

    override fun createToastView(context: Context): IToastView {
        return ToastView(context)
    }

    override fun createLoadingDialog(context: Context): LoadingDialog {
        return DefaultLoadingDialog(context)
    }

    /**
     * 判断是否为主进程
     *
     * @return 判断结果
     */
    fun isAppMainProcess(): Boolean {
        try {
            var pid = android.os.Process.myPid()
            var procName = getAppNameByPID(app, pid)
            // When no running process matches the pid, the name is empty and the process counts as
            // main; any exception also leads to true.
            return TextUtils.isEmpty(procName) || packageName == procName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * 根据PID获取进程名
     *
     * @param context context
     * @param pid pid
     * @return 进程名
     */
    private fun getAppNameByPID(context: Context, pid: Int): String {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (info in am.runningAppProcesses) {
            if (info.pid == pid) {
                return info.processName
            }
        }
        return ""
    }
}
