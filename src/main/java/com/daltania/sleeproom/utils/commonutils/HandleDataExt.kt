package com.daltania.sleeproom.utils.commonutils

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.lang.reflect.Type

/*
 * Extension forms of HandleData.kt's functions, for callers that write them on the receiver. Each
 * hands on to the plain function.
 */

fun Any?.toJson(): String = toJson(this)

fun <T> String?.json2Bean(type: Type?): T = json2Bean(this, type)

/**
 * The three-argument call resolves to the plain function in HandleData.kt, not to this extension,
 * so it does not recurse.
 */
fun CoroutineScope.startTimer(periodMillis: Long, periodMethod: () -> Unit): Job =
    startTimer(this, periodMillis, periodMethod)

fun LifecycleCoroutineScope.startCountdown(duration: Long, onTick: (Long) -> Unit, onFinish: () -> Unit): Job =
    startCountdown(this, duration, onTick, onFinish)

fun List<Float>?.fList2String(): String = fList2String(this)

fun List<String>?.sList2String(): String = sList2String(this)

fun List<Int>?.iList2String(): String = iList2String(this)
