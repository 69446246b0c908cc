/*
 * A GestureDetector classifies the touches. onInterceptTouchEvent feeds it every event and reports
 * a tap on the row under the finger, while long presses are reported from the detector's own
 * callback. A reported tap is intercepted by returning true, so the row's own click handling does
 * not also receive it.
 */
package com.nv.fitnessapp.custom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView's rows into OnItemClickListener calls with the
 * row's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClickListener listener;
    private final GestureDetector detector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true on tap-up, which
                // the intercept method treats as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The position can be RecyclerView.NO_POSITION (-1) when the row's adapter
                // position is not known, for example during a layout change.
                View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (row != null) {
                    listener.onLongItemClick(row, recyclerView.getChildAdapterPosition(row));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The row is looked up before feeding the detector, so a tap on empty space between rows
        // passes through with no callback.
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (detector.onTouchEvent(e) && row != null) {
            listener.onItemClick(row, rv.getChildAdapterPosition(row));
            return true;
        }
        return false;
    }

    /**
     * Left empty: a tap is fully handled when it is intercepted.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
