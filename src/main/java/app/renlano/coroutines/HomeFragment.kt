/*
 * Home screen fragment. onCreateView inflates the layout, resolves each required child view and
 * stores them in HomeBinding. onViewCreated, which relies on that binding being set, fills the
 * greeting, wires the buttons and loads upcoming trips asynchronously. onDestroyView clears the
 * binding so no views are held after the view is gone.
 */
package app.renlano.coroutines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.renlano.databinding.HomeBinding
import com.google.android.material.button.MaterialButton
import com.obvoro.renlano.RenlaNoApp
import com.obvoro.renlano.R
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {
    var binding: HomeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        // Every child view is required; a missing one fails with its resource name.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val forecastButton = requireChild<MaterialButton>(2131230871)
        val greeting = requireChild<TextView>(2131230947)
        val linesButton = requireChild<MaterialButton>(2131231057)
        val packageButton = requireChild<MaterialButton>(2131231084)
        val requestTripButton = requireChild<MaterialButton>(2131231129)
        val shiftButton = requireChild<MaterialButton>(2131231141)
        val upcomingTripsButton = requireChild<MaterialButton>(2131231276)
        val tripList = requireChild<LinearLayout>(2131231285)
        // The layout root must be a ScrollView, otherwise this cast throws.
        val root = view as ScrollView
        binding = HomeBinding(root, forecastButton, greeting, linesButton, packageButton, requestTripButton, shiftButton, upcomingTripsButton, tripList)
        return root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val name = (requireActivity().application as RenlaNoApp).session.prefs.getString("name", null)
        // Only the first word of the stored name is used, so "Alex Kim" gives "Good morning,
        // Alex"; a missing name falls back to "Employee".
        binding.greeting.text = "Good morning, " + (name?.substringBefore(' ') ?: "Employee")
        // The two trip buttons get FragmentOpenClickListener with kinds 0 and 1, while the four
        // remaining buttons share ActionClickListener with kind 1.
        binding.requestTrip.setOnClickListener(FragmentOpenClickListener(this, 0))
        binding.upcomingTrips.setOnClickListener(FragmentOpenClickListener(this, 1))
        listOf(binding.linesButton, binding.shiftButton, binding.forecastButton, binding.packageButton).forEach { button ->
            button.setOnClickListener(ActionClickListener(this, button, 1))
        }

        // Runs in the view's lifecycle scope, so it stops with the view; on failure the trip list
        // is left as it was.
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching {
                (requireActivity().application as RenlaNoApp).api.service.passengerTrips()
            }.onSuccess { response ->
                binding.tripList.removeAllViews()
                if (response.tripRequests.isEmpty()) {
                    binding.tripList.addView(TextView(requireContext()).apply { text = "No upcoming trips." })
                } else {
                    // At most the first three trips are shown, with underscores in the status
                    // turned into spaces, so "IN_PROGRESS" reads "IN PROGRESS".
                    response.tripRequests.take(3).forEach { trip ->
                        binding.tripList.addView(
                            TextView(requireContext()).apply {
                                text = "${trip.pickupDatetime}  ${trip.destination}\n${trip.status.replace('_', ' ')}"
                                setPadding(0, 10, 0, 10)
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
