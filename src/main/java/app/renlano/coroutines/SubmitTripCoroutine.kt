package app.renlano.coroutines

import com.obvoro.renlano.network.TripRequestPayload
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun TripRequestFragment.submitTrip(payload: TripRequestPayload) {
    // Disabling the button blocks a second submission while the request is in flight; it is
    // enabled again on every outcome, after success too.
    binding.submitButton.isEnabled = false
    runCatching { TripRequestFragment.from(this).api.service.requestTrip(payload) }
        .onSuccess { response ->
            if (response.ok) {
                showMessage("Vehicle request submitted for approval.")
                parentFragmentManager.popBackStack()
            } else {
                showMessage(response.message ?: "Request failed.")
            }
        }
        .onFailure { showMessage("Unable to submit request.") }
    binding.submitButton.isEnabled = true
}

class SubmitTripCoroutine(
    private val fragment: TripRequestFragment,
    private val payload: TripRequestPayload,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.submitTrip(payload)
}
