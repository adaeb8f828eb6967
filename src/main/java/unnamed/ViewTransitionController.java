/*
 * Keeps the view transitions of one MotionLayout and runs them three ways: by id through
 * applyTransition, from touch events that hit a target child, and as queued animations stepped by
 * updateAnimations. Touch handling caches the layout's target children in transitionViews, rebuilt
 * after addViewTransition clears it. Animations live in pendingAnimations, which is null when none
 * are queued; removals requested through scheduleRemoval are held in removedAnimations and applied
 * after each update pass.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashSet;

public class ViewTransitionController {

  public final MotionLayout motionLayout;
  public ArrayList<ViewTransition> viewTransitions = new ArrayList<>();
  public String logTag = "ViewTransitionController";
  public ArrayList<ViewTransition.TransitionAnimation> pendingAnimations;
  public ArrayList<ViewTransition.TransitionAnimation> removedAnimations = new ArrayList<>();
  public HashSet<View> transitionViews;

  public ViewTransitionController(MotionLayout layout) {
    this.motionLayout = layout;
  }

  /**
   * Removals collected during the pass are applied only after the loop, so the list is not changed
   * while it is iterated; an emptied list goes back to null.
   */
  public void updateAnimations() {
    if (pendingAnimations == null) {
      return;
    }
    for (ViewTransition.TransitionAnimation animation : pendingAnimations) {
      animation.update();
    }
    pendingAnimations.removeAll(removedAnimations);
    removedAnimations.clear();
    if (pendingAnimations.isEmpty()) {
      pendingAnimations = null;
    }
  }

  /**
   * Every transition with this id runs, not only the first, each on the subset of views its
   * canApplyTo accepts; clearing the list lets the next match start empty. The error is logged
   * only when no transition has the id.
   */
  public void applyTransition(int id, View... views) {
    ArrayList<View> mTargetViews = new ArrayList<>();
    ViewTransition vt = null;
    for (ViewTransition mViewTransition : viewTransitions) {
      if (mViewTransition.getId() == id) {
        for (View view : views) {
          if (mViewTransition.canApplyTo(view)) {
            mTargetViews.add(view);
          }
        }
        if (!mTargetViews.isEmpty()) {
          runViewTransition(
              mViewTransition,
              mTargetViews.toArray(new View[0]));
          mTargetViews.clear();
        }
        vt = mViewTransition;
      }
    }
    if (vt == null) {
      Log.e(logTag, " Could not find ViewTransition");
    }
  }

  public void handleTouchEvent(MotionEvent motionEvent) {
    // -1 means the layout is between states, so touches are ignored.
    int currentId = motionLayout.getCurrentState();
    if (currentId == -1) {
      return;
    }
    // Target views are collected lazily and reset whenever a transition is added
    if (transitionViews == null) {
      transitionViews = new HashSet<>();
      for (ViewTransition viewTransition : viewTransitions) {
        int mChildCount = motionLayout.getChildCount();
        for (int i = 0; i < mChildCount; i++) {
          View child = motionLayout.getChildAt(i);
          if (viewTransition.isTarget(child)) {
            int childId = child.getId();
            transitionViews.add(child);
          }
        }
      }
    }

    float mx = motionEvent.getX();
    float my = motionEvent.getY();
    Rect Rect = new Rect();
    int action = motionEvent.getAction();
    if (pendingAnimations != null && !pendingAnimations.isEmpty()) {
      for (ViewTransition.TransitionAnimation animation : this.pendingAnimations) {
        animation.handleTouch(action, mx, my);
      }
    }
    // Pending animations see every action, but transitions start only on down or up, on target
    // children whose hit rect, in the layout's coordinates, contains the touch point.
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
      ConstraintState motionConstrainedPoint = motionLayout.getConstraintSet(currentId);
      for (ViewTransition viewTransition : viewTransitions) {
        if (viewTransition.matchesAction(action)) {
          for (View child : transitionViews) {
            if (!viewTransition.isTarget(child)) {
              continue;
            }
            child.getHitRect(Rect);
            if (Rect.contains((int) mx, (int) my)) {
              viewTransition.apply(this, motionLayout, currentId, motionConstrainedPoint, child);
            }
          }
        }
      }
    }
  }

  public void addAnimation(ViewTransition.TransitionAnimation animation) {
    if (pendingAnimations == null) {
      pendingAnimations = new ArrayList<>();
    }
    pendingAnimations.add(animation);
  }

  /**
   * Adding clears the target cache so handleTouchEvent rescans the children; type 4 registers a
   * listener with true and type 5 with false, other types are not registered.
   */
  public void addViewTransition(ViewTransition viewTransition) {
    viewTransitions.add(viewTransition);
    transitionViews = null;
    if (viewTransition.getType() == 4) {
      registerViewTransition(viewTransition, true);
    } else if (viewTransition.getType() == 5) {
      registerViewTransition(viewTransition, false);
    }
  }

  public final void registerViewTransition(ViewTransition vt, boolean isTrigger) {
    int mGroupId = vt.getGroupId();
    int mSetId = vt.getSetId();

    ConstraintLayout.getSharedValues()
        .addListener(
            vt.getGroupId(),
            new SharedValues.SharedValueListener() {

            });
  }

  /**
   * Mode 2 applies at once with no constraint set, even mid-transition; other modes need a resting
   * state with a constraint set and otherwise return without applying.
   */
  public final void runViewTransition(ViewTransition vt, View... views) {
    int currentId = motionLayout.getCurrentState();
    if (vt.mode != 2) {
      if (currentId == -1) {
        Log.w(
            logTag,
            "No support for ViewTransition within transition yet. Currently: "
                + motionLayout.toString());
        return;
      }
      ConstraintState cpoint = motionLayout.getConstraintSet(currentId);
      if (cpoint == null) {
        return;
      }
      vt.apply(this, motionLayout, currentId, cpoint, views);
    } else {
      vt.apply(this, motionLayout, currentId, null, views);
    }
  }

  /**
   * Only the first transition with the id gets the controller; false means none matched.
   */
  public boolean attachMotionController(int viewTransitionId, MotionController motionController) {
    for (ViewTransition viewT : viewTransitions) {
      if (viewT.getId() == viewTransitionId) {
        viewT.controller.setMotionController(motionController);
        return true;
      }
    }
    return false;
  }

  public void invalidateLayout() {
    motionLayout.invalidate();
  }

  /**
   * Queued rather than removed, so a call made during updateAnimations doesn't change the list
   * being iterated.
   */
  public void scheduleRemoval(ViewTransition.TransitionAnimation animation) {
    this.removedAnimations.add(animation);
  }
}
