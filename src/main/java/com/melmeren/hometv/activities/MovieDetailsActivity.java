/*
 * Shows one movie's details and plays it. The id arrives as an intent extra; onCreate sets up the
 * favorites view model and the API service, then loadFromIntent starts an asynchronous VOD-info
 * request and sets the favorite button label. When the response arrives, bindMovieInfo fills the
 * text, poster and rating and stores the title, image and stream URL. playStream later hands these
 * to an in-app or external player chosen by a saved preference, and the favorite button toggles a
 * saved ChannelState for this id.
 */
package com.melmeren.hometv.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import api.ApiService;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmeren.hometv.remote.RetroConfection;
import com.varlite.hometv.R;

import dto.MovieInfoResponse;

import model.ChannelState;

import obfuse3.obfuse.StringPool;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ApiUrls;
import app.util.AppPrefs;
import base.BaseActivity;
import factory.ViewModelFactory;
import favorites.ChannelStateViewModel;
import helper.ActivityHelper;

public class MovieDetailsActivity extends BaseActivity {
    ViewModelFactory viewModelFactory;
    @BindView(R.id.progressBar)
    ConstraintLayout loadingBar;
    @BindView(R.id.md_movie_name)
    TextView mMovieName;
    @BindView(R.id.md_movie_age)
    TextView mMovieAge;
    @BindView(R.id.md_movie_cast)
    TextView mMovieCast;
    @BindView(R.id.md_movie_director)
    TextView mMovieDirector;
    @BindView(R.id.md_movie_plot)
    TextView mMoviePlot;
    @BindView(R.id.md_movie_genre)
    TextView mMovieGenre;
    @BindView(R.id.iv_poster)
    ImageView mMovieImage;
    @BindView(R.id.background_image)
    ImageView mMovieBackground;
    @BindView(R.id.md_movie_rating)
    RatingBar mMovieRating;
    @BindView(R.id.md_movie_year)
    TextView mMovieYear;
    @BindView(R.id.md_fav_btn)
    Button favBtn;
    /**
     * movieId is set by loadFromIntent and the other three by bindMovieInfo; playStream reads all
     * of them except movieId.
     */
    String movieTitle, streamUrl, imageUrl, movieId;
    private ApiService apiService;
    private ChannelStateViewModel favoritesViewModel;

