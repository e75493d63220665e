package com.ixleno.cnoavm.kftvrf.vkonk

import com.ixleno.cnoavm.kftvrf.zshigj.MSYTDJFDMZ

/**
 * A picker's choice, posted on EventBus. type: 1 photos, 2 videos, 3 documents, 4 apps, 5 music,
 * 6 contacts.
 */
class MSYTDJFDMP(
    val type: Int,
    val selectList: MutableList<MSYTDJFDMZ>? = null,
    val selectVideos: MutableList<MSYTDJFDMZ>? = null,
    val selectFiles: MutableList<MSYTDJFDMZ>? = null,
    val apps: MutableList<MSYTDJFDML>? = null,
    val musics: MutableList<MSYTDJFDMZ>? = null,
    val selectDataList: MutableList<Contact>? = null
)
