package com.lorrivia.app.avlightnovel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The README's start command: starts the app as its users do, under Robolectric, its host. The stand-in server runs on
 * a free port behind the JVM's proxy setting, the manifest's LAUNCHER activity is launched, the main looper runs
 * until the first channel has loaded, and what the screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AppHost.setUp();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that matches LAUNCHER for this package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        final Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // Waits until the adapter has items, meaning the channel data has arrived.
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AdapterView<?> channel = (AdapterView<?>) activity.findViewById(R.id.gride_app_list_contain);
                return channel != null && channel.getAdapter() != null && channel.getAdapter().getCount() > 0;
            }
        });
        // Forces a layout pass, then waits until the list has child views to print.
        activity.getWindow().getDecorView().requestLayout();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) activity.findViewById(R.id.gride_app_list_contain)).getChildCount() > 0;
            }
        });
        System.out.println("== " + info.activityInfo.name);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // INVISIBLE and GONE subtrees are skipped as a whole.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
