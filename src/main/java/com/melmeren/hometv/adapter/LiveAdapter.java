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

import model.ChannelItem;

import com.bumptech.glide.request.RequestOptions;

/**
 * LiveAdapter Class
 */
public class LiveAdapter extends BaseAdapter {

    /**
     * channels
     */
    private List<ChannelItem> channels;
    /**
     * context
     */
    private Context context;

    /**
     * Context param
     */
    public LiveAdapter(Context context) {
        this.context = context;
    }

    /**
     * get channel
     * @param channelNum channelNum
     * @return ChannelItem channels
     */
    public ChannelItem getChannel(int channelNum) {
        // Returns null while the list is null or empty. Otherwise the index must be in range, or
        // List.get throws IndexOutOfBoundsException.
        if (channels == null || channels.isEmpty()) return null;
        return channels.get(channelNum);
    }

    /**
     * set channels list
     *
     * @param channels channels
     */
    public void setChannels(List<ChannelItem> channels) {
        // A null list is ignored and the previous channels stay shown. A non-null list is held by
        // reference and the view is refreshed.
        if (channels != null) {
            this.channels = channels;

            notifyDataSetChanged();
        }
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override public int getCount() {
        // Reports 0 rows until setChannels has been given a list.
        return channels == null ? 0 : channels.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's data set.
     * @return The data at the specified position.
     */
    @Override public Object getItem(int position) {
        return channels.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override public long getItemId(int position) {
        // Every row reports id 0, so callers identify channels by position.
        return 0;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated,
     * the parent View ( GridView, ListView...) will apply layout parameters using the layout
     * parameters of the ViewGroup passed as arguments.
     *
     * @param position The position of the item within the adapter's data set of the item whose view
     * we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     * is non-null and of an appropriate type before using. If it is not possible to convert this
     * view to display the correct data, this method can create a new view.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // getView only runs for positions below getCount, which is non-zero only for a non-empty
        // list. So getChannel does not take its null branch here.
        ChannelItem channelItem = getChannel(position);
        ViewHolder holder;
        // A recycled view is assumed to carry the ViewHolder tag set when it was inflated.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.channel_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Both branches set visibility because a recycled row still shows the previous channel's
        // icons.
        if (channelItem.isFavorite()) holder.channelFav.setVisibility(View.VISIBLE);
        else holder.channelFav.setVisibility(View.GONE);
        if (channelItem.isLocked()) holder.channelLock.setVisibility(View.VISIBLE);
        else holder.channelLock.setVisibility(View.GONE);
        // The shown number is the 1-based row position, not a channel id: row 0 shows 1.
        // Locale.ENGLISH keeps the number format independent of the device locale.
        String channelNumber = String.format(Locale.ENGLISH, StringPool.gSFBVB(), (position + 1));
        holder.channelNumber.setText(channelNumber);
        holder.channelName.setText(channelItem.getName());
        // Any exception while building or starting the logo load is swallowed, so the row is still
        // returned with its text set.
        try {
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.app_logo)
                    .error(R.drawable.app_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(com.bumptech.glide.Priority.HIGH);

            Glide.with(context)
                    .load(channelItem.getLogoUrl())
                    .apply(requestOptions).into(holder.channelImage);
        } catch (Exception ex) {
            //do nothing
        }

        return convertView;
    }


    /**
     * ViewHolder Class
     */
    public class ViewHolder {
        /**
         * These fields are filled by LiveAdapter$ViewHolder_ViewBinding from the channel_list_item
         * ids.
         */
        @BindView(R.id.tv_channel_number) TextView channelNumber;
        @BindView(R.id.tv_channel_name) TextView channelName;
        @BindView(R.id.iv_channel_image) ImageView channelImage;
        @BindView(R.id.iv_channel_fav) ImageView channelFav;
        @BindView(R.id.iv_channel_lock) ImageView channelLock;

        /**
         * ViewHolder Constructor
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
