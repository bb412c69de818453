/*
 * Shows the album's videos. Each row is the inflated item_video view used as a TextView, labelled
 * with the title and whole seconds, and a tap opens VideoPlayActivity with the file path in
 * EXTRA_TEXT. The list is held by reference, so the caller's changes to it need notify calls.
 */
package bc.gn.photo.video.maker.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import five.star.collection.slidewhsowmaker.photo.R;
import five.star.collection.slidewhsowmaker.photo.activity.VideoPlayActivity;

import java.util.ArrayList;

public class VideoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<VideoItem> videos;

    public VideoAlbumAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and the row
        // caches no child views.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItem videoItem = videos.get(position);
        ((TextView) holder.itemView).setText(videoItem.title + "   " + videoItem.duration / 1000 + " s");
        // The listener is replaced on every bind, so a recycled row opens its current video.
        holder.itemView.setOnClickListener(view ->
                NavigationUtils.launch(view, new Intent(context, VideoPlayActivity.class).putExtra(Intent.EXTRA_TEXT, videoItem.path)));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
