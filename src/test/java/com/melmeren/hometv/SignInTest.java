package com.melmeren.hometv;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmeren.hometv.activities.MainActivity;
import com.melmeren.hometv.activities.SplashScreen;
import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in at the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private SplashScreen splash;

    @Before
    public void setUp() throws Exception {
        Panel.start();
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    private String typeAndSignIn(String username, String password) throws Exception {
        ((EditText) splash.findViewById(R.id.splash_username)).setText(username);
        ((EditText) splash.findViewById(R.id.splash_password)).setText(password);
        splash.findViewById(R.id.splash_login).performClick();
        TextView status = splash.findViewById(R.id.splash_status);
        Panel.waitFor(() -> splash.isFinishing() || status.getText().length() > 0);
        return status.getText().toString();
    }

    @Test
    public void activeAccountOpensHomeAndIsStored() throws Exception {
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_form).getVisibility());
        typeAndSignIn("ativo", "1234");
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ativo", AppPrefs.getString(StringPool.lFNT()));
        assertEquals("1234", AppPrefs.getString(StringPool.QftkFQ()));
        long expiry = Long.parseLong(AppPrefs.getString(StringPool.CEy()));
        assertTrue(expiry > System.currentTimeMillis() / 1000);
        assertTrue(AppPrefs.getString("exp_date").matches("\\d\\d/\\d\\d/\\d{4}"));
        assertFalse(AppPrefs.getString(StringPool.cOMQDoAx()).isEmpty());
    }

    @Test
    public void storedCredentialsSignInWithoutTheForm() throws Exception {
        Intent next = Panel.signIn("vitalicio");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Vital\u00edcia", AppPrefs.getString("exp_date"));
    }

    @Test
    public void refusals() throws Exception {
        assertEquals(splash.getString(R.string.login_failed), typeAndSignIn("ativo", "errada"));
        assertEquals(splash.getString(R.string.fields_required), typeAndSignIn("ativo", ""));
        assertEquals(splash.getString(R.string.account_expired), typeAndSignIn("expirado", "1234"));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", AppPrefs.getString(StringPool.lFNT()));
    }
}
