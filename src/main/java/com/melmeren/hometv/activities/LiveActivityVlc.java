/*
 * Plays live TV channels with LibVLC on a remote-driven screen that lists categories and channels,
 * shows a timed info panel with the current program guide entry, and lets the user reorder
 * categories, mark favorites and lock items behind a stored password. onCreate builds the VLC
 * engine and player, the view models and both list adapters. loadCategories then fills the
 * category list, and its observer calls loadChannels, whose observer fills the channel list and
 * starts the first channel once. Remote keys in dispatchKeyEvent, list clicks and taps change
 * channel through playChannelAt, which asks for the password on locked channels. The handler and
 * its single pendingRunnable are shared by the info panel timeout and typed channel number
 * resolution, so scheduling either one cancels the other.
 */
package com.melmeren.hometv.activities;

import static android.view.KeyEvent.KEYCODE_0;
import static android.view.KeyEvent.KEYCODE_1;
import static android.view.KeyEvent.KEYCODE_2;
import static android.view.KeyEvent.KEYCODE_3;
import static android.view.KeyEvent.KEYCODE_4;
import static android.view.KeyEvent.KEYCODE_5;
import static android.view.KeyEvent.KEYCODE_6;
import static android.view.KeyEvent.KEYCODE_7;
import static android.view.KeyEvent.KEYCODE_8;
import static android.view.KeyEvent.KEYCODE_9;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.util.ApiUrls;
import app.util.AppPrefs;
import app.util.ScreenUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmeren.hometv.adapter.LiveAdapter;
import com.melmeren.hometv.adapter.LiveCatAdapter;
import com.melmeren.hometv.remote.RetroConfection;
import com.varlite.hometv.R;

import base.BaseActivity;

import favorites.ChannelStateViewModel;

import channel.ChannelViewModel;

import category.CategoryViewModel;

import factory.ViewModelFactory;

import model.CategoryItem;
import model.ChannelItem;
import model.ChannelState;

import api.ApiService;

import response.EpgResponse;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import obfuse3.obfuse.StringPool;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import inject.Injector;

/**
 * Extends BaseActivity; the lifecycle overrides near the end pause, stop and release the VLC
 * player tied to this screen.
 */
public class LiveActivityVlc extends BaseActivity {

    // Logger for live activity layout elements
    private static final String TAG = LiveActivityVlc.class.getName();
    // VLC Engine
    private LibVLC libVlc = null;
    // Media player
    private MediaPlayer mediaPlayer = null;
    // Current media
    private Media currentMedia;
    /**
     * Zero-based position in channelAdapter of the channel being played; the number shown to the
     * user is this plus one, and the up and down keys wrap it around the ends of the list.
     */
    private int currentChannelIndex = 0;
    /**
     * Position in categoryAdapter of the category whose channels are listed; onCreate sets it to
     * 1, so the category at position 1 is the first one loaded, not position 0.
     */
    private int currentCategoryIndex = 0;

    /**
     * Digits typed on the remote, joined as text; parsed with Integer.parseInt when resolution
     * fires, and reset after a channel plays or when the number is out of range.
     */
    private String channelNumberInput = StringPool.TSJcPXk();

    // Handler for message cueing
    private Handler handler = new Handler();

    // The first channel is played automatically only on the first load
    private boolean firstLoad = true;

    /**
     * Number of one-second ticks since the last typed digit; resolveTypedChannel acts once it is
     * above 3.
     */
    private int retryCount;
    /**
     * The one delayed task handler currently holds: either hiding the info panel or resolving a
     * typed number. Every scheduler removes the old task by this reference before assigning a new
     * one, so the order remove-then-reassign must be kept or the old task would still run.
     */
    private Runnable pendingRunnable;
    /**
     * Static, so one cookie store is shared by every instance of this activity and survives
     * recreation; onCreate installs it as the process-wide default handler.
     */
    private static final CookieManager cookieManager = new CookieManager();

