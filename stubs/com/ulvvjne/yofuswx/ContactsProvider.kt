package com.ulvvjne.yofuswx

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * lacks. It keeps raw contacts and their data rows in a small in-memory SQLite database and answers
 * only what the app asks: inserts into raw_contacts and data (also through applyBatch with back
 * references), queries of raw_contacts, data and data/phones (phones carry display_name from the
 * name row of the same raw contact). Register it in a test:
 * Robolectric.setupContentProvider(ContactsProvider::class.java, "com.android.contacts").
 */
class ContactsProvider : ContentProvider() {

    private lateinit var db: SQLiteDatabase
    private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI("com.android.contacts", "raw_contacts", 1)
        addURI("com.android.contacts", "data", 2)
        addURI("com.android.contacts", "data/phones", 3)
    }
    private val dataColumns = setOf("raw_contact_id", "mimetype") + (1..15).map { "data$it" }

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_type TEXT, account_name TEXT)")
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, " +
                (1..15).joinToString { "data$it TEXT" } + ")")
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val v = ContentValues(values ?: ContentValues())
        val table = when (matcher.match(uri)) {
            1 -> "raw_contacts".also { v.keySet().retainAll(setOf("account_type", "account_name")) }
            2 -> "data".also { v.keySet().retainAll(dataColumns) }
            else -> return null
        }
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table, "_id", v))
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val join = "SELECT d.*, n.data1 AS display_name FROM data d LEFT JOIN data n " +
                "ON n.raw_contact_id = d.raw_contact_id AND n.mimetype = ?"
        val (inner, args) = when (matcher.match(uri)) {
            1 -> "SELECT * FROM raw_contacts" to listOf<String>()
            2 -> join to listOf(StructuredName.CONTENT_ITEM_TYPE)
            3 -> "$join WHERE d.mimetype = ?" to listOf(StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE)
            else -> return null
        }
        val sql = "SELECT ${projection?.joinToString() ?: "*"} FROM ($inner)" +
                (selection?.let { " WHERE $it" } ?: "") + (sortOrder?.let { " ORDER BY $it" } ?: "")
        return db.rawQuery(sql, (args + (selectionArgs ?: arrayOf())).toTypedArray())
    }

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?) = 0
}
