package com.wksznhrsbw.zazjccxibk

/** Asks the config server for the value of configKey. */
class ConfigRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
