package com.ixleno.cnoavm.kftvrf.rmpq

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.ContactsContract
import com.ixleno.cnoavm.kftvrf.vkonk.Contact
import com.ixleno.cnoavm.kftvrf.vkonk.AppInfo
import com.ixleno.cnoavm.kftvrf.vkonk.TransferProgress
import com.ixleno.cnoavm.kftvrf.zshigj.MediaItem
import com.ulvvjne.yofuswx.checkContactPermission
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket

/**
 * The transfer between the two phones over one TCP connection: the old phone listens, the new one
 * connects. First the count of each type, then every item as type, name, size and bytes (a contact
 * as its name and number, an app as its package file).
 */
object TransferSocket {
    private var server: ServerSocket? = null
    private var socket: Socket? = null

    // Contacts received, kept until they are written into the address book.
    val contactTempList: MutableList<Contact> = mutableListOf()

    // The phone's LAN address, or loopback when it has none; the new phone reads "address:port".
    fun listen(): String {
        server = ServerSocket(0)
        val address = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && it.isSiteLocalAddress }?.hostAddress ?: "127.0.0.1"
        return "$address:${server!!.localPort}"
    }

    /** Waits for the new phone and sends the choice; off the main thread. Returns the counts per type. */
    fun send(
        ctx: Context, photos: List<MediaItem>, videos: List<MediaItem>, documents: List<MediaItem>,
        apps: List<AppInfo>, musics: List<MediaItem>, contacts: List<Contact>
    ): MutableList<TransferProgress> {
        val items = mutableListOf<Triple<Int, String, Any>>()
        fun files(type: Int, list: List<MediaItem>) = list.forEach { items.add(Triple(type, it.name, File(it.path))) }
        files(1, photos)
        files(2, videos)
        files(3, documents)
        apps.forEach {
            val dir = ctx.packageManager.getApplicationInfo(it.package_name!!, 0).sourceDir
            items.add(Triple(4, it.name + ".apk", File(dir)))
        }
        files(5, musics)
        contacts.forEach { items.add(Triple(6, it.name ?: "", it.phone ?: "")) }
        val result = (1..6).map { t -> TransferProgress(t, items.count { it.first == t }, 0) }
            .filter { it.sumNumber > 0 }.toMutableList()
        val listening = server!!
        var connection: Socket? = null
        try {
            connection = listening.accept()
            val out = DataOutputStream(BufferedOutputStream(connection.getOutputStream()))
            out.writeInt(result.size)
            result.forEach { out.writeInt(it.type); out.writeInt(it.sumNumber) }
            items.forEach { (type, name, source) ->
                if (source is File) {
                    // Opened before the header goes out, so a file that cannot be read stops here.
                    source.inputStream().use {
                        out.writeInt(type); out.writeUTF(name); out.writeLong(source.length())
                        it.copyTo(out)
                    }
                } else {
                    val bytes = (source as String).toByteArray()
                    out.writeInt(type); out.writeUTF(name); out.writeLong(bytes.size.toLong())
                    out.write(bytes)
                }
                out.flush()
                result.first { it.type == type }.progress++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            connection?.close()
            listening.close()
        }
        return result
    }

    /**
     * Connects to "address:port" and receives until every item has come or the old phone is gone.
     * Files go to the external storage's Download folder, contacts to contactTempList and, with
     * permission, the address book. Off the main thread.
     */
    fun receive(ctx: Context, address: String): MutableList<TransferProgress> {
        val result = mutableListOf<TransferProgress>()
        contactTempList.clear()
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        dir.mkdirs()
        var connection: Socket? = null
        try {
            connection = Socket(address.substringBeforeLast(":"), address.substringAfterLast(":").toInt())
            socket = connection
            val input = DataInputStream(BufferedInputStream(connection.getInputStream()))
            repeat(input.readInt()) { result.add(TransferProgress(input.readInt(), input.readInt(), 0)) }
            repeat(result.sumOf { it.sumNumber }) {
                val type = input.readInt()
                val name = input.readUTF()
                var left = input.readLong()
                if (type == 6) {
                    val phone = ByteArray(left.toInt()).also { input.readFully(it) }.let { String(it) }
                    contactTempList.add(Contact(name, phone))
                    if (ctx.checkContactPermission()) addFullContacts(ctx.contentResolver, name, phone)
                } else {
                    val file = File(dir, name)
                    try {
                        file.outputStream().use {
                            val buffer = ByteArray(8192)
                            while (left > 0) {
                                val n = input.read(buffer, 0, minOf(left, 8192L).toInt())
                                if (n < 0) throw EOFException()
                                it.write(buffer, 0, n)
                                left -= n
                            }
                        }
                    } catch (e: IOException) {
                        file.delete()
                        throw e
                    }
                }
                result.first { it.type == type }.progress++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            connection?.close()
        }
        return result
    }

    @Suppress("UNUSED_PARAMETER")
    fun closePort(ctx: Context) {
        try {
            socket?.close()
            server?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        socket = null
        server = null
    }

    fun addFullContacts(resolver: ContentResolver, name: String?, phone: String?) {
        val rawUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, ContentValues()) ?: return
        val id = rawUri.lastPathSegment!!.toLong()
        resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Data.RAW_CONTACT_ID, id)
            put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
            put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
        })
        resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Data.RAW_CONTACT_ID, id)
            put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
            put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
        })
    }
}
