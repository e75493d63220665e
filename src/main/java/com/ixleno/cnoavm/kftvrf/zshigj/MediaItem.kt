package com.ixleno.cnoavm.kftvrf.zshigj

import java.io.Serializable

/**
 * A photo (type 1), video (2), document (3) or music file (5) on the phone's storage. Two items are
 * equal when they describe the same file; isSelect is left out of the equality.
 */
data class MediaItem(val path: String, val name: String, val size: Long, val type: Int) : Serializable {
    var isSelect = false
}
