/*
 * Drives a launch progress value up to 160 with ValueAnimator and posts each step to valueData as
 * (value, finished). startLoading starts a slow 17 s animation. After at least 2 s, and after
 * AdPosition.LoadingI's shared job finishes if there is one, completeLoading pauses it and starts
 * a 1 s animation from the current value to 160.
 */
package com.galnenex.metranslate.viewmodel

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.lib.ad.AdPosition
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchViewModel : ViewModel() {

    /**
     * Carries across animators; for example, if the first is paused at 40, the second runs 40 to
     * 160.
     */
    var progressValue = 0
    private var anim: ValueAnimator? = null
    val valueData = MutableLiveData<Pair<Int, Boolean>>()

    private fun getAnimator(duration: Long): ValueAnimator {
        val animator = ValueAnimator.ofInt(progressValue, 160).apply {
            this.duration = duration
        }
        animator.addUpdateListener { animation ->
            progressValue = animation.animatedValue as Int
            valueData.value = progressValue to false
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Only an animator that reaches its end sends true; a paused one never does.
                valueData.value = progressValue to true
            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        return animator
    }

    fun startLoading() {
        anim = getAnimator(17000)
        anim?.start()
        // viewModelScope cancels this coroutine when the ViewModel is cleared, so completeLoading
        // is then skipped.
        viewModelScope.launch {
            // Waits at least 2 s before loading the ad. A null job from getSharedJob() continues at once.
            async {
                delay(2000)
            }.await()
            async {
                AdPosition.LoadingI.getSharedJob()?.join()
            }.await()
            completeLoading()
        }
    }

    private fun completeLoading() {
        // Pausing stops the first animator's updates, so the two never both write progressValue.
        anim?.pause()
        anim = getAnimator(1000)
        anim?.start()
    }
}
