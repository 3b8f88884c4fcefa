/*
 * Pages through a brochure's images, pairing model_images and model_titles by index. Each page
 * shows a zoomable PhotoView, a title and a Lottie progress indicator. Each bind clears the old
 * image, starts a Glide load whose listener hides the indicator once the load finishes or fails,
 * and sets the title, falling back to a page number when the title is empty. The item count comes
 * from model_images alone while both lists are read at the same position, so model_titles needs at
 * least as many entries.
 */
package app.brochure.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.jalrolin.bima101sokbrosur.R;
import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>{
    public List<String> model_images, model_titles;
    public Context context;
    /**
     * Overwritten on every bind with the current position's URL and title, so they hold only the
     * most recently bound values.
     */
    public String imgUrl, imgTitle;

    public ImagePagerAdapter(List<String> model_images, List<String> model_titles, Context context) {
        this.model_images = model_images;
        this.model_titles = model_titles;
        this.context = context;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemview_parcali_brosur, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        imgUrl = model_images.get(position);
        imgTitle = model_titles.get(position);

        // An empty title becomes a 1-based page label; for example, position 0 gives "Sayfa :1".
        // Because equals is called on the title, titles must be non-null.
        if(imgTitle.equals("")) {   imgTitle = "Sayfa :" + (position+1); }

        // Clears the image left over from the holder's previous binding before the new load
        // starts.
        holder.img.setImageResource(0);

        // Copied into a final local so the anonymous listener below can capture it.
        final LottieAnimationView progressBar = holder.progressBar;

        RequestOptions requestOptions = new RequestOptions();
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imgUrl);
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide carry on with its default failure handling on the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide set the loaded drawable on the PhotoView itself.
                return false;
            }
        };
        // replace the request's listener list with this single listener
        requestBuilder.listener(listener);
        // The options object is empty, so the request runs with Glide's defaults.
        requestBuilder.apply(requestOptions).into(holder.img);

        holder.title.setText(imgTitle);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify a page only while the list order stays the same.
        return position;
    }

    @Override
    public int getItemCount() {
        return model_images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position keeps each holder tied to a single page.
        return position;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{
        public PhotoView img;
        public TextView title;
        public LottieAnimationView progressBar;

        public ImageViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
