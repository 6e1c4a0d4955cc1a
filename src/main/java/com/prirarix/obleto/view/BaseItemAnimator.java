/*
 * Queues RecyclerView item animations as the layout asks for them and starts them all when
 * runPendingAnimations is called. Removals and additions use the animators a subclass returns,
 * moves slide a view from its old offset back to zero, and changes finish at once with no
 * animation. A holder sits in at most one pending list until it starts, then in the running list
 * until its animator ends. endAnimation settles a holder wherever it is, and RecyclerView is told
 * everything is done once no holder is pending or running.
 */
package com.prirarix.obleto.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose subclasses give the add and remove animations; moves slide back to place and
 * changes are shown at once. Removals run first, then moves, then additions.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingMoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    /**
     * Holders whose animator has started and not yet ended; start adds them and the end listener
     * takes them out.
     */
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    protected abstract ViewPropertyAnimator animateRemoveImpl(RecyclerView.ViewHolder holder);

    protected abstract ViewPropertyAnimator animateAddImpl(RecyclerView.ViewHolder holder);

    /** Sets the start state of a view that is about to be animated in. */
    protected void prepareForAdd(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Settles any earlier animation of this holder first, so it is never queued twice and its
        // view starts from the reset state.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The start state is set when the add is queued, so it is already in place when
        // runPendingAnimations later starts the animator.
        prepareForAdd(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The current translation is read before endAnimation resets it, so a view caught
        // mid-slide continues from where it is drawn.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance to cover, the move is reported finished at once, and false says no
        // pending animation was added.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // Offsets the view back to its old place. For example, a move from y 100 to y 300 gives
        // deltaY 200 and translationY -200, so the view is drawn at 100 and then slides to 0.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        if (oldHolder != null) {
            endAnimation(oldHolder);
            dispatchChangeFinished(oldHolder, true);
        }
        if (newHolder != null && newHolder != oldHolder) {
            endAnimation(newHolder);
            dispatchChangeFinished(newHolder, false);
        }
        // Both holders are reported finished, the old one with true and the new one with false,
        // and false says nothing was queued, so a changed item simply appears in its new state.
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Each list is emptied after its pass; all animators start in this one call, in removal,
        // move, addition order, each with its own duration.
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            dispatchRemoveStarting(holder);
            start(holder, animateRemoveImpl(holder).setDuration(getRemoveDuration()), () -> dispatchRemoveFinished(holder));
        }
        pendingRemovals.clear();
        for (RecyclerView.ViewHolder holder : pendingMoves) {
            dispatchMoveStarting(holder);
            start(holder, holder.itemView.animate().translationX(0).translationY(0).setDuration(getMoveDuration()),
                    () -> dispatchMoveFinished(holder));
        }
        pendingMoves.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            dispatchAddStarting(holder);
            start(holder, animateAddImpl(holder).setDuration(getAddDuration()), () -> dispatchAddFinished(holder));
        }
        pendingAdditions.clear();
    }

    private void start(RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, Runnable onEnd) {
        running.add(holder);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A view's ViewPropertyAnimator is reused for its later animations, so the
                // listener is dropped first to keep it from firing for them.
                animator.setListener(null);
                // The reset comes before onEnd, so the holder is handed back with alpha 1 and no
                // translation.
                reset(holder.itemView);
                running.remove(holder);
                onEnd.run();
                // Only the last animator to end reports that everything is finished.
                if (!isRunning()) {
                    dispatchAnimationsFinished();
                }
            }
        }).start();
    }

    /** A view leaves every animation drawn in place, so it can be shown again when recycled. */
    private static void reset(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // Cancelling a started animator ends it through its listener in start, which resets and
        // reports it; the checks below handle holders still waiting in a pending list.
        holder.itemView.animate().cancel();
        if (pendingRemovals.remove(holder)) {
            reset(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        if (pendingMoves.remove(holder)) {
            reset(holder.itemView);
            dispatchMoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            reset(holder.itemView);
            dispatchAddFinished(holder);
        }
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // The lists are copied first because endAnimation removes holders from them, which would
        // break iterating over them directly.
        List<RecyclerView.ViewHolder> all = new ArrayList<>(running);
        all.addAll(pendingRemovals);
        all.addAll(pendingMoves);
        all.addAll(pendingAdditions);
        for (RecyclerView.ViewHolder holder : all) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        // Pending holders count as running, so RecyclerView also waits for queued animations.
        return !pendingRemovals.isEmpty() || !pendingMoves.isEmpty() || !pendingAdditions.isEmpty()
                || !running.isEmpty();
    }
}
