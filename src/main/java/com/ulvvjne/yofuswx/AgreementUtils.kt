package com.ulvvjne.yofuswx

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cxbx.rjbghxtld.SPUtils

/*
 * Ads: a plain stand-in for the ad network, which is not rebuilt here. It shows no ad and runs the
 * block at once, as the network does after an ad closes.
 */
fun Activity.loadNative(container: FrameLayout) = container.removeAllViews()

@JvmName("loadNativeFor")
fun loadNative(activity: Activity, container: FrameLayout) = activity.loadNative(container)

fun Activity.loadInter(block: () -> Unit) = block()

@JvmName("loadInterFor")
fun loadInter(activity: Activity, block: () -> Unit) = activity.loadInter(block)

fun Activity.loadFull(block: () -> Unit) = block()

@JvmName("loadFullFor")
fun loadFull(activity: Activity, block: () -> Unit) = activity.loadFull(block)

/* Permissions */
val permissionExternal = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun getPermissionContacts() = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

private val pendingBlocks = HashMap<Int, () -> Unit>()

private fun Context.hasPermissions(perms: Array<String>) =
    perms.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

fun Context.checkCarmePermission() = hasPermissions(arrayOf(Manifest.permission.CAMERA))

fun Context.checkStoragePermission() = hasPermissions(permissionExternal)

fun Context.checkContactPermission() = hasPermissions(getPermissionContacts())

/** Runs block when perms are granted: at once, or after the user grants them (BaseActivity reports). */
fun Activity.checkPermisssion(perms: Array<String>, requestCode: Int, block: () -> Unit) {
    if (hasPermissions(perms)) {
        block()
    } else {
        pendingBlocks[requestCode] = block
        ActivityCompat.requestPermissions(this, perms, requestCode)
    }
}

fun onPermissionResult(requestCode: Int, grantResults: IntArray) {
    val block = pendingBlocks.remove(requestCode) ?: return
    if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
        block()
    }
}

fun View.click(block: (View) -> Unit) = setOnClickListener(block)

object AgreementUtils {
    fun saveAgreement(agree: Boolean) {
        SPUtils["agreement"] = agree
    }
}
