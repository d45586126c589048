/*
 * Keeps one process-wide AppDatabase, built lazily from the app context the first time it is read.
 * closeDB closes it only while it is still open.
 */
package com.daltania.sleeproom.model.sql

import androidx.room.Room
import com.daltania.sleeproom.App

object DBHelper {

    private val database: AppDatabase by lazy {
        val dbPath = "${App.context.getExternalFilesDir(null)?.absolutePath}/db_ssb_audio.db"
        // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
        Room.databaseBuilder(App.context, AppDatabase::class.java, "db_ssb_audio.db").addMigrations()
            .allowMainThreadQueries().build()
    }

    fun getDB(): AppDatabase {
        return database
    }

    fun closeDB() {
        if (database.isOpen) {
            database.close()
        }
    }
}
