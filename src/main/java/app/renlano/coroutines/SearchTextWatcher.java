/*
 * Runs an as-you-type place search for the trip request form. Only afterTextChanged does any work.
 * It cancels the fragment's previous search job and trims the text. It then either hides the
 * results list or launches a GeocodeCoroutine and stores the Job back in the fragment, so only the
 * search for the latest text is left uncancelled.
 */
package app.renlano.coroutines;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import bindings.TripRequestBinding;
import java.util.concurrent.CancellationException;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {
    public final TripRequestFragment fragment;

    public SearchTextWatcher(TripRequestFragment tripRequestFragment) {
        this.fragment = tripRequestFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        TripRequestFragment tripRequestFragment = this.fragment;
        // The job field holds the running search job.
        Job previousJob = tripRequestFragment.job;
        if (previousJob != null) {
            // cancel the search still running for the previous text
            previousJob.cancel((CancellationException) null);
        }
        String text;
        // Trimming means "  ab  " counts as two characters, so it hides the results instead of
        // searching.
        String query = (s != null && (text = s.toString()) != null) ? StringsKt.trim((CharSequence) text).toString() : null;
        if (query == null) {
            query = "";
        }
        // Below three trimmed characters the results list is hidden, and the job
        // cancelled above is not replaced.
        if (query.length() < 3) {
            TripRequestBinding tripRequestBinding = tripRequestFragment.getBinding();
            Intrinsics.checkNotNull(tripRequestBinding);
            tripRequestBinding.resultsContainer.setVisibility(View.GONE);
            return;
        }
        // Storing the new job lets the next keystroke cancel it; it runs in the view lifecycle
        // scope, so it also stops when the view is destroyed.
        tripRequestFragment.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(tripRequestFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GeocodeCoroutine(tripRequestFragment, query, null));
    }

    /**
     * Left empty because only the final text matters.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
