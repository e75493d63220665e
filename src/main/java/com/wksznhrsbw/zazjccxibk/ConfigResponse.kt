package com.wksznhrsbw.zazjccxibk

/** The config server's answer: code 200 on success, data for a config key. */
class ConfigResponse {
    var code: Int = 0
    var msg: String? = null
    var data: ConfigData? = null
}

class ConfigData {
    var configKey: String? = null
    var configValue: String? = null
    var status: Int? = null
}
