package com.melmeren.hometv.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmeren.hometv.remote.RetroConfection;
import com.varlite.hometv.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import obfuse3.obfuse.StringPool;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import app.util.AppPrefs;

/**
 * Launcher. Signs in against the panel with the stored credentials, or with the ones typed in the
 * form when none are stored, stores the account values the other screens read, then opens
 * MainActivity.
 */
public class SplashScreen extends AppCompatActivity {
    /** Preference key of the panel's time zone id. */
    private static final String KEY_TIME_ZONE = "server_time_zone";

    /**
     * A GET of a full panel URL; the body is read as JSON.
     */
    interface PanelCall {
        @GET
        Call<ResponseBody> get(@Url String url);
    }

    private View form;
    private EditText usernameField;
    private EditText passwordField;
    private Button loginButton;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        form = findViewById(R.id.splash_form);
        usernameField = findViewById(R.id.splash_username);
        passwordField = findViewById(R.id.splash_password);
        loginButton = findViewById(R.id.splash_login);
        statusText = findViewById(R.id.splash_status);
        loginButton.setOnClickListener(v -> signIn(usernameField.getText().toString().trim(),
                passwordField.getText().toString()));

        // The form is skipped only when both stored values are non-empty; if either is empty, the
        // user must type both.
        String username = AppPrefs.getString(StringPool.lFNT());
        String password = AppPrefs.getString(StringPool.QftkFQ());
        if (username.isEmpty() || password.isEmpty()) {
            form.setVisibility(View.VISIBLE);
        } else {
            // Stored credentials sign in without the form; a refusal shows it.
            form.setVisibility(View.GONE);
            // The username is prefilled so that a refusal shows the form with it already in place,
            // leaving only the password to retype.
            usernameField.setText(username);
            signIn(username, password);
        }
    }

    /**
     * Asks the panel for the account; an empty field is refused before any request.
     */
    private void signIn(String username, String password) {
        if (username.isEmpty() || password.isEmpty()) {
            refuse(R.string.fields_required);
            return;
        }
        // The button stays disabled while the request is pending, so a second tap cannot send a
        // second request; refuse() enables it again.
        loginButton.setEnabled(false);
        statusText.setText("");
        panel().get(playerApiUrl(AppPrefs.getServerUrl(), username, password)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An error status gives a null body, and non-JSON text fails to parse. Both of
                    // these, and any exception thrown in onAccount, end here as login_failed.
                    onAccount(username, password, new JSONObject(response.body().string()));
                } catch (Exception e) {
                    refuse(R.string.login_failed);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refuse(R.string.login_failed);
            }
        });
    }

    /**
     * Checks auth, expiry and status, in that order; an accepted account is stored and the main
     * screen opens.
     */
    private void onAccount(String username, String password, JSONObject json) throws Exception {
        JSONObject user = json.getJSONObject("user_info");
        // A missing auth counts as 0, so only an explicit 1 passes.
        if (user.optInt("auth", 0) != 1) {
            refuse(R.string.login_failed);
            return;
        }
        // A missing or null exp_date is a lifetime account.
        String expDate = user.isNull("exp_date") ? "" : user.optString("exp_date");
        // exp_date is epoch seconds, compared with the clock in seconds. For example, 500 against
        // a clock of 1000 s is expired. A non-numeric value throws, which the caller turns into
        // login_failed.
        if (!expDate.isEmpty() && Long.parseLong(expDate) < System.currentTimeMillis() / 1000) {
            refuse(R.string.account_expired);
            return;
        }
        if (!"Active".equals(user.optString("status"))) {
            refuse(R.string.account_inactive);
            return;
        }
        // The time zone is stored before formatTimestamp runs below, because that method reads it.
        // An unknown zone id makes TimeZone fall back to GMT.
        AppPrefs.putString(KEY_TIME_ZONE, json.getJSONObject("server_info").getString("timezone"));
        // A lifetime account stores the literal text instead of a date. The next lines write the
        // same value under two keys.
        String shownExpDate = expDate.isEmpty() ? "Vital\u00edcia" : formatTimestamp(expDate, "dd/MM/yyyy");
        AppPrefs.putString(StringPool.lFNT(), username);
        AppPrefs.putString(StringPool.QftkFQ(), password);
        AppPrefs.putString("exp_date", shownExpDate);
        AppPrefs.putString(StringPool.tSGv(), shownExpDate);
        // The raw epoch seconds are kept alongside the formatted text, and are empty for a
        // lifetime account.
        AppPrefs.putString(StringPool.CEy(), expDate);
        AppPrefs.putString(StringPool.cOMQDoAx(), user.optString("message"));
        // created_at must be numeric epoch seconds; otherwise the parse throws and the caller
        // shows login_failed.
        AppPrefs.putString(StringPool.hSa(), formatTimestamp(user.optString("created_at"), "dd/MM/yyyy"));
        AppPrefs.putString(StringPool.CPVeXgUuq(), user.optString("is_trial"));
        startActivity(new Intent(this, MainActivity.class));
        // finish() takes the splash off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    /**
     * Shows the form again with the reason of the refusal.
     */
    private void refuse(int messageId) {
        form.setVisibility(View.VISIBLE);
        loginButton.setEnabled(true);
        statusText.setText(messageId);
    }

    private static PanelCall panel() {
        return RetroConfection.getClient().create(PanelCall.class);
    }

    /**
     * base + "player_api.php?username=..&password=..", values URL-encoded; base ends with "/".
     */
    private static String playerApiUrl(String base, String username, String password) {
        // Uri.encode escapes '&', '=' and spaces, so "a&b" becomes "a%26b" and a value cannot add
        // extra query parameters.
        return base + "player_api.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password);
    }

    /**
     * Asks the panel that answered url (its scheme, host and port) for server_info, with the
     * stored credentials, and stores its time zone. Failures keep the stored one.
     */
    public static void setTimeZone(String url) {
        Uri uri = Uri.parse(url);
        String base = uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
        String target = playerApiUrl(base, AppPrefs.getString(StringPool.lFNT()), AppPrefs.getString(StringPool.QftkFQ()));
        panel().get(target).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    AppPrefs.putString(KEY_TIME_ZONE, new JSONObject(response.body().string())
                            .getJSONObject("server_info").getString("timezone"));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Formats epoch seconds with pattern in the stored server time zone.
     */
    public static String formatTimestamp(String epochSeconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // An unknown or unset zone id gives GMT. Locale.getDefault() decides the digits and any
        // month names the pattern prints.
        format.setTimeZone(TimeZone.getTimeZone(AppPrefs.getString(KEY_TIME_ZONE)));
        // Seconds are turned into milliseconds, so "86400" is one day after the epoch. A
        // non-numeric value throws NumberFormatException to the caller.
        return format.format(new Date(Long.parseLong(epochSeconds) * 1000L));
    }
}
