/*
 * Drives the app under Robolectric as a phone would. It builds the package's launch activity, then
 * advances the main looper in 100 steps of 100 ms and starts each activity the app asks for.
 * Whenever the line changes, it prints the front activity, the texts of any showing dialog and the
 * latest toast. Intents with no component, such as a store link, are printed rather than started.
 */
package com.dalvazo.landmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host here, Robolectric, doing the phone's part: it starts the manifest's
 * launcher activity and whatever that opens, lets 10 s pass, and prints what the screen shows as
 * it changes. Not a test: the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity front = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String shown = "";
        for (int i = 0; i < 100; i++) {
            // The real sleep lets answers from other threads, such as network callbacks, get
            // posted before the looper runs; each idle moves the clock 100 ms, so 100 steps cover
            // 10 s of app time.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // One started intent is taken per step; one with a component is built as the new front
            // activity, and an implicit one is only reported.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                front = start(next);
            } else if (next != null) {
                System.out.println("Opens " + next.getData());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            String now = "In front: " + front.getClass().getSimpleName()
                    + (dialog != null && dialog.isShowing() ? "; dialog: " + texts(dialog.getWindow().getDecorView()) : "")
                    + (ShadowToast.getTextOfLatestToast() != null ? "; toast: " + ShadowToast.getTextOfLatestToast() : "");
            // Printing only on change keeps the output to the screen's transitions rather than one
            // line per step.
            if (!now.equals(shown)) {
                System.out.println(shown = now);
            }
        }
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "] ";
        }
        StringBuilder texts = new StringBuilder();
        // Depth first: each TextView adds its text in brackets and is not descended into, and
        // leaves of any other kind add nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
