/*
 * Blank splash screen that waits until the activity-scoped SplashViewModel reports ctaPassLiveData
 * as true, then moves to the bath fragment. Because activityViewModels shares the instance, any
 * component of the same activity can trigger navigation by setting that LiveData.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.vm.SplashViewModel

class NewSplashFragment : Fragment() {

    private val viewModel: SplashViewModel by activityViewModels()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        // LiveData hands its latest value to a new observer, so a value that is already true
        // navigates as soon as the view is created.
        viewModel.ctaPassLiveData.observe(viewLifecycleOwner) {
            // A false value is ignored and keeps the splash on screen.
            if (it) {
                NavHostFragment.findNavController(this).navigate(R.id.action_splash_fragment_to_bath_fragment)
            }
        }
    }
}
