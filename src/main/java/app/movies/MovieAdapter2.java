/*
 * Binds a list of ChannelItem rows to poster cells of R.layout.movie_item, each showing the item's
 * name and its logo loaded by Glide. The list comes from outside through setItems, which redraws
 * every row. Each row's view holder reports clicks to the listener by adapter position, and the
 * caller reads the item back with getItem.
 */
package app.movies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.varlite.hometv.R;

import java.util.List;

import model.ChannelItem;

/**
 * RecyclerView adapter for on-demand channels, shown as posters. Clicks are forwarded to the
 * listener with the row position.
 */
public class MovieAdapter2 extends RecyclerView.Adapter<MovieAdapter2.ViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    /**
     * Null until setItems runs. getItemCount treats that as an empty list, but getItem and binding
     * need the list set first.
     */
    private List<ChannelItem> items;

    public MovieAdapter2(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the whole list without diffing, so every row rebinds. The adapter keeps this
     * reference rather than a copy.
     */
    public void setItems(List<ChannelItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ChannelItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChannelItem item = items.get(position);
        holder.name.setText(item.getName());
        // Each poster is cropped to fill the cell and decoded at 300 by 250 pixels. no_image shows
        // while the logo loads and when the load fails.
        RequestOptions options = new RequestOptions().centerCrop()
                .override(300, 250)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image);
        Glide.with(context).load(item.getLogoUrl()).apply(options).into(holder.poster);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;
        final ImageView poster;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.movie_name);
            poster = view.findViewById(R.id.iv_poster);
            view.setOnClickListener(this);
            // The name's selected state (marquee) follows the row's focus.
            view.setOnFocusChangeListener((v, hasFocus) -> name.setSelected(hasFocus));
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the row is being removed or before
            // layout, so the listener has to check it before reading an item.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
