/*
 * Keeps a process-wide registry of acquired forms and runs their lifecycle through Binder calls to
 * a remote form service. acquireForm checks and enriches the request intent, sends it through
 * acquireFormFromFms and records the returned form. It then posts registerFormCallback to the main
 * thread, which builds a FormContainer, and handleFormEvent renders into it through applyFormView.
 * Most per-form state sits in maps keyed by mapping form id and then form index, guarded by LOCK;
 * acquiredFormIds uses the instance monitor instead. FormClientStub routes service callbacks into
 * the same handlers, and when the service binder dies the death recipient reconnects and
 * re-acquires every recorded form and provider state.
 */
package com.huawei.ohos.localability;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.ohos.localability.base.form.BundleParcel;
import com.huawei.ohos.localability.base.form.IntentParcel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FormInfoQuery;
import unnamed.FormData;
import unnamed.FormCallback;
import unnamed.FormException;
import unnamed.ProviderState;
import unnamed.FormState;
import unnamed.FormRecorder;
import unnamed.MessageBuilder;
import unnamed.FormStarter;
import unnamed.BmsProxy;
import unnamed.FmsProxy;
import unnamed.PackageContextHelper;
import unnamed.FormIndexGenerator;

/**
 *
 * Provides the APIs for interacting with the form management
 *
 */
public class AbilityFormProxy {
    /**
     * Guards the form maps and provider maps below, and is also the monitor the death recipient
     * waits on while an earlier recovery is still running. acquiredFormIds is not covered by it;
     * that map uses synchronized(this).
     */
    public static final Object LOCK = new Object();

    /**
     * Created eagerly when the class loads; getInstance hands out this same object, so all callers
     * share the registries below.
     */
    public static final AbilityFormProxy INSTANCE = new AbilityFormProxy();

    /**
     * Mapping form id, then form index, to a pair of (layout id, container). The layout id is -1
     * for instant-provider forms, the remote views layout id for remote-view forms, and
     * form.requestId for preview forms. applyFormView compares it with the incoming remote views
     * layout to choose between reapplying and rebuilding.
     */
    public final Map<Long, Map<Long, Pair<Integer, FrameLayout>>> formLayouts = new HashMap<>();

    /**
     * Mapping form id, then index, to the view currently shown inside the container. Whether an
     * entry exists decides, in applyFormView, whether a view is created or an existing one is
     * reused or reapplied.
     */
    public final Map<Long, Map<Long, View>> formViews = new HashMap<>();

    /**
     * Keyed by form id alone, not by index, so a new provider for the same id replaces the stored
     * one; applyFormView hands the old provider's view to the new one and releases the old
     * provider first.
     */
    public final Map<Long, InstantProvider> providers = new HashMap<>();

    /**
     * Statistic state per form and index. recordFormState creates an entry only when a non-empty
     * statistic session was supplied, and handleFormEvent reports it to the form's callback after
     * rendering.
     */
    public final Map<Long, Map<Long, FormState>> formStates = new HashMap<>();

    /**
     * Filled by registerFormCallback and read for acquire and update events, recovery failures,
     * callback errors and uninstall notices.
     */
    public final Map<Long, Map<Long, FormCallback>> formCallbacks = new HashMap<>();

    /**
     * The Context each form index was registered with. handleFormEvent drops events for indexes
     * without one, and reacquireFormsAfterRestart needs it to re-acquire.
     */
    public final Map<Long, Map<Long, Context>> formContexts = new HashMap<>();

    /**
     * Reverse index from a Context to the mapping form ids shown in it. It lets an activity's
     * destruction remove all of its forms, and tells removeFormState and cleanupContext when the
     * lifecycle tracker can be unregistered.
     */
    public final Map<Context, Set<Long>> contextForms = new HashMap<>();

    /**
     * At most one lifecycle tracker per activity, added by registerActivityCallback and removed by
     * unregisterActivityCallback.
     */
    public Map<Context, ActivityLifecycleTracker> activityCallbacks = new HashMap<>();

    /**
     * Per-form flags, cleared together with the other per-form entries in removeFormState.
     */
    public Map<Long, Boolean> formFlags = new HashMap<>();

    /**
     * The prepared acquire intent per form id and index. reacquireFormsAfterRestart iterates these
     * keys to decide what to restore, and removeFormState searches them to resolve an incoming
     * form id to its mapping id.
     */
    public Map<Long, Map<Long, Intent>> formIntents = new HashMap<>();

    /**
     * Form id to the indexes acquired for it. acquireForm and validateAcquireIntent accept at most
     * two indexes per id. Guarded by synchronized(this), not LOCK.
     */
    public final Map<Long, List<Long>> acquiredFormIds = new HashMap<>();

    /**
     * Per context, provider key (as built by buildProviderKey) to the provider's intent.
     * getAllProviderIntents flattens these to re-query provider states after a restart.
     */
    public Map<Context, Map<String, Intent>> providerIntents = new HashMap<>();

    /**
     * Provider keys each context listens to; processFormState posts a dispatch only to contexts
     * whose set contains the key.
     */
    public final Map<Context, Set<String>> providerNames = new HashMap<>();

    /**
     * Per context, provider key to the callbacks waiting for that provider's state.
     * dispatchProviderState notifies them and then removes the key, so each registration fires
     * once.
     */
    public final Map<Context, Map<String, ArrayList<FormCallback>>> providerCallbacks = new HashMap<>();

    /**
     * Temporary forms found during recovery. They are not re-acquired; afterwards requestForm
     * returns false for them and deleteFormRpc only drops local state.
     */
    public final Set<Long> tempFormIds = new HashSet<>();

    /**
     * Created lazily by getFormClient; volatile makes the double-checked publication visible to
     * other threads. The same stub binder goes with every request so the service can call this
     * process back.
     */
    public volatile FormClientStub formClient;

    private static final String LOG_TAG = "AbilityFormProxy-031";

    /**
     * Together with RECOVER_RECONNECT_MAX_TIMES this bounds reconnection: 30 attempts, each
     * preceded by a 1000 ms sleep, so about 30 seconds before recovery gives up.
     */
    private static final int RECOVER_SLEEP_MS = 1000;

    private static final int RECOVER_RECONNECT_MAX_TIMES = 30;

    /**
     * Cached service binder with binderDeathRecipient linked to it. The recipient clears it so
     * that the next getFmsBinder fetches and links a fresh one.
     */
    public volatile IBinder fmsBinder = null;

    private static final int RECOVER_STATUS_IDLE = 0;

    private static final int RECOVER_STATUS_RECOVERED = 1;

    /**
     * While recoverState holds this value, acquireForm, deleteFormRpc and requestForm throw
     * FORM_IN_RECOVER instead of talking to the service.
     */
    private static final int RECOVER_STATUS_WORKING = 2;

    /**
     * recover state after fms died: 0 idle, 1 recover failed, 2 recover in progress
     */
    public volatile int recoverState = RECOVER_STATUS_IDLE;

