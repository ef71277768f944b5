/*
 * Holds a language's display name together with its ML, Bing and recognition codes and an index,
 * and can be passed between components as a Parcelable. Equality, hashing and ordering all depend
 * on the name alone.
 */
package com.galnenex.metranslate.bean

import android.os.Parcel
import android.os.Parcelable

data class LanguageBean(
    val name: String,
    var mlCode: String = "",
    var bingCode: String = "",
    var recognitionLabel: String = "",
    var index: Int = 0
) : Comparable<LanguageBean>, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LanguageBean> {
            override fun createFromParcel(parcel: Parcel): LanguageBean {
                // Fields are read in the order writeToParcel writes them. Changing one side
                // without the other shifts every later value.
                return LanguageBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<LanguageBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Replaces the data-class equality, so two beans with the same name but different codes are
     * equal. A HashSet keeps whichever one was added first.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is LanguageBean) {
            return false
        }
        return this.name == other.name
    }

    override fun hashCode(): Int {
        return this.name.hashCode()
    }

    override fun toString(): String {
        return "$name - mlCode: ${mlCode}, bingCode: ${bingCode}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(mlCode)
        out.writeString(bingCode)
        out.writeString(recognitionLabel)
        out.writeInt(index)
    }

    /**
     * Ordering uses plain String comparison, so it is case-sensitive: "Zulu" sorts before
     * "arabic".
     */
    override fun compareTo(other: LanguageBean): Int {
        return name.compareTo(other.name)
    }
}
