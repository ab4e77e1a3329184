/*
 * Fills a LiveCatAdapter.ViewHolder with the same five views a channel row uses, all looked up by
 * id. The binding throws IllegalStateException if any id is missing or has the wrong type. unbind
 * clears the fields and throws if it is called again.
 */
package com.melmeren.hometv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import butterknife.internal.Utils;

public class LiveCatAdapter$ViewHolder_ViewBinding implements Unbinder {
   private LiveCatAdapter.ViewHolder target;

   public LiveCatAdapter$ViewHolder_ViewBinding(LiveCatAdapter.ViewHolder target, View source) {
      this.target = target;
      target.channelNumber = Utils.findRequiredViewAsType(source, R.id.tv_channel_number, StringPool.ajwT(), TextView.class);
      target.channelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, StringPool.XzDghR(), TextView.class);
      target.channelLock = Utils.findRequiredViewAsType(source, R.id.iv_channel_lock, StringPool.Xsh(), ImageView.class);
      target.channelImage = Utils.findRequiredViewAsType(source, R.id.iv_channel_image, StringPool.fKdpSUNs(), ImageView.class);
      // The favourite view must still be bound even though LiveCatAdapter.ViewHolder hides it
      // right after binding; without it, the lookup fails.
      target.channelFav = Utils.findRequiredViewAsType(source, R.id.iv_channel_fav, StringPool.bFnzyJ(), ImageView.class);
   }

   @Override
   public void unbind() {
      LiveCatAdapter.ViewHolder target = this.target;
      if (target != null) {
         this.target = null;
         target.channelNumber = null;
         target.channelName = null;
         target.channelLock = null;
         target.channelImage = null;
         target.channelFav = null;
      } else {
         // Thrown when unbind runs on a binding that has already been released.
         throw new IllegalStateException(StringPool.BH());
      }
   }
}
