package app.renlano.coroutines

import com.obvoro.renlano.network.TripRequestPayload
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun TripRequestFragment.submitTrip(payload: TripRequestPayload) {
    // Disabling the button blocks a second submission while the request is in flight; it is
    // enabled again on every reply or failure, after success too.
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
        .onFailure { if (it is CancellationException) throw it else showMessage("Unable to submit request.") }
    binding.submitButton.isEnabled = true
}

class SubmitTripCoroutine(
    private val fragment: TripRequestFragment,
    private val payload: TripRequestPayload,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.submitTrip(payload)
}
