/*
 * Looks up places matching a query after a short pause and fills the fragment's results container
 * with up to five tappable rows. GeocodeCoroutine wraps this as a suspend function taking a
 * CoroutineScope and forwards to geocode. A failed request leaves the current list untouched.
 */
package app.renlano.coroutines

import android.view.View
import android.widget.TextView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun TripRequestFragment.geocode(query: String) {
    // The delay sits outside runCatching, so a coroutine cancelled during the pause stops here and
    // never sends the request.
    delay(300)
    runCatching { TripRequestFragment.from(this).api.service.geocode(query) }
        .onSuccess { response ->
            val locations = response.locations
            // Old rows are cleared first in both branches, so an empty reply gives a hidden, empty
            // container and no stale rows.
            binding.resultsContainer.removeAllViews()
            if (locations.isEmpty()) {
                binding.resultsContainer.visibility = View.GONE
            } else {
                binding.resultsContainer.visibility = View.VISIBLE
                // Only the first five locations get rows; a reply with eight shows five.
                locations.take(5).forEach { location ->
                    val item = TextView(requireContext())
                    item.text = location.name
                    item.textSize = 14f
                    item.setTextColor(requireContext().getColor(2131034914))
                    item.setPadding(12, 14, 12, 14)
                    item.setOnClickListener(ActionClickListener(this, location, 2))
                    binding.resultsContainer.addView(item)
                }
            }
        }
}

class GeocodeCoroutine(
    private val fragment: TripRequestFragment,
    private val query: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.geocode(query)
}
