/*
 * Supplies the swipe behaviour for a RecyclerView list of workouts. It allows only rightward
 * swipes, and only on rows whose workout is not marked done, and it paints a red strip with an
 * icon under the row while the row moves. Movement flags are worked out per row from the shared
 * arrayList by adapter position. Drawing uses a background drawable, an icon and a clearing paint
 * that are all built once in the constructor. The class stays abstract because
 * ItemTouchHelper.Callback's onSwiped is not implemented here, so a subclass decides what a
 * finished swipe does.
 */
package com.nv.fitnessapp.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.data_class.Workout_data_class;

import java.util.ArrayList;

public abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

    private Drawable deleteDrawable;
    private int intrinsicWidth;
    private int intrinsicHeight;
    private ColorDrawable mBackground;
    private int backgroundColor;
    /**
     * Paint with the CLEAR transfer mode, which erases to transparent whatever it covers; only
     * clearCanvas uses it, when a swipe is cancelled.
     */
    private Paint mClearPaint;
    Context mContext;
    public ArrayList<Workout_data_class> arrayList;

    /**
     * The list is stored by reference, not copied, so changes made elsewhere are seen on the next
     * getMovementFlags call; the icon and its intrinsic size are read once here rather than on
     * every frame.
     */
    public SwipeToDeleteCallback(Context context, ArrayList<Workout_data_class> arrayList) {

        mContext = context;
        this.arrayList = arrayList;
        mBackground = new ColorDrawable();
        backgroundColor = Color.parseColor("#b80f0a");
        mClearPaint = new Paint();
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        deleteDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_muscle);
        intrinsicWidth = deleteDrawable.getIntrinsicWidth();
        intrinsicHeight = deleteDrawable.getIntrinsicHeight();
    }




    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // The adapter position indexes arrayList directly. If the two fall out of step, another
        // row's done flag is read. A row whose change is still being laid out has no position
        // and cannot be swiped yet.
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return makeMovementFlags(0, 0);
        }
        Workout_data_class workout = arrayList.get(position);
        boolean workout_status = workout.getWorkout_done();
        // Finished workouts cannot be swiped away
        if(workout_status){
            return makeMovementFlags(0, 0);
        }
        else {
            return makeMovementFlags(0, ItemTouchHelper.RIGHT);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        // Returns false because rows are never dragged; both branches of getMovementFlags give
        // zero drag flags.
        return false;
    }

    @Override
    public float getSwipeThreshold(final RecyclerView.ViewHolder viewHolder) {
        // A row must be moved 70% of its width before the release counts as a swipe; anything less
        // springs back.
        return 0.7f;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getHeight();
        // A dX of zero while the finger is up means the row has settled back, so the painted strip
        // is erased instead of being drawn again.
        boolean isCanceled = dX == 0f && !isCurrentlyActive;
        if (isCanceled) {
            clearCanvas(c, itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }


        mBackground.setColor(backgroundColor);
        mBackground.setBounds(itemView.getLeft() + (int) dX, itemView.getTop(), itemView.getLeft(), itemView.getBottom());
        mBackground.draw(c);

        // The icon is centred vertically, and its left margin equals the gap above it. For
        // example, a 100 px row with a 24 px icon leaves a 38 px gap, so the icon sits 38 px down
        // and 38 px in from the row's left edge.
        int deleteIconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
        int deleteIconMargin = (itemHeight - intrinsicHeight) / 2;
        int deleteIconLeft = itemView.getLeft() + deleteIconMargin;
        int deleteIconRight = itemView.getLeft() + deleteIconMargin + intrinsicWidth;
        int deleteIconBottom = deleteIconTop + intrinsicHeight;

        deleteDrawable.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
        deleteDrawable.draw(c);


        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

    }

    private void clearCanvas(Canvas c, Float left, Float top, Float right, Float bottom) {

        c.drawRect(left, top, right, bottom, mClearPaint);
    }

}
