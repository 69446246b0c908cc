/*
 * show() queues the real show on the main looper for 500 ms. cancel() sets a flag, removes the
 * queued task and dismisses the dialog if it was already added. The flag is only ever set to true,
 * so after cancel this instance never appears again.
 */
package com.nv.fitnessapp.custom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Spinner dialog that appears only if it is still wanted after a short delay. cancel() closes it,
 * or stops it from appearing.
 */
public class DelayedProgressDialog extends DialogFragment {
    private static final long DELAY_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;
    private boolean cancelled;

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        pending = () -> {
            pending = null;
            // The queued task checks the flag again, and skips showing if the manager has saved
            // its state or is destroyed, because committing then throws IllegalStateException.
            if (!cancelled && !manager.isStateSaved() && !manager.isDestroyed()) {
                super.show(manager, tag);
            }
        };
        handler.postDelayed(pending, DELAY_MS);
    }

    public void cancel() {
        cancelled = true;
        // Removing the task covers a cancel before the delay runs out; the flag covers a task that
        // is already running.
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        if (isAdded()) {
            // The state-loss variant lets cancel work even after onSaveInstanceState.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole content is a bare ProgressBar, with no layout file.
        return new ProgressBar(requireContext());
    }
}
