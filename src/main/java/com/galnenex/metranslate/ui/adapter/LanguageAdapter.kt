/*
 * Lists the languages from LanguageRegistry, optionally headed by the auto-detect entry, and marks
 * the row whose name equals lastSelectedLang with a check icon and the primary color. search and
 * resetList rebuild languageList from fullList in place and redraw everything. A click on a
 * different row moves the selection and reports the language through onItemClick. The selection is
 * kept by name, so it survives filtering even though positions shift.
 */
package com.galnenex.metranslate.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galnenex.metranslate.R
import com.galnenex.metranslate.bean.LanguageBean
import com.galnenex.metranslate.databinding.ItemLanguageBinding
import com.galnenex.metranslate.translate.LanguageRegistry

import colors.ColorUtils

class LanguageAdapter(private val showAutoLang: Boolean, private var lastSelectedLang: String?) : RecyclerView.Adapter<LanguageAdapter.Holder>() {
    inner class Holder(val bind: ItemLanguageBinding) : RecyclerView.ViewHolder(bind.root)

    val languageList: MutableList<LanguageBean> = if (showAutoLang) {
        mutableListOf(LanguageRegistry.autoDetectLanguage)
    } else {
        mutableListOf()
    }

    var onItemClick: ((LanguageBean) -> Unit)? = null

    init {
        if (null == lastSelectedLang) {
            // With no earlier choice, the first registry language is checked, not the auto-detect
            // row, even when that row is shown.
            lastSelectedLang = LanguageRegistry.languages[0].name
        }
        // The property initializer above has already run, so the auto-detect entry, when present,
        // stays at index 0.
        languageList.addAll(LanguageRegistry.languages)
    }

    override fun getItemCount() = languageList.size


    /** Auto Detect first when it is offered, then the supported languages. */
    private fun fullList() =
        (if (showAutoLang) listOf(LanguageRegistry.autoDetectLanguage) else listOf()) + LanguageRegistry.languages

    fun resetList() {
        languageList.clear()
        languageList.addAll(fullList())
        notifyDataSetChanged()
    }

    /**
     * Filters the full list, so a widened search brings rows back. resetList restores it whole.
     */
    fun search(key: String) {
        val newList = fullList().filter {
            // The match is a case-insensitive substring test. For example, "ENG" matches
            // "English", and an empty key keeps every row.
            it.name.lowercase().contains(key.lowercase())
        }
        languageList.clear()
        languageList.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = languageList[position]
        holder.bind.itemLang.text = data.name

        // Resource 0 clears the icon, so a recycled row never keeps a stale check mark.
        holder.bind.itemSelect.setImageResource(if(lastSelectedLang == data.name) R.drawable.ic_check_sel else 0)
        holder.bind.itemLang.setTextColor(if (lastSelectedLang == data.name) ColorUtils.getColor(R.color.colorPrimary)
        else ColorUtils.getColor(R.color.color_333333))

        holder.bind.root.setOnClickListener {
            // Tapping the row that is already selected changes nothing and fires no callback.
            if(lastSelectedLang == data.name) {
                return@setOnClickListener
            }

            // Every row is redrawn so the old check mark clears. The rebind happens on a later
            // layout pass, after the new name is stored below.
            notifyItemRangeChanged(0, languageList.size)
            lastSelectedLang = data.name
            onItemClick?.invoke(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position
    }
}
