/*
 * Builds an ordered list of intents that forms a back stack and launches them together.
 * addParentActivities finds the source activity's parent intent, taken from ParentIntentProvider
 * first and otherwise from manifest parent metadata through NavUtils. It then calls addParentChain
 * to collect every ancestor of that parent, and appends the parent itself last. startActivities
 * turns the first intent into the root of a fresh task. If the batch launch fails, it starts only
 * the last intent. At least one intent must be added before starting, or an IllegalStateException
 * is thrown.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NavUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityStackBuilder implements Iterable<Intent> {
    /**
     * Kept in root-first order: index 0 becomes the task root in startActivities, and the last
     * entry is the activity shown on top.
     */
    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context context;

    public ActivityStackBuilder(Context context) {
        this.context = context;
    }

    public static ActivityStackBuilder create(Context context) {
        return new ActivityStackBuilder(context);
    }

    public ActivityStackBuilder addParentActivities(Activity sourceActivity) {
        Intent intent = null;
        // An intent from the provider wins; if it is null or the activity is not a provider, the
        // manifest parent from NavUtils is used.
        if (sourceActivity instanceof ParentIntentProvider)
            intent = ((ParentIntentProvider)sourceActivity).getSupportParentActivityIntent();
        Intent parentIntent = intent;
        if (intent == null)
            parentIntent = NavUtils.getParentActivityIntent(sourceActivity);
        if (parentIntent != null) {
            ComponentName component = parentIntent.getComponent();
            ComponentName target = component;
            // Without an explicit component, the intent is resolved through the package manager,
            // so the ancestor walk starts from a concrete activity name.
            if (component == null)
                target = parentIntent.resolveActivity(this.context.getPackageManager());
            // Ancestors are added before the parent intent so they sit below it. For source C with
            // parent B whose parent is A, the list gets A and then B.
            addParentChain(target);
            addNextIntent(parentIntent);
        }
        return this;
    }

    public ActivityStackBuilder addParentChain(ComponentName sourceActivityName) {
        // The insert point is fixed at the size on entry, so each farther ancestor is inserted
        // ahead of nearer ones. Walking B: B's parent A goes in at 0, then A's parent R also goes
        // in at 0, giving R, A.
        int insertIndex = this.intents.size();
        try {
            Context context = this.context;
            while (true) {
                Intent parentIntent = NavUtils.getParentActivityIntent(context, sourceActivityName);
                // The walk ends at the first activity that declares no parent.
                if (parentIntent == null) {
                    return this;
                }
                // Parents are inserted before the previously added ones, so the root ends up first
                this.intents.add(insertIndex, parentIntent);
                context = this.context;
                sourceActivityName = parentIntent.getComponent();
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // A component name the package manager cannot find is logged and rethrown as
            // IllegalArgumentException.
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(nameNotFoundException);
        }
    }

    public ActivityStackBuilder addNextIntent(Intent nextIntent) {
        this.intents.add(nextIntent);
        return this;
    }

    public void startActivities() {
        startActivities(null);
    }

    public void startActivities(Bundle options) {
        if (!this.intents.isEmpty()) {
            ArrayList<Intent> arrayList = this.intents;
            Intent[] intentArray = arrayList.<Intent>toArray(new Intent[arrayList.size()]);
            // A copy of the first intent gets the new-task, clear-task and task-on-home flags, so
            // the intent stored in the list keeps its own flags.
            intentArray[0] = (new Intent(intentArray[0])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            // When the batch start reports false, only the top intent is launched, with
            // FLAG_ACTIVITY_NEW_TASK so it can start from a non-activity context.
            if (!ColorUtils2.tryStartActivities(this.context, intentArray, options)) {
                Intent intent = new Intent(intentArray[intentArray.length - 1]);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            }
            return;
        }
        throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
    }

    /**
     * Iterates the live intent list in stack order.
     */
    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        return this.intents.iterator();
    }

    /**
     * Lets an activity supply its parent intent at runtime instead of relying on manifest
     * metadata.
     */
    public interface ParentIntentProvider {
        Intent getSupportParentActivityIntent();
    }
}
