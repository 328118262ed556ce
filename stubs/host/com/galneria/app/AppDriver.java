/*
 * Runs the app's activities and IntentServices under Robolectric in place of the device's activity
 * manager, with some differences from Android. All lifecycle steps run in a fixed order on the
 * test thread, driven by settle() rounds. Of the launch flags only CLEAR_TOP is read, and of the
 * launch modes only singleTask.
 */
package com.galneria.app;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device's activity manager, used by the app's start (LaunchApp) and by the tests:
 * Robolectric is the app's host here, and it neither follows the activities the app starts nor runs
 * its services. This keeps the back stack the way Android does (results, CLEAR_TOP, singleTask),
 * runs started IntentServices, and lets a user tap, type and read the screen.
 */
public class AppDriver {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> mStack = new ArrayList<>();
    private final Application mApp = RuntimeEnvironment.getApplication();
    private int mToastCount;
    /** A request made to an app the device would have (a gallery, a camera), waiting for an answer. */
    private Entry mPendingRequester;
    private int mPendingRequestCode = -1;
    private Intent mPendingIntent;

    /** Starts the launcher activity named by the manifest and follows the splash. */
    public static AppDriver launch() {
        AppDriver driver = new AppDriver();
        trackRxWork();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(driver.mApp.getPackageName());
        driver.start(main.setComponent(driver.resolve(main)));
        return driver;
    }

