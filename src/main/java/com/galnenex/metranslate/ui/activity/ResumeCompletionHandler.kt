/*
 * Completion callback that shows an ad position's native ad in LanguageActivity's container.
 */
package com.galnenex.metranslate.ui.activity

import com.android.lib.ad.AdPosition

internal class ResumeCompletionHandler(
    private val adPosition: AdPosition,
    private val activity: LanguageActivity
): Function1<Throwable?, Unit> {
    /**
     * The cause is ignored, so this also runs after failure or cancellation.
     */
    override fun invoke(e: Throwable?) {
        adPosition.showNative(
            activity.lifecycle.currentState,
            activity.binding.langContainer,
            adPosition.layout
        )
    }
}