    /**
     * Runs when the chosen external player's package is missing. The yes button opens a page for
     * appId through the first URI and falls back to the second.
     */
    private void showExternalPlayerDialog(String appName, String appId) {
        final String message = getString(R.string.download_msg, appName);
        TextView dialogTitle;
        TextView dialogText;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Get the custom layout view and dialog title
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);
        // views
        final Button yesButton = dialogView.findViewById(R.id.yes_button);
        final Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        dialogTitle = dialogView.findViewById(R.id.dialog_title);
        dialogText = dialogView.findViewById(R.id.dialog_text);
        yesButton.setText(getResources().getString(R.string.download));
        cancelButton.setText(getResources().getString(R.string.cancel));
        dialogText.setText(message);
        dialogTitle.setText(getResources().getString(R.string.important));
        // Set the custom layout as alert dialog view
        builder.setView(dialogView);
        // Create the alert dialog with alert dialog builder instance
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Set positive/yes button click listener
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String intentAction = StringPool.b();
                try {
                    // ActivityNotFoundException means no app handles the first URI, so the catch
                    // retries with the second prefix; if that one has no handler either, the
                    // exception propagates.
                    startActivity(new Intent(intentAction, Uri.parse(StringPool.MdcXUr() + appId)));
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(intentAction, Uri.parse(StringPool.V() + appId)));
                }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);
        ActivityHelper.setup(this);
        // Must run before loadFromIntent, which writes favBtn.
        ButterKnife.bind(this);
        // Created before loadFromIntent because isFavorite queries it.
        favoritesViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelStateViewModel.class);
        apiService = RetroConfection.getClient().create(ApiService.class);
        loadFromIntent();
    }

    private void loadMovieDetails(String movieId) {
        Call<MovieInfoResponse> call = apiService.getVodInfo(ApiUrls.vodInfoParams(movieId));
        call.enqueue(new Callback<MovieInfoResponse>() {
            @Override
            public void onResponse(Call<MovieInfoResponse> call, Response<MovieInfoResponse> response) {
                // An answer that arrives after the screen is closed is dropped.
                if (isDestroyed()) {
                    return;
                }
                if (response.body() != null) {
                    bindMovieInfo(response.body());
                } else {
                    Toast.makeText(MovieDetailsActivity.this, getResources().getString(R.string.failed_movie_info), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MovieInfoResponse> call, Throwable t) {
                // A network or parse failure shows the same toast as an empty body, and the
                // loading bar stays visible because only bindMovieInfo hides it.
                Toast.makeText(MovieDetailsActivity.this, getResources().getString(R.string.failed_movie_info), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, or without the key, no request is made and movieId stays null.
        if (null != bundle) {
            String id = StringPool.dZcov();
            if (bundle.containsKey(id)) {
                movieId = bundle.getString(id);
                loadMovieDetails(movieId);
                // The favorite state is read synchronously, so the label is set before the details
                // response arrives.
                if (isFavorite(movieId)) {
                    favBtn.setText(getResources().getString(R.string.remove_fav));
                } else {
                    favBtn.setText(getResources().getString(R.string.add_fav));
                }
            }
        }
    }

    private boolean isPackageInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_ACTIVITIES is only the lookup flag; what matters is whether
            // NameNotFoundException is thrown, which means the package is absent.
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @OnClick(R.id.md_fav_btn)
    public void onFavBtnClicked() {
        // The state starts with favorite set to true and is flipped to false when the movie is
        // already a favorite, so each click toggles it. The last argument, 3, matches the value
        // isFavorite looks up.
        ChannelState state = new ChannelState(movieId, 0, true, true, 3);
        if (isFavorite(movieId)) {
            state.setFavorite(false);
            favoritesViewModel.saveState(state);
            favBtn.setText(getResources().getString(R.string.add_fav));
        } else {
            favoritesViewModel.saveState(state);
            favBtn.setText(getResources().getString(R.string.remove_fav));
        }
    }

    private boolean isFavorite(String cId) {
        // Any non-zero result from findState for this id with 3 counts as a favorite.
        return favoritesViewModel.findState(cId, 3) != 0;
    }

    @OnClick(R.id.md_play_btn)
    public void playStream() {
        // streamUrl is set only by bindMovieInfo: until the details load, play waits for them.
        if (streamUrl == null) {
            return;
        }

        // Defaults to 1 when unset. A value of 0 opens VodVlcActivity, 1 opens VodActivity, 2
        // checks the package from StringPool.NH(), and any other value checks the package from
        // StringPool.fnmo().
        int defaultPlayer = AppPrefs.prefs.getInt(StringPool.BBxb(), 1);
        String videoUrl = StringPool.AodVDvDD();
        String videoTitle = StringPool.wH();
        if (defaultPlayer == 0) {
            Intent intent = new Intent(this, VodVlcActivity.class);
            // Both in-app players get the same extras: a "movie" marker, the title, the poster URL
            // and the stream URL. Only the activity class differs.
            intent.putExtra("movie", "movie");
            intent.putExtra(videoTitle, movieTitle);
            intent.putExtra("image", imageUrl);
            intent.putExtra(videoUrl, streamUrl);
            this.startActivity(intent);
        } else if (defaultPlayer == 1) {
            Intent intent = new Intent(this, VodActivity.class);
            intent.putExtra("movie", "movie");
            intent.putExtra(videoTitle, movieTitle);
            intent.putExtra("image", imageUrl);
            intent.putExtra(videoUrl, streamUrl);
            this.startActivity(intent);
        } else if (defaultPlayer == 2) {
            String mxPackage = StringPool.NH();
            // If the package is installed, it gets the stream URI directly; otherwise the dialog
            // offers to fetch it and nothing plays.
            if (isPackageInstalled(this, mxPackage)) {
                playWithMxPlayer(Uri.parse(streamUrl));
            } else {
                showExternalPlayerDialog(getString(R.string.mx_player), mxPackage);
            }
        } else {
            String vlcPackage = StringPool.fnmo();
            if (isPackageInstalled(this, vlcPackage)) {
                playWithVlc(Uri.parse(streamUrl));
            } else {
                showExternalPlayerDialog(getString(R.string.vlc_player), vlcPackage);
            }
        }
    }

    private void playWithMxPlayer(Uri url) {
        Intent intent = new Intent(StringPool.whSL());
        intent.setDataAndType(url, StringPool.zFI());
        intent.setPackage(StringPool.cci());
        startActivity(intent);
    }

    private void playWithVlc(Uri videoUrl) {
        Intent vlcIntent = new Intent(StringPool.cyel());
        String vlcPack = StringPool.eOWlX();
        vlcIntent.setPackage(vlcPack);
        // setDataAndTypeAndNormalize lowercases the URI scheme and the MIME type before setting
        // them.
        vlcIntent.setDataAndTypeAndNormalize(videoUrl, StringPool.pgFU());
        // The explicit component sends the intent straight to that activity in the package instead
        // of through resolution.
        vlcIntent.setComponent(new ComponentName(vlcPack, StringPool.ZKeayIFFi()));
        startActivity(vlcIntent);
    }

    private void bindMovieInfo(MovieInfoResponse movie) {
        // The loading bar hides as soon as a body is bound, before the images finish loading.
        loadingBar.setVisibility(View.GONE);
        movieTitle = movie.getMovieData().getName();
        mMovieName.setText(movieTitle);
        mMovieAge.setText(movie.getInfo().getAge());
        mMovieCast.setText(movie.getInfo().getCast());
        mMovieDirector.setText(movie.getInfo().getDirector());
        mMovieGenre.setText(movie.getInfo().getGenre());
        mMoviePlot.setText(movie.getInfo().getPlot());
        String movieYear = movie.getInfo().getReleaseDate();
        if (movieYear != null) {
            try {
                if (!movieYear.isEmpty()) {
                    // Keeps the first four characters, so "2019-05-01" becomes "2019". A shorter
                    // value throws StringIndexOutOfBoundsException, which is ignored and leaves
                    // the year text unchanged.
                    mMovieYear.setText(movieYear.substring(0, 4));
                }
            } catch (Exception ignored) {
            }
        }
        imageUrl = movie.getInfo().getMovieImage();
        // Assigning streamUrl here is what lets playStream go past its null check.
        streamUrl = movie.getMovieData().getStreamUrl();
        // When the response's stream URL equals this pool value, the URL is built from the
        // stream id and container extension instead.
        if (streamUrl.equals(StringPool.VHBrJXqJ())) {
            String containerExtension = movie.getMovieData().getContainerExtension();
            String streamId = movie.getMovieData().getStreamId();
            streamUrl = ApiUrls.streamUrl(StringPool.gZmGxJu(), streamId + StringPool.LoMia() + containerExtension);
        }

        RequestOptions options = new RequestOptions().centerCrop();
        // Glide loads the poster asynchronously and ties the request to this activity's lifecycle.
        Glide
                .with(this)
                .load(imageUrl)
                .apply(options)
                .into(mMovieImage);
        try {
            float rating = Float.parseFloat(movie.getInfo().getRating());
            // The rating is halved to fit the bar, so "7.4" gives 3.7. A null or non-numeric
            // rating throws, and the bar falls back to 0.
            mMovieRating.setRating(rating / 2);
        } catch (Exception e) {
            mMovieRating.setRating(0);
        }

    }
}
