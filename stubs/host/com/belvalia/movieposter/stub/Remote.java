package com.belvalia.movieposter.stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import androidx.test.platform.app.InstrumentationRegistry;
import java.time.Duration;

/**
 * The TV box around the app, as far as Robolectric leaves it out: a screen with no touch (so
 * D-pad focus works from the start), frames drawn (so scrolls that finish on drawing, like the
 * ViewPager's page change, finish), and the remote's keys delivered as ViewRootImpl delivers
 * them: to the window's view tree, then, for an unhandled D-pad press, the focus move.
 */
public final class Remote {

    private Remote() {
    }

    /** Before the first activity starts; the frames need @GraphicsMode(NATIVE). */
    public static void tv() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        System.setProperty("robolectric.useRealDrawTraversals", "true");
    }

    /**
     * Presses and releases [key] (a KeyEvent.KEYCODE_* name without the prefix) on the window
     * whose decor view is [root]; LONG_ before the name holds it past the long-press timeout.
     */
    public static void press(View root, String key) {
        String name = key.replaceFirst("^LONG_", "");
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        long now = SystemClock.uptimeMillis();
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
