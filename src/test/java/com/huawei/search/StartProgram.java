package com.huawei.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.search.stub.SearchServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (left out of the normal test run):
 * mvn -q test -Dtest=StartProgram [-Dstart.data=search://com.huawei.search/search?w=cats] [-Dstart.extras=HiBoard=1]
 *     [-Dstart.tap=agree_privacy_button,docker_button_name:Shopping] [-Dstart.type=search_edit_view=wea]
 *     [-Dstart.then=search_button,search_edit_view=cats,search_button] [-Dstart.qualifiers=zh-rCN]
 * Starts the search-service stand-in, launches the launcher activity with the given intent, follows the
 * activities it starts, taps the views named by id (and text after a colon) in start.tap (following again after
 * each; a tap on a view that takes no clicks goes to the enclosing one that does; an id that no shown view
 * carries fails the run; android:ID names a framework id), then sets the
 * text of start.type's EditText (id=text), then taps or types (id=text) start.then's items in turn, prints
 * the last screen's view tree with each view's bounds in
 * the window ([left,top][right,bottom]) and saves it as target/start.png; a dialog or popup shown over the
 * screen is printed after it (bounds on the screen), drawn over it and tapped first. start.qualifiers is the device's
 * configuration from before the application is created, so the app's start stores that screen's size.
 */
@RunWith(StartProgram.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws Exception {
        System.out.println("search service stand-in: " + SearchServiceStub.start());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[1].matches("-?\\d+")) {
                intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            } else if (kv.length == 2) {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity activity = follow(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
        activity = taps(activity, System.getProperty("start.tap", ""));
        String[] type = System.getProperty("start.type", "").split("=", 2);
        if (type.length == 2) {
            for (int i = 0; i < 10; i++) { // views inflated off the main thread arrive
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            System.out.println("type: " + type[1]);
            ((TextView) activity.findViewById(activity.getResources().getIdentifier(type[0], "id",
                    activity.getPackageName()))).setText(type[1]);
        }
        activity = taps(activity, System.getProperty("start.then", ""));
        for (int i = 0; i < 50; i++) { // lets the stand-in server's answers arrive and show
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View window : windowsOver(root)) {
            System.out.println("window over it: " + window.getLayoutParams());
            print(window, "");
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
        SearchServiceStub.stop();
    }

    /**
     * Taps the views named in the comma list, following the activities each tap starts; an `id=text` item
     * types the text into that EditText instead.
     */
    private static Activity taps(Activity activity, String list) throws Exception {
        for (String tap : list.split(",")) {
            if (tap.contains("=")) {
                String[] type = tap.split("=", 2);
                System.out.println("type: " + type[1]);
                ((TextView) activity.findViewById(activity.getResources().getIdentifier(type[0], "id",
                        activity.getPackageName()))).setText(type[1]);
                ShadowLooper.idleMainLooper();
            } else if (!tap.isEmpty()) {
                System.out.println("tap: " + tap);
                boolean framework = tap.startsWith("android:"); // a framework id, e.g. android:title:Settings
                String[] idText = tap.substring(framework ? 8 : 0).split(":", 2);
                int id = activity.getResources().getIdentifier(idText[0], "id",
                        framework ? "android" : activity.getPackageName());
                String text = idText.length == 2 ? idText[1] : null;
                View hit = target(activity, id, text);
                for (int i = 0; i < 50 && (hit == null || !hit.isShown()); i++) { // views the server's answers bring
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper();
                    hit = target(activity, id, text);
                }
                if (hit == null || !hit.isShown()) {
                    throw new AssertionError("tap " + tap + ": " + (id == 0 ? "no id of that name" : "no such view shown")
                            + " on " + activity.getClass().getName());
                }
                if (hit.getParent() instanceof android.widget.AdapterView && !hit.isClickable()) { // a list's row
                    android.widget.AdapterView<?> rows = (android.widget.AdapterView<?>) hit.getParent();
                    int position = rows.getPositionForView(hit);
                    rows.performItemClick(hit, position, rows.getItemIdAtPosition(position));
                } else {
                    hit.performClick();
                }
                activity = follow(activity);
            }
        }
        return activity;
    }

    /** Takes start.qualifiers as the device's configuration that the application starts with. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, defaultInjector().bind(GlobalConfigProvider.class, () -> new Config.Builder()
                    .setQualifiers(System.getProperty("start.qualifiers", "")).build()).build());
        }
    }

    private static final java.util.Deque<Activity> SHOWN = new java.util.ArrayDeque<>();

    /**
     * Follows the activities that the shown one starts; when it finishes, hands its result to the one
     * below it, as the system does. Returns the activity on top.
     */
    private static Activity follow(Activity activity) throws Exception {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started: " + next.getComponent().getClassName() + " " + next);
                SHOWN.push(activity);
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
            } else if (activity.isFinishing() && !SHOWN.isEmpty()) {
                Activity below = SHOWN.pop();
                System.out.println("finished: " + activity.getClass().getName());
                Shadows.shadowOf(below).receiveResult(activity.getIntent(), Shadows.shadowOf(activity).getResultCode(),
                        Shadows.shadowOf(activity).getResultIntent());
                activity = below;
            } else {
                break;
            }
        }
        return activity;
    }

    /** The shown windows over the screen's root (dialogs, popups; not other activities), the top one last. */
    static java.util.List<View> windowsOver(View root) {
        java.util.List<View> over = new java.util.ArrayList<>();
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window != root && window.isShown() && window.getWidth() > 0 && ((android.view.WindowManager.LayoutParams)
                    window.getLayoutParams()).type != android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                over.add(window);
            }
        }
        return over;
    }

    /**
     * The view that a tap on the view with the id (and text, when given) reaches: that view, or the nearest
     * enclosing one that takes clicks, or the row of a list; the windows over the screen first, the top one first.
     */
    private static View target(Activity activity, int id, String text) {
        View root = activity.getWindow().getDecorView();
        java.util.List<View> windows = windowsOver(root);
        for (int i = windows.size() - 1; i >= 0; i--) {
            View hit = text == null ? shown(windows.get(i), id) : withText(windows.get(i), id, text);
            if (hit != null && hit.isShown()) {
                root = windows.get(i);
                break;
            }
        }
        View hit = text == null ? shown(root, id) : withText(root, id, text);
        while (hit != null && !hit.isClickable() && hit.getParent() instanceof View
                && !(hit.getParent() instanceof android.widget.AdapterView)) {
            hit = (View) hit.getParent();
        }
        return hit;
    }

    /** The view with the id that a user can see (the first one when none is shown). */
    private static View shown(View root, int id) {
        View first = root.findViewById(id);
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = shown(((ViewGroup) root).getChildAt(i), id);
                if (hit != null && hit.isShown()) {
                    return hit;
                }
            }
        }
        return first;
    }

    /** The text view with the id and text (a label may be hidden while the button it names is shown). */
    private static View withText(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = withText(((ViewGroup) root).getChildAt(i), id, text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof android.webkit.WebView ? " " + Shadows.shadowOf((android.webkit.WebView) view).getLastLoadedUrl() : "";
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " [" + at[0] + "," + at[1] + "]["
                + (at[0] + view.getWidth()) + "," + (at[1] + view.getHeight()) + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
