/*
 * Connects a SeriesDetailsActivity to its layout. The constructor stores each required view in the
 * activity's fields and routes item clicks on the episode and season lists to the activity's
 * two-argument handlers and the favourite button to onFavBtnClicked. unbind clears the activity's
 * fields and detaches every listener. The three clickable views are held here so unbind can still
 * reach them after those fields are cleared.
 */
package com.melmeren.hometv.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SeriesDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a second unbind finds null and throws.
   */
  private SeriesDetailsActivity target;

  private View episodesView;

  private View seasonsView;

  private View favBtnView;

  public SeriesDetailsActivity_ViewBinding(final SeriesDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the third argument is
    // only the description used in that error.
    target.mMovieName = Utils.findRequiredViewAsType(source, R.id.md_movie_name, StringPool.zKisLh(), TextView.class);
    target.mMovieImage = Utils.findRequiredViewAsType(source, R.id.iv_poster, StringPool.wRaqCj(), ImageView.class);
    target.mMovieRating = Utils.findRequiredViewAsType(source, R.id.md_movie_rating, StringPool.CiXrTyyoP(), RatingBar.class);
    target.mMovieBackground = Utils.findRequiredViewAsType(source, R.id.background_image, StringPool.junX(), ImageView.class);
    target.mMovieYear = Utils.findRequiredViewAsType(source, R.id.md_movie_year, StringPool.Ay(), TextView.class);
    target.mMovieGenre = Utils.findRequiredViewAsType(source, R.id.md_movie_genre, StringPool.zGKdNCtB(), TextView.class);
    target.mMovieDirector = Utils.findRequiredViewAsType(source, R.id.md_movie_director, StringPool.sN(), TextView.class);
    target.mMovieCast = Utils.findRequiredViewAsType(source, R.id.md_movie_cast, StringPool.wsDkjDQ(), TextView.class);
    target.mMoviePlot = Utils.findRequiredViewAsType(source, R.id.md_movie_plot, StringPool.LptChL(), TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progressBar, StringPool.BPMQHgDlq(), ConstraintLayout.class);
    // Found first as a plain View so the same object is cast into the ListView field and also kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.episodes_list, StringPool.pZvzVz());
    target.episodesListView = Utils.castView(view, R.id.episodes_list, StringPool.RKvrmEX(), ListView.class);
    episodesView = view;
    ((AdapterView<?>) view).setOnItemClickListener((parent, itemView, position, id) -> {
      target.onEpisodeItemClick(parent, position);
    });
    view = Utils.findRequiredView(source, R.id.seasons_list, StringPool.fhAiVU());
    target.seasonsListView = Utils.castView(view, R.id.seasons_list, StringPool.QJnQCF(), ListView.class);
    seasonsView = view;
    ((AdapterView<?>) view).setOnItemClickListener((parent, itemView, position, id) -> {
      target.onSeasonItemClick(parent, position);
    });
    view = Utils.findRequiredView(source, R.id.md_fav_btn, StringPool.eNumVCFD());
    target.favBtn = Utils.castView(view, R.id.md_fav_btn, StringPool.R(), Button.class);
    favBtnView = view;
    // Debouncing ignores further clicks until the listener re-enables itself, so a quick double
    // tap toggles the favourite once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SeriesDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringPool.qjdwdAcBk());
    this.target = null;

    target.mMovieName = null;
    target.mMovieImage = null;
    target.mMovieRating = null;
    target.mMovieBackground = null;
    target.mMovieYear = null;
    target.mMovieGenre = null;
    target.mMovieDirector = null;
    target.mMovieCast = null;
    target.mMoviePlot = null;
    target.loadingBar = null;
    target.episodesListView = null;
    target.seasonsListView = null;
    target.favBtn = null;

    ((AdapterView<?>) episodesView).setOnItemClickListener(null);
    episodesView = null;
    ((AdapterView<?>) seasonsView).setOnItemClickListener(null);
    seasonsView = null;
    favBtnView.setOnClickListener(null);
    favBtnView = null;
  }
}
