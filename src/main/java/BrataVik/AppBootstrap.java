/*
 * Runs the app's startup sequence once from Application.onCreate through one shared instance.
 * Every process turns off debug and logging and registers the Application; on Android 9 and later,
 * non-main processes also get a WebView data directory named after the process, and then stop. The
 * main process initializes lifecycle, config, core and SDK, then checks the package name against
 * the config manager's value and checks the region. Each failed check shows a Toast and schedules
 * an exit five seconds later. AppCore.start runs at the end whatever those checks found.
 */
package BrataVik;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import codec.StringDecoder;

import core.AppCore;

import app.device.AppInfo;
import app.device.AppUtils;
import app.device.RuntimeFlags;

import app.AppConfig;
import app.AppLifecycle;
import app.Logger;

import hyMmYFq_metranslate.TranslateConfigManager;

import selvaLia.SdkInitializer;

/**
 * 应用初始化引导辅助类（Bootstrap）。
 *
 * 负责在Application启动时执行：
 *  - 全局标志位与日志开关设置
 *  - 主进程判定与WebView数据目录隔离（多进程场景）
 *  - 各模块与SDK初始化
 *  - 包名与配置校验、区域检测，不通过时提示并退出
 */
public class AppBootstrap {  // 应用初始化引导类（单例）

    private static String TAG = StringDecoder.decode(new byte[] {}, "");  // 日志标签
    private static final AppBootstrap INSTANCE = new AppBootstrap();  // 单例实例

    private AppBootstrap() {  // 私有构造函数
    }

    public static AppBootstrap getInstance() {  // 获取单例实例
        return INSTANCE;
    }

    /**
     * 初始化应用启动流程。
     */
    public void init(Application app) {  // 初始化，在Application.onCreate中调用
        // 设置Debug标志
        RuntimeFlags.setDebugEnabled(false);  // 关闭Debug模式

        // 设置日志开关
        Logger.setEnabled(false);

        // 设置Application引用
        AppLifecycle.setApplication(app);

        // 多进程WebView数据目录隔离：非主进程使用独立的WebView数据目录
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {  // Android 9+
            // Application.getProcessName exists only from API 28, hence the version guard.
            String processName = Application.getProcessName();  // 获取当前进程名
            String packageName = app.getPackageName();  // 获取包名
            if (!packageName.equals(processName)) {  // 非主进程
                // Must run before any WebView is created in this process; separate suffixes keep
                // processes from sharing one WebView data directory, which Android does not allow.
                WebView.setDataDirectorySuffix(processName);  // 设置WebView数据目录后缀
            }
        }

        // 主进程检测：只在主进程执行完整初始化
        if (!AppUtils.isMainProcess(app)) {  // 非主进程直接返回
            return;
        }

        // 初始化应用生命周期
        AppLifecycle.init(app);

        // 刷新配置管理器
        TranslateConfigManager.getInstance().refresh();

        // 初始化核心框架
        AppCore.getInstance().init(app);

        // SDK初始化（debuggable参数控制Debug模式）
        SdkInitializer.initializeFromConfig(app, AppInfo.isDebuggable(app));

        // 包名校验：与配置不一致时提示并在5秒后退出应用
        String appPackageName = AppInfo.getAppPackageName(app);  // 获取当前包名
        String configVersion = TranslateConfigManager.getInstance().getVersion();  // 获取配置中的值
        // The package name is compared with whatever getVersion returns; TextUtils.equals treats
        // two nulls as equal.
        if (!TextUtils.equals(appPackageName, configVersion)) {  // 不一致
            String message = StringDecoder.decode(new byte[] {}, "") + appPackageName + StringDecoder.decode(new byte[] {}, "") + TranslateConfigManager.getInstance().getVersion();  // 构建错误日志
            Log.e(TAG, message);  // 输出错误日志
            Toast.makeText(app, message, Toast.LENGTH_LONG).show();  // 显示Toast提示

            // The exit is only scheduled, so init keeps going and the region check and
            // AppCore.start still run.
            AppLifecycle.getMainHandler().postDelayed(new Runnable() {  // 延迟退出，让用户看到Toast
                @Override
                public void run() {
                    System.exit(1);  // 强制退出应用
                }
            }, 5000);  // 5秒后退出
        }


        // 区域封锁检测
        if (AppConfig.isBlockedRegion()) {  // 检查是否在封锁区域
            Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));  // 输出错误日志
            Toast.makeText(app, StringDecoder.decode(new byte[] {}, ""), Toast.LENGTH_LONG).show();  // 显示封锁提示

            AppLifecycle.getMainHandler().postDelayed(new Runnable() {  // 延迟退出
                @Override
                public void run() {
                    System.exit(1);  // 强制退出应用
                }
            }, 5000);  // 5秒后退出
        }

        // 启动核心框架
        AppCore.getInstance().start();
    }

}
