/*
 * Implements the transition operations of TransitionImplBase on top of AndroidX Transition, taking
 * and returning transitions as plain Objects that are cast when used. The merge methods build
 * TransitionSets, either with all parts running together or with two parts in sequence beside a
 * third. The target methods walk down through nested TransitionSets and add, swap or remove views
 * only on leaf transitions that target no ids, names or types. The listener methods defer work to
 * a transition's start or end: old targets are stripped when the overall transition starts, and
 * views are hidden or shown when it ends.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
public class TransitionImpl extends TransitionImplBase {
    @Override
    public boolean isTransition(Object transitionObject) {
        return transitionObject instanceof Transition;
    }

    @Override
    public Object cloneTransition(Object transitionObject) {
        // Null input gives null; otherwise the result is a clone of the transition.
        Transition transition = (Transition) transitionObject;
        return transition != null ? transition.clone() : null;
    }

    @Override
    public Object wrapInSet(Object transitionObject) {
        // Null stays null rather than becoming an empty set.
        if (transitionObject == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) transitionObject);
        return transitionSet;
    }

    @Override
    public Object mergeTransitionsTogether(Object transition1,
                                           Object transition2, Object transition3) {
        // Always returns a set, whose children run together by default, and with all three
        // arguments null the set is empty.
        TransitionSet transitionSet = new TransitionSet();
        if (transition1 != null) {
            transitionSet.addTransition((Transition) transition1);
        }
        if (transition2 != null) {
            transitionSet.addTransition((Transition) transition2);
        }
        if (transition3 != null) {
            transitionSet.addTransition((Transition) transition3);
        }
        return transitionSet;
    }

    /**
     * Runs the first two transitions one after another and the third one alongside them.
     */
    @Override
    public Object mergeTransitionsInSequence(Object firstObject,
                                             Object secondObject, Object parallelObject) {
        Transition first = (Transition) firstObject;
        Transition second = (Transition) secondObject;
        Transition parallel = (Transition) parallelObject;
        // With first A, second B and parallel C, the result is a set holding a sequence of A then
        // B beside C. With only C, it is a set holding C alone, and with all three null the result
        // is null. A lone first or second is returned as is, without wrapping.
        Transition sequence = null;
        if (first != null && second != null) {
            sequence = new TransitionSet()
                    .addTransition(first)
                    .addTransition(second)
                    .setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        } else if (first != null) {
            sequence = first;
        } else if (second != null) {
            sequence = second;
        }
        if (parallel != null) {
            TransitionSet transitionSet = new TransitionSet();
            if (sequence != null) {
                transitionSet.addTransition(sequence);
            }
            transitionSet.addTransition(parallel);
            return transitionSet;
        }
        return sequence;
    }

    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, Object transitionObject) {
        // Casts the object to Transition and delegates to TransitionRunner.
        TransitionRunner.beginDelayedTransition(sceneRoot, (Transition) transitionObject);
    }

    @Override
    public void setSharedElementTargets(Object transitionObject,
                                        View nonExistentView, ArrayList<View> sharedViews) {
        TransitionSet set = (TransitionSet) transitionObject;
        // The set's own target list is rebuilt: it is cleared, filled through
        // captureTransitioningViews for each shared view, and then given nonExistentView.
        final List<View> views = set.getTargets();
        views.clear();
        final int count = sharedViews.size();
        for (int i = 0; i < count; i++) {
            final View view = sharedViews.get(i);
            captureTransitioningViews(views, view);
        }
        views.add(nonExistentView);
        // nonExistentView is also appended to the caller's sharedViews list, so addTargets below
        // passes it to each leaf child that has no targets yet.
        sharedViews.add(nonExistentView);
        addTargets(set, sharedViews);
    }

    @Override
    public void setEpicenter(Object transitionObject, Rect epicenter) {
        // The callback reads the rect each time the transition asks for it, so later changes to
        // the rect are seen. A null or empty rect gives no epicenter.
        if (transitionObject != null) {
            ((Transition) transitionObject).setEpicenterCallback(
                    new Transition.EpicenterCallback() {
                        @Override
                        public Rect onGetEpicenter(Transition transition) {
                            if (epicenter == null || epicenter.isEmpty()) {
                                return null;
                            }
                            return epicenter;
                        }
                    });
        }
    }

    @Override
    public void setEpicenter(Object transitionObject, View view) {
        // Screen bounds are measured once, at this call, and that fixed rect is returned on every
        // request. A null view leaves the transition unchanged.
        if (view != null) {
            Transition transition = (Transition) transitionObject;
            final Rect epicenter = new Rect();
            getBoundsOnScreen(view, epicenter);
            transition.setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition callbackTransition) {
                    return epicenter;
                }
            });
        }
    }

    @Override
    public void addTarget(Object transitionObject, View view) {
        // A null transition is ignored; the same rule holds in removeTarget.
        if (transitionObject != null) {
            ((Transition) transitionObject).addTarget(view);
        }
    }

    @Override
    public void removeTarget(Object transitionObject, View view) {
        if (transitionObject != null) {
            ((Transition) transitionObject).removeTarget(view);
        }
    }

    /**
     * When the transition ends, the view is hidden and every view in hidingViews is made visible.
     * The listener removes itself first, so this runs only once.
     */
    @Override
    public void scheduleHideTargets(Object transitionObject, final View view,
                                    final ArrayList<View> hidingViews) {
        ((Transition) transitionObject).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
                view.setVisibility(View.GONE);
                final int count = hidingViews.size();
                for (int i = 0; i < count; i++) {
                    hidingViews.get(i).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    /**
     * Once the overall transition starts, removes the given views from their transitions.
     */
    @Override
    public void scheduleRemoveTargets(Object overallTransitionObject,
                                      final Object firstObject, final ArrayList<View> firstViews,
                                      final Object secondObject, final ArrayList<View> secondViews,
                                      final Object thirdObject, final ArrayList<View> thirdViews) {
        ((Transition) overallTransitionObject).addListener(new EmptyTransitionListener() {
            @Override
            public void onTransitionEnd(Transition transition) {
                // Detaches the listener at the end so it does not stay attached to the overall
                // transition.
                transition.removeListener(this);
            }

            @Override
            public void onTransitionStart(Transition transition) {
                // Passing null as the new targets makes replaceTargets only strip the old views,
                // and only from leaf transitions whose targets exactly match them.
                if (firstObject != null) {
                    TransitionImpl.this.replaceTargets(firstObject, firstViews, null);
                }
                if (secondObject != null) {
                    TransitionImpl.this.replaceTargets(secondObject, secondViews, null);
                }
                if (thirdObject != null) {
                    TransitionImpl.this.replaceTargets(thirdObject, thirdViews, null);
                }
            }
        });
    }

    /**
     * Checks for a case that shouldn't happen but breaks apps: nonempty targetIds,
     * targetNames, or targetTypes.
     */
    public static boolean hasEmptyTargets(Transition transition) {
        // True when any of the id, name or type target lists is not empty. addTargets and
        // replaceTargets skip such transitions, leaving their own targeting untouched.
        return !isListEmpty(transition.getTargetIds())
                || !isListEmpty(transition.getTargetNames())
                || !isListEmpty(transition.getTargetTypes());
    }

    @Override
    public void addTargets(Object transitionObject, ArrayList<View> views) {
        final Transition transition = (Transition) transitionObject;
        if (transition == null) {
            return;
        }

        // A set is never targeted directly; each of its children is visited recursively.
        if (transition instanceof TransitionSet) {
            final TransitionSet set = (TransitionSet) transition;
            final int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                final Transition child = set.getTransitionAt(i);
                addTargets(child, views);
            }
        } else if (!hasEmptyTargets(transition)) {
            List<View> targets = transition.getTargets();
            // Views go only to a leaf that targets no views yet. For example, with views [a, b], a
            // leaf targeting nothing ends with [a, b], while a leaf already targeting c is left
            // unchanged.
            if (isListEmpty(targets)) {
                // We can just add the target views
                int numViews = views.size();
                for (int i = 0; i < numViews; i++) {
                    transition.addTarget(views.get(i));
                }
            }
        }
    }

    @Override
    public void setTargets(Object transitionObject, ArrayList<View> views,
                           ArrayList<View> newTargets) {
        // The set's own targets become exactly newTargets, and then its children swap views for
        // newTargets through replaceTargets.
        TransitionSet set = (TransitionSet) transitionObject;
        if (set != null) {
            set.getTargets().clear();
            set.getTargets().addAll(newTargets);
            replaceTargets(set, views, newTargets);
        }
    }

    @Override
    public void replaceTargets(Object transitionObject, ArrayList<View> oldTargets,
                               ArrayList<View> newTargets) {
        final Transition transition = (Transition) transitionObject;
        if (transition instanceof TransitionSet) {
            final TransitionSet set = (TransitionSet) transition;
            final int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                final Transition child = set.getTransitionAt(i);
                replaceTargets(child, oldTargets, newTargets);
            }
        } else if (!hasEmptyTargets(transition)) {
            List<View> targets = transition.getTargets();
            // The targets must equal the old list in size and content, in any order. For example,
            // targets [a, b] with old [b, a] and new [c] end as [c]: the new views are added
            // first, then the old ones are removed from the end backwards.
            if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                // A null new list adds nothing, which turns the swap into a pure removal.
                final int targetCount = newTargets == null ? 0 : newTargets.size();
                for (int i = 0; i < targetCount; i++) {
                    transition.addTarget(newTargets.get(i));
                }
                for (int i = oldTargets.size() - 1; i >= 0; i--) {
                    transition.removeTarget(oldTargets.get(i));
                }
            }
        }
    }
}
