/*
 * Concrete finder that inherits every route lookup from DefaultModuleFinder unchanged.
 */
package com.oplus.ipspace

import android.content.Context

class ModuleProviderFinder(val context: Context) : DefaultModuleFinder(context)
