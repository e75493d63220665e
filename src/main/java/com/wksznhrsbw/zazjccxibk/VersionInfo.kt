package com.wksznhrsbw.zazjccxibk

/** The latest version, as the config value version_message_info holds it (JSON). */
class VersionInfo {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean? = null
}
