/*
 * Shows a list of categories in rows built from the channel row layout, with a name, a lock icon
 * and an icon image loaded by Glide. The caller can reorder the list in place. setCategories
 * stores the given list by reference and refreshes the view. moveUp and moveDown swap two
 * neighbouring entries, rewrite both entries' stored positions and refresh. Because the reference
 * is kept, these swaps change the caller's own list, and getCategories returns that same list.
 */
package com.melmeren.hometv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.varlite.hometv.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Locale;

import obfuse3.obfuse.StringPool;

import model.CategoryItem;

import com.bumptech.glide.request.RequestOptions;

public class LiveCatAdapter extends BaseAdapter {

    private List<CategoryItem> categories;
    private Context context;

    public LiveCatAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null only when no list has been set; an out-of-range index, including any index into
     * an empty list, throws IndexOutOfBoundsException.
     */
    public CategoryItem getCategory(int categoryNum) {
        if (categories == null) return null;
        return categories.get(categoryNum);
    }

    public List<CategoryItem> getCategories() {
        // A missing or empty list is reported as null, so callers must handle null rather than an
        // empty list.
        if (categories == null || categories.isEmpty()) return null;
        return categories;
    }

    /**
     * Requires position + 1 < size. For example, position 2 in a list of five: the item at 2 is
     * given position 3, the item at 3 is given position 2, and then they trade slots, so each
     * one's stored position matches its new index.
     */
    public void moveDown(int position) {
        CategoryItem item = categories.get(position);
        CategoryItem tmp = categories.get(position + 1);
        item.setPosition(position + 1);
        tmp.setPosition(position);
        categories.set(position + 1, item);
        categories.set(position, tmp);
        notifyDataSetChanged();
    }

    /**
     * Requires position >= 1; position 0 makes get(-1) throw.
     */
    public void moveUp(int position) {
        CategoryItem item = categories.get(position);
        CategoryItem tmp = categories.get(position - 1);
        item.setPosition(position - 1);
        tmp.setPosition(position);
        categories.set(position - 1, item);
        categories.set(position, tmp);
        notifyDataSetChanged();
    }

    /**
     * Unlike the other adapters, null is accepted here, which empties the list view because
     * getCount then returns 0.
     */
    public void setCategories(List<CategoryItem> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override public Object getItem(int position) {
        return categories.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A non-null convertView is assumed to be a row inflated here, with its holder stored as
        // the tag.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.channel_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        CategoryItem categoryItem = categories.get(position);
        // Row 0 is numbered 1, but ViewHolder hides the number view, so this text is never
        // visible.
        String channelNumber = String.format(Locale.ENGLISH, StringPool.CnOnUMHq(), (position + 1));
        holder.channelNumber.setText(channelNumber);
        holder.channelName.setText(categoryItem.getName());
        // Visibility is set in both cases because recycled rows keep the state from their previous
        // category.
        holder.channelLock.setVisibility(categoryItem.isLocked() ? View.VISIBLE : View.GONE);
        // Any exception thrown while starting the Glide load is ignored, so the row is still
        // returned with its text set; green_dot is shown while loading and on error.
        try {
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.green_dot)
                    .error(R.drawable.green_dot)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(com.bumptech.glide.Priority.HIGH);

            Glide.with(context)
                    .load(categoryItem.getIcon())
                    .apply(requestOptions).into(holder.channelImage);
        } catch (Exception ex) {
            //do nothing
        }

        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.tv_channel_number) TextView channelNumber;
        @BindView(R.id.tv_channel_name) TextView channelName;
        @BindView(R.id.iv_channel_lock) ImageView channelLock;
        @BindView(R.id.iv_channel_image) ImageView channelImage;
        @BindView(R.id.iv_channel_fav) ImageView channelFav;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Hidden once per inflated row; getView never makes these views visible again, so
            // recycled rows stay hidden too.
            channelFav.setVisibility(View.GONE);
            channelNumber.setVisibility(View.GONE);
        }

    }


}
