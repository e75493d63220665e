/*
 * Carries one special deduction across a Parcel, with the picked flag written as 1 or 0.
 */
package com.ixleno.cnoavm.gjikhktt.oohnpaqj

import android.os.Parcel
import android.os.Parcelable

/** A special deduction: name, monthly amount and whether it is picked. */
class SpecialItem(var name: String?, var account: Int, var isCheck: Boolean) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them: name, amount, then flag.
     * Changing one order without the other misreads the data.
     */
    constructor(p: Parcel) : this(p.readString(), p.readInt(), p.readInt() == 1)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(account)
        dest.writeInt(if (isCheck) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SpecialItem> {
        override fun createFromParcel(p: Parcel) = SpecialItem(p)
        override fun newArray(size: Int) = arrayOfNulls<SpecialItem>(size)
    }
}
