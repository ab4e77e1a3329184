package com.melmeren.hometv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melmeren.hometv.activities.SplashScreen;
import com.varlite.hometv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: the host's part only. It starts the launcher activity, types the
 * credentials it is called with (-Dusername, -Dpassword), signs in, and prints the screen that
 * opens with the texts on it. Not part of the test suite (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Panel.start();
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ((EditText) screen.findViewById(R.id.splash_username)).setText(System.getProperty("username", ""));
        ((EditText) screen.findViewById(R.id.splash_password)).setText(System.getProperty("password", ""));
        screen.findViewById(R.id.splash_login).performClick();
        TextView status = screen.findViewById(R.id.splash_status);
        Activity splash = screen;
        Panel.waitFor(() -> splash.isFinishing() || status.getText().length() > 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            long end = System.currentTimeMillis() + 3000;
            Panel.waitFor(() -> System.currentTimeMillis() > end);
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            // A password field shows its mask, as on the screen.
            System.out.println(text.getTransformationMethod() == null ? text.getText()
                    : text.getTransformationMethod().getTransformation(text.getText(), text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
