package com.ulvvjne.yofuswx

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.ixleno.cnoavm.kftvrf.vkonk.Contact

/** The phone's contacts: one entry per phone number, with the contact's name. */
fun getContact(ctx: Context): MutableList<Contact> {
    val list = mutableListOf<Contact>()
    ctx.contentResolver.query(
        Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, null
    )?.use {
        while (it.moveToNext()) list.add(Contact(it.getString(0), it.getString(1)))
    }
    return list
}
