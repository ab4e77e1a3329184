/*
 * Fills a MovieAdapter.MovieViewHolder with the movie title text view and the poster image view,
 * both looked up by id. A missing id or a view of the wrong type throws IllegalStateException.
 * unbind clears both fields and throws if called twice.
 */
package com.melmeren.hometv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import butterknife.internal.Utils;

public class MovieAdapter$MovieViewHolder_ViewBinding implements Unbinder {
   private MovieAdapter.MovieViewHolder target;

   public MovieAdapter$MovieViewHolder_ViewBinding(MovieAdapter.MovieViewHolder target, View source) {
      this.target = target;
      target.movieTitle = Utils.findRequiredViewAsType(source, R.id.movie_name, StringPool.XLglyf(), TextView.class);
      target.movieImageView = Utils.findRequiredViewAsType(source, R.id.iv_poster, StringPool.Oezo(), ImageView.class);
   }

   @Override
   public void unbind() {
      MovieAdapter.MovieViewHolder target = this.target;
      if (target != null) {
         this.target = null;
         target.movieTitle = null;
         target.movieImageView = null;
      } else {
         // Thrown when unbind runs after the target has been released.
         throw new IllegalStateException(StringPool.Xk());
      }
   }
}
