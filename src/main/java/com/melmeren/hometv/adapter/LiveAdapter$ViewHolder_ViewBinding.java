/*
 * Fills a LiveAdapter.ViewHolder with the row's number and name text views and its image,
 * favourite and lock image views, all looked up by id. Any missing id, or a view of the wrong
 * type, throws IllegalStateException while binding. unbind nulls all five fields, and a second
 * call throws.
 */
package com.melmeren.hometv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import butterknife.internal.Utils;

public class LiveAdapter$ViewHolder_ViewBinding implements Unbinder {
   private LiveAdapter.ViewHolder target;

   public LiveAdapter$ViewHolder_ViewBinding(LiveAdapter.ViewHolder target, View source) {
      this.target = target;
      target.channelNumber = Utils.findRequiredViewAsType(source, R.id.tv_channel_number, StringPool.cykoI(), TextView.class);
      target.channelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, StringPool.yKOMgIz(), TextView.class);
      target.channelImage = Utils.findRequiredViewAsType(source, R.id.iv_channel_image, StringPool.EHuwtAP(), ImageView.class);
      target.channelFav = Utils.findRequiredViewAsType(source, R.id.iv_channel_fav, StringPool.OKk(), ImageView.class);
      // LiveAdapter.getView toggles the favourite and lock views between VISIBLE and GONE on every
      // bind, so both must be present in the row layout.
      target.channelLock = Utils.findRequiredViewAsType(source, R.id.iv_channel_lock, StringPool.vzzIGH(), ImageView.class);
   }

   @Override
   public void unbind() {
      LiveAdapter.ViewHolder target = this.target;
      if (target != null) {
         this.target = null;
         target.channelNumber = null;
         target.channelName = null;
         target.channelImage = null;
         target.channelFav = null;
         target.channelLock = null;
      } else {
         // Thrown when unbind runs after the target has already been released.
         throw new IllegalStateException(StringPool.AKqw());
      }
   }
}
