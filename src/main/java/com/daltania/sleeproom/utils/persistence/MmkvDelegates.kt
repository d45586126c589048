/*
 * Turns MMKV keys into Kotlin property delegates. Each typed extension passes its matching decode
 * and encode calls as two lambdas to the private delegate function, which runs them on every get
 * and set. The delegate holds no copy of the value, so anything written under the same key
 * elsewhere shows up on the next read.
 */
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
    delegate({ decodeString(key, default) }, { encode(key, it) })

fun MMKV.boolean(key: String, default: Boolean = false): ReadWriteProperty<Any, Boolean> =
    delegate({ decodeBool(key, default) }, { encode(key, it) })

/**
 * Unlike string and boolean, int and float have no default argument, so each property must name
 * its own fallback.
 */
fun MMKV.int(key: String, default: Int): ReadWriteProperty<Any, Int> =
    delegate({ decodeInt(key, default) }, { encode(key, it) })

fun MMKV.float(key: String, default: Float): ReadWriteProperty<Any, Float> =
    delegate({ decodeFloat(key, default) }, { encode(key, it) })

/**
 * reified lets callers write parcelable<Foo>(key) without passing a Class. The call hands
 * T::class.java to the internal overload.
 */
inline fun <reified T : Parcelable> MMKV.parcelable(key: String, default: T? = null): ReadWriteProperty<Any, T?> =
    parcelable(key, T::class.java, default)

@PublishedApi
internal fun <T : Parcelable> MMKV.parcelable(key: String, tClass: Class<T>, default: T?): ReadWriteProperty<Any, T?> =
    delegate({ decodeParcelable(key, tClass, default) }, { encode(key, it) })

private fun <T> delegate(read: () -> T, write: (T) -> Unit): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        // thisRef and property are ignored: the key is fixed when the delegate is made, so two
        // properties built with one key share a value.
        override fun getValue(thisRef: Any, property: KProperty<*>): T = read()

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            write(value)
        }
    }
