package com.daltania.sleeproom.utils.persistence

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates stored in MMKV under key: every read decodes the stored value (default when
 * nothing is stored) and every write encodes the new one.
 */
fun MMKV.string(key: String, default: String? = null): ReadWriteProperty<Any, String?> =
    object : ReadWriteProperty<Any, String?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String? =
            decodeString(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            encode(key, value)
        }
    }

fun MMKV.boolean_(key: String, default: Boolean = false): ReadWriteProperty<Any, Boolean> =
    object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
            decodeBool(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            encode(key, value)
        }
    }

fun MMKV.int_(key: String, default: Int): ReadWriteProperty<Any, Int> =
    object : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int =
            decodeInt(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            encode(key, value)
        }
    }

fun MMKV.float_(key: String, default: Float): ReadWriteProperty<Any, Float> =
    object : ReadWriteProperty<Any, Float> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Float =
            decodeFloat(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) {
            encode(key, value)
        }
    }

inline fun <reified T : Parcelable> MMKV.parcelable(key: String, default: T? = null): ReadWriteProperty<Any, T?> =
    parcelable(key, T::class.java, default)

@PublishedApi
internal fun <T : Parcelable> MMKV.parcelable(key: String, tClass: Class<T>, default: T?): ReadWriteProperty<Any, T?> =
    object : ReadWriteProperty<Any, T?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T? =
            decodeParcelable(key, tClass, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            encode(key, value)
        }
    }
