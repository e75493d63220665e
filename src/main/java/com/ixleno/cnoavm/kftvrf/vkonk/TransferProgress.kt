package com.ixleno.cnoavm.kftvrf.vkonk

import java.io.Serializable

/**
 * How many items of one type (1 photos … 6 contacts) were to go, and how many went.
 */
data class TransferProgress(val type: Int, val sumNumber: Int, var progress: Int) : Serializable
