/*
 * Turns List<String> columns into JSON text and back for Room, using the project's toJson and
 * json2Bean helpers, and passes a null through unchanged both ways.
 */
package com.daltania.sleeproom.model.sql

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.daltania.sleeproom.utils.commonutils.json2Bean
import com.daltania.sleeproom.utils.commonutils.toJson

class ListConverter {
    @TypeConverter
    fun objectToString(list: List<String>?): String? {
        return list?.toJson()
    }

    @TypeConverter
    fun stringToObject(str: String?): List<String>? {
        return str?.json2Bean(object : TypeToken<ArrayList<String>>() {}.type)
    }
}
