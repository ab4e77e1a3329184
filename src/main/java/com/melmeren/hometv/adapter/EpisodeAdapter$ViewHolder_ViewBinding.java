/*
 * Fills the two text views of an EpisodeAdapter.ViewHolder by id. A lookup throws
 * IllegalStateException if either view is missing or is not a TextView, and unbind clears both
 * fields. unbind throws if it is called a second time.
 */
package com.melmeren.hometv.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import butterknife.internal.Utils;

public class EpisodeAdapter$ViewHolder_ViewBinding implements Unbinder {
   private EpisodeAdapter.ViewHolder target;

   public EpisodeAdapter$ViewHolder_ViewBinding(EpisodeAdapter.ViewHolder target, View source) {
      this.target = target;
      target.episodeNum = Utils.findRequiredViewAsType(source, R.id.group_num, StringPool.c(), TextView.class);
      target.episodeName = Utils.findRequiredViewAsType(source, R.id.group_name, StringPool.Ge(), TextView.class);
   }

   @Override
   public void unbind() {
      EpisodeAdapter.ViewHolder target = this.target;
      if (target != null) {
         this.target = null;
         target.episodeNum = null;
         target.episodeName = null;
      } else {
         throw new IllegalStateException(StringPool.oUZWuEB());
      }
   }
}
