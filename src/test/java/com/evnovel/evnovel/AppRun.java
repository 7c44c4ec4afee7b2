package com.evnovel.evnovel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evnovel.evnovel.backend.Backend;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric the way a person does: the backend stand-in on 127.0.0.1, the
 * launcher activity, and every activity the app starts after it (started activities are created,
 * finished ones closed and their results handed back). screen() lists what is shown; click()
 * taps a view by its text or id name. Used by LaunchApp and by the tests.
 */
public final class AppRun {
    public final Backend backend;
    private final List<Entry> stack = new ArrayList<>();
    private final List<String> log = new ArrayList<>();

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private AppRun(Backend backend) {
        this.backend = backend;
        // The platform creates the manifest's content providers at start; Robolectric does not,
        // so Firebase's init provider is created here as the device would.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.evnovel.evnovel.firebaseinitprovider");
        }
    }

    /** Starts a backend with the seed data and points the app at it. */
    public static AppRun withBackend() {
        return new AppRun(Backend.start().install());
    }

    /** Opens the manifest's MAIN/LAUNCHER activity, as the launcher icon does, and settles. */
    public AppRun launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return open(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Opens the activity of intent (explicit, in this app) and settles. */
    public AppRun open(Intent intent) {
        push(intent, -1);
        return settle();
    }

    public AppRun open(Class<? extends Activity> activity) {
        return open(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The activities opened so far, in order, and outside intents (web links, other apps). */
    public List<String> log() {
        return log;
    }

    /**
     * Runs the main looper and follows started and finished activities until nothing has
     * happened for half a second (the app's network calls run on other threads).
     */
    public AppRun settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 10 && System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= follow();
            quiet = busy ? 0 : quiet + 1;
            sleep(50);
        }
        return this;
    }

    /** Settles until the condition holds (or 30 s pass, room for a loaded machine); true when it holds. */
    public boolean waitFor(Predicate<AppRun> condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            if (condition.test(this)) {
                return true;
            }
            sleep(50);
        }
        return false;
    }

    private boolean follow() {
        boolean changed = false;
        Activity top = current();
        if (top != null) {
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(top).getNextStartedActivityForResult()) != null) {
                changed = true;
                Intent intent = started.intent;
                if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(top.getPackageName())) {
                    log.add("outside: " + intent.getAction() + " " + intent.getDataString());
                    continue;
                }
                Activity from = current();
                if (!from.isFinishing()) {
                    stack.get(stack.size() - 1).controller.pause().stop();
                }
                push(intent, started.requestCode);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (!entry.controller.get().isFinishing()) {
                continue;
            }
            changed = true;
            stack.remove(i);
            boolean wasTop = i == stack.size();
            Activity done = entry.controller.get();
            if (wasTop) {
                entry.controller.pause().stop();
            }
            entry.controller.destroy();
            if (wasTop && !stack.isEmpty()) {
                Entry below = stack.get(stack.size() - 1);
                if (entry.requestCode >= 0) {
                    shadowOf(below.controller.get()).receiveResult(entry.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                if (!below.controller.get().isFinishing()) {
                    below.controller.restart().resume();
                }
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            log.add("activity: " + cls.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(new Entry(controller, intent, requestCode));
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown views of the current activity and of the dialogs on top of it. */
    public List<View> shownViews() {
        List<View> views = new ArrayList<>();
        if (current() != null) {
            collect(current().getWindow().getDecorView(), views);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), views);
            }
        }
        return views;
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts on screen, one a line: "Type #id "text"" (and the URL a web view loads). */
    public String screen() {
        Activity activity = current();
        StringBuilder out = new StringBuilder("=== screen: " + (activity == null ? "(none)" : activity.getClass().getName()) + "\n");
        for (View view : shownViews()) {
            String line = describe(view);
            if (line != null) {
                out.append("  ").append(line).append('\n');
            }
        }
        return out.append("===").toString();
    }

    /** True when a shown view has this text (whole, ignoring case) or this id name. */
    public boolean shows(String textOrId) {
        return find(textOrId) != null;
    }

    /** Taps the shown view with this text or id name (or its nearest clickable parent); fails on a disabled one. */
    public AppRun click(String textOrId) {
        View view = find(textOrId);
        if (view == null) {
            throw new AssertionError("nothing shown as \"" + textOrId + "\"\n" + screen());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isEnabled()) {
            throw new AssertionError("\"" + textOrId + "\" is shown disabled: a tap does nothing\n" + screen());
        }
        view.performClick();
        return settle();
    }

    /** Taps the toolbar's navigation button (a back arrow, a profile icon), which has no id or text. */
    public AppRun clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return settle();
            }
        }
        throw new AssertionError("the toolbar shows no navigation button\n" + screen());
    }

    public View find(String textOrId) {
        for (View view : shownViews()) {
            if (textOrId.equals(idName(view))) {
                return view;
            }
            if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(textOrId.trim())) {
                return view;
            }
        }
        return null;
    }

    private static String describe(View view) {
        String type = view.getClass().getSimpleName();
        String id = idName(view);
        String name = type + (id == null ? "" : " #" + id);
        if (view instanceof WebView) {
            return name + " url=" + shadowOf((WebView) view).getLastLoadedUrl();
        }
        if (!(view instanceof TextView)) {
            return null;
        }
        TextView text = (TextView) view;
        String shown = text.getText().toString();
        if (shown.trim().isEmpty()) {
            return view instanceof EditText && text.getHint() != null ? name + " hint \"" + text.getHint() + "\"" : null;
        }
        String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
        return name + " \"" + shown.replace("\n", "\\n") + "\"" + state;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Plays the browser's part (Robolectric's WebView loads nothing): hands url to the shown web
     * view's own WebViewClient, as a link on the page or a redirect would.
     */
    @SuppressWarnings("deprecation")
    public AppRun browse(String url) {
        for (View view : shownViews()) {
            if (view instanceof WebView) {
                WebView web = (WebView) view;
                if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
                    web.loadUrl(url);
                }
                return settle();
            }
        }
        throw new AssertionError("no web view shown\n" + screen());
    }

    /** Closes the activities and stops the backend. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        stack.clear();
        backend.stop();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
