/*
 * Connects the player screen's views to a VodVlcActivity and sends four button clicks to its
 * handler methods. The constructor looks up each required child of the source view by id, casts it
 * to the field's type and assigns it to the activity. It keeps the pause, play, fast-forward and
 * rewind views so that unbind can later detach their listeners. unbind clears every field it set
 * and must run exactly once: a second call finds target null and throws IllegalStateException.
 */
package com.melmeren.hometv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import org.videolan.libvlc.util.VLCVideoLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class VodVlcActivity_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until unbind; null afterwards marks this binding as released.
    */
   private VodVlcActivity target;
   /**
    * Raw views that were given click listeners, kept only so unbind can remove them; fast-forward
    * and rewind have no matching field on the activity.
    */
   private View pauseView;
   private View playView;
   private View ffwdView;
   private View rewView;

   public VodVlcActivity_ViewBinding(VodVlcActivity target, View source) {
      this.target = target;
      // Each lookup throws IllegalStateException, using the StringPool text as the description, if
      // the id is missing or the view has another type, so the layout must contain every id used
      // here.
      target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading, StringPool.RtejDU(), ProgressBar.class);
      target.controlLayout = Utils.findRequiredViewAsType(source, R.id.control_bar, StringPool.vh(), ConstraintLayout.class);
      // The pause view is looked up once and used twice: it is cast into btnPause and also
      // receives the click listener.
      View view = Utils.findRequiredView(source, R.id.exo_pause, StringPool.igEyFsMtb());
      target.btnPause = Utils.castView(view, R.id.exo_pause, StringPool.uXCPRQE(), Button.class);
      this.pauseView = view;
      // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
      // reset, and that guard is shared by every debounced listener, so two quick presses on any
      // of these buttons run only one handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onPauseClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.exo_play, StringPool.ivQ());
      target.btnPlay = Utils.castView(view, R.id.exo_play, StringPool.gjOrm(), Button.class);
      this.playView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onPlayClick();
         }
      });
      target.imageBackground = Utils.findRequiredViewAsType(source, R.id.imageBackground, StringPool.Dp(), ImageView.class);
      target.movieNameTxtView = Utils.findRequiredViewAsType(source, R.id.md_movie_name, StringPool.coFOzJi(), TextView.class);
      target.seekPlayerProgress = Utils.findRequiredViewAsType(source, R.id.seekbar, StringPool.PsAVtqp(), SeekBar.class);
      target.txtDuration = Utils.findRequiredViewAsType(source, R.id.exo_duration, StringPool.QgvVDzFqk(), TextView.class);
      target.txtPosition = Utils.findRequiredViewAsType(source, R.id.exo_position, StringPool.yCtvd(), TextView.class);
      target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, StringPool.kurqI(), VLCVideoLayout.class);
      target.mRootView = Utils.findRequiredView(source, R.id.player_root, StringPool.sJFvmpcR());
      // Fast-forward and rewind are bound only for clicks; no activity field receives these views.
      view = Utils.findRequiredView(source, R.id.exo_ffwd, StringPool.oWElQVWw());
      this.ffwdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onffwdClicked();
         }
      });
      view = Utils.findRequiredView(source, R.id.exo_rew, StringPool.GjefCkjeG());
      this.rewView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onRewClicked();
         }
      });
   }

   @Override
   public void unbind() {
      VodVlcActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.loadingProgress = null;
         target.controlLayout = null;
         target.btnPause = null;
         target.btnPlay = null;
         target.imageBackground = null;
         target.movieNameTxtView = null;
         target.seekPlayerProgress = null;
         target.txtDuration = null;
         target.txtPosition = null;
         target.mVideoLayout = null;
         target.mRootView = null;
         // Removing the listeners drops the anonymous classes, which capture the activity, so the
         // views no longer keep it reachable.
         this.pauseView.setOnClickListener(null);
         this.pauseView = null;
         this.playView.setOnClickListener(null);
         this.playView = null;
         this.ffwdView.setOnClickListener(null);
         this.ffwdView = null;
         this.rewView.setOnClickListener(null);
         this.rewView = null;
      } else {
         // Reached on a second unbind call, because the first call set target to null.
         throw new IllegalStateException(StringPool.iS());
      }
   }
}