    private ComponentName resolve(Intent intent) {
        List<android.content.pm.ResolveInfo> found = mApp.getPackageManager().queryIntentActivities(intent, 0);
        return found.isEmpty() ? null
                : new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    public void start(Intent intent) {
        push(intent, -1);
        settle();
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Entry existing = find(cls);
        boolean singleTask = launchMode(intent.getComponent()) == ActivityInfo.LAUNCH_SINGLE_TASK;
        if (existing != null && (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            while (top() != existing.controller.get()) {
                pop(mStack.get(mStack.size() - 1), false);
            }
            // With CLEAR_TOP on a standard-mode activity and no FLAG_ACTIVITY_SINGLE_TOP, Android
            // finishes the existing instance and creates a new one. Here the existing instance is
            // always kept and gets onNewIntent, and the activities popped above it deliver no
            // results.
            existing.controller.newIntent(intent).restart().resume();
            setShown(existing, true);
            return;
        }
        if (!mStack.isEmpty()) {
            // Android pauses the old top, then creates, starts and resumes the new one, and only
            // then stops the old one. Here the old top is paused and stopped before the new one is
            // set up.
            setShown(mStack.get(mStack.size() - 1).controller.pause().stop(), false);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        mStack.add(new Entry(controller, intent, requestCode));
        controller.setup();
    }

    /** As the device's activity manager does, a stopped activity's window is hidden until it restarts. */
    private static void setShown(Entry entry, boolean shown) {
        setShown(entry.controller, shown);
    }

    private static void setShown(ActivityController<? extends Activity> controller, boolean shown) {
        controller.get().getWindow().getDecorView().setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    private Entry find(Class<?> cls) {
        for (Entry entry : mStack) {
            if (entry.controller.get().getClass() == cls) {
                return entry;
            }
        }
        return null;
    }

    private int launchMode(ComponentName component) {
        try {
            return mApp.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private void pop(Entry entry, boolean resumeBelow) {
        int index = mStack.indexOf(entry);
        boolean wasTop = index == mStack.size() - 1;
        Activity activity = entry.controller.get();
        // Android resumes the activity below before it stops and destroys the finished one. Here
        // the finished activity is destroyed first.
        entry.controller.pause().stop().destroy();
        mStack.remove(entry);
        if (wasTop && resumeBelow && !mStack.isEmpty()) {
            Entry below = mStack.get(mStack.size() - 1);
            if (entry.requestCode >= 0) {
                ShadowActivity child = shadowOf(activity);
                // Android delivers onActivityResult after onRestart and onStart, just before
                // onResume. Here the result reaches the activity below while it is still stopped,
                // before restart().
                shadowOf(below.controller.get()).callOnActivityResult(entry.requestCode,
                        child.getResultCode(), child.getResultIntent());
            }
            below.controller.restart().resume();
            setShown(below, true);
        }
    }

    /** Lets the app's work run: the main looper, background threads, started activities and services. */
    public void settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() - start < 20000) {
            // Work the main thread just ran may have handed a task to a thread not yet running.
            boolean ran = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            for (View root : windows()) {
                computeScroll(root);
            }
            if (step() || busy() || ran) {
                quietSince = System.currentTimeMillis();
            }
            long before = System.currentTimeMillis();
            sleep(20);
            // Work posted to the main thread meanwhile, or this thread held up (a busy host, a GC): look again.
            if (!shadowOf(Looper.getMainLooper()).isIdle() || System.currentTimeMillis() - before > 150) {
                quietSince = System.currentTimeMillis();
            }
        }
        reportToasts();
    }

    /** Moves scroll animations on as a drawn frame would (Robolectric draws no frames). */
    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Background work of Rx's schedulers (the app's requests) scheduled and not yet done. */
    private static AtomicInteger sRxWork;

    private static void trackRxWork() {
        final AtomicInteger work = sRxWork = new AtomicInteger();
        RxJavaHooks.setOnScheduleAction(new Func1<Action0, Action0>() {
            @Override
            public Action0 call(final Action0 action) {
                work.incrementAndGet();
                return new Action0() {
                    @Override
                    public void call() {
                        try {
                            action.call();
                        } finally {
                            work.decrementAndGet();
                        }
                    }
                };
            }
        });
    }

    /** Whether a background thread of the app or of the server is working. */
    private static boolean busy() {
        if (sRxWork.get() > 0) {
            return true;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            // An OkHttp call running on its own thread (as the Qiniu SDK's uploads do) is work, whatever its state.
            if (name.startsWith("OkHttp http") && thread.isAlive()) {
                return true;
            }
            if (thread.getState() == Thread.State.RUNNABLE && (name.startsWith("Rx") || name.startsWith("api-server")
                    || name.startsWith("OkHttp") || name.startsWith("glide") || name.startsWith("fresco")
                    || name.startsWith("Frsc") || name.startsWith("pool-") || name.startsWith("AsyncTask"))) {
                return true;
            }
        }
        return false;
    }

    private boolean step() {
        boolean changed = false;
        Activity top = top();
        ShadowActivity.IntentForResult next = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
        if (next != null) {
            Intent intent = next.intent;
            if (intent.getComponent() == null) {
                ComponentName resolved = resolve(intent);
                if (resolved == null || !resolved.getPackageName().equals(mApp.getPackageName())) {
                    System.out.println("[device] no app of this machine answers " + intent
                            + (next.requestCode >= 0 ? "; answer it with 'pick <file>'" : ""));
                    // Android's startActivity throws ActivityNotFoundException when nothing
                    // answers an implicit intent. Here that call has already returned, and the
                    // request is held for pick() even when no request code was given.
                    mPendingRequester = mStack.get(mStack.size() - 1);
                    mPendingRequestCode = next.requestCode;
                    mPendingIntent = intent;
                    return true;
                }
                intent.setComponent(resolved);
            }
            push(intent, next.requestCode);
            changed = true;
        }
        for (Entry entry : new ArrayList<>(mStack)) {
            if (entry.controller.get().isFinishing()) {
                pop(entry, true);
                changed = true;
            }
        }
        Intent service = shadowOf(mApp).getNextStartedService();
        if (service != null) {
            runService(service);
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            // Android runs any started Service. Here only IntentService subclasses run, and
            // handleIntent calls onHandleIntent on this thread rather than on a worker thread. The
            // service is never destroyed afterwards.
            if (IntentService.class.isAssignableFrom(cls)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) cls, intent).create().handleIntent();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the pending request to the device's gallery or camera with a picked file. */
    public void pick(File file) {
        if (mPendingRequester == null) {
            throw new IllegalStateException("nothing asks for a file");
        }
        Intent data = new Intent().setData(Uri.fromFile(file));
        Uri output = mPendingIntent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            copy(file, new File(output.getPath()));
        }
        shadowOf(mPendingRequester.controller.get()).callOnActivityResult(mPendingRequestCode,
                Activity.RESULT_OK, data);
        mPendingRequester = null;
        settle();
    }

    private static void copy(File from, File to) {
        try {
            to.getParentFile().mkdirs();
            java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends every activity, as a process would end; the installation's files and settings stay. */
    public void close() {
        // Android calls no onDestroy on the activities of a process it kills. Here every activity
        // is paused, stopped and destroyed, top down, and none delivers a result.
        while (!mStack.isEmpty()) {
            pop(mStack.get(mStack.size() - 1), false);
        }
    }

    /** Moves the simulated clock on, for delayed work such as the splash, then settles. */
    public void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Turns the device: the top activity is recreated from its saved state, as on a configuration change. */
    public void rotate() {
        // Only the top activity is recreated, and always, even if its manifest lists the change in
        // android:configChanges, where Android would keep it and call onConfigurationChanged. The
        // activities below keep their old configuration.
        mStack.get(mStack.size() - 1).controller.recreate();
        settle();
    }

    public void back() {
        View dialog = topWindow();
        Activity activity = top();
        if (dialog != null && activity != null && dialog != activity.getWindow().getDecorView()) {
            dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                    android.view.KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP,
                    android.view.KeyEvent.KEYCODE_BACK));
        } else if (activity != null) {
            // Android routes KEYCODE_BACK through the activity's dispatchKeyEvent, so onKeyDown
            // and onKeyUp see it first. Calling onBackPressed directly skips those overrides.
            activity.onBackPressed();
        }
        settle();
    }

    /** Finds a shown view by id name or by its text, on the top-most window. */
    public View find(String target) {
        for (View root : windows()) {
            View found = find(root, target);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalStateException("no view '" + target + "' on screen:\n" + screen());
    }

    private View find(View view, String target) {
        if (!view.isShown() || offPage(view)) {
            return null;
        }
        if (view.getId() != View.NO_ID && target.equals(idName(view))) {
            return view;
        }
        if (view instanceof TextView && target.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && target.contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A pager shows its current page; the pages it keeps beside it are off screen. */
    private static boolean offPage(View view) {
        if (!(view.getParent() instanceof ViewPager)) {
            return false;
        }
        ViewPager pager = (ViewPager) view.getParent();
        return pager.getWidth() > 0 && (view.getRight() <= pager.getScrollX()
                || view.getLeft() >= pager.getScrollX() + pager.getWidth());
    }

    /** Taps a view as a finger would: a disabled view takes no tap. */
    public void tap(String target) {
        View view = find(target);
        if (!view.isEnabled()) {
            System.out.println("[tap] " + target + " is disabled");
            return;
        }
        View clickable = view;
        // A row of a list (a dialog's items among them) takes the tap through its list.
        while (!clickable.isClickable() && clickable.getParent() instanceof View
                && !(clickable.getParent() instanceof AdapterView)) {
            clickable = (View) clickable.getParent();
        }
        // The tap reaches the app through performClick or performItemClick, not through touch
        // events. So, unlike a finger on a device, it never reaches OnTouchListeners or
        // onTouchEvent overrides.
        if (clickable.getParent() instanceof RecyclerView || clickable.getParent() instanceof AdapterView) {
            tapRow(clickable);
        } else {
            (clickable.isClickable() ? clickable : view).performClick();
        }
        settle();
    }

    private void tapRow(View row) {
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    /** Turns a wheel (a NumberPicker) on by one item, as a tap on its lower part does on a device. */
    public void spin(String target) {
        View wheel = find(target);
        long t = android.os.SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() * 5 / 6f;
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitFor(500);
    }

    /**
     * Drags a finger from a view's centre by dy pixels (negative is up), as on a picker's wheel; unlike
     * spin it moves no clock on.
     */
    public void drag(String target, float dy) {
        View view = find(target);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    public void longTap(String target) {
        find(target).performLongClick();
        settle();
    }

    /** Taps row `index` of a RecyclerView or AdapterView found by id name. */
    public void tapItem(String list, int index) {
        View view = find(list);
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.scrollToPosition(index);
            shadowOf(Looper.getMainLooper()).idle();
            recyclerView.findViewHolderForAdapterPosition(index).itemView.performClick();
        } else {
            AdapterView<?> adapterView = (AdapterView<?>) view;
            View row = adapterView.getChildAt(index - adapterView.getFirstVisiblePosition());
            adapterView.performItemClick(row, index, adapterView.getItemIdAtPosition(index));
        }
        settle();
    }

    /** Taps a view found by id name, text or content description inside row `index` of a RecyclerView. */
    public void tapItem(String list, int index, String target) {
        View row = row((RecyclerView) find(list), index);
        View view = find(row, target);
        if (view == null) {
            throw new IllegalStateException("no view '" + target + "' in row " + index + " of " + list);
        }
        while (!view.isClickable() && view != row) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View row(RecyclerView list, int index) {
        list.scrollToPosition(index);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Types into an EditText found by id name (or into the first EditText inside that view). */
    public void type(String target, String text) {
        EditText editText = firstEditText(find(target));
        editText.requestFocus();
        // setText replaces the whole text in one change and sends no key events. TextWatchers
        // therefore see one edit, not one per key as when typing on a device.
        editText.setText(text);
        settle();
    }

    private EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls a list to its end, as a user's fling would. */
    public void scrollToEnd(String list) {
        RecyclerView recyclerView = (RecyclerView) find(list);
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        recyclerView.scrollBy(0, 1);
        settle();
    }

    public String text(String target) {
        return ((TextView) find(target)).getText().toString();
    }

    /** The shown root views, top-most first: dialogs and popups over the top activity. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
            Object global = globalClass.getMethod("getInstance").invoke(null);
            Field views = globalClass.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(global));
            Activity activity = top();
            View decor = activity == null ? null : activity.getWindow().getDecorView();
            List<View> covered = new ArrayList<>();
            for (Entry entry : mStack) {
                covered.add(entry.controller.get().getWindow().getDecorView());
            }
            for (int i = all.size() - 1; i >= 0; i--) {
                View root = all.get(i);
                if ((root == decor || !covered.contains(root)) && root.isShown() && !roots.contains(root)) {
                    roots.add(root);
                }
            }
            if (decor != null && !roots.contains(decor)) {
                roots.add(decor);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    private View topWindow() {
        List<View> roots = windows();
        return roots.isEmpty() ? null : roots.get(0);
    }

    /** What a user sees: the top activity's name, then each window's views with their texts. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        out.append("== ").append(activity == null ? "(no activity)" : activity.getClass().getSimpleName()).append('\n');
        for (View root : windows()) {
            describe(root, 0, out);
        }
        return out.toString();
    }

    private void describe(View view, int depth, StringBuilder out) {
        if (!view.isShown() || offPage(view)) {
            return;
        }
        String id = idName(view);
        StringBuilder line = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append('"').append(((TextView) view).getText()).append('"');
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            line.append("hint \"").append(((EditText) view).getHint()).append('"');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line.append(" [image]");
        }
        if (view.getContentDescription() != null) {
            line.append(" (").append(view.getContentDescription()).append(')');
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            line.append(" [checked]");
        }
        if (!view.isEnabled()) {
            line.append(" [disabled]");
        }
        if (view.isSelected()) {
            line.append(" [selected]");
        }
        if (id != null || line.length() > 0) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            out.append(' ').append(line.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() < 0x01000000) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void reportToasts() {
        List<String> texts = toasts();
        for (int i = mToastCount; i < texts.size(); i++) {
            System.out.println("[toast] " + texts.get(i));
        }
        mToastCount = texts.size();
    }

    /** All toasts shown so far, oldest first. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (android.widget.Toast toast : shadowOf(mApp).getShownToasts()) {
            View view = toast.getView();
            TextView message = view == null ? null : (TextView) view.findViewById(R.id.message);
            if (message != null) {
                texts.add(message.getText().toString());
                continue;
            }
            try {
                Object shadow = org.robolectric.shadow.api.Shadow.extract(toast);
                Field text = shadow.getClass().getDeclaredField("text");
                text.setAccessible(true);
                texts.add(String.valueOf(text.get(shadow)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return texts;
    }

    /** Draws the top-most windows into a PNG file. */
    public File screenshot(String name) {
        File dir = new File(System.getProperty("screenshot.dir", "target"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        Activity activity = top();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> roots = windows();
        // A device draws a frame after frame: the first starts the images' fade-ins (Fresco), the
        // one drawn a moment later shows them.
        for (int i = roots.size() - 1; i >= 0; i--) {
            roots.get(i).draw(new Canvas(Bitmap.createBitmap(bitmap)));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int[] location = new int[2];
            root.getLocationOnScreen(location);
            canvas.save();
            // Windows other than the activity's are drawn centred on it, whatever their gravity.
            // Android places a dialog by its window gravity and a popup at its anchor.
            canvas.translate(root == decor ? 0 : (decor.getWidth() - root.getWidth()) / 2f,
                    root == decor ? 0 : (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
