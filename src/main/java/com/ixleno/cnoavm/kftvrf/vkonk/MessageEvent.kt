package com.ixleno.cnoavm.kftvrf.vkonk

import com.ixleno.cnoavm.kftvrf.zshigj.MediaItem

/**
 * A picker's choice, posted on EventBus. type: 1 photos, 2 videos, 3 documents, 4 apps, 5 music,
 * 6 contacts.
 */
class MessageEvent(
    val type: Int,
    val selectList: MutableList<MediaItem>? = null,
    val selectVideos: MutableList<MediaItem>? = null,
    val selectFiles: MutableList<MediaItem>? = null,
    val apps: MutableList<AppInfo>? = null,
    val musics: MutableList<MediaItem>? = null,
    val selectDataList: MutableList<Contact>? = null
)
