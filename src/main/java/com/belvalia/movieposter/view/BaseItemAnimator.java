package com.belvalia.movieposter.view;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An item animator whose subclass says how items are added, removed and changed: adds, removes and
 * both sides of a change wait until runPendingAnimations, then each runs on its view the animation
 * its hook sets. Moves are not animated: the view stays where the layout puts it.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * The old and new sides of a change are kept apart because each has its own hooks and dispatch
     * flag.
     */
    private enum Kind { ADD, REMOVE, OLD_CHANGE, NEW_CHANGE }

    /** Holders waiting for runPendingAnimations, and holders whose animation runs, by their kind. */
    private final Map<RecyclerView.ViewHolder, Kind> pending = new LinkedHashMap<>();
    /**
     * A holder is in at most one map at a time, because every animate call ends the holder's
     * earlier animation first.
     */
    private final Map<RecyclerView.ViewHolder, Kind> running = new HashMap<>();

    /** Puts a view about to be added into its starting state. */
    public abstract void addAnimationInit(RecyclerView.ViewHolder holder);

    /** Sets what the add animation does. */
    public abstract void setAddAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    /** Puts an added view into its final state when its animation is cut short. */
    public abstract void addAnimationCancel(RecyclerView.ViewHolder holder);

    /** Sets what the remove animation does. */
    public abstract void setRemoveAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    /** Puts a removed view back into its normal state, so that it can be reused. */
    public abstract void removeAnimationEnd(RecyclerView.ViewHolder holder);

    /** Sets what the animation of the old view of a change does. */
    public abstract void setOldChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    /** Puts the old view of a change back into its normal state. */
    public abstract void oldChangeAnimationEnd(RecyclerView.ViewHolder holder);

    /** Puts the new view of a change into its starting state. */
    public abstract void newChangeAnimationInit(RecyclerView.ViewHolder holder);

    /** Sets what the animation of the new view of a change does. */
    public abstract void setNewChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    /** Puts the new view of a change into its final state. */
    public abstract void newChangeAnimationEnd(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Ends what the holder still has, so no view runs two animations; then the init hook sets
        // its start state before it is drawn.
        endAnimation(holder);
        addAnimationInit(holder);
        pending.put(holder, Kind.ADD);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // Remove has no init hook: the view starts from how it looks now.
        pending.put(holder, Kind.REMOVE);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Moves are reported finished at once; returning false means runPendingAnimations is not
        // needed for them.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        if (oldHolder == newHolder) {
            // the same view shows the new content: nothing to fade between
            dispatchChangeFinished(oldHolder, true);
            return false;
        }
        endAnimation(oldHolder);
        pending.put(oldHolder, Kind.OLD_CHANGE);
        // newHolder may be null; then only the old view animates.
        if (newHolder != null) {
            endAnimation(newHolder);
            newChangeAnimationInit(newHolder);
            pending.put(newHolder, Kind.NEW_CHANGE);
        }
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // Copied and cleared first, so a holder queued from a hook during the loop waits for the
        // next run and the map is not changed while walked. The LinkedHashMap starts them in the
        // order they were queued.
        List<Map.Entry<RecyclerView.ViewHolder, Kind>> starting = new ArrayList<>(pending.entrySet());
        pending.clear();
        for (Map.Entry<RecyclerView.ViewHolder, Kind> entry : starting) {
            start(entry.getKey(), entry.getValue());
        }
    }

    private void start(final RecyclerView.ViewHolder holder, Kind kind) {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
        // Recorded before the animation starts, so isRunning is true while it plays and the end
        // listener finds the holder.
        running.put(holder, kind);
        switch (kind) {
            case ADD:
                animator.setDuration(getAddDuration());
                setAddAnimation(holder, animator);
                dispatchAddStarting(holder);
                break;
            case REMOVE:
                animator.setDuration(getRemoveDuration());
                setRemoveAnimation(holder, animator);
                dispatchRemoveStarting(holder);
                break;
            case OLD_CHANGE:
                animator.setDuration(getChangeDuration());
                setOldChangeAnimation(holder, animator);
                dispatchChangeStarting(holder, true);
                break;
            case NEW_CHANGE:
                animator.setDuration(getChangeDuration());
                setNewChangeAnimation(holder, animator);
                dispatchChangeStarting(holder, false);
                break;
        }
        // Set after the hook, so any listener a hook sets on this animator is replaced.
        animator.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                // remove() gives null when endAnimation already took the holder out, so each
                // animation finishes only once.
                Kind ended = running.remove(holder);
                if (ended != null) finish(holder, ended, false);
            }
        }).start();
    }

    /** Puts the view into its end state through the hook and tells the RecyclerView. */
    private void finish(RecyclerView.ViewHolder holder, Kind kind, boolean cut) {
        // Cleared so a later cancel or end on this view cannot call back for a holder that is
        // finished.
        ViewCompat.animate(holder.itemView).setListener(null);
        switch (kind) {
            case ADD:
                // Only a cut add needs addAnimationCancel; an add that ran to its end is already
                // in its final state.
                if (cut) addAnimationCancel(holder);
                dispatchAddFinished(holder);
                break;
            case REMOVE:
                removeAnimationEnd(holder);
                dispatchRemoveFinished(holder);
                break;
            case OLD_CHANGE:
                oldChangeAnimationEnd(holder);
                dispatchChangeFinished(holder, true);
                break;
            case NEW_CHANGE:
                newChangeAnimationEnd(holder);
                dispatchChangeFinished(holder, false);
                break;
        }
        // Sent only after the last pending and running holder has ended.
        if (!isRunning()) dispatchAnimationsFinished();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // taken out of both maps first, so the listener that cancel() may call finds nothing to finish
        Kind kind = pending.containsKey(item) ? pending.remove(item) : running.remove(item);
        // Stops the view where it is; finish then puts it into its end state through the hook.
        ViewCompat.animate(item.itemView).cancel();
        if (kind != null) finish(item, kind, true);
    }

    @Override
    public void endAnimations() {
        // Copied first because endAnimation removes entries from both maps during the loop.
        List<RecyclerView.ViewHolder> holders = new ArrayList<>(pending.keySet());
        holders.addAll(running.keySet());
        for (RecyclerView.ViewHolder holder : holders) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        // Pending holders count too, so the RecyclerView waits for them as well.
        return !pending.isEmpty() || !running.isEmpty();
    }
}
