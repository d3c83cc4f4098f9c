/*
 * Module contract extending AppModule that is fetched through ARouter and offers space
 * initialization with arguments plus a low-memory hook.
 */
package com.heytap.widget.desktop.diff.api

import android.app.Application
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.misadex.modulecomponent.AppModule

interface ISpaceInitProvider: AppModule {

    companion object {

        fun get(): ISpaceInitProvider {
            val result =
                ARouter.getInstance().build("/init/space_init").navigation()
            // The cast throws if navigation returns null or an object of another type.
            return result as ISpaceInitProvider
        }

    }

    fun initSpace(application: Application,args: Bundle)

    fun onLowMemory(application: Application)

}
