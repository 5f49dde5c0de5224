/*
 * ItemTouchHelper callback that turns a sideways swipe into a call on an AccountClickListener. On
 * each frame onChildDraw records whether a swipe is under way, which way it goes and the rectangle
 * left bare. onDraw paints from that shared state when something outside calls it. onSwiped and
 * clearView reset the swiping flag so nothing is painted after the gesture.
 */
package swipe;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swiping an account row sideways opens that account's menu; the row then returns to its place.
 * While the row moves, the strip it uncovers is painted in the colour of the menu it will open.
 */
public class AccountSwipeCallback extends ItemTouchHelper.SimpleCallback {

    private static final int LEFT_MENU_COLOR = Color.parseColor("#32AC71");
    private static final int RIGHT_MENU_COLOR = Color.parseColor("#1E6FB8");

    private final AccountClickListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF uncovered = new RectF();
    /**
     * Written in onChildDraw and read in onDraw, so onDraw paints what the last frame measured.
     */
    private boolean swiping;
    private boolean towardsRight;

    public AccountSwipeCallback(AccountClickListener listener) {
        // No drag directions, so rows cannot be reordered; swipes are taken both ways.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Read before notifyItemChanged, which rebinds the row so it is drawn back in place rather
        // than left swiped out.
        int position = viewHolder.getBindingAdapterPosition();
        swiping = false;
        if (viewHolder.getBindingAdapter() != null) {
            viewHolder.getBindingAdapter().notifyItemChanged(position);
        }
        // A swipe to the right opens the left menu, and any other direction opens the right one.
        if (direction == ItemTouchHelper.RIGHT) {
            listener.onLeftClicked(position);
        } else {
            listener.onRightClicked(position);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View row = viewHolder.itemView;
        // A dX of 0, or any state other than swiping, clears the flag, so a row at rest paints
        // nothing.
        swiping = actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0;
        towardsRight = dX > 0;
        if (towardsRight) {
            // For dX 120 on a row spanning 0 to 480, the strip runs from 0 to 120; for dX -120 it
            // runs from 360 to 480.
            uncovered.set(row.getLeft(), row.getTop(), row.getLeft() + dX, row.getBottom());
        } else {
            uncovered.set(row.getRight() + dX, row.getTop(), row.getRight(), row.getBottom());
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Also stops the painting when the gesture ends without a completed swipe.
        super.clearView(recyclerView, viewHolder);
        swiping = false;
    }

    /**
     * Paints the uncovered strip; the list's item decoration calls this on every redraw.
     */
    public void onDraw(Canvas c) {
        if (!swiping) {
            return;
        }
        paint.setColor(towardsRight ? LEFT_MENU_COLOR : RIGHT_MENU_COLOR);
        c.drawRect(uncovered, paint);
    }
}
