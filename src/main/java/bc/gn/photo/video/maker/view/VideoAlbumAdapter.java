package bc.gn.photo.video.maker.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import five.star.collection.slidewhsowmaker.photo.R;
import five.star.collection.slidewhsowmaker.photo.activity.VideoPlayActivity;

import java.util.ArrayList;
import java.util.Locale;

/** A row per saved video, its title and duration; a tap plays it. */
public class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.Holder> {
    private final Context context;
    private final ArrayList<VideoItem> videos;

    public VideoAlbumAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView duration;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_title);
            duration = (TextView) view.findViewById(R.id.txt_duration);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final VideoItem videoItem = videos.get(position);
        holder.title.setText(videoItem.title);
        holder.duration.setText(String.format(Locale.US, "%d:%02d", videoItem.duration / 60000, videoItem.duration / 1000 % 60));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("android.intent.extra.TEXT", videoItem.path);
                NavigationUtils.launch(view, intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
