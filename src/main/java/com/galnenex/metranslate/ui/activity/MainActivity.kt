/*
 * Hosts the main screen, which has three tabs: translate, OCR and VPN. The three tab fragments are
 * added to one container once. After that, changePage only shows one and hides the other two, and
 * it records the choice in currPage. The tab buttons, the VPN guide dialog and the observer on
 * vpnGuideData all route through changePage. When the install referrer marks the user as
 * isFbSource, page switches also show a PageI interstitial. The activity also starts a third-party
 * SDK, shows the VPN guide once the referrer is known, and shows the agreement dialog until it has
 * been accepted.
 */
package com.galnenex.metranslate.ui.activity

import android.view.View
import androidx.activity.viewModels
import com.android.lib.ad.AdPosition
import com.blankj.utilcode.util.LogUtils
import com.galnenex.metranslate.R
import com.galnenex.metranslate.databinding.ActivityMainBinding
import com.galnenex.metranslate.ui.dialog.UserAgreeDialog
import com.galnenex.metranslate.ui.dialog.UserGuideDialog
import com.galnenex.metranslate.ui.fragment.OcrTransFragment
import com.galnenex.metranslate.ui.fragment.TranslateFragment
import com.galnenex.metranslate.ui.fragment.VPNFragment
import com.galnenex.metranslate.utils.InstallReferrerHelper
import com.galnenex.metranslate.utils.InstallReferrerHelper.ReferrerCallback
import com.galnenex.metranslate.viewmodel.MainViewModel
import common.Analytics
import flurry.bridge.BillingListener
import flurry.bridge.DefaultFlurryPlugin
import flurry.bridge.ErrorInfo
import flurry.bridge.InitListener
import storage.KeyValueStore

class MainActivity : BaseActivity<ActivityMainBinding>() {

    override val bind by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * Shared ViewModel. vpnGuideData carries the guide dialog state, and changePage pushes the
     * current tab into notifyPageData.
     */
    val model by viewModels<MainViewModel>()

    // After a recreation the fragment manager has restored the tabs; they are reused by tag.
    private val translateFragment by lazy { supportFragmentManager.findFragmentByTag("translate") as? TranslateFragment ?: TranslateFragment() }
    /**
     * The tag "orc" must match the tag passed to add in initPage, or a restored fragment is not
     * found and a second instance is created.
     */
    private val ocrFragment by lazy { supportFragmentManager.findFragmentByTag("orc") as? OcrTransFragment ?: OcrTransFragment() }
    private val vpnFragment by lazy { supportFragmentManager.findFragmentByTag("vpn") as? VPNFragment ?: VPNFragment() }
    /**
     * The confirm callback posts 0. The observer in initData acts only on 1, so this post by
     * itself does not switch tabs.
     */
    private val userGuideDialog by lazy {
        UserGuideDialog {
            model.vpnGuideData.postValue(0)
        }
    }

    /**
     * Storing true under "user_agree" makes showAgreementDialogIfNeed skip the dialog on later
     * launches.
     */
    private val userAgreeDialog by lazy {
        UserAgreeDialog {
            KeyValueStore.putBoolean("user_agree",true)
            it.dismiss()
        }
    }

    /**
     * Starts at -1, which matches no PAGE_ constant, so the first changePage call is never stopped
     * by the equality check.
     */
    var currPage = -1

    companion object {
        const val PAGE_TRANS = 0
        const val PAGE_OCR = 1
        const val PAGE_VPN = 2
    }

    /**
     * Order matters: the tabs must exist before the referrer callback can show the guide dialog on
     * top of them.
     */
    override fun initView() {
        initWaWaSdk()
        initPage()
        checkFromFB()
        showAgreementDialogIfNeed()
    }

    override fun initListener() {
        bind.mainHome.setOnClickListener {
            changePage(PAGE_TRANS)
        }
        bind.mainOrc.setOnClickListener {
            changePage(PAGE_OCR)
        }
        bind.mainVpn.setOnClickListener {
            changePage(PAGE_VPN)
        }
    }

    override fun initData() {
        //fb来源则预加载并启用广告
        if(InstallReferrerHelper.instance.isFbSource){
            AdPosition.PageI.getSharedJob()
            AdPosition.PageI.enabled = true
        }

        //vpn引导页显示时，不显示广告
        model.vpnGuideData.observe(this){
            // Two conditions must both hold: the value is 1 and the guide dialog is attached. The
            // switch passes showAd = false, so no interstitial appears while leaving the guide.
            if(it == 1){
                if(userGuideDialog.isAdded) {
                    userGuideDialog.dismiss()
                    changePage(PAGE_VPN, showAd = false)
                }
            }
        }
    }

