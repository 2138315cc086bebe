/*
 * Boots the app in Robolectric as the launcher would, against a local BackendServer, and prints
 * the text of any dialog still showing. It points both Conts hosts at the server and resolves the
 * launcher activity from the package manager instead of naming it. It then drains the main looper
 * and walks the dialog's view tree.
 */
package com.renrerio.geekzone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrerio.geekzone.utils.Conts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;

/**
 * The start: launches the app as Android does, on the stand-in backend, and prints what it shows.
 * Not a test: it asserts nothing, and the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Sends the app's android.util.Log output to stdout next to the printed dialog text.
        ShadowLog.stream = System.out;
        BackendServer backend = new BackendServer();
        Conts.apiHost = backend.url();
        Conts.wgtHost = backend.url();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start and resume; the unchecked cast is needed because
        // Class.forName gives a Class<?>.
        Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup();
        // Runs only the tasks already queued on the main looper; HTTP answers that post later are
        // not waited for.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
        backend.stop();
    }

    /**
     * Depth-first in child order: each TextView prints its text, and other leaf views print
     * nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
