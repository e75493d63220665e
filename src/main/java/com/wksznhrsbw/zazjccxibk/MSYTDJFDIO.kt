package com.wksznhrsbw.zazjccxibk

/** Asks the config server for the value of configKey. */
class MSYTDJFDIO {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
