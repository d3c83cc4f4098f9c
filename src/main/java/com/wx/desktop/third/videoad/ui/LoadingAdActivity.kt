/*
 * Shows a loading layout while a reward ad is loaded and shown, and closes itself when the ad flow
 * reports an error or goes idle. onCreate builds the view model and, on a main-thread scope owned
 * by the activity, collects the state flow the view model returns, passing each state to the
 * private collector. onDestroy cancels that scope before detaching the view model, so collection
 * stops before the activity reference is cleared.
 */
package com.wx.desktop.third.videoad.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.common.log.api.LogUtil
import com.wx.desktop.api.videoad.AdState
import com.wx.desktop.third.R
import com.wx.desktop.third.videoad.vm.LoadingAdVm
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LoadingAdActivity : AppCompatActivity(), CoroutineScope {
    /**
     * CoroutineScope() adds a Job to this context, and that Job is what cancel() in onDestroy
     * stops.
     */
    private val scope = CoroutineScope(
        (Dispatchers.Main)
    )

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private lateinit var vm: LoadingAdVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading_view)
        vm = LoadingAdVm(this)

        launch {
            vm.loadAndShowAd()
                .collect(AdStateCollector(this@LoadingAdActivity))
        }

    }

    private class AdStateCollector(
        private val activity : LoadingAdActivity
    ) :FlowCollector<AdState> {
        /**
         * Every state is logged, but only Error and Idle act, by finishing the activity; any other
         * state leaves the screen up.
         */
        override suspend fun emit(value: AdState) {
            onAdState(value)
        }
        private suspend inline fun onAdState(state: AdState) {
            LogUtil.i("Mengbao:LoadAdView", "onCreate: $state")
            when (state) {
                is AdState.Error, is AdState.Idle -> {
                    activity.finish()
                }
                else -> {}
            }
        }
    }

    override fun onDestroy() {
        cancel()
        vm.detach()
        super.onDestroy()
    }
}
