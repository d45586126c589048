package com.daltania.sleeproom.ui.fragment.report

import com.google.gson.reflect.TypeToken
import com.daltania.sleeproom.model.bean.report.LocalAudio

import java.util.ArrayList

/**
 * Gson 泛型 TypeToken
 */
private class AudioListTypeToken : TypeToken<ArrayList<LocalAudio>>()
