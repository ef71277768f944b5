/*
 * Abstract base for view-binding activities: onCreate sets bind.root as content, then calls
 * initView, initListener and initData in that order, so bind must be usable by then.
 */
package com.galnenex.metranslate.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<T:ViewBinding>: AppCompatActivity() {

    abstract val bind: T
    abstract fun initView()
    abstract fun initListener()
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bind.root)
        initView()
        initListener()
        initData()
    }
}
