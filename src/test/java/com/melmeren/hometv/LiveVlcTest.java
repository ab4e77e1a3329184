package com.melmeren.hometv;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melmeren.hometv.activities.LiveActivityVlc;
import com.melmeren.hometv.activities.MainActivity;
import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveVlcTest {

    @Test
    public void explore() throws Exception {
        Intent home = Panel.signIn("ativo");
        AppPrefs.putInt(StringPool.nhzAYwfmY(), 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.lil_live).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivityVlc.class.getName(), live.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(LiveActivityVlc.class, live).setup().get();
        ListView cats = a.findViewById(R.id.rv_packages);
        ListView chans = a.findViewById(R.id.rv_channels);
        TextView title = a.findViewById(R.id.egp_title);
        Panel.waitFor(() -> chans.getAdapter().getCount() > 0 && title.getText().length() > 0);
        System.out.println("cats " + cats.getAdapter().getCount() + " chans " + chans.getAdapter().getCount());
        System.out.println("number " + ((TextView) a.findViewById(R.id.channelNumber)).getText()
            + " name " + ((TextView) a.findViewById(R.id.channelName)).getText()
            + " group " + ((TextView) a.findViewById(R.id.channelGroup)).getText()
            + " epg " + ((TextView) a.findViewById(R.id.epg_start)).getText() + "-" + ((TextView) a.findViewById(R.id.epg_end)).getText()
            + " " + title.getText() + " / " + ((TextView) a.findViewById(R.id.egp_description)).getText());
    }
}
