package com.daltania.sleeproom.utils

import java.io.File

/** The folder, under the app's external files dir, where the night's sound clips are kept. */
val WAV_PATH: String = File.separator + "audio"