    /**
     * Both listeners only log or do nothing, so init failure and billing events do not change app
     * behaviour.
     */
    private fun initWaWaSdk() {
        DefaultFlurryPlugin.getInstance().init(this, object : InitListener {
            override fun success() {
                LogUtils.d("AppsFlyerSDK init success")
            }

            override fun onInitFailed(failedResult: ErrorInfo) {
                LogUtils.d("AppsFlyerSDK init failed ${failedResult.message}")
            }
        })

        DefaultFlurryPlugin.getInstance().setBillingListener(object : BillingListener{
            override fun onInviteCode(inviteCode: String) {
                LogUtils.d("onInviteCode: $inviteCode")
            }

            override fun onStuffTurnChanged(enabled: Boolean) {
            }

            override fun onBillingSubscribeUpdated(subscriptionItemsListJson: String) {
            }

            override fun onBillingIapUnconsumedItemUpdated(unconsumedIapItemsListJson: String) {
            }

            override fun onBillingIapItemDetails(itemDetailsListJson: String) {
            }

            override fun onBillingSubscribeItemDetails(itemDetailsListJson: String) {
            }

        })
    }

    private fun initPage() {
        bind.mainTitle.text = getString(R.string.app_name)
        //初始添加几个Fragment，以后主要是切换show/hide，就不会销毁view，保持数据
        val transaction = supportFragmentManager.beginTransaction()
        // All three fragments are added together, so checking translateFragment alone stands for
        // all of them. Fragments restored after recreation are found by tag and not added again.
        if (!translateFragment.isAdded) transaction
            .add(R.id.main_content, translateFragment,"translate")
            .add(R.id.main_content, ocrFragment,"orc")
            .add(R.id.main_content, vpnFragment,"vpn")
        // With notify = false, the starting page is not pushed to notifyPageData; only later
        // switches are.
        changePage(PAGE_TRANS, false)

        transaction.commit()
    }

    /**
     * Returns early when page is already current. Otherwise it commits a show/hide transaction,
     * swaps the three tab icons to mark the selection, then updates currPage. It may show an
     * interstitial and, when notify is true, publishes the page. An unknown page value skips the
     * when, but currPage is still set to it.
     */
    private fun changePage(page: Int, notify: Boolean = true, showAd: Boolean = true) {
        if (currPage == page) return
        when (page) {
            PAGE_OCR -> {
                bind.mainTitle.visibility = View.VISIBLE
                val transaction = supportFragmentManager.beginTransaction()
                transaction.show(ocrFragment).hide(translateFragment).hide(vpnFragment)
                transaction.commit()

                bind.mainHome.setImageResource(R.drawable.ic_home)
                bind.mainVpn.setImageResource(R.drawable.ic_vpn)
                bind.mainOrc.setImageResource(R.drawable.ic_orc_sel)

                // Of the three tabs, only the OCR fragment gets an explicit onVisible call.
                ocrFragment.onVisible()
            }
            PAGE_TRANS -> {
                bind.mainTitle.visibility = View.VISIBLE
                val transaction = supportFragmentManager.beginTransaction()
                transaction.show(translateFragment).hide(ocrFragment).hide(vpnFragment)
                transaction.commit()

                bind.mainHome.setImageResource(R.drawable.ic_home_sel)
                bind.mainVpn.setImageResource(R.drawable.ic_vpn)
                bind.mainOrc.setImageResource(R.drawable.ic_orc)
            }
            PAGE_VPN -> {
                // The shared title is hidden on the VPN tab and shown again by the other two
                // branches.
                bind.mainTitle.visibility = View.GONE
                val transaction = supportFragmentManager.beginTransaction()
                transaction.show(vpnFragment).hide(translateFragment).hide(ocrFragment)
                transaction.commit()

                bind.mainHome.setImageResource(R.drawable.ic_home)
                bind.mainVpn.setImageResource(R.drawable.ic_vpn_sel)
                bind.mainOrc.setImageResource(R.drawable.ic_orc)
            }
        }

        currPage = page
        if(InstallReferrerHelper.instance.isFbSource && showAd) {
            AdPosition.PageI.showInterstitial(this)
        }
        if (notify) {
            // Setting value (not postValue) delivers to observers at once and must run on the main
            // thread.
            model.notifyPageData.value = currPage
        }
    }

    /**
     * Back sends the whole task to the background instead of finishing this activity, so tab state
     * survives.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    /**
     * The referrer may be ready only later. The callback removes itself first, so the guide dialog
     * is shown at most once per registration.
     */
    private fun checkFromFB(){
        InstallReferrerHelper.instance.addCallback(object : ReferrerCallback {
            override fun onReferrerReady() {
                InstallReferrerHelper.instance.removeCallback(this)
                if(InstallReferrerHelper.instance.isFbSource) {
                    Analytics.logEvent("v_show")
                    userGuideDialog.show(supportFragmentManager, "guide")
                }
            }
        })
    }

    private fun showAgreementDialogIfNeed() {
        // A missing key reads as false, so the dialog appears on every launch until the user
        // accepts.
        if(!KeyValueStore.getBoolean("user_agree", false)) {
            userAgreeDialog.show(supportFragmentManager, "user")
        }
    }
}
