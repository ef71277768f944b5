/*
 * Holds three LiveData fields that screens sharing this ViewModel post to and observe, with no
 * initial values.
 */
package com.galnenex.metranslate.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    val vpnGuideData = MutableLiveData<Int>()
    val notifyPageData = MutableLiveData<Int>()
    val switchEventData = MutableLiveData<Boolean>()
}