    static {
        // Cookies are accepted only from the host that set them, as ACCEPT_ORIGINAL_SERVER
        // defines.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Video output of mediaPlayer, kept so onPause and onDestroy can detach the views from it.
     */
    private IVLCVout vout;
    /**
     * Passed to attachViews each time a channel is started through playChannel; created in
     * onCreate before the player.
     */
    public DisplayManager displayManager;


    /**
     * ButterKnife fills these bound views during ButterKnife.bind in onCreate; they are null
     * before that call, so any setup that touches them must come after it.
     */
    @BindView(R.id.video_layout)
    VLCVideoLayout mVideoLayout;
    @BindView(R.id.player_root)
    View mRootView;
    @BindView(R.id.channelNumber)
    TextView mChannelNumber;
    @BindView(R.id.channelName)
    TextView mChannelName;
    @BindView(R.id.channelGroup)
    TextView mChannelGroup;
    @BindView(R.id.iv_channel_image)
    ImageView mChannelImage;
    @BindView(R.id.menu_layout)
    ConstraintLayout menuLayout;
    @BindView(R.id.rv_channels)
    ListView channelsRV;
    @BindView(R.id.rv_packages)
    ListView packagesRV;
    @BindView(R.id.channel_details_layout)
    ConstraintLayout channelDetailsLayout;
    @BindView(R.id.loading)
    ProgressBar loadingProgress;
    @BindView(R.id.track_selector)
    Button selectTracksButton;
    @BindView(R.id.tools_layout)
    ConstraintLayout toolsLayout;
    @BindView(R.id.input_key)
    TextView search_key;
    @BindView(R.id.channel_search_view)
    SearchView searchView;
    @BindView(R.id.epg_start)
    TextView epgStart;
    @BindView(R.id.epg_end)
    TextView epgEnd;
    @BindView(R.id.egp_title)
    TextView epgTitle;
    @BindView(R.id.egp_description)
    TextView epgDescription;

    private ChannelStateViewModel channelStateViewModel;
    /**
     * These popup buttons are looked up in setupCategoryPopup and setupChannelPopup, and their
     * click listeners are replaced every time a popup opens so they act on the item just
     * long-pressed.
     */
    Button categoryLockButton;
    Button categoryUpButton;
    Button categoryDownButton;
    Button favoriteButton;
    Button channelLockButton;
    private PopupWindow channelSettingsPopup;
    private PopupWindow categoryPopup;
    private ChannelViewModel liveViewModel;
    private CategoryViewModel categoryViewModel;
    private LiveAdapter channelAdapter;
    private LiveCatAdapter categoryAdapter;
    /**
     * The SearchView's inner text field, found in setupSearch; hideSearch clears it, so
     * setupSearch must run before search can be hidden.
     */
    EditText searchEditText;
    /**
     * Set by Injector.inject in onCreate; all three ViewModelProviders lookups use it, so
     * injection must come before them.
     */
    @Inject
    ViewModelFactory viewModelFactory;


    /**
     * Receives the touch events passed on by onTouchEvent and reports them to
     * SwipeGestureListener.
     */
    private GestureDetector gestureDetector;


    // EPG API
    private ApiService epgApi;

    /**
     * Plays a locked channel once the typed password equals the stored one. The dialog closes
     * whether the password matched or not, so a wrong entry needs a new selection to try again; an
     * empty entry is always rejected, even when nothing is stored.
     */
    private void promptPasswordThenPlay(final int channelIndex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);

        final EditText passwordInput = dialogView.findViewById(R.id.password);
        Button enterPassBtn = dialogView.findViewById(R.id.enter_password);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        // Transparent dialog background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        enterPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredPass = passwordInput.getText().toString();
                String storedPass = AppPrefs.prefs.getString(StringPool.QmIUqmem(), "");

                if (!enteredPass.isEmpty() && enteredPass.equals(storedPass)) {
                    // Password correta - agendar reprodução normal (playChannelAt would ask again)
                    playChannel(channelAdapter.getChannel(channelIndex));
                    // Repeats the unlocked-path steps of playChannelAt: info panel, closed menu,
                    // cleared typed digits.
                    showChannelDetails(channelIndex);
                    hideMenu();
                    channelNumberInput = StringPool.n();
                } else {
                    StringPool.Ke();
                    showToast("Senha incorreta");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a locked category after a password check, with the same success steps as
     * onPackageItemClick on an unlocked category: both indexes updated, its channels loaded, focus
     * on the first channel row. The category stays locked in storage; only this visit is let
     * through.
     */
    private void promptCategoryPassword(final CategoryItem category, final int categoryIndex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);

        final EditText passwordInput = dialogView.findViewById(R.id.password);
        Button enterPassBtn = dialogView.findViewById(R.id.enter_password);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        // Transparent dialog background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        enterPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredPass = passwordInput.getText().toString();
                String storedPass = AppPrefs.prefs.getString(StringPool.CbAcZ(), "");

                if (!enteredPass.isEmpty() && enteredPass.equals(storedPass)) {
                    // Password correta - abrir a categoria
                    currentCategoryIndex = categoryIndex;
                    currentChannelIndex = 0;

                    loadChannels(category.getId());

                    resetChannelState();
                    channelsRV.requestFocus();
                    channelsRV.setSelection(currentChannelIndex);

                } else {
                    StringPool.ZSIvpGj();
                    showToast("Senha incorreta");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Removes a category's lock after a password check and stores it through saveCategory, then
     * closes the category settings popup as well as this dialog; on a wrong password the popup
     * stays open.
     */
    private void unlockCategory(final CategoryItem category) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);

        final EditText passwordInput = dialogView.findViewById(R.id.password);
        Button enterPassBtn = dialogView.findViewById(R.id.enter_password);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        // Transparent dialog background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        enterPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredPass = passwordInput.getText().toString();
                String storedPass = AppPrefs.prefs.getString(StringPool.qKVfx(), "");

                if (!enteredPass.isEmpty() && enteredPass.equals(storedPass)) {
                    category.setLocked(false);
                    saveCategory(category);
                    categoryPopup.dismiss();
                } else {
                    StringPool.nMetkyzd();
                    showToast("Senha incorreta");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow as unlockCategory for one channel: the lock is cleared and stored through
     * saveChannel, and the channel settings popup closes only on success.
     */
    private void unlockChannel(final ChannelItem channel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);

        final EditText passwordInput = dialogView.findViewById(R.id.password);
        Button enterPassBtn = dialogView.findViewById(R.id.enter_password);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        // Transparent dialog background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        enterPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredPass = passwordInput.getText().toString();
                String storedPass = AppPrefs.prefs.getString(StringPool.cVT(), "");

                if (!enteredPass.isEmpty() && enteredPass.equals(storedPass)) {
                    channel.setLocked(false);
                    saveChannel(channel);
                    channelSettingsPopup.dismiss();
                } else {
                    StringPool.QeM();
                    showToast("Senha incorreta");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills and shows the info panel for the channel at the given adapter position and starts an 8
     * second timer to hide it. The position is zero-based and shown plus one, so position 0
     * appears as channel 1. Because it removes whatever pendingRunnable holds, calling it also
     * cancels a pending typed-number resolution.
     */
    private void showChannelDetails(int channel) {
        // Hide the info panel
        hideChannelDetails();
        // Don't hide channel details (channel changed)
        handler.removeCallbacks(pendingRunnable);
        // Set channel details
        mChannelNumber.setText(String.format(Locale.ENGLISH, StringPool.OLsLFmbCk(), channel + 1));
        mChannelName.setText(channelAdapter.getChannel(channel).getName());
        // The group label reads currentCategoryIndex rather than the channel's own category id.
        mChannelGroup.setText(categoryAdapter.getCategory(currentCategoryIndex).getName());

        // While the logo loads, and if it fails, Glide shows no_image instead.
        String logoUrl = channelAdapter.getChannel(channel).getLogoUrl();

        // Load the channel image
        RequestOptions glideOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .centerCrop();


        // The application context ties the image request to the application rather than to this
        // activity.
        Glide.with(getApplicationContext())
                .load(logoUrl)
                .apply(glideOptions)
                .into(mChannelImage);

        // Show the info panel
        channelDetailsLayout.setVisibility(View.VISIBLE);

        // Starts the guide request for this channel's stream id; the guide fields fill in later,
        // when the reply arrives.
        loadEpg(channelAdapter.getChannel(channel).getStreamId().toString());

        // Hide info panel after some time
        pendingRunnable = () -> hideChannelDetailsDelayed();
        // Hide the info panel in 8 seconds
        handler.postDelayed(pendingRunnable, 8000);
    }

    /**
     * Clears the four guide fields, then asks the short EPG endpoint about this stream and shows
     * only the first listing. A failed request, or a reply with no listings, leaves the fields
     * cleared. Title and description arrive Base64-encoded and become text through the platform
     * default charset.
     */
    private void loadEpg(final String streamId) {

        epgStart.setText(StringPool.TAEy());
        epgEnd.setText(StringPool.TAEy());
        epgTitle.setText(StringPool.TAEy());
        epgDescription.setText(StringPool.TAEy());

        // Fetch EPG data
        final Call<EpgResponse> call = epgApi.getShortEpg(ApiUrls.shortEpgParams(streamId));
        // enqueue sends the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, which is why the views are set directly inside them.
        call.enqueue(new Callback<EpgResponse>() {

            @Override
            public void onFailure(Call<EpgResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<EpgResponse> call, Response<EpgResponse> response) {

                // Set EPG data if available
                if (response.body() != null && response.body().getEpgListings().size() > 0) {

                    // Start and end both come from the first listing and are formatted by
                    // SplashScreen.formatTimestamp with the same pattern.
                    epgStart.setText(SplashScreen.formatTimestamp(response.body().getEpgListings().get(0).getStartTimestamp(), StringPool.SedcfSzP()));
                    epgEnd.setText(SplashScreen.formatTimestamp(response.body().getEpgListings().get(0).getEndTimestamp(), StringPool.SedcfSzP()));

                    //decode string
                    byte[] data = Base64.decode(response.body().getEpgListings().get(0).getTitle(), Base64.DEFAULT);

                    String text = new String(data);

                    epgTitle.setText(text);

                    data = Base64.decode(response.body().getEpgListings().get(0).getDescription(), Base64.DEFAULT);
                    text = new String(data);

                    epgDescription.setText(text);
                }
            }
        });
    }

    /**
     * Run by the timer that showChannelDetails posts; hides the panel the same way
     * hideChannelDetails does.
     */
    private void hideChannelDetailsDelayed() {
        channelDetailsLayout.setVisibility(View.GONE);
    }

    private void hideChannelDetails() {
        channelDetailsLayout.setVisibility(View.GONE);
    }

    private void hideMenu() {
        menuLayout.setVisibility(View.GONE);
        toolsLayout.setVisibility(View.GONE);
    }

    /**
     * Changes visibility only while the spinner is showing, so repeated full-buffer events leave
     * it as is.
     */
    private void hideLoading() {
        if (loadingProgress.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Closes search and brings back the category list that showSearch hid; clearing the text and
     * focus keeps an old query from showing when search opens again.
     */
    private void hideSearch() {
        searchView.setVisibility(View.GONE);
        searchEditText.setText(StringPool.LXfCaBT());
        searchView.clearFocus();

        packagesRV.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the category settings popup once; it is focusable, the fourth constructor argument,
     * so remote keys reach its buttons, and it closes on a touch outside. showCategoryMenu sets
     * its button listeners each time it opens.
     */
    private void setupCategoryPopup() {
        // Create a transparent popup window
        LayoutInflater inflater = getLayoutInflater();

        View popupLayout = inflater.inflate(R.layout.category_settings, null, false);

        categoryPopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setTouchable(true);

        // Transparent popup background
        categoryPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Assign the category menu buttons
        categoryLockButton = popupLayout.findViewById(R.id.btn_lock);
        categoryUpButton = popupLayout.findViewById(R.id.button_up);
        categoryDownButton = popupLayout.findViewById(R.id.button_down);
    }

    /**
     * Built the same way as the category popup, for the per-channel popup with favorite and lock
     * buttons.
     */
    private void setupChannelPopup() {
        // Create a transparent popup window
        LayoutInflater inflater = getLayoutInflater();

        View popupLayout = inflater.inflate(R.layout.channel_settings, null, false);
        channelSettingsPopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        channelSettingsPopup.setOutsideTouchable(true);
        channelSettingsPopup.setTouchable(true);

        // Transparent popup background
        channelSettingsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Assign the settings menu buttons
        favoriteButton = popupLayout.findViewById(R.id.btn_favorite);
        channelLockButton = popupLayout.findViewById(R.id.btn_lock);
    }


    private boolean isMenuVisible() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * This returns true when no password is stored, or an empty one. Callers read true as "no
     * password exists yet" and open showNewPasswordDialog.
     */
    private boolean isPasswordUnset() {
        return AppPrefs.prefs.getString(StringPool.vXqYbaq(), "").length() == 0;
    }

    /**
     * Starts the category load and observes the result for as long as the activity lives. Each
     * time the category list changes, the adapter is refilled and the channels of
     * currentCategoryIndex are loaded again.
     */
    private void loadCategories() {
        // Tell the view model to load available categories
        categoryViewModel.loadCategories();
        // Observe the status of the categories live data to notify the adapter with list
        final Observer<List<CategoryItem>> packageListObserver = categories -> {
            categoryAdapter.setCategories(categories);
            // Needs a category at currentCategoryIndex; with the starting value of 1, the list
            // must hold at least two entries.
            loadChannels(categoryAdapter.getCategory(currentCategoryIndex).getId());
        };
        categoryViewModel.getCategories().observe(this, packageListObserver);
    }

    /**
     * Loads into channelAdapter the channels of one category, or every channel when the id equals
     * the value from StringPool.Xeho(). Each observer moves the selection to the top, sets
     * focus-left and focuses the list, and on the first emission after launch plays the channel at
     * currentChannelIndex.
     */
    private void loadChannels(String category) {
        // Only the list loaded last is observed.
        liveViewModel.getAllChannels().removeObservers(this);
        liveViewModel.getChannels().removeObservers(this);
        if (category.equals(StringPool.Xeho())) {
            try {
                liveViewModel.loadAllChannels();
                // Observe the status of the channel live data to notify the adapter with list
                final Observer<List<ChannelItem>> channelListObserver = channels -> {
                    channelAdapter.setChannels(channels);
                    channelsRV.setSelectionAfterHeaderView();
                    channelsRV.setNextFocusLeftId(currentCategoryIndex);
                    channelsRV.requestFocus();
                    // In this branch firstLoad is cleared only after playChannel returns without
                    // throwing, so a failed start is tried again on the next emission.
                    if (firstLoad) {
                        try {
                            playChannel(channelAdapter.getChannel(currentChannelIndex));
                            firstLoad = false;
                        } catch (Exception e){
                        }
                    }
                } ;

                liveViewModel.getAllChannels().observe(this, channelListObserver);
            } catch (Exception e) {
            }
        } else {
            // Tell the view model which category is selected
            liveViewModel.selectCategory(category);

            // Observe the status of the channel live data to notify the adapter with list
            final Observer<List<ChannelItem>> channelListObserver = channels -> {
                // Unlike the all-channels branch, firstLoad is cleared below even when playChannel
                // throws, so no second attempt follows.
                channelAdapter.setChannels(channels);
                channelsRV.setSelectionAfterHeaderView();
                channelsRV.setNextFocusLeftId(currentCategoryIndex);
                channelsRV.requestFocus();
                if (firstLoad) {
                    try {
                        playChannel(channelAdapter.getChannel(currentChannelIndex));
                    } catch (Exception e) {
                    }
                    firstLoad = false;
                }
            };

            liveViewModel.getChannels().observe(this, channelListObserver);
        }
    }


    /**
     * Starts a channel without a lock check: builds the stream URL from the stream id plus a fixed
     * suffix, sets a new event listener on the player, plays and attaches the video layout.
     * playChannelAt does neither of the last steps, so it keeps using the listener and views set
     * here.
     */
    private void playChannel(ChannelItem channel) {
        String playLink = channel.getStreamId().toString();

        playLink = playLink + StringPool.iPtYo();

        final Uri uri = Uri.parse(ApiUrls.streamUrl(StringPool.ulWWSteC(), playLink));

        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {

                switch (event.type) {
                    // Example: a Buffering event of 40 pauses a playing stream and shows the
                    // spinner; a later event of 100 hides the spinner and resumes, so playback
                    // runs only while the buffer reports full.
                    case MediaPlayer.Event.Buffering:
                        // Buffer the video if less than 100%
                        if (mediaPlayer.isPlaying()) {
                            // Buffering
                            mediaPlayer.pause();
                        }

                        if (event.getBuffering() >= 100F) {
                            // Buffering finished, hide the loading progress
                            hideLoading();

                            // Continue playback
                            mediaPlayer.play();
                        } else {
                            showLoading();
                        }
                        break;
                    // On a stream error the player stops and is not restarted; the user has to
                    // pick a channel again.
                    case MediaPlayer.Event.EncounteredError:
                        mediaPlayer.stop();
                        hideLoading();
                        StringPool.mG();
                        Toast.makeText(LiveActivityVlc.this, "Erro na reprodução", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });

        currentMedia = new Media(libVlc, uri);
        mediaPlayer.setMedia(currentMedia);

        mediaPlayer.play();
        attachVideo();

    }

    /**
     * Binds the player's video output to mVideoLayout, keeps the screen on while playing and
     * stretches the picture to fill the surface. The two boolean arguments of attachViews turn
     * subtitles on and texture view off.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void attachVideo() {
        mediaPlayer.attachViews(mVideoLayout, displayManager, true, false);
        mRootView.setKeepScreenOn(true);
        setVideoScale(MediaPlayer.ScaleType.SURFACE_FILL);
    }


    private void setVideoScale(MediaPlayer.ScaleType scale) {
        //use to zoom in or out
        mediaPlayer.setVideoScale(scale);
    }

    /**
     * Stores the adapter's current category order after a move. Each category gets its list
     * position as order, so after the entry at position 2 moves up it is saved with order 1 and
     * the one it passed with order 2. The states go to channelStateViewModel, and the same order
     * and lock values are copied back onto the CategoryItem objects before categoryViewModel
     * updates them.
     */
    private void persistCategoryOrder() {
        // Atualizar a lista de ChannelState para refletir a nova ordem e travamento
        List<ChannelState> updatedStates = new ArrayList<>();
        List<CategoryItem> categories = categoryAdapter.getCategories();

        for (int i = 0; i < categories.size(); i++) {
            // Categories are stored with true in the third slot and 2 in the last, where
            // saveChannel passes the favorite flag and 1.
            updatedStates.add(new ChannelState(
                    categories.get(i).getId(),
                    i,
                    true,
                    categories.get(i).isLocked(),
                    2
            ));
        }

        // Atualizar o banco de dados com os ChannelState atualizados
        channelStateViewModel.saveStates(updatedStates);

        // Atualizar a ordem e travamento nos objetos CategoryItem
        for (ChannelState state : updatedStates) {
            // Matching is by id; every state was built from this same list, so each category
            // receives its own order and lock values.
            for (CategoryItem category : categories) {
                if (state.getId().equals(category.getId())) {
                    category.setOrder(state.getOrder());
                    category.setLocked(state.isLocked());
                }
            }
        }

        // Atualizar o banco de dados com os CategoryItem atualizados
        categoryViewModel.updateCategories(categories);
    }


    /**
     * Stores one category's order and lock both through categoryViewModel and as a ChannelState,
     * then tells the adapter so the list redraws.
     */
    private void saveCategory(CategoryItem category) {

        categoryViewModel.updateCategory(category);

        ChannelState state = new ChannelState(
                category.getId(),
                category.getOrder(),
                true,
                category.isLocked(),
                2
        );

        channelStateViewModel.saveState(state);

        categoryAdapter.notifyDataSetChanged(); // Notifica a mudança
    }


    /**
     * Stores a channel the same two ways as saveCategory, keyed by its stream id as text and
     * carrying order, favorite and lock.
     */
    private void saveChannel(ChannelItem channel) {
        liveViewModel.updateChannel(channel);

        ChannelState state = new ChannelState(
                channel.getStreamId().toString(),
                channel.getOrder(),
                channel.isFavorite(),
                channel.isLocked(),
                1
        );

        channelStateViewModel.saveState(state);

        channelAdapter.notifyDataSetChanged(); // Notifica a mudança no adapter
    }

    /**
     * Styles the SearchView's inner text and icons and sets its query listener. Search runs only
     * on submit: a non-empty query asks liveViewModel for matches and shows them in the channel
     * list, an empty one reloads the current category.
     */
    private void setupSearch() {

        searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white_color)); // Define a cor do texto
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_light));

        ImageView closeIcon = searchView.findViewById(R.id.search_close_btn);
        closeIcon.setImageResource(R.drawable.ic_close_white_24dp);

        ImageView searchIcon = searchView.findViewById(R.id.search_button);
        searchIcon.setImageResource(R.drawable.ic_search_white_24dp);

        // setIconified(false) expands the field, and clearFocus keeps it from holding focus when
        // the screen opens.
        searchView.setIconified(false);
        searchView.clearFocus();

        // Set up SearchView listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!query.isEmpty()) {
                    liveViewModel.setSearchQuery(query);
                    // Update the channel list with search results
                    liveViewModel.getSearchResults().observe(LiveActivityVlc.this, new Observer<List<ChannelItem>>() {
                        @Override
                        public void onChanged(List<ChannelItem> channelList) {
                            channelAdapter.setChannels(channelList);
                        }
                    });
                } else {
                    // Reset to the selected category when query is empty
                    loadChannels(categoryAdapter.getCategory(currentCategoryIndex).getId());
                }
                // Returning false also lets the SearchView run its own submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Nothing is filtered while typing; returning false leaves the default behaviour.
                return false;
            }
        });
    }

