/*
 * Test helpers that find dialog text and press it as a player would, call a static method chosen
 * by name and argument types, and read BGMUtils's private player and RewardUtils's log count.
 * texts and find walk the view tree depth first, parent before children, so text order follows
 * layout order. click uses find, then climbs to a view that listens for clicks. call matches by
 * reflection, which lets one loop run the same steps on several classes.
 */
package com.sdk;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmevel.BGMUtils;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Test helper: finds and presses views by their text, as a player would, and calls either copy of a helper class. */
public final class Ui {

    private Ui() {}

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Empty TextViews are skipped, so blank labels add nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Dialog dialog) {
        // Starting at the decor view takes in the title and buttons as well as the content.
        return texts(dialog.getWindow().getDecorView());
    }

    /**
     * Matches the exact full text and returns the first hit in depth-first order, or null.
     */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text, or the nearest parent that listens for clicks. */
    public static void click(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Climbs until a view has a click listener or there is no parent view; if none listens,
        // the topmost view is clicked and nothing responds.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Calls the static method of that name on type whose parameters take these arguments. */
    public static Object call(Class<?> type, String name, Object... args) throws Exception {
        for (Method m : type.getMethods()) {
            // When two overloads fit, which one runs depends on getMethods order, and Java does
            // not specify that order.
            if (m.getName().equals(name) && m.getParameterCount() == args.length && fits(m.getParameterTypes(), args)) {
                try {
                    return m.invoke(null, args);
                } catch (InvocationTargetException e) {
                    // Unwraps the invocation, so the test sees the method's own exception or error
                    // rather than the reflection wrapper.
                    if (e.getCause() instanceof Exception) {
                        throw (Exception) e.getCause();
                    }
                    throw (Error) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            // A null fits any parameter, and any argument passes for a primitive parameter, which
            // leaves invoke to unbox or reject it.
            if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    public static MediaPlayer bgmPlayer() throws Exception {
        // Reads the private static field mediaPlayer by reflection; get(null) works because the
        // field is static.
        Field field = BGMUtils.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    /** How many times RewardUtils has logged text. */
    public static long rewardLogged(String text) {
        // Counts exact message matches under the tag RewardUtils logs with, among everything
        // ShadowLog has collected.
        return ShadowLog.getLogsForTag("RewardUtils_xyz_LONG").stream().filter(l -> l.msg.equals(text)).count();
    }
}
