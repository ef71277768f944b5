/*
 * Shows the launch progress from LaunchViewModel, then shows the LoadingI interstitial when
 * loading reports completion. After the ad, it opens MainActivity only on a cold start and always
 * finishes itself.
 */
package com.galnenex.metranslate.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import com.android.lib.ad.AdPosition
import com.galnenex.metranslate.databinding.ActivityStartBinding
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.viewmodel.LaunchViewModel
import common.ToastUtil

class StartActivity : BaseActivity<ActivityStartBinding>() {

    override val bind by lazy { ActivityStartBinding.inflate(layoutInflater) }

    private val model by viewModels<LaunchViewModel>()

    override fun initView() {
        model.startLoading()
    }

    override fun initData() {
        model.valueData.observe(this) {
            bind.launchProgress.progress = it.first
            // 160 is treated as full progress: for example 80 gives 80/160*100 = 50, shown as
            // "50%".
            bind.launchValue.text = "${(it.first/160f*100).toInt()}%"
            bind.launchValue.translationX = ToastUtil.progressOffset(it.first)

            // The Boolean in the pair marks completion; onFinish runs once for each emission where
            // it is true.
            if (it.second) {
                onFinish()
            }
        }
    }

    override fun initListener() {
    }

    private fun onFinish() {
        AdPosition.LoadingI.showInterstitial(this){
            //如果加载完广告不是冷启就不再跳转主页了
            if(ActivityLifeManager.coldStart) {
                startActivity(Intent(this, MainActivity::class.java))
            }
            finish()
        }
    }

    /**
     * Empty on purpose: back is ignored on this screen.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
