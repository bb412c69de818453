/*
 * Lets the user pick images from the gallery list MyApplication loaded, then starts building the
 * slideshow. The grid shows downscaled thumbnails and highlights picked paths, and a tap toggles a
 * path in app.selectedImages, which ImageCreatorService later copies. Start needs at least one
 * pick; it starts the service, opens the progress screen and closes this one.
 */
package five.star.collection.slidewhsowmaker.photo.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import five.star.collection.slidewhsowmaker.photo.MyApplication;
import five.star.collection.slidewhsowmaker.photo.R;
import five.star.collection.slidewhsowmaker.photo.service.ImageCreatorService;

public class ImageSelectionActivity extends AppCompatActivity {
    private MyApplication app;
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_selection);
        app = MyApplication.getInstance();
        // Every visit starts with no picks, so picks from an earlier job are dropped.
        app.selectedImages.clear();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at 1/4 of the width and height, 1/16 of the pixels, so 4000×3000 becomes
        // 1000×750.
        options.inSampleSize = 4;
        // Backed directly by app.galleryImages; resource 0 goes unused because getView builds its
        // own ImageView.
        adapter = new ArrayAdapter<String>(this, 0, app.galleryImages) {
            public View getView(int position, View view, ViewGroup parent) {
                ImageView imageView = view == null ? new ImageView(getContext()) : (ImageView) view;
                // Decodes the file on the UI thread on every bind, recycled views included.
                imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position), options));
                imageView.setAdjustViewBounds(true);
                imageView.setPadding(8, 8, 8, 8);
                // Highlight is by path membership in the picks, so the rebind after a tap redraws
                // it; 0 clears the background.
                imageView.setBackgroundColor(app.selectedImages.contains(getItem(position)) ? 0xFFFF4081 : 0);
                return imageView;
            }
        };
        GridView gridView = findViewById(R.id.grid_images);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // remove returns false when the path wasn't picked, and then it is added, so a tap
            // toggles. The order of picks becomes the order of the video's frames.
            if (!app.selectedImages.remove(adapter.getItem(position))) app.selectedImages.add(adapter.getItem(position));
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.btn_start).setOnClickListener(view -> start());
    }

    private void start() {
        if (app.selectedImages.isEmpty()) {
            Toast.makeText(this, "Select at least one image", Toast.LENGTH_SHORT).show();
            return;
        }
        startService(new Intent(this, ImageCreatorService.class));
        startActivity(new Intent(this, ProgressActivity.class));
        // Finishing removes this screen from the back stack.
        finish();
    }
}
