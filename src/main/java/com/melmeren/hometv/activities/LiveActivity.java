/*
 * Runs the live TV screen. onCreate builds the player, the two view models and the two list
 * adapters, then asks for the categories. When they arrive, the channels of the selected category
 * load, and on the first load the first channel plays. A click, a zap and a typed number all play
 * through playChannelAt, which checks the parental lock first. currentCategoryIndex and
 * currentChannelIndex are the shared cursor into the two adapters, and shownChannels ties the
 * channel list to one LiveData of the view model at a time. dispatchKeyEvent routes the remote's
 * keys, and the Handler times the details panel and the typed number.
 */
package com.melmeren.hometv.activities;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.util.ApiUrls;
import app.util.AppPrefs;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.melmeren.hometv.adapter.LiveAdapter;
import com.melmeren.hometv.adapter.LiveCatAdapter;
import com.melmeren.hometv.remote.RetroConfection;
import com.varlite.hometv.R;

import base.BaseActivity;

import category.CategoryViewModel;

import channel.ChannelViewModel;

import factory.ViewModelFactory;

import inject.Injector;

import model.CategoryItem;
import model.ChannelItem;

import api.ApiService;

import response.EpgResponse;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import obfuse3.obfuse.StringPool;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The live TV screen with ExoPlayer: categories, their channels, the channel panel with the short
 * EPG, zapping, typed channel numbers, search, favourites, parental locks and category order.
 */
public class LiveActivity extends BaseActivity {

    // The digit each number key appends (KEYCODE_0 .. KEYCODE_9)
    private static final String[] DIGITS = {StringPool.llw(), StringPool.FOOMJ(), StringPool.mF(),
            StringPool.DiNhfpETf(), StringPool.HsR(), StringPool.uqwK(), StringPool.bDRwWws(),
            StringPool.skWqbTMK(), StringPool.yVLcNQ(), StringPool.jRkiH()};

    // One cookie jar for the player's HTTP connections, shared by every instance
    private static final CookieManager cookieManager = new CookieManager();

    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the host that set them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    ListView channelsRV;
    PlayerView playerView;
    ConstraintLayout menuLayout;
    ConstraintLayout toolsLayout;
    TextView mChannelNumber;
    TextView mChannelName;
    TextView mChannelGroup;
    ImageView mChannelImage;
    ConstraintLayout channelDetailsLayout;
    TextView search_key;
    TextView epgStart;
    TextView epgEnd;
    TextView epgTitle;
    TextView epgDescription;
    ListView packagesRV;
    SearchView searchView;
    Button selectTracksButton;

    /**
     * Supplies both view models. Injector.inject sets it in onCreate, which has to run before the
     * ViewModelProviders calls.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    /**
     * Created in onCreate and released in onDestroy. onStop stops it, and onStart prepares it
     * again when it still holds a media item.
     */
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * A separate service instance, used only for the short EPG in the channel panel.
     */
    private ApiService epgApi;
    private ChannelViewModel liveViewModel;
    private CategoryViewModel categoryViewModel;
    private LiveAdapter channelAdapter;
    private LiveCatAdapter categoryAdapter;
    private PopupWindow channelPopup;
    private PopupWindow categoryPopup;

    /**
     * Index into channelAdapter of the playing channel. A zap, a typed number and a click each set
     * it before playing.
     */
    private int currentChannelIndex = 0;
    /**
     * Index into categoryAdapter of the category shown. The details panel reads its name, and
     * moveCategory keeps it pointing at the same category when the list is reordered.
     */
    private int currentCategoryIndex = 0;
    /**
     * Digits typed so far; playTypedNumber resets it once the number is used.
     */
    private String channelNumberInput = StringPool.TSJcPXk();
    // The first channel is played automatically only on the first load
    private boolean firstLoad = true;

