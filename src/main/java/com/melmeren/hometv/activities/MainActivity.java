/*
 * Drives the home screen: it binds views, loads the latest movies and series through view models
 * into two horizontal lists, and sends taps to the detail, streams, live and settings screens.
 * Each time the latest movies are shown, a one-second delay starts loading a featured movie. That
 * movie's stream id feeds a VOD-info request, and the backdrop from the response fills the
 * background image. The account expiry and a scrolling message are read from AppPrefs once, at
 * creation. The back key opens a confirmation dialog instead of closing the screen.
 */
package com.melmeren.hometv.activities;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmeren.hometv.adapter.MovieAdapter;
import com.melmeren.hometv.adapter.SeriesAdapter;
import com.melmeren.hometv.remote.RetroConfection;
import com.varlite.hometv.R;

import dto.MovieInfoResponse;

import java.util.List;
import java.util.Locale;

import model.ChannelItem;
import model.Movie;
import model.Series;

import movies.MovieViewModel;

import obfuse3.obfuse.StringPool;

import channel.ChannelViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ApiUrls;
import app.util.AppPrefs;
import app.util.ScreenUtils;
import account.AccountViewModel;
import category.CategoryViewModel;
import factory.ViewModelFactory;
import favorites.ChannelStateViewModel;
import helper.ActivityHelper;
import livetv.LiveViewModel;
import tvseries.SeriesViewModel;

/**
 * Serves as the click listener for both adapters: series taps arrive through onItemClick and movie
 * taps through onMovieItemClick.
 */
