/*
 * Connects a MovieDetailsActivity to its layout. The constructor looks up each required view under
 * source, stores it in the activity's fields and routes the favourite and play buttons to the
 * activity's handlers; unbind reverses this. Both button views are also kept here, because the
 * activity has no field for the play button and unbind must still detach both listeners.
 */
package com.melmeren.hometv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MovieDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which uses null to detect a repeated call and throws on
   * it.
   */
  private MovieDetailsActivity target;

  private View favBtnView;

  private View playBtnView;

  public MovieDetailsActivity_ViewBinding(final MovieDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the third argument is
    // only the description placed in that error.
    target.mMovieName = Utils.findRequiredViewAsType(source, R.id.md_movie_name, StringPool.kM(), TextView.class);
    target.mMovieImage = Utils.findRequiredViewAsType(source, R.id.iv_poster, StringPool.BNhZ(), ImageView.class);
    target.mMovieRating = Utils.findRequiredViewAsType(source, R.id.md_movie_rating, StringPool.bDMicnwsl(), RatingBar.class);
    target.mMovieBackground = Utils.findRequiredViewAsType(source, R.id.background_image, StringPool.lMxlQCPw(), ImageView.class);
    target.mMovieAge = Utils.findRequiredViewAsType(source, R.id.md_movie_age, StringPool.oPqpL(), TextView.class);
    target.mMovieYear = Utils.findRequiredViewAsType(source, R.id.md_movie_year, StringPool.ct(), TextView.class);
    target.mMovieGenre = Utils.findRequiredViewAsType(source, R.id.md_movie_genre, StringPool.VKMrhK(), TextView.class);
    target.mMovieDirector = Utils.findRequiredViewAsType(source, R.id.md_movie_director, StringPool.InNzabAqu(), TextView.class);
    target.mMovieCast = Utils.findRequiredViewAsType(source, R.id.md_movie_cast, StringPool.EQLEbOiX(), TextView.class);
    target.mMoviePlot = Utils.findRequiredViewAsType(source, R.id.md_movie_plot, StringPool.oswrDk(), TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progressBar, StringPool.rNYZdJ(), ConstraintLayout.class);
    // Found first as a plain View so the same object can be cast into the activity's Button field
    // and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.md_fav_btn, StringPool.XCp());
    target.favBtn = Utils.castView(view, R.id.md_fav_btn, StringPool.MZwQ(), Button.class);
    favBtnView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // quick burst of taps runs onFavBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.md_play_btn, StringPool.Ypnk());
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playStream();
      }
    });
  }

  @Override
  public void unbind() {
    MovieDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringPool.aO());
    this.target = null;

    target.mMovieName = null;
    target.mMovieImage = null;
    target.mMovieRating = null;
    target.mMovieBackground = null;
    target.mMovieAge = null;
    target.mMovieYear = null;
    target.mMovieGenre = null;
    target.mMovieDirector = null;
    target.mMovieCast = null;
    target.mMoviePlot = null;
    target.loadingBar = null;
    target.favBtn = null;

    // Detaching the listeners stops the views from reaching the activity through the anonymous
    // classes once unbound.
    favBtnView.setOnClickListener(null);
    favBtnView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
  }
}
