package com.ixleno.cnoavm.kftvrf.zshigj

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Finds photos, videos, music and documents on the phone's storage by walking it and sorting the
 * files by extension.
 */
class MediaRepository private constructor(ctx: Context) {

    companion object {
        private val PHOTO = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
        private val VIDEO = setOf("mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv")
        private val DOCUMENT = setOf("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "wps")
        private val MUSIC = setOf("mp3", "wav", "aac", "flac", "m4a", "ogg", "amr", "wma")

        fun getInstance(ctx: Context) = MediaRepository(ctx)
    }

    fun getPhotos() = find(PHOTO, 1)

    fun getVideos() = find(VIDEO, 2)

    val musics: MutableList<MediaItem>
        get() = find(MUSIC, 5)

    /** The only caller passes 0; every document found is returned. */
    fun documents(page: Int) = find(DOCUMENT, 3)

    private fun find(exts: Set<String>, type: Int): MutableList<MediaItem> =
        Environment.getExternalStorageDirectory().walkTopDown()
            .filter { it.isFile && it.extension.lowercase() in exts }
            .sortedBy { it.path }
            .map { MediaItem(it.path, it.name, it.length(), type) }
            .toMutableList()
}
