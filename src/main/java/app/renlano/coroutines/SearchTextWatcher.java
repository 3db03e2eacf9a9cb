package app.renlano.coroutines;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.LifecycleOwnerKt;

import async.CoroutineLauncher;
import async.JobCancellationException;
import async.JobSupport;
import bindings.TripRequestBinding;
import runtime.Intrinsics;
import strings.TextUtils;

/**
 * Live location search as the user types; at most one search runs at a time.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final TripRequestFragment fragment;

    public SearchTextWatcher(TripRequestFragment tripRequestFragment) {
        this.fragment = tripRequestFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        TripRequestFragment tripRequestFragment = this.fragment;
        // The viewModel field holds the running search job, despite its name.
        JobSupport previousJob = tripRequestFragment.viewModel;
        if (previousJob != null) {
            // cancel the search still running for the previous text
            previousJob.cancelInternal(new JobCancellationException(previousJob.cancellationExceptionMessage(), null, previousJob));
        }
        String text;
        // A null editable counts as empty text.
        String query = (s != null && (text = s.toString()) != null) ? TextUtils.trim(text).toString() : null;
        if (query == null) {
            query = "";
        }
        // Below three trimmed characters the results list is hidden (8 is View.GONE), and the job
        // cancelled above is not replaced.
        if (query.length() < 3) {
            TripRequestBinding tripRequestBinding = tripRequestFragment.binding;
            Intrinsics.checkNotNull(tripRequestBinding);
            tripRequestBinding.searchResultsList.setVisibility(8);
            return;
        }
        // The new job is kept so the next text change can cancel it.
        tripRequestFragment.viewModel = CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(tripRequestFragment.getViewLifecycleOwner()), null, new GeocodeCoroutine(tripRequestFragment, query, null), 3);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
