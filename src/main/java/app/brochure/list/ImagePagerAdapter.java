package app.brochure.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.e.a.h;
import c.e.a.n.u.r;
import c.e.a.r.d_2;
import c.e.a.r.e_2;

import com.jalrolin.bima101sokbrosur.R;
import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>{
    public List<String> model_images, model_titles;
    public Context context;
    /**
     * These fields are overwritten on every bind, so they hold only the values of the position
     * bound last.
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
        // model_titles must be at least as long as model_images, since the count comes from
        // model_images. Titles must also be non-null, because equals() is called on them.
        imgTitle = model_titles.get(position);

        // An empty title becomes a page number counted from 1. For example, position 0 gives
        // "Sayfa :1".
        if(imgTitle.equals("")) {   imgTitle = "Sayfa :" + (position+1); }

        // Clears the image left by an earlier bind, so nothing stale shows while the new one
        // loads.
        holder.img.setImageResource(0);

        final LottieAnimationView progressBar = holder.progressBar;

        e_2 requestOptions = new e_2();
        h requestBuilder = c.e.a.b_2.d(context).j(imgUrl);
        // Both callbacks hide the progress animation, so it never stays visible after a load ends,
        // whether it succeeded or failed.
        d_2 listener = new d_2<Drawable>() {
            @Override
            public boolean onLoadFailed(r e, Object model, c.e.a.r.h.h<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, c.e.a.r.h.h<Drawable> target, c.e.a.n.a_2 dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        };
        // replace the request's listener list with this single listener
        requestBuilder.I = null;
        (requestBuilder.I = new ArrayList<>()).add(listener);
        requestBuilder.a(requestOptions).s(holder.img);

        holder.title.setText(imgTitle);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so each id is unique but follows the position rather than the
        // image.
        return position;
    }

    @Override
    public int getItemCount() {
        return model_images.size();
    }

    @Override
    public int getItemViewType(int position) {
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