public class MainActivity extends AppCompatActivity implements MovieAdapter.OnItemClickListener, SeriesAdapter.OnItemClickListener {
    @BindView(R.id.rv_latest_movies)
    RecyclerView mLatestMoviesRV;
    @BindView(R.id.rv_latest_series)
    RecyclerView mLatestSeriesRV;
    @BindView(R.id.messages_txt_view)
    TextView messagesTxtView;
    @BindView(R.id.messages_layout)
    LinearLayout messageLinearLayout;
    @BindView(R.id.background_image)
    ImageView mMovieBackground;
    @BindView(R.id.account_valid)
    TextView accountValid;
    @BindView(R.id.lil_ondemand)
    LinearLayout onDemandLinearLayout;
    /**
     * Passed to every ViewModelProviders.of call, so each view model is scoped to this activity
     * and kept across configuration changes.
     */
    ViewModelFactory viewModelFactory;
    /**
     * Replaced each time the latest-movies list is shown, so onMovieItemClick reads positions from
     * the adapter currently on screen.
     */
    private MovieAdapter movieAdapter;
    private SeriesAdapter seriesAdapter;
    private ApiService apiService;
    ChannelViewModel onDemandViewModel;
    CategoryViewModel genresViewModel;
    MovieViewModel movieViewModel;
    /**
     * Created only when ScreenUtils.isHomeBuild is true; otherwise it stays null.
     */
    LiveViewModel liveViewModel;
    SeriesViewModel seriesViewModel;
    AccountViewModel accountViewModel;
    ChannelStateViewModel favoritesViewModel;

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView so the bound ids exist, and before showAccountValidity,
        // which writes to accountValid.
        ButterKnife.bind(this);
        ActivityHelper.setup(this);
        // Used by loadConfig for the VOD-info request behind the backdrop.
        apiService = RetroConfection.getClient().create(ApiService.class);
        showAccountValidity();
        onDemandViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelViewModel.class);
        genresViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        movieViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovieViewModel.class);
        if (ScreenUtils.isHomeBuild(MainActivity.this)) {
            liveViewModel = ViewModelProviders.of(this, viewModelFactory).get(LiveViewModel.class);
        }
        accountViewModel = ViewModelProviders.of(this, viewModelFactory).get(AccountViewModel.class);
        seriesViewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesViewModel.class);
        favoritesViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelStateViewModel.class);
        // Each observe method starts its own load and registers a lifecycle-bound observer, so
        // updates stop once this activity is destroyed.
        observeLatestMovies();
        observeLatestSeries();
        observeOnDemand();
        showMessages();
    }

    private void showExitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Get the custom layout view and dialog title
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);
        // views
        final Button yesButton = dialogView.findViewById(R.id.yes_button);
        final Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogText = dialogView.findViewById(R.id.dialog_text);
        yesButton.setText(getResources().getString(R.string.close));
        dialogText.setText(getResources().getString(R.string.exit_message));
        dialogTitle.setText(getResources().getString(R.string.close_app_title));
        // Set the custom layout as alert dialog view
        builder.setView(dialogView);
        // Create the alert dialog with alert dialog builder instance
        final AlertDialog dialog = builder.create();
        // The transparent window background lets the inflated layout's own shape show in place of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The listeners are attached after show; the buttons belong to the inflated view, so
        // attaching them late still works.
        dialog.show();
        // Set positive/yes button click listener
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss the dialog
                dialog.dismiss();
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss the dialog
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches VOD info for one id. A non-null body loads the backdrop and passes the sent request
     * URL to SplashScreen.setTimeZone. Failures and empty bodies are ignored, and the background
     * stays unchanged.
     */
    private void loadConfig(String movieId) {
        Call<MovieInfoResponse> call = apiService.getVodInfo(ApiUrls.vodInfoParams(movieId));
        call.enqueue(new Callback<MovieInfoResponse>() {
            @Override
            public void onResponse(Call<MovieInfoResponse> call, Response<MovieInfoResponse> response) {
                if (response.body() != null) {
                    showBackdrop(response.body());
                    // response.raw().request() is the request that was actually sent, so its URL
                    // carries the parameters built by ApiUrls.vodInfoParams.
                    SplashScreen.setTimeZone(response.raw().request().url().toString());
                }
            }

            @Override
            public void onFailure(Call<MovieInfoResponse> call, Throwable t) {
            }
        });
    }

    private void observeOnDemand() {
        // load the on-demand items
        onDemandViewModel.loadOnDemand();
        // observe the result
        onDemandViewModel.getOnDemandItems().observe(this, new Observer<List<ChannelItem>>() {
            @Override
            public void onChanged(List<ChannelItem> channelItems) {
                // This is the only place the section becomes visible; an empty list leaves
                // whatever visibility the layout sets.
                if (channelItems.size() > 0) {
                    onDemandLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Runs from the delayed task in showLatestMovies, so every delivery of the latest movies loads
     * the featured movie again and registers another observer.
     */
    private void observeFeaturedMovie() {
        // load the featured movie
        movieViewModel.loadFeaturedMovie();
        // observe the result
        movieViewModel.getFeaturedMovie().observe(this, new Observer<Movie>() {
            @Override
            public void onChanged(Movie movie) {
                // The featured movie's stream id becomes the id for the backdrop request.
                loadConfig(movie.getStreamId().toString());
            }
        });
    }

    private void observeLatestMovies() {
        // load the latest movies
        movieViewModel.loadLatestMovies();
        // observe the result
        movieViewModel.getLatestMovies().observe(this, movies -> showLatestMovies(movies));
    }

    private void observeLatestSeries() {
        // load the latest series
        seriesViewModel.loadLatestSeries();
        // observe the result
        seriesViewModel.getLatestSeries().observe(this, series -> showLatestSeries(series));
    }

    private void showLatestSeries(List<Series> series) {
        // The list is horizontal and not reversed, so items run left to right in list order.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mLatestSeriesRV.setLayoutManager(mLayoutManager);
        mLatestSeriesRV.setHasFixedSize(true);
        // Both constructor arguments are this activity: it is the context and also the click
        // listener.
        seriesAdapter = new SeriesAdapter(this, this);
        mLatestSeriesRV.setAdapter(seriesAdapter);
        seriesAdapter.setMovies(series);
    }

    private void showLatestMovies(List<Movie> movies) {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mLatestMoviesRV.setLayoutManager(mLayoutManager);
        mLatestMoviesRV.setHasFixedSize(true);
        movieAdapter = new MovieAdapter(this, this);
        mLatestMoviesRV.setAdapter(movieAdapter);
        movieAdapter.setMovies(movies);
        // The featured movie, and so the backdrop, loads 1000 ms after the movie row is filled.
        // Handler() binds to the current thread's looper, which here is the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                observeFeaturedMovie();
            }
        }, 1000);
    }

    private void showBackdrop(MovieInfoResponse movie) {
        RequestOptions options = new RequestOptions().centerCrop();
        String movieBackground;
        // A null backdrop path loads nothing and leaves the current background.
        if (movie.getInfo().getBackdropPath() != null) {
            movieBackground = movie.getInfo().getBackdropPath();
            Glide
                    .with(this)
                    .load(movieBackground)
                    .apply(options)
                    .into(mMovieBackground);
        }
    }

    private void showMessages() {
        try {
            // The message is read only at creation, so later changes in AppPrefs appear only after
            // the activity is recreated.
            String message = AppPrefs.getString(StringPool.cOMQDoAx());
            // An empty string keeps the banner hidden. A null value would throw at length(), be
            // caught below, and leave the banner hidden as well.
            if (message.length() != 0) {
                messageLinearLayout.setVisibility(View.VISIBLE);
                messagesTxtView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A limit of -1 repeats the marquee indefinitely; the setSelected(true) call below
                // is what makes the single-line text actually scroll.
                messagesTxtView.setMarqueeRepeatLimit(-1);
                messagesTxtView.setText(message);
                messagesTxtView.setSelected(true);
                messagesTxtView.setSingleLine(true);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the raw expiry value, a day count when close to expiry, or a fixed lifetime label. Any
     * lookup or parse failure is swallowed and leaves accountValid as it was.
     */
    public void showAccountValidity() {
        String sExpDate = StringPool.CEy();
        try {
            String userType = AppPrefs.getString("exp_date");
            StringPool.LTkGbVZ();
            // Any other value is treated as a dated account, and the value stored under sExpDate
            // is parsed as epoch seconds.
            if (!userType.equals("Vital\u00edcia")) {
                long day_in_seconds = 86400;
                // Milliseconds are divided by 1000 so that cTime is in the same unit as expDate.
                long cTime = System.currentTimeMillis() / 1000;
                long expDate = Long.parseLong(AppPrefs.getString(sExpDate));
                StringPool.vWdYNXhhQ();
                // The raw "exp_date" text is set first and is replaced below when expiry is near.
                accountValid.setText(String.format(Locale.ENGLISH, "Validade: %s", AppPrefs.getString("exp_date")));
                // True once fewer than 908940 seconds remain before expDate, and also after
                // expDate has passed.
                if (cTime > (expDate - 908940)) {
                    // Integer division truncates toward zero. For example, 172800 seconds left
                    // gives 2, 100000 gives 1, 50000 seconds past expiry gives 0, and 100000 past
                    // gives -1.
                    long daysLeft = (Long.parseLong(AppPrefs.getString(sExpDate)) - cTime) / day_in_seconds;
                    StringPool.SNzdsloFq();
                    accountValid.setText(String.format(Locale.ENGLISH, "Validade: %d dias", daysLeft));
                }
            } else {
                StringPool.PrndrrKo();
                accountValid.setText("Validade: Vital\u00edcia");
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the latest seriesAdapter built in showLatestSeries.
        Series series = seriesAdapter.getItem(position);
        Intent intent = new Intent(MainActivity.this, SeriesDetailsActivity.class);
        String seriesId = series.getSeriesId().toString();
        // The series id is passed as a string extra, and SeriesDetailsActivity must read it under
        // the same key.
        intent.putExtra(StringPool.qYgKgVO(), seriesId);
        // Shares the tapped item's poster view with the next screen under the transition_poster
        // name, so the poster animates across the switch.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MainActivity.this,
                view.findViewById(R.id.iv_poster), getString(R.string.transition_poster));
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onMovieItemClick(View view, int position) {
        Movie movie = movieAdapter.getMovie(position);
        Intent intent = new Intent(MainActivity.this, MovieDetailsActivity.class);
        // The stream id goes as a string; MovieDetailsActivity reads it from its extras and
        // requests details with it.
        String movieId = movie.getStreamId().toString();
        intent.putExtra(StringPool.VZOcApdDL(), movieId);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MainActivity.this,
                view.findViewById(R.id.iv_poster), getString(R.string.transition_poster));
        startActivity(intent, options.toBundle());
    }

    @OnClick(R.id.lil_live)
    void lilLiveHasClicked() {
        // Defaults to 1 when unset. A value of 0 opens LiveActivityVlc, 1 opens LiveActivity, and
        // any other value opens ExternalActivity.
        final int liveStreamer = AppPrefs.prefs.getInt(StringPool.nhzAYwfmY(), 1);

        if (liveStreamer == 0) {
            Intent intent = new Intent(MainActivity.this, LiveActivityVlc.class);
            startActivity(intent);
        } else if (liveStreamer == 1) {
            Intent intent = new Intent(MainActivity.this, LiveActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MainActivity.this, ExternalActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.lil_movies)
    void lilMoviesHasClicked() {
        Intent intent = new Intent(this, StreamsActivity.class);
        // StreamsActivity receives a mode string: "movie" here, and "onDemand" and "series" in the
        // two handlers below, each under its own pool key.
        intent.putExtra(StringPool.ugqKQ(), "movie");
        startActivity(intent);
    }

    @OnClick(R.id.lil_ondemand)
    void lilOndemandHasClicked() {
        Intent intent = new Intent(this, StreamsActivity.class);
        intent.putExtra(StringPool.wIwKQ(), "onDemand");
        startActivity(intent);
    }

    @OnClick(R.id.lil_series)
    void lilSeriesHasClicked() {
        Intent intent = new Intent(this, StreamsActivity.class);
        intent.putExtra(StringPool.ojBndmND(), "series");
        startActivity(intent);
    }

    @OnClick(R.id.lil_settings)
    void lilSettingsHasClicked() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }
}