    /**
     * Recovery runs in three stages. Under LOCK it waits for any earlier recovery, marks itself
     * working and drops the dead binder. Outside the lock it reconnects, which can sleep for about
     * 30 seconds. On failure, providers get UNKNOWN, every form callback gets error 4, and the
     * state becomes RECOVERED. On success, forms and then provider states are re-acquired and the
     * state returns to IDLE. notifyAll wakes any other death notification blocked in the wait
     * loop.
     */
    public final IBinder.DeathRecipient binderDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            synchronized (LOCK) {
                // A loop rather than a single check, because wait can return spuriously, and
                // another woken waiter may already have set the state back to working.
                while (recoverState == RECOVER_STATUS_WORKING) {
                    try {
                        Log.e(LOG_TAG, "remote died, wait for previous recover finish");
                        LOCK.wait();
                    } catch (InterruptedException ex) {
                        Log.e(LOG_TAG, "wait lock occurs interrupted exception " + ex);
                    }
                }
                recoverState = RECOVER_STATUS_WORKING;
                if (fmsBinder != null) {
                    // Unlinking before clearing the field keeps this recipient off the dead
                    // binder; getFmsBinder links it again to the new binder during reconnect.
                    fmsBinder.unlinkToDeath(binderDeathRecipient, 0);
                    fmsBinder = null;
                }
            }
            // Reconnection runs without LOCK so that other threads can keep reading the maps while
            // it sleeps between attempts.
            if (!reconnectBmsFms()) {
                Log.e(LOG_TAG, "binderDied, try to reconnect to bms and fms failed");
                notifyProvidersUnknown();
                synchronized (LOCK) {
                    notifyRecoverFailed(AbilityFormProxy.this);
                    recoverState = RECOVER_STATUS_RECOVERED;
                    LOCK.notifyAll();
                }
                return;
            }
            try {
                reacquireFormsAfterRestart();
                reacquireProviderStatesAfterRestart();
            } finally {
                synchronized (LOCK) {
                    recoverState = RECOVER_STATUS_IDLE;
                    LOCK.notifyAll();
                }
            }
        }
    };

    /**
     * get singleton service
     *
     * @return ability hap service
     */
    public static AbilityFormProxy getInstance() {
        return INSTANCE;
    }

    /**
     * notify every registered callback that its form could not be restored
     *
     * @param proxy the form proxy holding the callbacks
     */
    public static void notifyRecoverFailed(AbilityFormProxy proxy) {
        // Walks every form id and index and reports error code 4 with a Form built from the outer
        // mapping id. binderDied calls it while holding LOCK, so the callbacks run with LOCK held.
        Map<Long, Map<Long, FormCallback>> callbackMaps = proxy.formCallbacks;
        if (callbackMaps != null && callbackMaps.size() != 0) {
            for (Map.Entry<Long, Map<Long, FormCallback>> entry : proxy.formCallbacks.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    for (Map.Entry<Long, FormCallback> callbackEntry : entry.getValue().entrySet()) {
                        if (callbackEntry == null) {
                            continue;
                        }
                        FormCallback callback = callbackEntry.getValue();
                        if (callback == null) {
                            continue;
                        }
                        callback.onFormError(4, new Form(entry.getKey().longValue()));
                    }
                }
            }
        }
    }

    // eventType: 0 acquired, 1 updated, 2 reacquired
    public final void handleFormEvent(int eventType, Form form, long needAddFormId) {
        // Looks up the container and Context under LOCK, renders with applyFormView, then calls
        // the callback outside the lock. Event 0 (first acquire) attaches listeners, reports the
        // result code, the state and binds the provider. Event 1 (update) calls onFormUpdate and
        // then reports an error or a state update. Event 2 (reacquire) skips onFormUpdate but goes
        // through the same error or state tail. needAddFormId is the form index, because one form
        // id can be shown at up to two indexes.
        if (form == null) {
            Log.e(LOG_TAG, "handleMessage, form null");
            return;
        }
        long mappingFormId = form.getFormId();
        Context context;
        FrameLayout layout;
        int resultCode;
        FormCallback formCallback = null;
        FormState formState = null;
        synchronized (LOCK) {
            Pair<Integer, FrameLayout> layoutPair;
            Map<Long, Pair<Integer, FrameLayout>> layoutPairMap = formLayouts.get(mappingFormId);
            // Without a container for this index there is nothing to render into, so the event is
            // dropped after logging.
            if (layoutPairMap == null || ((layoutPair = layoutPairMap.get(needAddFormId)) == null)) {
                Log.e(LOG_TAG, "handleMessage, form has no layout, form id: " + form.toString());
                return;
            }
            layout = layoutPair.second;
            Map<Long, Context> formContextMap = formContexts.get(form.getFormId());
            // An index without a registered Context is dropped silently; this also covers forms
            // removed between the post and this run.
            if (formContextMap == null || ((context = formContextMap.get(needAddFormId)) == null)) {
                return;
            }
            int layoutId = layoutPair.first;
            // The index must be set before applyFormView, which keys formViews by
            // form.getFormIndex(). onFormAcquiredOrUpdated passes one Form object for every index,
            // so this overwrites the index on each pass.
            form.setFormIndex(needAddFormId);
            resultCode = applyFormView(context, form, layout, layoutId);
            // The callback receives the container itself as the form's view, not the inner child
            // view.
            form.setView(layout);
            Map<Long, FormCallback> formCallbackMap = formCallbacks.get(mappingFormId);
            if (formCallbackMap != null) {
                formCallback = formCallbackMap.get(needAddFormId);
            }
            Map<Long, FormState> formStateMap = formStates.get(mappingFormId);
            if (formStateMap != null) {
                formState = formStateMap.get(needAddFormId);
            }
        }
        if (formCallback == null) {
            return;
        }
        if (eventType == 0) {
            Log.i(LOG_TAG, MessageBuilder.build("handleMessage, call user implement of form ").append(
                form.toString()).toString());
            InstantProvider provider = form.getInstantProvider();
            // Click and key listeners go only on non-provider forms that have a layout. One host
            // and ability pair is excluded, and only when both of its names match.
            if (layout != null && provider == null && (!"com.huawei.ohos.suggestion".equals(form.getHostName())
                    || !"com.huawei.ohos.suggestion.xiaoyirecommender.DirectServiceAbility".equals(
                    form.getAbilityName()))) {
                layout.setOnClickListener(new FormClickListener(form, context));
                layout.setOnKeyListener(new FormKeyListener(form, context));
            }
            // The acquire result is delivered through onFormError for every first acquire, so
            // callers see 0 here on success and a value from applyFormView (1, 2 or 3) on failure.
            formCallback.onFormError(resultCode, form);
            if (formState != null) {
                formCallback.onFormStateChanged(formState.getStateValue());
            }
            if (provider != null) {
                // The provider is bound only after the callbacks have seen the form and its state.
                provider.bind(context, form);
            }
            return;
        }
        if (eventType == 1) {
            Log.i(LOG_TAG, MessageBuilder.build("handleMessage, update form:").append(form.toString())
                .toString());
            formCallback.onFormUpdate(resultCode, form);
        }
        // Reached for events 1 and 2: a failed render goes to onFormError; otherwise any recorded
        // statistic state is reported as an update.
        if (resultCode != 0) {
            Log.e(LOG_TAG, "form update failed, call user implement of form " + mappingFormId);
            formCallback.onFormError(resultCode, form);
        } else if (formState != null) {
            formCallback.onFormStateUpdate(formState.getUpdateState());
        }
    }

    /**
     * reacquire form after remote process died
     *
     * @param mappingFormId form id for splitting different requestId of same formId
     * @param context form context
     * @param formIntent form intent
     * @param formIndex form index for identify form
     * @throws FormException exception occurs
     */
    public final void reacquireForm(long mappingFormId, Context context, Intent formIntent, long formIndex)
        throws FormException {
        // Re-sends a recorded acquire intent after the service restarts. It requires the container
        // registered for this index, refreshes the orientation, and checks that the service
        // returns the same id. It then replaces the layout pair while keeping the same container,
        // so the host's view stays in place, and posts event 2. It throws INTERNAL_ERROR for a
        // missing layout or a mismatched id; RPC errors come from acquireFormFromFms.
        Log.i(LOG_TAG, "reacquire form start for " + mappingFormId);
        FrameLayout layout;
        synchronized (LOCK) {
            Map<Long, Pair<Integer, FrameLayout>> layoutPairMap = formLayouts.get(mappingFormId);
            Pair<Integer, FrameLayout> layoutPair =
                    (layoutPairMap != null) ? layoutPairMap.get(formIndex) : null;
            layout = (layoutPair != null) ? layoutPair.second : null;
            if (layout == null) {
                throw new FormException(FormException.ErrorCode.INTERNAL_ERROR,
                        "layout is null when reacquire form");
            }
        }
        // The orientation is read again at reacquire time, so the request carries the current
        // configuration rather than the one stored when the form was first acquired.
        formIntent.putExtra("ohos.extra.param.key.form_orientation",
            context.getResources().getConfiguration().orientation);
        Form acquiredForm = acquireFormFromFms(formIntent);
        // The returned id must equal the one being restored: a stored id of 42 answered with 43
        // fails here. reacquireFormsAfterRestart then reports error 4 to the form's callback.
        if (acquiredForm == null || acquiredForm.getFormId() <= 0L || acquiredForm.getFormId() != mappingFormId) {
            throw new FormException(FormException.ErrorCode.INTERNAL_ERROR, "fms reacquire form failed");
        }
        synchronized (LOCK) {
            Pair<Integer, FrameLayout> layoutPair;
            if (acquiredForm.getInstantProvider() != null) {
                layoutPair = new Pair<>(-1, layout);
            } else if (acquiredForm.getRemoteViews() != null) {
                layoutPair = new Pair<>(acquiredForm.getRemoteViews().getLayoutId(), layout);
            } else {
                // A form with neither a provider nor remote views leaves the old layout pair in
                // place and posts no event, without reporting an error.
                return;
            }
            Map<Long, Pair<Integer, FrameLayout>> layoutMap = formLayouts.get(acquiredForm.getFormId());
            if (layoutMap == null) {
                layoutMap = new HashMap<>();
                formLayouts.put(acquiredForm.getFormId(), layoutMap);
            }
            layoutMap.put(formIndex, layoutPair);
        }
        // Posted to the main-thread handler because applyFormView creates and attaches views.
        FormHandler.obtainInstance()
            .post(new Runnable() {
                @Override
                public void run() {
                    handleFormEvent(2, acquiredForm, formIndex);
                }
            });
    }

    /**
     * get all forms info of indicated module
     *
     * @param bundleName the name of the given bundle
     * @param moduleName the name of the module
     * @return all forms info of the indicated module
     * @throws FormException exception occurs
     */
    public List<FormInfo> getFormsByModule(String bundleName, String moduleName) throws FormException {
        // Makes a synchronous Binder call to the bundle binder and parses the reply with
        // readFormInfos. A non-zero status other than the permission code yields an empty list,
        // not an exception.
        ArrayList<FormInfo> formInfos = new ArrayList<>(0);
        IBinder bmsService = BmsProxy.getBinder();
        if (bmsService == null) {
            Log.e(LOG_TAG, "getBmsProxy return null");
            throw new FormException(FormException.ErrorCode.BMS_RPC_ERROR);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token and the order of the two strings form the request layout the
            // receiver reads; changing either breaks the call.
            data.writeInterfaceToken("OHOS.AppExecFwk.IBundleMgr");
            data.writeString(bundleName);
            data.writeString(moduleName);
            bmsService.transact(53, data, reply, 0);
            readFormInfos(reply, formInfos);

        } catch (RemoteException ex) {
            Log.e(LOG_TAG, "get forms by module occurs exception:" + ex.getMessage());
            throw new FormException(FormException.ErrorCode.SEND_BMS_MSG_ERROR,
                "get forms transact occurs exception:" + ex.getMessage());
        } finally {
            // Both parcels are recycled in finally, whether the call succeeded or threw.
            data.recycle();
            reply.recycle();
        }
        return formInfos;
    }

    /**
     * Returns null for a null form; otherwise the host name, with the bundle name used only when
     * it equals the host name.
     */
    public final String resolveFormName(Form form) {
        if (form == null) {
            return null;
        }
        String packageName = form.getHostName();
        if (!TextUtils.isEmpty(form.getBundleName()) && form.getBundleName().equals(form.getHostName())) {
            packageName = form.getBundleName();
        }
        return packageName;
    }

    // returns 0 on success, 1 when no view could be created, 2 when a remote view apply failed,
    // 3 when a remote view reapply failed
    public final int applyFormView(Context context, Form form, FrameLayout layout, int layoutId) {
        // Each call takes one of three sources: an instant provider, remote views, or a preview
        // inflated from requestId. handleFormEvent calls it holding LOCK. Example: a remote-view
        // form with an existing view, stored layout id 7 and incoming layout 7, and no version
        // upgrade, is reapplied in place. With incoming layout 9 a new view is built, the
        // container takes the new view's size, and formLayouts records 9.
        int ret = 0;
        Map<Long, View> viewMap = formViews.get(form.getFormId());
        View view = null;
        if (viewMap != null) {
            view = viewMap.get(form.getFormIndex());
        }
        InstantProvider provider = form.getInstantProvider();
        if (provider != null) {
            // handle js provider
            if (provider.isUpgradeRequired()) {
                Log.i(LOG_TAG, "upgradeJsView");
                View jsView = provider.createView(context, resolveFormName(form));
                if (jsView != null) {
                    provider.finishRender();
                    layout.removeAllViews();
                    layout.addView(jsView);
                    viewMap = formViews.get(form.getFormId());
                    if (viewMap == null) {
                        viewMap = new HashMap<>();
                        formViews.put(form.getFormId(), viewMap);
                    }
                    viewMap.put(form.getFormIndex(), jsView);
                } else {
                    ret = 1;
                }
                InstantProvider oldProvider = providers.get(form.getFormId());
                if (oldProvider != null) {
                    provider.setView(oldProvider.getView());
                    oldProvider.release();
                }
                provider.bind(context, form);
                providers.put(form.getFormId(), provider);
            } else if (view != null) {
                Log.i(LOG_TAG, "reapplyJsView, view existed");
                provider.setView(view);
                provider.finishRender();
                return ret;
            } else {
                // First display: the provider is sized from the container's layout params, which
                // are WRAP_CONTENT (-2) when the acquire intent gave no width or height.
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                provider.setSize(layoutParams.width, layoutParams.height);
                View previewView = provider.createPreviewView(context, resolveFormName(form));
                if (previewView != null) {
                    Log.i(LOG_TAG, MessageBuilder.build("addJsPreviewView, generate view of form ").append(
                        form.getFormId()).toString());
                    providers.put(form.getFormId(), provider);
                    layout.addView(previewView);
                    viewMap = formViews.get(form.getFormId());
                    if (viewMap == null) {
                        viewMap = new HashMap<>();
                        formViews.put(form.getFormId(), viewMap);
                    }
                    viewMap.put(form.getFormIndex(), previewView);
                } else {
                    ret = 1;
                }
            }
        } else if (form.remoteViews != null) {
            // No view yet for this index: any exception from apply is caught and logged, so a
            // failure turns into code 2.
            if (view == null) {
                Log.i(LOG_TAG, "addCachedFormView, view not generated, apply one");
                try {
                    view = form.getRemoteViews().apply(context, layout);
                } catch (Exception ex) {
                    Log.e(LOG_TAG, MessageBuilder.build("addCachedFormView, remote view apply failed: ")
                        .append(ex.getMessage()).toString());
                }
                if (view != null) {
                    addViewToLayout(view, layout);
                    viewMap = formViews.get(form.getFormId());
                    if (viewMap == null) {
                        viewMap = new HashMap<>();
                        formViews.put(form.getFormId(), viewMap);
                    }
                    viewMap.put(form.getFormIndex(), view);
                } else {
                    ret = 2;
                }
            } else if (layoutId != form.remoteViews.getLayoutId() || form.isVersionUpgrade()) {
                Log.i(LOG_TAG, MessageBuilder.build("layout id changed, generate new view of form ").append(
                    form.getFormId()).toString());
                View newView = null;
                try {
                    newView = form.getRemoteViews().apply(context, layout);
                } catch (InflateException | Resources.NotFoundException ex) {
                    Log.e(LOG_TAG, MessageBuilder.build("addNewLayoutView, remote view apply failed: ")
                        .append(ex.getMessage()).toString());
                }
                if (newView != null) {
                    // The old view is removed only after the new one was built, so a failed
                    // rebuild leaves the previous content on screen.
                    layout.removeView(view);
                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    // The container takes the new view's declared size, and the view is then added
                    // MATCH_PARENT to fill it.
                    layoutParams.width = newView.getLayoutParams().width;
                    layoutParams.height = newView.getLayoutParams().height;
                    layout.setLayoutParams(layoutParams);
                    layout.addView(newView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Storing the new layout id sends the next update with the same layout down
                    // the reapply path instead of another rebuild.
                    Pair<Integer, FrameLayout> layoutPair = new Pair<>(form.remoteViews.getLayoutId(), layout);
                    Map<Long, Pair<Integer, FrameLayout>> layoutMap = formLayouts.get(form.getFormId());
                    if (layoutMap == null) {
                        layoutMap = new HashMap<>();
                        formLayouts.put(form.getFormId(), layoutMap);
                    }
                    layoutMap.put(form.getFormIndex(), layoutPair);
                    viewMap = formViews.get(form.getFormId());
                    if (viewMap == null) {
                        viewMap = new HashMap<>();
                        formViews.put(form.getFormId(), viewMap);
                    }
                    viewMap.put(form.getFormIndex(), newView);
                } else {
                    ret = 2;
                }
            } else {
                Log.i(LOG_TAG,
                    MessageBuilder.build("reapplyView, view existed, reapply remote view for ").append(
                        form.toString()).toString());
                try {
                    // Reapply updates the existing view in place; any failure becomes code 3 and
                    // the old view stays.
                    form.getRemoteViews().reapply(context, view);
                } catch (Exception ex) {
                    Log.e(LOG_TAG, MessageBuilder.build("reapplyView, reapply failed ").append(
                        ex.getMessage()).toString());
                    ret = 3;
                }
            }
        } else {
            Log.i(LOG_TAG,
                MessageBuilder.build("addPreviewView, generate view of form ").append(form.getFormId())
                    .toString());

            // Preview path: the package is chosen the same way as in resolveFormName, and
            // requestId is used as the layout resource to inflate.
            String bundleName = form.getHostName();
            if (!TextUtils.isEmpty(form.getBundleName()) && form.getBundleName().equals(form.getHostName())) {
                bundleName = form.getBundleName();
            }
            view = inflatePreviewView(context, bundleName, form.requestId, layout);

            if (view != null) {
                addViewToLayout(view, layout);
                viewMap = formViews.get(form.getFormId());
                if (viewMap == null) {
                    viewMap = new HashMap<>();
                    formViews.put(form.getFormId(), viewMap);
                }
                viewMap.put(form.getFormIndex(), view);
                // Returns directly, so this path reports 0 or 1 without reaching the shared
                // return.
                return 0;
            } else {
                return 1;
            }
        }
        return ret;
    }

    /**
     * Creates a package context for bundleName with CONTEXT_IGNORE_SECURITY and inflates resId
     * through the layout context from PackageContextHelper. Returns null when the package is
     * missing or the resource cannot be found or inflated.
     */
    public final View inflatePreviewView(Context context, String bundleName, int resId, FrameLayout layout) {
        Context formContext;
        try {
            formContext = context.createPackageContext(bundleName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, MessageBuilder.build("create package context occurs exception: ").append(
                e.getMessage()).toString());
            return null;
        }

        View objView = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(
                PackageContextHelper.getLayoutContext(formContext, bundleName));
            // Passing the layout as parent with attachToRoot false lets the inflater build layout
            // params from the FrameLayout while leaving the attach to addViewToLayout.
            objView = inflater.inflate(resId, layout, false);
        } catch (Resources.NotFoundException | InflateException ex) {
            Log.e(LOG_TAG, MessageBuilder.build("inflate preview view occurs exception: ").append(
                ex.getMessage()).toString());
        }
        return objView;
    }

    /**
     * Flattens all contexts into one map, so the same provider key under two contexts appears
     * once, holding whichever intent is copied last. The copy lets callers iterate after LOCK is
     * released.
     */
    public final Map<String, Intent> getAllProviderIntents() {
        synchronized (LOCK) {
            Map<String, Intent> intents = new HashMap<>();
            for (Context context : providerIntents.keySet()) {
                Map<String, Intent> intentMap = providerIntents.get(context);
                intents.putAll(intentMap);
            }
            return intents;
        }
    }

    /**
     * Linear search over the enum; a status with no matching code falls back to INTERNAL_ERROR,
     * which is logged.
     */
    public final FormException.ErrorCode toErrorCode(int code) {
        FormException.ErrorCode ret = null;
        for (FormException.ErrorCode c : FormException.ErrorCode.values()) {
            if (c.getCode() == code) {
                ret = c;
                break;
            }
        }
        if (ret == null) {
            ret = FormException.ErrorCode.INTERNAL_ERROR;
            Log.e(LOG_TAG, "cannot get specific error, use default " + ret);
        }
        return ret;
    }

    /**
     * Works on a snapshot of form ids. For each index it reads the Context and intent under LOCK,
     * records temporary forms in tempFormIds without restoring them, and re-acquires the rest.
     * RPC-level errors stop the whole pass. Other errors report error 4 to that index's callback,
     * and a missing callback also stops the pass.
     */
    public final void reacquireFormsAfterRestart() {
        List<Long> formIdList;
        synchronized (LOCK) {
            formIdList = new ArrayList<>(formIntents.keySet());
        }
        for (long mappingFormId : formIdList) {
            Map<Long, Intent> intentMap = formIntents.get(mappingFormId);
            if (intentMap == null) {
                continue;
            }
            for (long formIndex : intentMap.keySet()) {
                try {
                    Context context;
                    Intent intent;
                    synchronized (LOCK) {
                        Map<Long, Context> contextMap = formContexts.get(mappingFormId);
                        intent = intentMap.get(formIndex);
                        // An index whose context or intent has gone, for example a form removed
                        // while recovery runs, is skipped.
                        if (contextMap == null || (context = contextMap.get(formIndex)) == null || intent == null) {
                            continue;
                        }
                        boolean isTemp =
                                intent.getBooleanExtra("ohos.extra.param.key.form_temporary", false);
                        if (isTemp) {
                            // temporary forms are not restored, only remembered
                            tempFormIds.add(mappingFormId);
                            continue;
                        }
                    }
                    // Called without LOCK because it blocks on a Binder transaction and takes LOCK
                    // itself.
                    reacquireForm(mappingFormId, context, intent, formIndex);
                } catch (FormException ex) {
                    Log.e(LOG_TAG, "reacquire form " + mappingFormId + " exception: " + ex.getMessage());
                    // These two codes mean the service cannot be reached, so the pass stops; the
                    // remaining forms are neither restored nor notified.
                    if (ex.getErrorCode() == FormException.ErrorCode.FMS_RPC_ERROR
                            || ex.getErrorCode() == FormException.ErrorCode.SEND_FMS_MSG_ERROR) {
                        return;
                    }
                    synchronized (LOCK) {
                        Map<Long, FormCallback> callbackMap = formCallbacks.get(mappingFormId);
                        FormCallback callback = null;
                        if (callbackMap != null) {
                            callback = callbackMap.get(formIndex);
                        }
                        if (callback != null) {
                            Log.i(LOG_TAG, "notify restore failed event to user for " + mappingFormId);
                            Form form = new Form(mappingFormId);
                            callback.onFormError(4, form);
                        } else {
                            Log.e(LOG_TAG, "notify failed, lack of callback for form " + mappingFormId);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * reacquire the state of every recorded provider after fms restarted
     */
    public final void reacquireProviderStatesAfterRestart() {
        // Re-sends each recorded provider intent. When a key fails for a reason other than the RPC
        // errors, its listeners receive UNKNOWN through processFormState, which also drops their
        // registrations.
        Map<String, Intent> intents = getAllProviderIntents();
        List<String> keys;
        synchronized (LOCK) {
            keys = new ArrayList<>(intents.keySet());
        }
        for (String key : keys) {
            Intent intent = null;
            try {
                synchronized (LOCK) {
                    intent = intents.get(key);
                    if (intent == null) {
                        String msg = "provider " + key + " is already deleted when recover";
                        continue;
                    }
                }
                reacquireProviderState(intent);
            } catch (FormException ex) {
                Log.e(LOG_TAG, "reacquire form state " + key + " exception: " + ex.getMessage());
                if (ex.getErrorCode() == FormException.ErrorCode.FMS_RPC_ERROR
                        || ex.getErrorCode() == FormException.ErrorCode.SEND_FMS_MSG_ERROR) {
                    return;
                }
                processFormState(intent, ProviderState.UNKNOWN.getValue(), key);
            }
        }
    }

    /**
     * Sends the provider intent, a true flag and the client stub binder, then reads a status int.
     * A false transact result throws SEND_FMS_MSG_ERROR, a non-zero status throws the mapped
     * error, and a RemoteException becomes SEND_FMS_MSG_ERROR.
     */
    public final boolean reacquireProviderState(Intent intent) throws FormException {
        IBinder fmsService = getFmsBinder();
        if (fmsService == null) {
            Log.e(LOG_TAG, "sendAcquireFormStateReq, getFmsProxy return null");
            throw new FormException(FormException.ErrorCode.FMS_RPC_ERROR);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("OHOS.AppExecFwk.IFormMgr");
            IntentParcel intentParcel = new IntentParcel(intent);
            // A leading 1 precedes each flattened object, the same presence convention
            // readFormInfos checks on replies.
            data.writeInt(1);
            intentParcel.writeToParcel(data, 0);
            // Parcel.writeBoolean writes the value as an int, so both branches put the same 1 on
            // the wire; the branch exists because writeBoolean is only available from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                data.writeBoolean(true);
            } else {
                data.writeInt(1);
            }
            data.writeStrongBinder(getFormClient().asBinder());
            if (!fmsService.transact(14, data, reply, 0)) {
                Log.e(LOG_TAG, "sendAcquireFormStateReq sendRequest failed");
                throw new FormException(FormException.ErrorCode.SEND_FMS_MSG_ERROR);
            }
            int ret = reply.readInt();
            if (ret != 0) {
                FormException.ErrorCode error = toErrorCode(ret);
                Log.e(LOG_TAG, "sendAcquireFormStateReq error, error code " + error);
                throw new FormException(error);
            }
        } catch (RemoteException ex) {
            Log.e(LOG_TAG, "sendAcquireFormStateReq, transact occurs exception:" + ex.getMessage());
            throw new FormException(FormException.ErrorCode.SEND_FMS_MSG_ERROR,
                "send request to fms failed " + ex.getMessage());
        } finally {
            data.recycle();
            reply.recycle();
        }
        return true;
    }

    /**
     * Starts the form's ability with an explicit component and the form id in two extras. The int
     * extra keeps only the low 32 bits: id 0x100000005 becomes 5, the same low-bit key
     * removeFormState matches on. Options from the form data, when present, go to the starter. The
     * form is recorded after the start.
     */
    public final void startFullPageAbility(Context context, Form form) throws FormException {
        if (context == null || form == null) {
            Log.e(LOG_TAG, "start Full page context or form is null");
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(form.getBundleName(), form.getAbilityName()));
        intent.putExtra(FormInfoQuery.EXTRA_FORM_ID, (int) form.getFormId());
        intent.putExtra("ohos.extra.param.key.form_identity", form.getFormId());
        FormData formData = form.getFormData();
        if (formData != null) {
            FormStarter.getInstance().start(context, intent, formData.toActivityOptions());
        } else {
            FormStarter.getInstance().start(context, intent, null);
        }
        FormRecorder.record(form);
    }

    /**
     * For each context whose provider set contains the key, posts a dispatch to the main thread.
     * Contexts are copied so the post loop is unaffected by later changes, and the actual delivery
     * happens after this returns.
     */
    public final void processFormState(final Intent providerForm, final int providerState,
                                  final String providerName) {
        String msg = "processFormState provider: " + providerName + ", providerState: " + providerState;
        synchronized (LOCK) {
            List<Context> lstContexts = new ArrayList<>(providerNames.keySet());
            for (final Context context : lstContexts) {
                Set<String> providers = providerNames.get(context);
                if (providers == null || !providers.contains(providerName)) {
                    continue;
                }
                FormHandler.obtainInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchProviderState(context, providerForm, providerState, providerName);
                    }
                });
            }
        }
    }

    /**
     * Notifies every callback waiting on the key for this context, then removes the callbacks,
     * intent and name for it, pruning maps that become empty. Callbacks run while LOCK is held.
     */
    public final void dispatchProviderState(Context context, Intent providerForm, int providerState,
                                       String providerName) {
        synchronized (LOCK) {
            Map<String, ArrayList<FormCallback>> callbackMap = providerCallbacks.get(context);
            if (callbackMap != null) {
                ArrayList<FormCallback> callbacks = callbackMap.get(providerName);
                if (callbacks != null) {
                    for (FormCallback callback : callbacks) {
                        if (callback != null) {
                            callback.onProviderStateChanged(providerForm, ProviderState.intToEnum(providerState));
                        }
                    }
                }
                // Removal happens even when no callback list was stored, so a dispatch always ends
                // the registration for this key.
                callbackMap.remove(providerName);
                if (callbackMap.isEmpty()) {
                    providerCallbacks.remove(context);
                }
            }
            Map<String, Intent> intentMap = providerIntents.get(context);
            if (intentMap != null) {
                intentMap.remove(providerName);
                if (intentMap.isEmpty()) {
                    providerIntents.remove(context);
                }
            }
            Set<String> names = providerNames.get(context);
            if (names != null) {
                names.remove(providerName);
                if (names.isEmpty()) {
                    providerNames.remove(context);
                }
            }
        }
    }

    /**
     * Posts to the main thread and sends error 3 to every callback of the form id, across all of
     * its indexes. The callback map is read under LOCK but iterated after releasing it.
     */
    public final void processCallbackError(Form form) {
        if (form == null) {
            Log.e(LOG_TAG, "processCallbackError, form is empty.");
            return;
        }

        FormHandler.obtainInstance().post(new Runnable() {
            @Override
            public void run() {
                Map<Long, FormCallback> callbackMap;
                synchronized (LOCK) {
                    callbackMap = formCallbacks.get(form.getFormId());
                }
                if (callbackMap == null || callbackMap.size() == 0) {
                    Log.e(LOG_TAG, "processCallbackError, callbacks null");
                    return;
                }
                Log.i(LOG_TAG, MessageBuilder.build("processCallbackError form id: ").append(
                    form.getFormId()).toString());
                for (FormCallback callback : callbackMap.values()) {
                    if (callback == null) {
                        continue;
                    }
                    callback.onFormError(3, form);
                }
            }
        });
    }

    /**
     * Registers one tracker per activity. Below API 29 nothing is registered, because per-activity
     * lifecycle callbacks exist only from API 29, so forms are not released automatically when
     * such an activity is destroyed.
     */
    public final void registerActivityCallback(Context context) {
        if (!(context instanceof Activity)) {
            Log.i(LOG_TAG, "registerActivityCallback context should be activity type");
            return;
        }
        Activity activity = (Activity) context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        ActivityLifecycleTracker tracker = activityCallbacks.get(activity);
        if (tracker == null) {
            tracker = new ActivityLifecycleTracker(activity);
            activity.registerActivityLifecycleCallbacks(tracker);
            activityCallbacks.put(activity, tracker);
        }
    }

    /**
     * Mirror of registerActivityCallback; non-activity contexts and pre-API-29 devices are ignored
     * the same way.
     */
    public final void unregisterActivityCallback(Context context) {
        if (!(context instanceof Activity)) {
            Log.i(LOG_TAG, "unregisterActivityCallback context should be activity type");
            return;
        }
        Activity activity = (Activity) context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        ActivityLifecycleTracker tracker = activityCallbacks.get(activity);
        if (tracker != null) {
            activity.unregisterActivityLifecycleCallbacks(tracker);
            activityCallbacks.remove(activity);
        }
    }

    /**
     * Builds "bundle::ability::module::formName::dimension", for example "b::a::m::f::2". A
     * missing module or form name appears as the text null, and a missing dimension as 0. An
     * intent without a component gives an empty string.
     */
    public final String buildProviderKey(Intent providerForm) {
        ComponentName componentName = providerForm.getComponent();
        if (componentName == null) {
            Log.e(LOG_TAG, "getProviderStr componentName is not set in intent");
            return "";
        }
        String bundleName = componentName.getPackageName();
        String abilityName = componentName.getClassName();
        String moduleName = providerForm.getStringExtra("ohos.extra.param.key.module_name");
        String formName = providerForm.getStringExtra("ohos.extra.param.key.form_name");
        int formDimension = providerForm.getIntExtra("ohos.extra.param.key.form_dimension", 0);
        StringBuffer buffer = new StringBuffer();
        buffer.append(bundleName)
            .append("::")
            .append(abilityName)
            .append("::")
            .append(moduleName)
            .append("::")
            .append(formName)
            .append("::")
            .append(formDimension);
        return buffer.toString();
    }

    /**
     * Skipped for a null or empty session; otherwise a new state replaces any earlier one at this
     * index. Callers hold LOCK.
     */
    public final void recordFormState(Form form, String statisticSession) {
        if (statisticSession == null || statisticSession.isEmpty()) {
            return;
        }
        Map<Long, FormState> formStateMap = formStates.get(form.getFormId());
        if (formStateMap == null) {
            formStateMap = new HashMap<>();
            formStates.put(form.getFormId(), formStateMap);
        }
        FormState formState = new FormState(form, statisticSession);
        formStateMap.put(form.getFormIndex(), formState);
    }

    /**
     * Stores the intent per id and index, overwriting any earlier intent at the same index; this
     * becomes the request replayed after a service restart.
     */
    public final void recordFormIntent(Form form, Intent formInfo) {
        Map<Long, Intent> forms = formIntents.get(form.getFormId());
        if (forms == null) {
            forms = new HashMap<>();
            formIntents.put(form.getFormId(), forms);
        }
        forms.put(form.getFormIndex(), formInfo);
    }

    /**
     * When the container wraps its content in both dimensions, it takes the child's declared size:
     * a -2 by -2 container with a 300 by 200 child becomes 300 by 200. A container with only one
     * dimension wrapping keeps its params. The child then fills the container.
     */
    public final void addViewToLayout(final View view, final FrameLayout layout) {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
                && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams.width = view.getLayoutParams().width;
            layoutParams.height = view.getLayoutParams().height;
            layout.setLayoutParams(layoutParams);
        }
        layout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Runs on the main thread, posted by acquireForm. Under LOCK it records the intent, callback,
     * context, reverse index and lifecycle tracker, then builds a FormContainer sized from the
     * width and height extras and stores its layout pair. handleFormEvent runs afterwards outside
     * the lock; it needs the layout and context recorded first or it drops the event.
     */
    public final void registerFormCallback(final Intent formInfo, final Context context, final Form form,
                                      FormCallback formCallback) {
        if (formInfo == null || context == null || form == null || formCallback == null) {
            Log.e(LOG_TAG, "handleAcquireResult, param is invalid");
            return;
        }
        synchronized (LOCK) {
            // The identity extra is overwritten with the id the service assigned, for example 0
            // becoming 42, so a replay after a restart asks for that id and passes reacquireForm's
            // id check.
            formInfo.putExtra("ohos.extra.param.key.form_identity", form.getFormId());
            recordFormIntent(form, formInfo);
            Map<Long, FormCallback> callbackMap = formCallbacks.get(form.getFormId());
            if (callbackMap == null) {
                callbackMap = new HashMap<>();
                formCallbacks.put(form.getFormId(), callbackMap);
            }
            callbackMap.put(form.getFormIndex(), formCallback);
            Map<Long, Context> formContextMap = formContexts.get(form.getFormId());
            if (formContextMap == null) {
                formContextMap = new HashMap<>();
                formContexts.put(form.getFormId(), formContextMap);
            }
            formContextMap.put(form.getFormIndex(), context);

            registerActivityCallback(context);
            long holderFormId = form.getFormId();
            Set<Long> formIds = contextForms.get(context);
            if (formIds == null) {
                formIds = new HashSet<>();
                contextForms.put(context, formIds);
            }
            formIds.add(holderFormId);

            int width = formInfo.getIntExtra("ohos.extra.param.key.form_width", ViewGroup.LayoutParams.WRAP_CONTENT);
            int height = formInfo.getIntExtra("ohos.extra.param.key.form_height",
                ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout layout = new FormContainer(context, form);
            layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            Pair<Integer, FrameLayout> layoutPair;
            if (form.getInstantProvider() != null) {
                layoutPair = new Pair<>(-1, layout);
            } else if (form.getRemoteViews() != null) {
                layoutPair = new Pair<>(form.getRemoteViews().getLayoutId(), layout);
            } else {
                // For preview forms the requestId stands as the layout id, matching the resource
                // inflatePreviewView will inflate.
                layoutPair = new Pair<>(form.requestId, layout);
            }
            Map<Long, Pair<Integer, FrameLayout>> layoutMap = formLayouts.get(form.getFormId());
            if (layoutMap == null) {
                layoutMap = new HashMap<>();
                formLayouts.put(form.getFormId(), layoutMap);
            }
            layoutMap.put(form.getFormIndex(), layoutPair);
        }
        handleFormEvent(0, form, form.getFormIndex());
    }

    /**
     * Returns false with a logged message for a malformed intent, but throws FORM_DUPLICATE_ADDED
     * when the id already has two indexes. Checks run in this order: component, bundle, ability
     * and module names, a non-negative id, the duplicate limit, dimension, size, and the
     * temporary-form rule.
     */
    public final boolean validateAcquireIntent(Intent formInfo) throws FormException {
        String msg = null;
        ComponentName componentName = formInfo.getComponent();
        if (componentName == null) {
            msg = "bundleName and abilityName is not set in intent";
        } else {
            String bundleName = componentName.getPackageName();
            String abilityName = componentName.getClassName();
            String moduleName = formInfo.getStringExtra("ohos.extra.param.key.module_name");
            if (isNullOrEmpty(bundleName) || isNullOrEmpty(abilityName) || isNullOrEmpty(moduleName)) {
                msg = "bundleName or abilityName or moduleName is not set in intent";
            } else {
                // The default -1 makes a missing identity fail; acquireForm puts 0 when the caller
                // gave none.
                long formId = formInfo.getLongExtra("ohos.extra.param.key.form_identity", -1);
                if (formId < 0L) {
                    msg = "form id should not be negative in intent";
                } else {
                    synchronized (this) {
                        List<Long> indexList = acquiredFormIds.get(formId);
                        if (indexList != null && indexList.size() >= 2) {
                            Log.e(LOG_TAG, "form has already acquired, do not support acquire thrice");
                            throw new FormException(FormException.ErrorCode.FORM_DUPLICATE_ADDED);
                        }
                    }
                    int formDimension = formInfo
                        .getIntExtra("ohos.extra.param.key.form_dimension", 1);
                    if (formDimension < 1) {
                        msg = "dimension should not be zero or negative in intent";
                    } else {
                        int width = formInfo
                            .getIntExtra("ohos.extra.param.key.form_width", ViewGroup.LayoutParams.WRAP_CONTENT);
                        int height = formInfo
                            .getIntExtra("ohos.extra.param.key.form_height", ViewGroup.LayoutParams.WRAP_CONTENT);
                        // WRAP_CONTENT is -2 and MATCH_PARENT is -1, so both pass along with any
                        // non-negative size; -3 is rejected.
                        if (width < ViewGroup.LayoutParams.WRAP_CONTENT
                            || height < ViewGroup.LayoutParams.WRAP_CONTENT) {
                            msg = "width or height is not set correctly in intent";
                        } else {
                            boolean isTemp = formInfo.getBooleanExtra("ohos.extra.param.key.form_temporary", false);
                            // A temporary form must not name an id: identity 0 passes, while 42
                            // with the temporary flag fails.
                            if (isTemp && formId != 0L) {
                                msg = "can not select form id when acquire temporary form";
                            } else {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        Log.e(LOG_TAG, msg);
        return false;
    }

    public final boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * acquire ohos ability form
     *
     * @param context form context
     * @param formInfo form info
     * @param formCallback callback notified about the form
     * @return result of acquire form
     * @throws FormException exception occurs
     */
    public boolean acquireForm(Context context, Intent formInfo, FormCallback formCallback)
        throws FormException {
        // Copies the caller's intent, adds orientation and default extras, validates it, moves the
        // statistic session into the customize bundle, and asks the service for the form. It then
        // enforces at most two indexes per id, records the intent and state, and posts
        // registration. The return value is the post result, so true means queued, not that the
        // form is shown.
        if (context == null || formInfo == null || formCallback == null) {
            throw new FormException(FormException.ErrorCode.INPUT_PARAM_INVALID,
                "passing in intent and callback must not be null");
        }
        // A volatile read without LOCK; a recovery starting just after this check is not caught
        // here.
        if (recoverState == RECOVER_STATUS_WORKING) {
            throw new FormException(FormException.ErrorCode.FORM_IN_RECOVER);
        }
        final Intent acquireFormInfo = new Intent(formInfo);
        int orientation = context.getResources().getConfiguration().orientation;
        acquireFormInfo.putExtra("ohos.extra.param.key.form_orientation", orientation);
        // A non-negative int form id means the caller names an existing form; it is stored as the
        // long identity, and no new FORM_INDEX or default customize bundle is added.
        int mappingFormId = acquireFormInfo.getIntExtra(FormInfoQuery.EXTRA_FORM_ID, -1);
        if (mappingFormId >= 0) {
            acquireFormInfo.putExtra("ohos.extra.param.key.form_identity", (long) mappingFormId);
        } else {
            if (!acquireFormInfo.hasExtra("ohos.extra.param.key.form_identity")) {
                acquireFormInfo.putExtra("ohos.extra.param.key.form_identity", 0L);
            }
            if (!acquireFormInfo.hasExtra("ohos.extra.param.key.form_customize")) {
                acquireFormInfo.putExtra("ohos.extra.param.key.form_customize", new Bundle());
            }
            // A new index from FormIndexGenerator separates this request from other acquisitions
            // of the same form id.
            acquireFormInfo.putExtra("FORM_INDEX", FormIndexGenerator.next());
        }
        if (!validateAcquireIntent(acquireFormInfo)) {
            throw new FormException(FormException.ErrorCode.INPUT_PARAM_INVALID, "intent param is not correct");
        }
        // The session is copied into the customize bundle and removed from the top-level extras,
        // so it travels in the bundle acquireFormFromFms sends separately; the local string is
        // kept for recordFormState.
        String statisticsMessage = acquireFormInfo.getStringExtra("ohos.extra.param.key.form_statistic_session");
        if (statisticsMessage != null && !statisticsMessage.isEmpty()) {
            Bundle info = acquireFormInfo.getBundleExtra("ohos.extra.param.key.form_customize");
            if (info == null) {
                info = new Bundle();
                acquireFormInfo.putExtra("ohos.extra.param.key.form_customize", info);
            }
            info.putString("ohos.extra.param.key.form_statistic_session", statisticsMessage);
        }
        acquireFormInfo.removeExtra("ohos.extra.param.key.form_statistic_session");
        Log.i(LOG_TAG, "begin to acquire form bundleName is " + acquireFormInfo.getComponent().getPackageName()
            + ", className is " + acquireFormInfo.getComponent().getClassName() + ", formId is "
            + acquireFormInfo.getLongExtra("ohos.extra.param.key.form_identity", 0) + ", formIndex is "
            + acquireFormInfo.getLongExtra("FORM_INDEX", 0));
        final Form acquiredForm = acquireFormFromFms(acquireFormInfo);
        if (acquiredForm == null) {
            throw new FormException(FormException.ErrorCode.INTERNAL_ERROR, "fms acquire form failed");
        }
        synchronized (this) {
            List<Long> indexList = acquiredFormIds.get(acquiredForm.getFormId());
            // Index 0 is rejected if any index exists for the id; other indexes are allowed up to
            // two. With list [5], index 0 is rejected, index 6 gives [5, 6], and any third index
            // is rejected.
            if (acquiredForm.getFormIndex() == 0L && indexList != null && indexList.size() > 0) {
                Log.e(LOG_TAG, "acquire form, form has already acquired");
                throw new FormException(FormException.ErrorCode.FORM_DUPLICATE_ADDED);
            }
            if (indexList == null) {
                indexList = new ArrayList<>();
                acquiredFormIds.put(acquiredForm.getFormId(), indexList);
            }
            if (indexList.size() >= 2) {
                Log.e(LOG_TAG, "acquire form, form has already acquired, do not support acquire thrice");
                throw new FormException(FormException.ErrorCode.FORM_DUPLICATE_ADDED);
            }
            indexList.add(acquiredForm.getFormIndex());
        }
        synchronized (LOCK) {
            recordFormIntent(acquiredForm, acquireFormInfo);
            recordFormState(acquiredForm, statisticsMessage);
        }
        // Registration and rendering happen later on the main thread, so the callback never runs
        // inside this call.
        return FormHandler.obtainInstance().post(new Runnable() {
            @Override
            public void run() {
                registerFormCallback(acquireFormInfo, context, acquiredForm, formCallback);
            }
        });
    }

    /**
     * Takes the customize bundle out of the intent, which changes the intent passed in. It sends
     * the intent, the client stub binder, then the bundle, or an empty BundleParcel when there is
     * none. The reply is a status int, a presence int and then the Form.
     */
    public final Form acquireFormFromFms(Intent formInfo) throws FormException {
        IBinder fmsService = getFmsBinder();
        if (fmsService == null) {
            Log.e(LOG_TAG, "sendAcquireFormReq, getFmsProxy return null");
            throw new FormException(FormException.ErrorCode.FMS_RPC_ERROR);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("OHOS.AppExecFwk.IFormMgr");
            Bundle customizeInfo = formInfo.getBundleExtra("ohos.extra.param.key.form_customize");
            formInfo.removeExtra("ohos.extra.param.key.form_customize");
            IntentParcel intentParcel = new IntentParcel(formInfo);
            data.writeInt(1);
            intentParcel.writeToParcel(data, 0);
            data.writeStrongBinder(getFormClient().asBinder());
            BundleParcel bundleParcel = IntentParcel.toBundleParcel(customizeInfo);
            if (bundleParcel == null) {
                bundleParcel = new BundleParcel(null);
            }
            data.writeInt(1);
            bundleParcel.writeToParcel(data, 0);
            fmsService.transact(1, data, reply, 0);
            int ret = reply.readInt();
            if (ret != 0) {
                FormException.ErrorCode error = toErrorCode(ret);
                Log.e(LOG_TAG, "acquire form error, error code " + error);
                throw new FormException(error);
            }
            int want = reply.readInt();
            // A presence value other than 1 returns null, which acquireForm and reacquireForm turn
            // into INTERNAL_ERROR.
            if (want != 1) {
                Log.e(LOG_TAG, "sendAcquireFormReq, acquire form by intent error, " + "reply int code is  " + want);
                return null;
            }
            return Form.CREATOR.createFromParcel(reply);
        } catch (RemoteException ex) {
            Log.e(LOG_TAG, "sendAcquireFormReq, acquire form transact occurs exception:" + ex.getMessage());
            throw new FormException(FormException.ErrorCode.SEND_FMS_MSG_ERROR,
                "send request to fms failed " + ex.getMessage());
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * delete ohos ability form
     *
     * @param formId ohos ability form id
     * @return result of delete form
     * @throws FormException exception occurs
     */
    public boolean deleteForm(long formId) throws FormException {
        // Zero and negative ids are rejected before any state is touched; the request code 3 is
        // passed through unchanged to deleteFormRpc.
        if (formId <= 0L) {
            throw new FormException(FormException.ErrorCode.INPUT_PARAM_INVALID,
                "passing in form id can't be negative");
        }
        return deleteFormRpc(formId, 3);
    }

    /**
     * A temporary form left after a restart only has its local state dropped, without a call. A
     * successful call or FORM_NOT_SELF_OWNED also drops local state and returns true. Any other
     * error throws and leaves local state in place.
     */
    public final boolean deleteFormRpc(long formId, int code) throws FormException {
        Log.i(LOG_TAG, "begin to delete form " + formId);
        if (recoverState == RECOVER_STATUS_WORKING) {
            throw new FormException(FormException.ErrorCode.FORM_IN_RECOVER);
        }
        synchronized (LOCK) {
            if (tempFormIds.contains(formId)) {
                Log.i(LOG_TAG, "fms restarted, do not need to delete temp form ");
                removeFormState(formId);
                return true;
            }
        }
        IBinder fmsService = getFmsBinder();
        if (fmsService == null) {
            Log.e(LOG_TAG, "get fms binder failed");
            throw new FormException(FormException.ErrorCode.FMS_RPC_ERROR);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("OHOS.AppExecFwk.IFormMgr");
            data.writeLong(formId);
            FormClientStub formClient = getFormClient();
            data.writeStrongBinder(formClient.asBinder());
            fmsService.transact(code, data, reply, 0);
            int ret = reply.readInt();
            if (ret != 0) {
                FormException.ErrorCode error = toErrorCode(ret);
                if (error == FormException.ErrorCode.FORM_NOT_SELF_OWNED) {
                    Log.e(LOG_TAG, "FORM_NOT_SELF_OWNED, delete cache");
                    synchronized (LOCK) {
                        removeFormState(formId);
                    }
                    return true;
                }
                Log.e(LOG_TAG, "delete form error, error code " + error);
                throw new FormException(error);
            } else {
                synchronized (LOCK) {
                    removeFormState(formId);
                }
                return true;
            }
        } catch (RemoteException ex) {
            Log.e(LOG_TAG, "delete form transact occurs exception:" + ex.getMessage());
            throw new FormException(FormException.ErrorCode.SEND_FMS_MSG_ERROR,
                "delete form occurs error " + ex.getMessage());
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * request an update of the indicated form
     *
     * @param formId indicated ability form id
     * @param formInfo intent describing the request
     * @return false if the form is a temporary form lost by an fms restart, else true
     * @throws FormException exception occurs
     */
    public boolean requestForm(long formId, Intent formInfo) throws FormException {
        // The temporary-form check comes before the recovery check, so a temporary form returns
        // false even while recovery is running.
        if (formId <= 0L || formInfo == null) {
            Log.e(LOG_TAG, "requestForm, request form or intent is invalid");
            throw new FormException(FormException.ErrorCode.INPUT_PARAM_INVALID,
                "request form or intent is invalid");
        }
        synchronized (LOCK) {
            if (tempFormIds.contains(formId)) {
                Log.e(LOG_TAG, "fms restarted, can not request temp form");
                return false;
            }
        }
        if (recoverState == RECOVER_STATUS_WORKING) {
            throw new FormException(FormException.ErrorCode.FORM_IN_RECOVER);
        }
        IBinder fmsService = getFmsBinder();
        if (fmsService == null) {
            Log.e(LOG_TAG, "requestForm, getFmsProxy return null");
            throw new FormException(FormException.ErrorCode.FMS_RPC_ERROR);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("OHOS.AppExecFwk.IFormMgr");
            data.writeLong(formId);
            IntentParcel formIntentParcel = new IntentParcel(formInfo);
            data.writeInt(1);
            formIntentParcel.writeToParcel(data, 0);
            FormClientStub formClient = getFormClient();
            data.writeStrongBinder(formClient.asBinder());
            // Sends the id, the request intent and the client stub binder; the updated form, if
            // any, comes back later through FormClientStub.updateForm rather than in this reply.
            fmsService.transact(7, data, reply, 0);
            int ret = reply.readInt();
            if (ret != 0) {
                FormException.ErrorCode error = toErrorCode(ret);
                Log.e(LOG_TAG, "request form error, error code " + error);
                throw new FormException(error);
            }
            return true;
        } catch (RemoteException ex) {
            Log.e(LOG_TAG, "requestForm, form request transact occurs exception:" + ex.getMessage());
            throw new FormException(FormException.ErrorCode.SEND_FMS_MSG_ERROR,
                "form request transact occurs exception:" + ex.getMessage());
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Double-checked creation under LOCK; the volatile field lets the null check outside the lock
     * see a fully built stub.
     */
    public final FormClientStub getFormClient() {
        if (formClient == null) {
            synchronized (LOCK) {
                if (formClient == null) {
                    formClient = new FormClientStub(this);
                }
            }
        }
        return formClient;
    }

    /**
     * Reads a status first: the permission code throws PERMISSION_DENY, and any other non-zero
     * status is logged and leaves the list unchanged. On success it reads a count and then, for
     * each entry, a presence int; entries marked 0 are skipped, and a negative count is logged.
     */
    public final void readFormInfos(Parcel reply, List<FormInfo> formInfos) throws FormException {
        int ret = reply.readInt();
        // permission denied code returned by bms
        if (ret == 8519811) {
            Log.e(LOG_TAG, "get forms error: no GET_BUNDLE_INFO_PRIVILEGED permission");
            throw new FormException(FormException.ErrorCode.PERMISSION_DENY,
                "check permission deny, need to request ohos.permission.GET_BUNDLE_INFO_PRIVILEGED");
        } else if (ret != 0) {
            Log.e(LOG_TAG, "get forms error, code " + ret);
        } else {
            int formNum = reply.readInt();
            if (formNum >= 0) {
                for (int i = 0; i < formNum; ++i) {
                    if (reply.readInt() != 0) {
                        FormInfo formInfo = FormInfo.CREATOR.createFromParcel(reply);
                        if (formInfo != null) {
                            Log.i(LOG_TAG, MessageBuilder.build("get form info success ").append(
                                formInfo.getFormName()).toString());
                            formInfos.add(formInfo);
                        }
                    }
                }
            } else {
                Log.e(LOG_TAG, "wrong form size: " + formNum);
            }
        }
    }

    /**
     * notify the callbacks of uninstalled forms and drop their cached state
     *
     * @param formIds ids of the uninstalled forms
     */
    public final void onFormUninstalled(List<Long> formIds) {
        // For each id it takes the callbacks and clears state under LOCK, then notifies outside
        // it. The callback map is read before removal, so its callbacks are still told. This runs
        // on the calling Binder thread, not through FormHandler.
        if (formIds == null || formIds.isEmpty()) {
            Log.e(LOG_TAG, "onFormUninstalled form failed, no form id");
            return;
        }
        for (long formId : formIds) {
            Log.i(LOG_TAG, "onFormUninstalled form " + formId);
            Map<Long, FormCallback> callbacks;
            synchronized (LOCK) {
                callbacks = formCallbacks.get(formId);
                removeFormState(formId);
            }
            if (callbacks != null && !callbacks.isEmpty()) {
                for (FormCallback callback : callbacks.values()) {
                    callback.onFormRemoved(formId);
                }
            }
        }
    }

    /**
     * Callers hold LOCK. It resolves formId to the first key in formIntents with the same low 32
     * bits: key 0x200000007 matches formId 7. It then clears every per-form map and releases the
     * provider. An id with no match leaves everything untouched.
     */
    public final void removeFormState(long formId) {
        long mappingFormId = -1;
        // match on the lower 32 bits of the mapping form id
        for (long mappingFormIdKey : formIntents.keySet()) {
            if ((mappingFormIdKey & ((1L << 32) - 1)) == (formId & ((1L << 32) - 1))) {
                mappingFormId = mappingFormIdKey;
                break;
            }
        }
        if (mappingFormId == -1) {
            return;
        }
        // acquiredFormIds is guarded by the instance monitor, matching acquireForm and
        // validateAcquireIntent.
        synchronized (this) {
            acquiredFormIds.remove(mappingFormId);
        }
        Map<Long, Context> contextMap = formContexts.get(mappingFormId);
        if (contextMap != null && contextMap.size() > 0) {
            for (Context context : contextMap.values()) {
                Set<Long> formIds = contextForms.get(context);
                if (formIds != null) {
                    formIds.remove(mappingFormId);
                    if (formIds.isEmpty()) {
                        contextForms.remove(context);
                    }
                }
                // The tracker is unregistered only once the context shows no forms and listens to
                // no providers.
                if (!contextForms.containsKey(context) && !providerNames.containsKey(context)) {
                    unregisterActivityCallback(context);
                }
            }
            contextMap.remove(mappingFormId);
        }
        formLayouts.remove(mappingFormId);
        formViews.remove(mappingFormId);
        formCallbacks.remove(mappingFormId);
        formContexts.remove(mappingFormId);
        formFlags.remove(mappingFormId);
        formIntents.remove(mappingFormId);
        tempFormIds.remove(mappingFormId);
        formStates.remove(mappingFormId);
        // The provider is released before its entry is dropped, so its rendering resources are
        // freed along with the form.
        InstantProvider provider = providers.get(mappingFormId);
        if (provider != null) {
            provider.release();
            providers.remove(mappingFormId);
        }
    }

    /**
     * Drops the context's provider registrations; the names are removed first so the following
     * check can see that the context has no providers left. releaseActivityForms calls it under
     * LOCK.
     */
    public final void cleanupContext(Context context) {
        if (context != null) {
            providerNames.remove(context);
            if (!contextForms.containsKey(context) && !providerNames.containsKey(context)) {
                unregisterActivityCallback(context);
            }
            providerCallbacks.remove(context);
            providerIntents.remove(context);
        }
    }

    /**
     * Sends UNKNOWN for every recorded provider key. The dispatches are only posted here, so the
     * callbacks and the removal of registrations happen later on the main thread.
     */
    public final void notifyProvidersUnknown() {
        synchronized (LOCK) {
            Map<String, Intent> intents = getAllProviderIntents();
            for (String key : intents.keySet()) {
                processFormState(intents.get(key), ProviderState.UNKNOWN.getValue(), key);
            }
        }
    }

    /**
     * Sleeps before each attempt, including the first, and succeeds only when both binders are
     * available; getFmsBinder also caches and links the new service binder. An interrupted sleep
     * is logged and the loop continues.
     */
    public final boolean reconnectBmsFms() {
        for (int i = 0; i < RECOVER_RECONNECT_MAX_TIMES; ++i) {
            try {
                Thread.sleep(RECOVER_SLEEP_MS);
            } catch (InterruptedException ex) {
                Log.e(LOG_TAG, MessageBuilder.build("reconnect, InterruptedException exception ").append(
                    ex.getMessage()).toString());
            }
            IBinder bms = FmsProxy.getBmsBinder();
            if (bms == null) {
                Log.w(LOG_TAG, "get bms proxy fail, try again");
                continue;
            }
            IBinder fms = getFmsBinder();
            if (fms == null) {
                Log.w(LOG_TAG, "get fms proxy fail, try again");
                continue;
            } else {
                Log.i(LOG_TAG, "get bms and fms proxy success");
                return true;
            }
        }
        return false;
    }

    // msgId 0 updates the form's own index, any other value updates every acquired index
    public final void onFormAcquiredOrUpdated(final Form form, int msgId) {
        // Posts the work to the main thread. For msgId 1, which FormClientStub.deleteForm sends,
        // every index recorded for the id is updated. The index list is copied under the instance
        // monitor so the loop is unaffected by acquisitions or removals running at the same time.
        if (form == null) {
            Log.e(LOG_TAG, "on acquired or update ability form error, form is empty.");
            return;
        }

        FormHandler.obtainInstance().post(new Runnable() {
            @Override
            public void run() {
                Log.i(LOG_TAG, MessageBuilder.build("on acquired or update form ").append(
                    form.toString()).toString());
                if (msgId == 0) {
                    handleFormEvent(1, form, form.getFormIndex());
                } else {
                    List<Long> indexList;
                    synchronized (AbilityFormProxy.this) {
                        List<Long> acquired = AbilityFormProxy.this.acquiredFormIds.get(form.getFormId());
                        indexList = (acquired == null) ? null : new ArrayList<>(acquired);
                    }
                    if (indexList == null || indexList.isEmpty()) {
                        return;
                    }
                    for (long index : indexList) {
                        handleFormEvent(1, form, index);
                    }
                }
            }
        });
    }

    /**
     * Returns the cached binder, or fetches one and links the death recipient to it. linkToDeath
     * throws RemoteException when the binder is already dead; the field is then cleared, null is
     * returned and callers throw FMS_RPC_ERROR.
     */
    public final IBinder getFmsBinder() {
        if (fmsBinder != null) {
            return fmsBinder;
        }
        IBinder binder = FmsProxy.getBinder();
        if (binder == null) {
            return binder;
        }
        fmsBinder = binder;
        try {
            fmsBinder.linkToDeath(binderDeathRecipient, 0);
        } catch (RemoteException ex) {
            Log.e(LOG_TAG, MessageBuilder.build("fms proxy link to death error ").append(
                ex.getMessage()).toString());
            fmsBinder = null;
        }
        return fmsBinder;
    }

    /**
     * Receives Binder callbacks from the form service and forwards them to the proxy. The proxy is
     * held through a WeakReference, and each method does nothing once it has been cleared.
     */
    public static class FormClientStub extends IFormClient.Stub {
        public WeakReference<AbilityFormProxy> proxyRef;

        public FormClientStub(AbilityFormProxy proxy) {
            this.proxyRef = new WeakReference<>(proxy);
        }

        @Override
        public void startFormAbility(Intent providerForm, int providerState) {
            if (proxyRef == null) {
                return;
            }
            AbilityFormProxy abilityFormProxy = proxyRef.get();
            if (abilityFormProxy != null) {
                // The provider key is rebuilt from the intent so it matches the keys contexts
                // registered under.
                String providerName = abilityFormProxy.buildProviderKey(providerForm);
                abilityFormProxy.processFormState(providerForm, providerState, providerName);
            }
        }

        @Override
        public void updateForm(Form form) {
            if (proxyRef == null) {
                return;
            }
            AbilityFormProxy abilityFormProxy = proxyRef.get();
            if (abilityFormProxy != null) {
                abilityFormProxy.onFormAcquiredOrUpdated(form, 0);
            }
        }

        @Override
        public void deleteForms(List<Long> formIds) {
            if (proxyRef == null) {
                return;
            }
            AbilityFormProxy abilityFormProxy = proxyRef.get();
            if (abilityFormProxy != null) {
                abilityFormProxy.onFormUninstalled(formIds);
            }
        }

        @Override
        public void deleteForm(final Form form) {
            if (proxyRef == null) {
                return;
            }
            AbilityFormProxy abilityFormProxy = proxyRef.get();
            if (abilityFormProxy == null) {
                return;
            }
            // Callback error code 1 sends error 3 to every callback of the form; any other value
            // is handled as an update of every acquired index.
            if (form.getCallbackErrorCode() == 1) {
                abilityFormProxy.processCallbackError(form);
            } else {
                abilityFormProxy.onFormAcquiredOrUpdated(form, 1);
            }
        }
    }

    /**
     * key listener of card, starts the form's ability on enter or space
     */
    public class FormKeyListener implements View.OnKeyListener {
        /**
         * Acts only on ACTION_DOWN of enter or space and consumes the event only when the start
         * succeeded, so other keys and failed starts still reach other handlers.
         */
        public Form form;
        public Context context;

        public FormKeyListener(Form form, Context context) {
            this.form = form;
            this.context = context;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            boolean result = false;
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SPACE) {
                    try {
                        String msg = "LayoutKeyListener onKey:" + keyCode;
                        startFullPageAbility(context, form);
                        result = true;
                    } catch (FormException ex) {
                        result = false;
                        Log.e(LOG_TAG, MessageBuilder.build("start local ability failed: ").append(
                            ex.getMessage()).toString());
                    }
                }
            }
            return result;
        }
    }

    /**
     * on click listener of card, listen to click events and notify ability
     */
    public class FormClickListener implements View.OnClickListener {
        /**
         * Starts the form's ability on a click; a FormException is logged and the click is
         * otherwise ignored.
         */
        public Form form;
        public Context context;

        public FormClickListener(Form form, Context context) {
            this.form = form;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            try {
                startFullPageAbility(context, form);
            } catch (FormException ex) {
                Log.e(LOG_TAG, MessageBuilder.build("start local ability failed").append(ex.getMessage())
                    .toString());
            }
        }
    }

    /**
     * Registered on its own activity, so it receives only that activity's events; only the
     * post-destroyed callback does anything, releasing the activity's forms.
     */
    public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        public Context activity;

        public ActivityLifecycleTracker(Context context) {
            this.activity = context;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityPostDestroyed(Activity activity) {
            // Runs after the activity's onDestroy has completed, so form state is dropped only
            // once the activity is fully torn down.
            releaseActivityForms();
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
        }

        @Override
        public void onActivityPostStopped(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        /**
         * Copies the id set because removeFormState edits contextForms while the loop runs.
         * removeFormState and cleanupContext can unregister this tracker from inside its own
         * callback.
         */
        public final void releaseActivityForms() {
            synchronized (LOCK) {
                Set<Long> formIds = contextForms.get(activity);
                if (formIds != null && !formIds.isEmpty()) {
                    List<Long> keyFormIds = new ArrayList<>(formIds);
                    for (long formId : keyFormIds) {
                        removeFormState(formId);
                    }
                }
                cleanupContext(activity);
            }
        }
    }

    /**
     * Handler bound to the main looper and created lazily with double-checked locking; every
     * posted render, registration and dispatch runs on the main thread in posting order.
     */
    public static class FormHandler extends Handler {
        public static volatile FormHandler sInstance;

        public FormHandler() {
            super(Looper.getMainLooper());
        }

        public static FormHandler obtainInstance() {
            return getOrCreateInstance();
        }

        public static FormHandler getOrCreateInstance() {
            if (sInstance == null) {
                synchronized (FormHandler.class) {
                    if (sInstance == null) {
                        sInstance = new FormHandler();
                    }
                }
            }
            return sInstance;
        }
    }

    /**
     * Container that every form is rendered into. It keeps its Form so that getTag returns the
     * options built by the form data's toActivityOptions, or null when there is no form or no form
     * data.
     */
    public static class FormContainer extends AppWidgetHostView {
        public Form form = null;

        public FormContainer(Context context, Form form) {
            super(context);
            this.form = form;
        }

        @Override
        public Object getTag() {
            Log.i(LOG_TAG, "FormContainer getTag for animation.");
            Form currentForm = form;
            if (currentForm != null) {
                FormData formData = currentForm.getFormData();
                if (formData != null) {
                    Log.i(LOG_TAG, "FormContainer return form animation.");
                    return formData.toActivityOptions();
                }
            }
            return null;
        }
    }
}
