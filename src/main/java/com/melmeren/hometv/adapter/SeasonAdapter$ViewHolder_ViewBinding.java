/*
 * Fills a SeasonAdapter.ViewHolder with the number and name text views, looked up by id. Binding
 * throws IllegalStateException if either view is missing or is not a TextView. unbind nulls both
 * fields and throws if it is called a second time.
 */
package com.melmeren.hometv.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import butterknife.internal.Utils;

public class SeasonAdapter$ViewHolder_ViewBinding implements Unbinder {
   private SeasonAdapter.ViewHolder target;

   public SeasonAdapter$ViewHolder_ViewBinding(SeasonAdapter.ViewHolder target, View source) {
      this.target = target;
      target.episodeNum = Utils.findRequiredViewAsType(source, R.id.group_num, StringPool.Ylu(), TextView.class);
      target.episodeName = Utils.findRequiredViewAsType(source, R.id.group_name, StringPool.ukcFihmjA(), TextView.class);
   }

   @Override
   public void unbind() {
      SeasonAdapter.ViewHolder target = this.target;
      if (target != null) {
         this.target = null;
         target.episodeNum = null;
         target.episodeName = null;
      } else {
         throw new IllegalStateException(StringPool.lpAytHJ());
      }
   }
}
