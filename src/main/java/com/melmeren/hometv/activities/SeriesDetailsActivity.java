/*
 * Shows one series. The id from the launching intent starts an asynchronous details request, and
 * the JSON answer fills the text, rating and image views and is turned into seasons, each holding
 * its episodes. Picking a season refills the single currentEpisodes list that backs the episode
 * adapter. Picking an episode builds a stream URL and opens it in an in-app player screen or an
 * external app, chosen by a stored preference, with a download offer when that app is missing. The
 * favourite button toggles a state saved through a view model, and its label follows that state.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.melmeren.hometv.adapter.EpisodeAdapter;
import com.melmeren.hometv.adapter.SeasonAdapter;
import com.varlite.hometv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import obfuse3.obfuse.StringPool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.JsonObjectRequest;

import app.util.ApiUrls;
import app.util.AppPrefs;
import util.VolleyQueue;

import base.BaseActivity;
import helper.ActivityHelper;
import com.bumptech.glide.request.RequestOptions;
import favorites.ChannelStateViewModel;
import factory.ViewModelFactory;
import model.ChannelState;
import model.Episode;
import model.Season;

public class SeriesDetailsActivity extends BaseActivity {
    @BindView(R.id.md_movie_name)
    TextView mMovieName;
    @BindView(R.id.iv_poster)
    ImageView mMovieImage;
    @BindView(R.id.md_movie_rating)
    RatingBar mMovieRating;
    @BindView(R.id.background_image)
    ImageView mMovieBackground;
    @BindView(R.id.md_movie_year)
    TextView mMovieYear;
    @BindView(R.id.md_movie_genre)
    TextView mMovieGenre;
    @BindView(R.id.md_movie_director)
    TextView mMovieDirector;
    @BindView(R.id.md_movie_cast)
    TextView mMovieCast;
    @BindView(R.id.md_movie_plot)
    TextView mMoviePlot;
    @BindView(R.id.episodes_list)
    ListView episodesListView;
    @BindView(R.id.md_fav_btn)
    Button favBtn;
    @BindView(R.id.progressBar)
    ConstraintLayout loadingBar;
    @BindView(R.id.seasons_list)
    ListView seasonsListView;
    /**
     * Created on the first showEpisodes call; later calls only refresh it.
     */
    private EpisodeAdapter episodeAdapter;
    private SeasonAdapter seasonAdapter;
    /**
     * The one list the episode adapter shows. Callers clear and refill it instead of replacing it,
     * so notifyDataSetChanged alone updates the screen.
     */
    private List<Episode> currentEpisodes = new ArrayList<Episode>();
    private Season currentSeason;
    /**
     * Working list for the season being parsed; after bindDetails it holds the last season's
     * episodes.
     */
    private List<Episode> episodes;
    /**
     * Rebuilt on each response; null until the first response reaches the season parsing.
     */
    private ArrayList<Season> seasons;
    private ChannelStateViewModel viewModel;
    /**
     * Taken from the launching intent; stays null when the expected extra is absent, and then
     * nothing is loaded.
     */
    String movieId;
    /**
     * movieTitle and posterUrl are filled by bindDetails and passed on to the in-app player
     * screens.
     */
    String movieTitle;
    String posterUrl;
    ViewModelFactory viewModelFactory;

    /**
     * appName is only shown in the message; packageName is appended to a store URI and, if no
     * app handles that, to a web URI.
     */
    private void showDownloadDialog(String appName, String packageName) {
        String message = getString(R.string.download_msg, appName);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button yesBtn = view.findViewById(R.id.yes_button);
        Button cancelBtn = view.findViewById(R.id.cancel_button);
        TextView title = view.findViewById(R.id.dialog_title);
        TextView dialogText = view.findViewById(R.id.dialog_text);

        yesBtn.setText(getResources().getString(R.string.download));
        cancelBtn.setText(getResources().getString(R.string.cancel));

        dialogText.setText(message);
        title.setText(getResources().getString(R.string.important));

        dialogBuilder.setView(view);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        // Tries the store URI first; if no activity handles it, ActivityNotFoundException switches
        // to the web URI built from the same package name. Only Cancel dismisses the dialog.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent appStoreIntent = new Intent(StringPool.UkfQLsql(), Uri.parse(StringPool.bBA() + packageName));
                    startActivity(appStoreIntent);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    Intent webIntent = new Intent(StringPool.UkfQLsql(), Uri.parse(StringPool.i() + packageName));
                    startActivity(webIntent);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fires an asynchronous GET; the UI is filled only on success, and on error the
     * screen stays empty with no retry beyond the policy.
     */
    private void loadMovieDetails(String seriesId) {
        String url = ApiUrls.seriesInfoUrl(seriesId);
        Request<JSONObject> jsonReq = new JsonObjectRequest(Request.Method.GET, url, null, response -> bindDetails(response), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // request errors are ignored
            }
        });
        // Volley arguments: 30000 ms initial timeout, one retry, multiplier 1.0, so at most two
        // attempts; the retry's timeout grows by 30000 × 1.0 to 60000 ms.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(30000, 1, 1.0F);
        jsonReq.setRetryPolicy(policy);
        VolleyQueue.getInstance(this).add(jsonReq);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String key = StringPool.AEgJ();
            if (extras.containsKey(key)) {
                movieId = extras.getString(key);
                loadMovieDetails(movieId);
                // The label is set from the stored favourite state right away, while the details
                // request is still running.
                if (isFavorite(movieId)) {
                    favBtn.setText(getResources().getString(R.string.remove_fav));
                } else {
                    favBtn.setText(getResources().getString(R.string.add_fav));
                }
            }
        }
    }

    /**
     * GET_ACTIVITIES asks the package manager for activity info; only the presence of the package
     * matters here.
     */
    private boolean isPackageInstalled(Context c, String targetPackage) {
        PackageManager pm = c.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private boolean isFavorite(String movieId) {
        // Any non-zero result counts as favourite; the 4 matches the last argument onFavBtnClicked
        // gives ChannelState.
        int flags = viewModel.findState(movieId, 4);
        return flags != 0;
    }

    private void bindDetails(JSONObject response) {
        String emptyText = StringPool.JdSJKt();
        // An answer that arrives after the screen is closed is dropped.
        if (response != null && !isDestroyed()) {
            try {
                // If this object is missing, JSONException skips every view update below, but not
                // the season parsing, which has its own try.
                JSONObject info = response.getJSONObject(StringPool.BNRDemG());
                movieTitle = info.optString(StringPool.UKzqE(), emptyText);
                mMovieName.setText(movieTitle);
                mMovieCast.setText(info.optString(StringPool.CDJU(), emptyText));
                mMovieDirector.setText(info.optString(StringPool.tYH(), emptyText));
                mMovieGenre.setText(info.optString(StringPool.w(), emptyText));
                mMoviePlot.setText(info.optString(StringPool.ZHBJHtkhT(), emptyText));
                String releaseDate = info.optString(StringPool.znUN(), emptyText);
                // For example "2014-05-01" shows "2014"; a value shorter than four characters
                // leaves the year view unchanged.
                if (releaseDate.length() >= 4) {
                    mMovieYear.setText(releaseDate.substring(0, 4));
                }
                try {
                    // For example "7.5" sets 7.5; a value parseFloat rejects, such as "abc",
                    // resets the rating to 0.
                    float rating = Float.parseFloat(info.optString(StringPool.mNX(), emptyText));
                    mMovieRating.setRating(rating);
                } catch (Exception exception) {
                    mMovieRating.setRating(0);
                }

                // The same centre-crop options apply to both the poster and the background.
                RequestOptions options = new RequestOptions().centerCrop();

                posterUrl = info.optString(StringPool.CjpkANpB(), emptyText);
                Glide.with(this).load(posterUrl).apply(options).into(mMovieImage);
                JSONArray bg = info.optJSONArray(StringPool.Gly());
                // Only the array's first entry is loaded; a missing or empty array leaves the
                // background unchanged.
                if (bg != null && bg.length() > 0) {
                    String bgImage = bg.getString(0);
                    Glide.with(this).load(bgImage).apply(options).into(mMovieBackground);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Any exception in this block abandons the whole season list and skips showSeasons.
            // This includes a missing key, a null episode entry, or an empty seasons object, where
            // showSeasons' get(0) throws.
            try {
                seasons = new ArrayList<Season>();
                JSONObject seasonsObject = response.getJSONObject(StringPool.KLOiA());

                // Seasons are added in the order keys() returns them; each key becomes the season
                // number and the title suffix.
                for (Iterator<String> iter = seasonsObject.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    episodes = new ArrayList<Episode>();
                    JSONArray jsonEpisodes = seasonsObject.getJSONArray(key);
                    Season seasonClass = new Season();
                    seasonClass.setSeasonNumber(key);
                    StringPool.GPuc();
                    seasonClass.setTitle("Temporada " + key);
                    for (int i = 0; i < jsonEpisodes.length(); i++) {
                        JSONObject ep = jsonEpisodes.optJSONObject(i);
                        Episode episodeClass = new Episode();
                        // Numbers come from the position in the array, not from the JSON: index 0
                        // becomes "1".
                        episodeClass.setEpisodeNumber(Integer.toString(i + 1));
                        episodeClass.setTitle(ep.getString(StringPool.ZbMHGvB()) + StringPool.iwf() + Integer.toString(i + 1));
                        // The stream id is two episode fields with a fixed string between them;
                        // onEpisodeItemClick passes it to ApiUrls.streamUrl.
                        episodeClass.setStreamId(ep.getString(StringPool.lAmnx()) + StringPool.d() + ep.getString(StringPool.Lp()));
                        episodes.add(episodeClass);
                    }
                    seasonClass.setEpisodes(episodes);
                    seasons.add(seasonClass);
                }
                showSeasons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void launchMxPlayer(Uri videoUri) {
        Intent intent = new Intent(StringPool.lmjn());
        intent.setDataAndType(videoUri, StringPool.rHurvylt());
        // setPackage limits resolution to one package, so startActivity throws
        // ActivityNotFoundException if none matches; onEpisodeItemClick calls isPackageInstalled
        // before taking this path.
        intent.setPackage(StringPool.mJxPKpZqp());
        startActivity(intent);
    }

    private void launchVlc(Uri videoUri) {
        Intent intent = new Intent(StringPool.UsiyXWwd());
        String vlcPackage = StringPool.dOLh();
        intent.setPackage(vlcPackage);
        // The normalizing setter lower-cases the URI scheme and the MIME type before storing them.
        intent.setDataAndTypeAndNormalize(videoUri, StringPool.TXvInb());
        // The explicit component sends the intent to that one activity instead of resolving it by
        // action.
        intent.setComponent(new ComponentName(vlcPackage, StringPool.zO()));
        startActivity(intent);
    }

    public void showEpisodes(List<Episode> episodes) {
        // Later calls ignore the argument and only refresh. This works because every caller passes
        // currentEpisodes, the list the adapter was built on.
        if (episodeAdapter == null) {
            episodeAdapter = new EpisodeAdapter(this.getApplicationContext(), episodes);
            episodesListView.setAdapter(episodeAdapter);
        } else {
            episodeAdapter.notifyDataSetChanged();
        }
        // Focus is dropped and taken again so that after a season change the episode list is
        // focused with its first row selected.
        episodesListView.clearFocus();
        episodesListView.requestFocus();
        episodesListView.requestFocusFromTouch();
        episodesListView.setSelection(0);
    }

    public void showSeasons() {
        // The adapter keeps the seasons list it was given on its first call.
        if (seasonAdapter != null) {
            seasonAdapter.notifyDataSetChanged();
        } else {
            seasonAdapter = new SeasonAdapter(this, seasons);
            seasonsListView.setAdapter(seasonAdapter);
        }
        // The first season is shown by default; with no seasons, get(0) throws
        // IndexOutOfBoundsException, which bindDetails catches.
        currentSeason = seasons.get(0);
        currentEpisodes.clear();
        currentEpisodes.addAll(currentSeason.getEpisodes());
        showEpisodes(currentEpisodes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_details);
        ActivityHelper.setup(this);
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelStateViewModel.class);
        // Runs last because it uses favBtn, bound above, and viewModel through isFavorite.
        readIntentExtras();
    }

    /**
     * Start player for selected episode
     */
    @OnItemClick(R.id.episodes_list)
    public void onEpisodeItemClick(AdapterView<?> parent, int position) {
        // The preference picks the player: 0 and 1 open in-app screens, 2 the first external
        // package, and any other value the second. An unset preference counts as 1.
        int player = AppPrefs.prefs.getInt(StringPool.tUgGmBsE(), 1);
        Episode episode = (Episode) episodeAdapter.getItem(position);
        String streamId = episode.getStreamId();
        String ext = StringPool.KoZDhe();
        String streamUrl = ApiUrls.streamUrl(ext, streamId);
        String KEY_URL = StringPool.mbCXYptkl(), KEY_ID = StringPool.YzhGXyBk(), KEY_TITLE = StringPool.pJDzC();
        // Only the in-app branches are guarded; an exception while starting either screen ends the
        // method with no other action.
        try {
            if (player == 0) {
                Intent intent = new Intent(this, VodVlcActivity.class);
                // Series and episode titles are joined with three spaces; the id extra carries ext
                // rather than streamId.
                intent.putExtra(KEY_TITLE, movieTitle + "   " + episode.getTitle());
                intent.putExtra(KEY_ID, ext);
                intent.putExtra("image", posterUrl);
                intent.putExtra(KEY_URL, streamUrl);
                startActivity(intent);
                return;
            } else if (player == 1) {
                Intent intent = new Intent(this, VodActivity.class);
                intent.putExtra(KEY_TITLE, movieTitle + "   " + episode.getTitle());
                intent.putExtra(KEY_ID, ext);
                intent.putExtra("image", posterUrl);
                intent.putExtra(KEY_URL, streamUrl);
                startActivity(intent);
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Reached only for values other than 0 and 1; for example 3 falls through to the else
        // branch.
        if (player == 2) {
            String packageName = StringPool.IR();
            if (isPackageInstalled(this, packageName)) {
                Uri videoUri = Uri.parse(streamUrl);
                launchMxPlayer(videoUri);
            } else {
                showDownloadDialog(getString(R.string.mx_player), packageName);
            }
        } else {
            String packageName = StringPool.trhZBDd();
            if (isPackageInstalled(this, packageName)) {
                Uri videoUri = Uri.parse(streamUrl);
                launchVlc(videoUri);
            } else {
                showDownloadDialog(getString(R.string.vlc_player), packageName);
            }
        }
    }

    /**
     * Add the series to favorites or remove it from them
     */
    @OnClick(R.id.md_fav_btn)
    public void onFavBtnClicked() {
        // Removing saves this state after setFavorite(false); adding saves it as built. Both store
        // the same id and trailing 4.
        ChannelState state = new ChannelState(movieId, 0, true, true, 4);
        if (isFavorite(movieId)) {
            state.setFavorite(false);
            viewModel.saveState(state);
            // The label names what the next click will do.
            favBtn.setText(getResources().getString(R.string.add_fav));
        } else {
            viewModel.saveState(state);
            favBtn.setText(getResources().getString(R.string.remove_fav));
        }
    }

    /**
     * Show episodes of the selected season
     */
    @OnItemClick(R.id.seasons_list)
    public void onSeasonItemClick(AdapterView<?> parent, int position) {
        try {
            // An out-of-range position or a null seasons list throws here, and the exception is
            // swallowed, so the episode list is left as it was.
            currentSeason = seasons.get(position);
            currentEpisodes.clear();
            currentEpisodes.addAll(currentSeason.getEpisodes());
            showEpisodes(currentEpisodes);
        } catch (Exception e) {
        }
    }
}