    /**
     * Shows the lists and tools and focuses the current channel, so opening the menu lands on what
     * is playing.
     */
    private void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        toolsLayout.setVisibility(View.VISIBLE);

        channelsRV.requestFocus();

        // Scroll to the current channel
        channelsRV.setSelection(currentChannelIndex);
        channelsRV.smoothScrollToPosition(currentChannelIndex);
    }

    /**
     * Changes visibility only while the spinner is hidden, matching hideLoading.
     */
    private void showLoading() {
        if (loadingProgress.getVisibility() == View.GONE) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    private boolean isSearchVisible() {
        return searchView.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the category list while searching; hideSearch brings it back.
     */
    private void showSearch() {
        searchView.setVisibility(View.VISIBLE);
        searchView.requestFocus();

        packagesRV.setVisibility(View.GONE);
    }

    /**
     * Opens the category popup centred over the player and rebinds its buttons to the long-pressed
     * position. The position lives in a one-element array so the click lambdas can update it as
     * the category moves. Example: long-press position 3, press up twice, and the entry sits at 1,
     * the list selects 1, and lock then acts on position 1.
     */
    private void showCategoryMenu(int position) {
        final int[] categoryPosition = {position};
        categoryPopup.showAtLocation(mRootView, Gravity.CENTER, 0, 0);

        categoryUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up stops at position 0 and down stops at the last index, so the tracked position
                // never leaves the list.
                if (categoryPosition[0] > 0) {
                    categoryAdapter.moveUp(categoryPosition[0]);
                    categoryPosition[0] -= 1;
                    persistCategoryOrder(); // Atualiza a ordem no banco de dados
                    packagesRV.setSelection(categoryPosition[0]);
                }
            }

        });

        categoryDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryPosition[0] < (categoryAdapter.getCount() - 1)) {
                    categoryAdapter.moveDown(categoryPosition[0]);
                    categoryPosition[0] += 1;
                    persistCategoryOrder(); // Atualiza a ordem no banco de dados
                    packagesRV.setSelection(categoryPosition[0]);
                }
            }

        });

        if (categoryAdapter.getCategory(position).isLocked()) {
            categoryLockButton.setText(getResources().getString(R.string.remove_lock));
        } else {
            categoryLockButton.setText(getResources().getString(R.string.add_lock));
        }

        // The lock listener uses the category's position after any moves.
        categoryLockButton.setOnClickListener(v -> onCategoryLockClick(categoryPosition[0], v));

    }

    /**
     * With no password stored it asks the user to create one and leaves the category unchanged. A
     * locked category needs the password to unlock; an unlocked one is locked at once and stored,
     * with no password asked.
     */
    private void onCategoryLockClick(int position, View v) {
        // Handle lock action for the category at 'position'
        if (isPasswordUnset()) {
            showNewPasswordDialog();
        } else if (categoryAdapter.getCategory(position).isLocked()) {
            unlockCategory(categoryAdapter.getCategory(position));
        } else {
            categoryAdapter.getCategory(position).setLocked(true);
            saveCategory(categoryAdapter.getCategory(position));
            categoryPopup.dismiss();
        }
    }

    /**
     * Shows the channel popup with labels matching the channel's current favorite and lock state
     * and binds both buttons to this channel.
     */
    private void showChannelMenu(ChannelItem channel) {
        channelSettingsPopup.showAtLocation(mRootView, Gravity.CENTER, 0, 0);

        // Update the favorites text
        if (channel.isFavorite()) {
            favoriteButton.setText(getResources().getString(R.string.remove_fav));
        } else {
            favoriteButton.setText(getResources().getString(R.string.add_fav));
        }


        // Update the lock text
        if (channel.isLocked()) {
            channelLockButton.setText(getResources().getString(R.string.remove_lock));
        } else {
            channelLockButton.setText(getResources().getString(R.string.add_lock));
        }

        // Toggle favorite on click
        favoriteButton.setOnClickListener(v -> toggleFavorite(channel, v));

        // Toggle lock on click
        channelLockButton.setOnClickListener(v -> toggleChannelLock(channel, v));

    }

    /**
     * Favorites need no password; the flipped value is stored and the popup closes.
     */
    private void toggleFavorite(ChannelItem channel, View v) {
        // Toggle the value of favorite and update
        channel.setFavorite(!channel.isFavorite());
        saveChannel(channel);
        channelSettingsPopup.dismiss();
    }

    /**
     * Same rules as onCategoryLockClick: create a password first if none exists, enter it to
     * unlock, none needed to lock.
     */
    private void toggleChannelLock(ChannelItem channel, View v) {
        // Toggle the value of lock and update
        if (isPasswordUnset()) {
            showNewPasswordDialog();
        } else if (channel.isLocked()) {
            unlockChannel(channel);
        } else {
            channel.setLocked(true);
            saveChannel(channel);
            channelSettingsPopup.dismiss();
        }
    }

    /**
     * Each digit removes the pending check and restarts resolution with retryCount 0, running the
     * first check immediately.
     */
    private void startTypedChannelResolve() {
        // Removing pendingRunnable also cancels a scheduled info panel hide.
        handler.removeCallbacks(pendingRunnable);
        retryCount = 0;
        // Trace: the immediate run sees retryCount 0 and reschedules; the runs at 1, 2 and 3
        // seconds reschedule again; the run about 4 seconds after the last digit sees 4 and acts.
        pendingRunnable = this::resolveTypedChannel;
        pendingRunnable.run();
    }

    private void resetChannelState() {
    }

    /**
     * Plays the channel at an adapter position, sending locked channels to promptPasswordThenPlay.
     * For an unlocked one it shows the info panel, closes the menu, swaps the media on the
     * existing player and clears typed digits. A null channel from the adapter does nothing.
     */
    private void playChannelAt(int index) {
        ChannelItem selectedChannel = channelAdapter.getChannel(index);
        if (selectedChannel != null) {
            if (!selectedChannel.isLocked()) {
                String playLink = selectedChannel.getStreamId().toString();
                playLink = playLink + StringPool.YbMRKjFj();

                final Uri linkChannel = Uri.parse(ApiUrls.streamUrl(StringPool.IMQrJmMr(), playLink));
                showChannelDetails(index);
                hideMenu();
                currentMedia = new Media(libVlc, linkChannel);
                mediaPlayer.setMedia(currentMedia);
                mediaPlayer.play();
                channelNumberInput = StringPool.s();

                // While search is showing the list holds search results, so after a pick search
                // closes and the list is refilled from the played channel's category.
                if (isSearchVisible()) {
                    hideSearch();
                    // Reload the channel's own category
                    loadChannels(selectedChannel.getCategoryId());
                }
            } else {
                promptPasswordThenPlay(index);
            }
        }
    }

    /**
     * Posts the same pendingRunnable one second ahead on the uptime clock and counts the tick.
     */
    private void scheduleRetry() {
        retryCount++;
        handler.postAtTime(pendingRunnable, SystemClock.uptimeMillis() + 1000);
    }

    /**
     * Acts only after more than three ticks with digits present, turning the typed number into a
     * zero-based index. Example: typed 12 with 20 channels gives index 11, which plays; with 10
     * channels it is out of range, so the input is cleared and nothing plays.
     */
    private void resolveTypedChannel() {
        if (retryCount > 3 && !channelNumberInput.isEmpty()) {
            int channelNumber = Integer.parseInt(channelNumberInput);
            channelNumber -= 1;
            if (channelNumber < (channelAdapter.getCount())) {
                search_key.setVisibility(View.GONE);
                currentChannelIndex = channelNumber;
                resetChannelState();
                playChannelAt(currentChannelIndex);
            } else {
                channelNumberInput = StringPool.JuteH();
                search_key.setVisibility(View.GONE);
            }

        } else {
            scheduleRetry();
        }
    }

    /**
     * Order matters here: layout before ButterKnife.bind, injection before the ViewModelProviders
     * lookups that use viewModelFactory, the player before any channel can play, and adapters,
     * popups and search before loadCategories, whose observers use all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_vlc);

        Injector.inject(this);

        ButterKnife.bind(this);

        // EPG API
        epgApi = RetroConfection.getClient().create(ApiService.class);

        // Sets the shared cookie store as the process-wide default unless it already is, so a
        // recreated activity keeps the same one.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        ArrayList<String> options = new ArrayList<String>();
        options.add(StringPool.IEMyzK());
        displayManager = new DisplayManager(this, null, false, false, false);

        libVlc = new LibVLC(this, options);

        mediaPlayer = new MediaPlayer(libVlc);

        // Seting up video output
        vout = mediaPlayer.getVLCVout();

        try {
            currentChannelIndex = 0;
            // This starting category index is what the category observer uses to choose the first
            // channel list shown.
            currentCategoryIndex = 1;
        } catch (Exception e) {
        }


        liveViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelViewModel.class);

        if (ScreenUtils.isHomeBuild(this)) {
            categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        }
        channelStateViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelStateViewModel.class);

        channelAdapter = new LiveAdapter(this);

        categoryAdapter = new LiveCatAdapter(this);

        channelsRV.setAdapter(channelAdapter);
        packagesRV.setAdapter(categoryAdapter);

        // Gesture detection
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());

        setupChannelPopup();
        setupCategoryPopup();

        setupSearch();

        // Last step: starts the category load, which in turn loads channels and plays the first
        // one.
        loadCategories();


    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Stops playback and detaches the video views whenever the activity leaves the screen; nothing
     * in onStart restarts it, so playback resumes only when a channel is played again.
     */
    @Override
    protected void onStop() {
        super.onStop();

        mediaPlayer.stop();
        mediaPlayer.getVLCVout().detachViews();
    }

    /**
     * Releases the player before the LibVLC instance it was created from; the null check covers a
     * destroy before onCreate built the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mediaPlayer != null) {
            mediaPlayer.release();
            vout.detachViews(); // detach the views
            libVlc.release();
        }
    }


    /**
     * Pauses and detaches only while something is playing; onStop then stops the player.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            vout.detachViews();
        }
    }

    /**
     * Handles remote keys on key-down only; key-up events go straight to the default dispatch.
     * Checks run one after another and a key can match more than one: right arrow both opens the
     * info panel and, when the channel list has focus, moves focus to the categories. Keys that
     * return true here never reach the focused view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back button and menu close events
            if (KEYCODE_BACK == event.getKeyCode()) {
                if (isSearchVisible()) {
                    hideSearch();
                    return true;
                } else if (isMenuVisible()) {
                    hideMenu();
                    return true;
                } else {
                    // No return follows this call, so the back event goes on through the checks
                    // below and then to super.dispatchKeyEvent.
                    onBackPressed();
                }
            }

            // Menu open event
            if ((KEYCODE_ENTER == event.getKeyCode()) || (KEYCODE_DPAD_CENTER == event.getKeyCode())) {
                // If the menu is not visible
                if (!isMenuVisible()) {
                    showMenu();
                    return true;
                }
            }

            // Show the info panel
            if (KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                // If the menu is not visible
                if (!isMenuVisible()) {
                    // Shows the panel only if it is hidden; the new 8 second hide replaces
                    // whatever pendingRunnable held, a pending typed-number resolution included.
                    if (channelDetailsLayout.getVisibility() == View.GONE) {
                        // Show the info panel
                        channelDetailsLayout.setVisibility(View.VISIBLE);
                        // Hide the info panel in 8 seconds
                        handler.removeCallbacks(pendingRunnable);
                        pendingRunnable = () -> hideChannelDetails();
                        handler.postDelayed(pendingRunnable, 8000);
                    }
                }
            }

            // Move focus from the channel list to the categories
            if ((KEYCODE_DPAD_LEFT == event.getKeyCode()) || (KEYCODE_DPAD_RIGHT == event.getKeyCode())) {
                // If the channel list has the focus
                if (channelsRV.isFocused()) {
                    packagesRV.requestFocus();
                }
            }

            // D-pad down plays the previous channel
            if (KEYCODE_DPAD_DOWN == event.getKeyCode()) {
                if (!isMenuVisible()) {

                    // Wraps from the first channel to the last: with 5 channels, index 0 becomes 5
                    // and then 4.
                    if (currentChannelIndex == 0) {
                        currentChannelIndex = channelAdapter.getCount();
                    }

                    currentChannelIndex -= 1;

                    // Goes through playChannelAt, so a locked neighbour asks for the password
                    // instead of playing, while currentChannelIndex has already moved.
                    playChannelAt(currentChannelIndex);
                    resetChannelState();

                    return true;
                }
            }

            // D-pad up plays the next channel
            if (KEYCODE_DPAD_UP == event.getKeyCode()) {
                if (!isMenuVisible()) {

                    // Wraps from the last channel to the first: with 5 channels, index 4 becomes
                    // 0.
                    if (currentChannelIndex == (channelAdapter.getCount() - 1)) {
                        currentChannelIndex = 0;
                    } else {
                        currentChannelIndex += 1;
                    }

                    playChannelAt(currentChannelIndex);
                    resetChannelState();

                    return true;
                }
            }

            int keyCode = event.getKeyCode();
            StringPool.pci();

            // Numeric input for direct channel selection
            if (KEYCODE_0 == keyCode && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                channelNumberInput = channelNumberInput + StringPool.llw();
                search_key.setText(channelNumberInput);
                if (((Integer.parseInt(channelNumberInput)) - 1) > (channelAdapter.getCount() - 1)) {
                    search_key.setText("Não existem dados");
                } else {
                    startTypedChannelResolve();
                }
                return true;
            }

            // Digits 1 to 9 follow the same steps as 0 and differ only in the appended text.
            if (KEYCODE_1 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                channelNumberInput = channelNumberInput + StringPool.FOOMJ();
                search_key.setText(channelNumberInput);
                if (((Integer.parseInt(channelNumberInput)) - 1) > (channelAdapter.getCount() - 1)) {
                    search_key.setText("Não existem dados");
                } else {
                    startTypedChannelResolve();
                }
                return true;
            }

            if (KEYCODE_2 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                channelNumberInput = channelNumberInput + StringPool.mF();
                search_key.setText(channelNumberInput);
                if (((Integer.parseInt(channelNumberInput)) - 1) > (channelAdapter.getCount() - 1)) {
                    search_key.setText("Não existem dados");
                } else {
                    startTypedChannelResolve();
                }
                return true;
            }

            if (KEYCODE_3 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                channelNumberInput = channelNumberInput + StringPool.DiNhfpETf();
                search_key.setText(channelNumberInput);
                if (((Integer.parseInt(channelNumberInput)) - 1) > (channelAdapter.getCount() - 1)) {
                    search_key.setText("Não existem dados");
                } else {
                    startTypedChannelResolve();
                }
                return true;
            }

            if (KEYCODE_4 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                channelNumberInput = channelNumberInput + StringPool.HsR();
                search_key.setText(channelNumberInput);
                if (((Integer.parseInt(channelNumberInput)) - 1) > (channelAdapter.getCount() - 1)) {
                    search_key.setText("Não existem dados");
                } else {
                    startTypedChannelResolve();
                }
                return true;
            }

            if (KEYCODE_5 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                channelNumberInput = channelNumberInput + StringPool.uqwK();
                search_key.setText(channelNumberInput);
                if (((Integer.parseInt(channelNumberInput)) - 1) > (channelAdapter.getCount() - 1)) {
                    search_key.setText("Não existem dados");
                } else {
                    startTypedChannelResolve();
                }
                return true;
            }

            if (KEYCODE_6 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                channelNumberInput = channelNumberInput + StringPool.bDRwWws();
                search_key.setText(channelNumberInput);
                if (((Integer.parseInt(channelNumberInput)) - 1) > (channelAdapter.getCount() - 1)) {
                    search_key.setText("Não existem dados");
                } else {
                    startTypedChannelResolve();
                }
                return true;
            }

            if (KEYCODE_7 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                channelNumberInput = channelNumberInput + StringPool.skWqbTMK();
                search_key.setText(channelNumberInput);
                if (((Integer.parseInt(channelNumberInput)) - 1) > (channelAdapter.getCount() - 1)) {
                    search_key.setText("Não existem dados");
                } else {
                    startTypedChannelResolve();
                }
                return true;
            }

            if (KEYCODE_8 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                channelNumberInput = channelNumberInput + StringPool.yVLcNQ();
                search_key.setText(channelNumberInput);
                if (((Integer.parseInt(channelNumberInput)) - 1) > (channelAdapter.getCount() - 1)) {
                    search_key.setText("Não existem dados");
                } else {
                    startTypedChannelResolve();
                }
                return true;
            }

            if (KEYCODE_9 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                channelNumberInput = channelNumberInput + StringPool.jRkiH();
                search_key.setText(channelNumberInput);
                if (((Integer.parseInt(channelNumberInput)) - 1) > (channelAdapter.getCount() - 1)) {
                    search_key.setText("Não existem dados");
                } else {
                    startTypedChannelResolve();
                }
                return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Asks for a new password twice and stores it on success. Checks run in order: both fields
     * filled, both at least 5 characters, then equal; the first failure shows a toast and keeps
     * the dialog open. Example: 1234 and 1234 fail the length check, 12345 and 12346 fail the
     * match.
     */
    public void showNewPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_password, null);

        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        dialogTitle.setText(getResources().getString(R.string.create_pass));
        final EditText passwordField = dialogView.findViewById(R.id.password);
        final EditText confirmPasswordField = dialogView.findViewById(R.id.confirm_password);
        Button savePwBtn = dialogView.findViewById(R.id.save_password);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        // Transparent dialog background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        // Focus goes to the first field so the remote can type into it at once.
        passwordField.requestFocus();

        savePwBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get password into local variables
                String password = passwordField.getText().toString();
                String confirm = confirmPasswordField.getText().toString();
                // Validate the password
                if (password.isEmpty() || confirm.isEmpty()) {
                    showToast(getString(R.string.pass_not_empty));
                } else if (!(password.length() >= 5 && confirm.length() >= 5)) {
                    showToast(getString(R.string.pass_only_5_digits));
                } else if (!password.equals(confirm)) {
                    showToast(getString(R.string.pass_must_be_same));
                } else {
                    // Password saved
                    showToast(getString(R.string.password_saved));
                    // Store data to preferences
                    AppPrefs.putString(StringPool.LdoQGHML(), password);
                    // Dismiss the dialog
                    dialog.dismiss();
                }
            }
        });
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same priority as the back key in dispatchKeyEvent: search first, then the menu, and only
     * with both closed does it stop the player and finish.
     */
    @Override
    public void onBackPressed() {
        if (isSearchVisible()) {
            hideSearch();
        } else if (isMenuVisible()) {
            hideMenu();
        } else {
            // Stop the player
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            finish();
        }
    }


    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    /**
     * Sets currentChannelIndex before playing, so the up and down keys continue from the clicked
     * row.
     */
    @OnItemClick({R.id.rv_channels})
    public void onChannelItemClick(AdapterView<?> adapterView, int position) {
        currentChannelIndex = position;
        resetChannelState();
        playChannelAt(currentChannelIndex);

    }

    /**
     * Returning true consumes the long press, so no item click follows it.
     */
    @OnItemLongClick({R.id.rv_channels})
    public boolean onLongChannelItemClick(AdapterView<?> adapterView, int position) {
        // Get the channel
        ChannelItem channel = channelAdapter.getChannel(position);
        // Show channel menu
        showChannelMenu(channel);

        return true;
    }

    @OnItemLongClick({R.id.rv_packages})
    public boolean onLongCategoryItemClick(AdapterView<?> adapterView, int position) {
        // Open category menu
        showCategoryMenu(position);
        return true;
    }

    /**
     * Opens a category's channels; a locked category asks for the password, or for a new one when
     * none is stored. Switching resets currentChannelIndex to 0 without changing what is playing.
     */
    @OnItemClick({R.id.rv_packages})
    public void onPackageItemClick(AdapterView<?> adapterView, int position) {
        CategoryItem category = categoryAdapter.getCategory(position);

        if (!category.isLocked()) {
            currentCategoryIndex = position;
            currentChannelIndex = 0;

            loadChannels(category.getId());

            resetChannelState();
            channelsRV.requestFocus();
            channelsRV.setSelection(currentChannelIndex);
        } else {
            if (!isPasswordUnset()) {
                promptCategoryPassword(category, position);
            } else {
                showNewPasswordDialog();

            }
        }

    }

    @OnClick(R.id.btn_search)
    public void onSearchButtonClick() {
        // Show search box
        showSearch();
    }

    /**
     * Turns touches into a menu toggle on tap and into swipe callbacks on fling.
     */
    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true on down is what makes GestureDetector report the fling or tap that
         * follows.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;

            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger of the two movements picks the axis, and a swipe needs more than 100
                // pixels of travel and more than 100 pixels per second. Example: dx 150, dy 40, vx
                // 300 calls onSwipeRight; dx 80 on the same axis counts as no swipe.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100.0F && Math.abs(velocityX) > 100.0F) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > 100.0F && Math.abs(velocityY) > 100.0F) {
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                // result stays false in this case, so the fling counts as unhandled.
                exception.printStackTrace();
            }
            return result;
        }

        /**
         * A single tap toggles the channel menu.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Open or close menu if visible
            if (!isMenuVisible()) {
                showMenu();
            } else {
                hideMenu();
            }
            return true;
        }

    }

    /**
     * Touches go to the gesture detector first; when it consumes them, the default handling is
     * skipped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