    /**
     * Built without a looper argument, so it posts to the thread that creates the activity, the
     * main thread, where the views may be touched.
     */
    private final Handler handler = new Handler();
    /**
     * Posted by showDetailsPanel and removed on each new show, so the panel hides 8 seconds after
     * the last show.
     */
    private final Runnable hideDetails = () -> channelDetailsLayout.setVisibility(View.GONE);
    /**
     * Runs once typing pauses; typeDigit reposts it on each digit.
     */
    private final Runnable typedNumberTimer = this::playTypedNumber;

    // The channel list on screen: all, one category or search results
    private LiveData<List<ChannelItem>> shownChannels;
    /**
     * A single observer instance, so showChannels can remove it from the old LiveData before
     * attaching it to the new one.
     */
    private final Observer<List<ChannelItem>> channelsObserver = this::onChannels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        Injector.inject(this);
        ButterKnife.bind(this);

        epgApi = RetroConfection.getClient().create(ApiService.class);
        // CookieHandler's default is process-wide. The first instance installs the shared jar, and
        // later instances find it already set.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        // Player in the view; the screen's own keys and menus replace its controller
        trackSelector = new DefaultTrackSelector(this);
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        // A playback error only shows a toast and nothing retries. The next playChannelAt, or
        // onStart while a media item is set, prepares the player again.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Toast.makeText(LiveActivity.this, "Erro na reprodução", Toast.LENGTH_LONG).show();
            }
        });
        playerView.setPlayer(player);
        // The controller is off, so the screen's own keys and menus are the only controls.
        playerView.setUseController(false);
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);

        // Both models come from the same factory and are scoped to this activity, so they outlive
        // configuration changes.
        liveViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelViewModel.class);
        categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);

        channelAdapter = new LiveAdapter(this);
        categoryAdapter = new LiveCatAdapter(this);
        channelsRV.setAdapter(channelAdapter);
        packagesRV.setAdapter(categoryAdapter);

        // Each popup is inflated once and reused. The menu methods only rebind its buttons before
        // showing it.
        channelPopup = createPopup(R.layout.channel_settings);
        categoryPopup = createPopup(R.layout.category_settings);
        setupSearch();

        // Categories first, then the channels of the selected one
        categoryViewModel.getCategories().observe(this, categories -> {
            categoryAdapter.setCategories(categories);
            // While firstLoad is still true, each category update loads the channels of the
            // selected category. Later updates, such as a lock or a reorder, only refresh the
            // adapter. The size check also skips an empty list.
            if (firstLoad && categoryAdapter.getCount() > currentCategoryIndex) {
                loadChannels(categoryAdapter.getCategory(currentCategoryIndex).getId());
            }
        });
        categoryViewModel.loadCategories();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back on screen: the stopped stream starts again
        if (player.getMediaItemCount() > 0) {
            // prepare restarts the media item kept after stop; a player that never got one stays
            // idle.
            player.prepare();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping drops the stream while the screen is hidden; the media item stays set for
        // onStart.
        player.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending hide and typed-number runnables so they cannot touch views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    /**
     * Loads the channels of one category; the "all" id loads every channel.
     */
    private void loadChannels(String categoryId) {
        // Calling equals on the constant keeps a null id from throwing here.
        if (StringPool.Xeho().equals(categoryId)) {
            liveViewModel.loadAllChannels();
            // Each branch starts the fetch first and then swaps the observed LiveData. The answer
            // lands later on the main looper, so the observer is already in place.
            showChannels(liveViewModel.getAllChannels());
        } else {
            liveViewModel.selectCategory(categoryId);
            showChannels(liveViewModel.getChannels());
        }
    }

    /**
     * Makes the list follow one of the view model's channel lists (one observer at a time).
     */
    private void showChannels(LiveData<List<ChannelItem>> channels) {
        // Asking for the LiveData already observed does nothing. A switch removes the old observer
        // first, so two lists never feed the adapter.
        if (shownChannels != channels) {
            if (shownChannels != null) {
                shownChannels.removeObserver(channelsObserver);
            }
            shownChannels = channels;
            // A LiveData that already holds a value hands it to the new observer, so an earlier
            // list can show until the new fetch lands.
            channels.observe(this, channelsObserver);
        }
    }

    private void onChannels(List<ChannelItem> channels) {
        channelAdapter.setChannels(channels);
        // Every new list resets the selection to the top and takes focus.
        channelsRV.setSelectionAfterHeaderView();
        channelsRV.requestFocus();
        // firstLoad is cleared only here, so autoplay happens once, on the first non-empty list.
        if (firstLoad && channelAdapter.getCount() > 0) {
            firstLoad = false;
            playChannelAt(currentChannelIndex);
        }
    }

    /**
     * Plays the channel at a list index; a locked channel asks for the password first.
     */
    private void playChannelAt(int index) {
        final ChannelItem channel = channelAdapter.getChannel(index);
        unlockThen(channel.isLocked(), () -> {
            // The URL is built at play time from the stored server and credentials, so a changed
            // setting applies to the next channel played.
            String path = channel.getStreamId() + StringPool.iPtYo();
            player.setMediaItem(MediaItem.fromUri(ApiUrls.streamUrl(StringPool.ulWWSteC(), path)));
            player.prepare();
            player.play();
            showChannelDetails(index);
            // Playing also closes the menu, whether the channel came from a click or a key.
            hideMenu();
            // Played from the search results: back to the channel's own category
            if (isSearchVisible()) {
                hideSearch();
                loadChannels(channel.getCategoryId());
            }
        });
    }

    /**
     * Next (step 1) or previous (step -1) channel, wrapping around the list.
     */
    private void zap(int step) {
        int count = channelAdapter.getCount();
        if (count > 0) {
            // Adding count keeps the result non-negative, since Java's % keeps the sign of the
            // left side. With 5 channels at index 0 and step -1, ((-1 % 5) + 5) % 5 = 4, the last
            // channel; at index 4 with step 1, (5 % 5 + 5) % 5 = 0.
            currentChannelIndex = ((currentChannelIndex + step) % count + count) % count;
            playChannelAt(currentChannelIndex);
        }
    }

    /**
     * Fills the channel panel (number, name, group, logo, EPG) and shows it for 8 seconds.
     */
    private void showChannelDetails(int index) {
        ChannelItem channel = channelAdapter.getChannel(index);
        // The number shown is the 1-based position in the current list, the same numbering that
        // typed digits select.
        mChannelNumber.setText(String.format(Locale.ENGLISH, StringPool.OLsLFmbCk(), index + 1));
        mChannelName.setText(channel.getName());
        // The group shown is the name of the selected category, read from currentCategoryIndex
        // rather than from the channel.
        mChannelGroup.setText(categoryAdapter.getCategory(currentCategoryIndex).getName());
        // The application context ties Glide's request to the application rather than to this
        // activity's lifecycle.
        Glide.with(getApplicationContext())
                .load(channel.getLogoUrl())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image))
                .into(mChannelImage);
        loadEpg(String.valueOf(channel.getStreamId()));
        showDetailsPanel();
    }

    private void showDetailsPanel() {
        channelDetailsLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideDetails);
        // Removing first keeps a single pending hide, so repeated shows extend the panel rather
        // than stacking timers.
        handler.postDelayed(hideDetails, 8000);
    }

    /**
     * The current programme of the stream; the fields stay empty when there is none.
     */
    private void loadEpg(String streamId) {
        // The fields are cleared before the request, so the previous channel's programme is not
        // shown next to the new channel.
        epgStart.setText(StringPool.TAEy());
        epgEnd.setText(StringPool.TAEy());
        epgTitle.setText(StringPool.TAEy());
        epgDescription.setText(StringPool.TAEy());

        // Retrofit delivers this callback on the main thread, so the views are set directly.
        epgApi.getShortEpg(ApiUrls.shortEpgParams(streamId)).enqueue(new Callback<EpgResponse>() {
            @Override
            public void onResponse(Call<EpgResponse> call, Response<EpgResponse> response) {
                if (response.body() == null || response.body().getEpgListings().isEmpty()) {
                    return;
                }
                // Only the first listing is shown, as the current programme.
                EpgResponse.Listing listing = response.body().getEpgListings().get(0);
                epgStart.setText(SplashScreen.formatTimestamp(listing.getStartTimestamp(), StringPool.SedcfSzP()));
                epgEnd.setText(SplashScreen.formatTimestamp(listing.getEndTimestamp(), StringPool.SedcfSzP()));
                // The panel sends the title and the description in Base64; decode turns them back
                // into UTF-8 text.
                epgTitle.setText(decode(listing.getTitle()));
                epgDescription.setText(decode(listing.getDescription()));
            }

            @Override
            public void onFailure(Call<EpgResponse> call, Throwable t) {
            }
        });
    }

    /**
     * android.util.Base64 with DEFAULT accepts line breaks in the input; malformed input throws
     * IllegalArgumentException.
     */
    private static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * A number key: the typed number plays about four seconds after the last digit.
     */
    private void typeDigit(int digit) {
        // Nine digits at most (an int)
        if (channelNumberInput.length() < 9) {
            // Past nine digits, further keys add nothing but still restart the timer below.
            channelNumberInput = channelNumberInput + DIGITS[digit];
        }
        // The number is 1-based. A 0 or a number past the list shows the no-data text but is kept
        // until the timer runs.
        int index = Integer.parseInt(channelNumberInput) - 1;
        search_key.setVisibility(View.VISIBLE);
        search_key.setText(index >= 0 && index < channelAdapter.getCount() ? channelNumberInput : "Não existem dados");
        handler.removeCallbacks(typedNumberTimer);
        // Each digit restarts the 4000 ms wait, so the number plays 4 seconds after the last key.
        handler.postDelayed(typedNumberTimer, 4000);
    }

    private void playTypedNumber() {
        int index = Integer.parseInt(channelNumberInput) - 1;
        // Cleared before the range check, so a number that does not match starts the next entry
        // fresh.
        channelNumberInput = StringPool.JuteH();
        search_key.setVisibility(View.GONE);
        // A number past the list changes nothing
        if (index >= 0 && index < channelAdapter.getCount()) {
            currentChannelIndex = index;
            playChannelAt(index);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up events go to the default dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();
        // Read once before the checks, so a key that opens the menu is not also treated as a menu
        // key in the same event.
        boolean menuVisible = isMenuVisible();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed on key down, so onBackPressed runs from here rather than from the
            // default dispatch.
            onBackPressed();
            return true;
        }
        // Enter opens the menu
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && !menuVisible) {
            showMenu();
            return true;
        }
        // Right shows the channel panel again
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !menuVisible
                && channelDetailsLayout.getVisibility() == View.GONE) {
            // No return here: the event goes on to the checks below and then to the default
            // dispatch.
            showDetailsPanel();
        }
        // Left or right moves the focus from the channels to the categories
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && channelsRV.isFocused()) {
            // No return here either, so the default dispatch still moves the focus inside the new
            // list.
            packagesRV.requestFocus();
        }
        // Up plays the next channel, down the previous one
        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && !menuVisible) {
            // Up adds 1 to the index and down subtracts 1; zap wraps both at the ends of the list.
            zap(keyCode == KeyEvent.KEYCODE_DPAD_UP ? 1 : -1);
            return true;
        }
        // KEYCODE_0 to KEYCODE_9 are consecutive codes, so the difference is the digit, and other
        // keys fall outside 0 to 9.
        int digit = keyCode - KeyEvent.KEYCODE_0;
        // While the menu is open, digits go to the default dispatch, for example into the search
        // box.
        if (digit >= 0 && digit <= 9 && !menuVisible) {
            typeDigit(digit);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Each back press closes one layer: the search first, then the menu, then the screen.
        if (isSearchVisible()) {
            hideSearch();
        } else if (isMenuVisible()) {
            hideMenu();
        } else {
            player.stop();
            finish();
        }
    }

    private boolean isMenuVisible() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    private void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        toolsLayout.setVisibility(View.VISIBLE);
        channelsRV.requestFocus();
        // Each time the menu opens, the list moves to the playing channel.
        channelsRV.setSelection(currentChannelIndex);
        channelsRV.smoothScrollToPosition(currentChannelIndex);
    }

    private void hideMenu() {
        menuLayout.setVisibility(View.GONE);
        toolsLayout.setVisibility(View.GONE);
    }

    private void setupSearch() {
        // The SearchView's inner text and icons are found by their appcompat ids and restyled in
        // white.
        TextView searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.white_color));
        searchText.setHintTextColor(getResources().getColor(R.color.grey_light));
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_white_24dp);
        ((ImageView) searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_search_white_24dp);
        // Expanded, but without focus (no keyboard at start)
        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query shows the selected category again
                if (query.isEmpty()) {
                    loadChannels(categoryAdapter.getCategory(currentCategoryIndex).getId());
                } else {
                    liveViewModel.setSearchQuery(query);
                    showChannels(liveViewModel.getSearchResults());
                }
                // Returning false leaves the default handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    private boolean isSearchVisible() {
        return searchView.getVisibility() == View.VISIBLE;
    }

    /**
     * The search box takes the place of the category list.
     */
    private void showSearch() {
        searchView.setVisibility(View.VISIBLE);
        searchView.requestFocus();
        packagesRV.setVisibility(View.GONE);
    }

    private void hideSearch() {
        searchView.setVisibility(View.GONE);
        // Passing false as submit clears the query without firing onQueryTextSubmit.
        searchView.setQuery(StringPool.LXfCaBT(), false);
        searchView.clearFocus();
        packagesRV.setVisibility(View.VISIBLE);
    }

    private PopupWindow createPopup(int layout) {
        // The last argument makes the popup focusable so it receives keys. Outside touch together
        // with a background lets a touch outside dismiss it.
        PopupWindow popup = new PopupWindow(getLayoutInflater().inflate(layout, null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popup;
    }

    /**
     * Favourite and lock of one channel.
     */
    private void showChannelMenu(final ChannelItem channel) {
        Button favoriteButton = channelPopup.getContentView().findViewById(R.id.btn_favorite);
        Button lockButton = channelPopup.getContentView().findViewById(R.id.btn_lock);
        favoriteButton.setText(channel.isFavorite() ? R.string.remove_fav : R.string.add_fav);
        lockButton.setText(channel.isLocked() ? R.string.remove_lock : R.string.add_lock);
        // Each show replaces the listeners, so they act on the channel last opened.
        favoriteButton.setOnClickListener(v -> {
            channel.setFavorite(!channel.isFavorite());
            saveChannel(channel);
        });
        // The lock change goes through toggleLock. Without a stored password it only opens the
        // create dialog; turning a lock off asks for the password.
        lockButton.setOnClickListener(v -> toggleLock(channel.isLocked(), () -> {
            channel.setLocked(!channel.isLocked());
            saveChannel(channel);
        }));
        channelPopup.showAtLocation(playerView, Gravity.CENTER, 0, 0);
    }

    private void saveChannel(ChannelItem channel) {
        liveViewModel.updateChannel(channel);
        // The view model stores the new state, and the adapter redraws from the same ChannelItem
        // objects that were just changed.
        channelAdapter.notifyDataSetChanged();
        channelPopup.dismiss();
    }

    /**
     * Lock and order of one category; the position follows the moves while the menu is open.
     */
    private void showCategoryMenu(int position) {
        // A one-element array, so the up and down listeners share the position and update it
        // across several moves.
        final int[] categoryPosition = {position};
        // The lock button acts on this object even after moves, while up and down follow
        // categoryPosition.
        final CategoryItem category = categoryAdapter.getCategory(position);
        View content = categoryPopup.getContentView();
        Button lockButton = content.findViewById(R.id.btn_lock);
        content.findViewById(R.id.button_up).setOnClickListener(v -> moveCategory(categoryPosition, -1));
        content.findViewById(R.id.button_down).setOnClickListener(v -> moveCategory(categoryPosition, 1));
        lockButton.setText(category.isLocked() ? R.string.remove_lock : R.string.add_lock);
        lockButton.setOnClickListener(v -> toggleLock(category.isLocked(), () -> {
            category.setLocked(!category.isLocked());
            // The view model saves it and publishes the list again
            categoryViewModel.updateCategory(category);
            categoryPopup.dismiss();
        }));
        categoryPopup.showAtLocation(playerView, Gravity.CENTER, 0, 0);
    }

    /**
     * Moves a category one place up (-1) or down (1) and saves the order of the whole list.
     */
    private void moveCategory(int[] position, int step) {
        int from = position[0];
        int to = from + step;
        // A move past either end does nothing, so the first category cannot go up and the last
        // cannot go down.
        if (to < 0 || to >= categoryAdapter.getCount()) {
            return;
        }
        if (step < 0) {
            categoryAdapter.moveUp(from);
        } else {
            categoryAdapter.moveDown(from);
        }
        position[0] = to;
        // The selected category keeps its place in the list
        if (currentCategoryIndex == from || currentCategoryIndex == to) {
            // Swapping keeps the cursor on the same category. With the selection at 2, moving 2 up
            // to 1 sets it to 1. With the selection at 1, moving 2 up to 1 pushes the selected
            // category down, so it becomes 2.
            currentCategoryIndex = currentCategoryIndex == from ? to : from;
        }
        List<CategoryItem> categories = categoryAdapter.getCategories();
        // Orders are rewritten as 0 to n-1 from the new places, so the stored orders match the
        // list on screen.
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setOrder(i);
        }
        // updateCategories stores the states and publishes a sorted copy. The observer in onCreate
        // then refreshes the adapter and reloads channels only while firstLoad is still true.
        categoryViewModel.updateCategories(categories);
        // Moves the list selection to the category's new place.
        packagesRV.setSelection(to);
    }

    /**
     * True when no parental password is stored yet (an empty one).
     */
    private boolean noPassword() {
        // A missing key reads as "", the same as an empty stored value.
        return AppPrefs.prefs.getString(StringPool.vXqYbaq(), "").length() == 0;
    }

    /**
     * Runs action at once when not locked; when locked, after the password (or asks to create one).
     */
    private void unlockThen(boolean locked, Runnable action) {
        if (!locked) {
            action.run();
        } else if (noPassword()) {
            // Without a password the action is dropped, so it has to be repeated after a password
            // is created.
            showNewPasswordDialog();
        } else {
            askPassword(action);
        }
    }

    /**
     * Lock on needs a stored password, lock off needs the password too.
     */
    private void toggleLock(boolean locked, Runnable toggle) {
        // Turning a lock on or off needs a stored password. Once one exists, turning a lock on
        // runs at once, while turning it off asks for the password.
        if (noPassword()) {
            showNewPasswordDialog();
        } else {
            unlockThen(locked, toggle);
        }
    }

    private AlertDialog showDialog(View view) {
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // Transparent dialog background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    /**
     * Asks for the parental password; a match runs onMatch. The dialog closes after any attempt.
     */
    private void askPassword(final Runnable onMatch) {
        View view = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        final EditText passwordInput = view.findViewById(R.id.password);
        final AlertDialog dialog = showDialog(view);
        view.findViewById(R.id.enter_password).setOnClickListener(v -> {
            String entered = passwordInput.getText().toString();
            // An empty entry is always rejected
            if (!entered.isEmpty() && entered.equals(AppPrefs.prefs.getString(StringPool.QmIUqmem(), ""))) {
                onMatch.run();
            } else {
                showToast("Senha incorreta");
            }
            // The dialog closes after a wrong entry too, so a retry means repeating the action
            // that asked.
            dialog.dismiss();
        });
    }

    /**
     * Creates the parental password: both fields filled, at least 5 characters, and equal.
     */
    public void showNewPasswordDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_new_password, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(getResources().getString(R.string.create_pass));
        final EditText passwordField = view.findViewById(R.id.password);
        final EditText confirmPasswordField = view.findViewById(R.id.confirm_password);
        final AlertDialog dialog = showDialog(view);
        passwordField.requestFocus();
        view.findViewById(R.id.save_password).setOnClickListener(v -> {
            String password = passwordField.getText().toString();
            String confirm = confirmPasswordField.getText().toString();
            // The checks run in order: empty, then length, then equality. So "abc" typed in both
            // fields reports the length rule.
            if (password.isEmpty() || confirm.isEmpty()) {
                showToast(getString(R.string.pass_not_empty));
            } else if (password.length() < 5 || confirm.length() < 5) {
                showToast(getString(R.string.pass_only_5_digits));
            } else if (!password.equals(confirm)) {
                showToast(getString(R.string.pass_must_be_same));
            } else {
                showToast(getString(R.string.password_saved));
                // Stored only when every check passes; after a rejected try the dialog stays open.
                AppPrefs.putString(StringPool.LdoQGHML(), password);
                dialog.dismiss();
            }
        });
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * position is the row in the current channel list, the same indexing currentChannelIndex uses.
     */
    public void onChannelItemClick(AdapterView<?> adapterView, int position) {
        currentChannelIndex = position;
        playChannelAt(position);
    }

    public boolean onLongChannelItemClick(AdapterView<?> adapterView, int position) {
        showChannelMenu(channelAdapter.getChannel(position));
        return true;
    }

    /**
     * Opens a category; a locked one asks for the password first.
     */
    public void onPackageItemClick(AdapterView<?> adapterView, final int position) {
        final CategoryItem category = categoryAdapter.getCategory(position);
        unlockThen(category.isLocked(), () -> {
            // The indexes change only after the unlock, so a rejected password keeps the current
            // category and channel.
            currentCategoryIndex = position;
            currentChannelIndex = 0;
            loadChannels(category.getId());
            channelsRV.requestFocus();
            channelsRV.setSelection(0);
        });
    }

    public boolean onLongCategoryItemClick(AdapterView<?> adapterView, int position) {
        showCategoryMenu(position);
        return true;
    }

    public void onSearchButtonClick() {
        showSearch();
    }

    /**
     * A choice among the audio tracks of the playing stream.
     */
    public void setSelectTracksButtonClick(View view) {
        // getCurrentMappedTrackInfo is null before the tracks are known, and then the loop does
        // not run.
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        for (int i = 0; info != null && i < info.getRendererCount(); i++) {
            // The first audio renderer with at least one track group gets the dialog; if there is
            // none, the click does nothing.
            if (info.getRendererType(i) == C.TRACK_TYPE_AUDIO && info.getTrackGroups(i).length > 0) {
                new TrackSelectionDialogBuilder(this, getString(R.string.audio_tracks), trackSelector, i).build().show();
                return;
            }
        }
    }

    /**
     * The next resize mode: fit, fixed width, fixed height, fill, zoom, then fit again.
     */
    public void setVideoAspectSize() {
        // ExoPlayer's modes are 0 (fit) to RESIZE_MODE_ZOOM (4), so the modulus is 5. From zoom,
        // (4 + 1) % 5 = 0 goes back to fit.
        playerView.setResizeMode((playerView.getResizeMode() + 1) % (AspectRatioFrameLayout.RESIZE_MODE_ZOOM + 1));
    }
}
