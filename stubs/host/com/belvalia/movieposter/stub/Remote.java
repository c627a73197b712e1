package com.belvalia.movieposter.stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import androidx.test.platform.app.InstrumentationRegistry;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The TV box around the app, as far as Robolectric leaves it out: a screen with no touch (so
 * D-pad focus works from the start), frames drawn (so scrolls that finish on drawing, like the
 * ViewPager's page change, finish) at the screen's own pace, as the clock moves (a frame does not
 * move the clock, so an animation that the app restarts on a timer cannot keep the looper busy for
 * good), and the remote's keys delivered as the window manager and
 * ViewRootImpl deliver them: to the window in front that takes focus (a dialog's or a popup's,
 * else the screen's), its view tree, then, for an unhandled D-pad press, the focus move.
 */
public final class Remote {

    private Remote() {
    }

    /** Before the first activity starts; the frames need @GraphicsMode(NATIVE). */
    public static void tv() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        System.setProperty("robolectric.useRealDrawTraversals", "true");
        ShadowChoreographer.setPaused(true);
    }

    /** The windows shown, back to front as the window manager stacks them. */
    public static List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.isShown()) shown.add(window);
        }
        return shown;
    }

    /**
     * Presses and releases [key] (a KeyEvent.KEYCODE_* name without the prefix; LONG_ before the
     * name holds it past the long-press timeout) on the frontmost shown window that can take focus.
     */
    public static void press(String key) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows.get(i).getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                press(windows.get(i), key);
                return;
            }
        }
    }

    private static void press(View root, String key) {
        String name = key.replaceFirst("^LONG_", "");
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        long now = SystemClock.uptimeMillis();
        // The key goes straight to dispatchKeyEvent, skipping dispatchKeyEventPreIme and the input
        // method, unlike ViewRootImpl, which offers the key to both first.
        if (!root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))) move(root, code);
        if (!name.equals(key)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        root.dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
    }

    /** ViewRootImpl.performFocusNavigation for the four D-pad directions. */
    private static void move(View root, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            // Tab moves no focus here, unlike ViewRootImpl, which moves focus forward or backward
            // on it.
            default: return;
        }
        View focused = root.findFocus();
        if (focused == null) {
            root.restoreDefaultFocus();
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null && next != focused) {
            android.graphics.Rect rect = new android.graphics.Rect();
            focused.getFocusedRect(rect);
            ((ViewGroup) root).offsetDescendantRectToMyCoords(focused, rect);
            ((ViewGroup) root).offsetRectIntoDescendantCoords(next, rect);
            if (next.requestFocus(direction, rect)) return;
        }
        root.dispatchUnhandledMove(focused, direction);
    }
}
