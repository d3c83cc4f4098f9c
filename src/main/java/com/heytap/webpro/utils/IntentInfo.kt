/*
 * Holds intents plus an optional image Uri, empty by default.
 */
package com.heytap.webpro.utils

import android.content.Intent
import android.net.Uri

class IntentInfo(val intents: Array<Intent> = arrayOf(), val imageUri: Uri? = null)
