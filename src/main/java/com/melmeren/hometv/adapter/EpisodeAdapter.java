package com.melmeren.hometv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.varlite.hometv.R;

import java.util.List;

import obfuse3.obfuse.StringPool;

import model.Episode;

/**
 * Lists episodes with number and name in the live_group_item row layout. The caller's list object
 * is held as given, not copied.
 */
public class EpisodeAdapter extends BaseAdapter {

    // use for saving item and state in list
    private List<Episode> items;
    // inflater will inflate and layout xml, from xml to view object
    private LayoutInflater inflater;

    public EpisodeAdapter(Context context, List<Episode> groups) {
        // The cast assumes the named system service returns a LayoutInflater.
        inflater = (LayoutInflater)context.getSystemService(StringPool.EZzbuSMXO());
        this.items = groups;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override public int getCount() {
        // A null list shows as an empty adapter.
        return items != null ? items.size() : 0;
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows must be told apart by position, not by id.
        return 0;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters using the layout
     * parameters of the ViewGroup passed as arguments.
     *
     * @param position    The position of the item within the adapter's data set of the item whose
     *                    view we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated.
        ViewHolder holder;
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        if (convertView != null && convertView.getTag() != null) {
            // already initialization
            holder = (ViewHolder)convertView.getTag();

        } else {
            // first initialization or being re-construction
            // inflate the asset layout file map to a view
            convertView = inflater.inflate(R.layout.live_group_item, null);
            // associate this view with holder
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets the reuse branch find it on the next call.
            convertView.setTag(holder);
        }

        Episode episode = (Episode)getItem(position);

        // setup episode name and episode number
        holder.episodeName.setText(episode.getTitle());
        holder.episodeNum.setText(episode.getEpisodeNumber());

        // return view for rendering on screen
        return convertView;

    }

    /**
     * Viewholder help to cache the viewcontainer.
     */
    class ViewHolder {
        /**
         * These fields are filled by EpisodeAdapter$ViewHolder_ViewBinding from group_num and
         * group_name.
         */
        @BindView(R.id.group_num) TextView episodeNum;
        @BindView(R.id.group_name) TextView episodeName;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
