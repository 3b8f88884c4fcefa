/*
 * Shows a list of brochures in a RecyclerView, one inflated row per entry of the list passed in.
 * Each bind loads the brochure image with Glide and fills in the market, description and name
 * text. It then picks a date badge by comparing the brochure's added, start and end date strings
 * with MainActivity.getDateString for offsets 0, 1 and 2. Tapping a row opens MainBrosurView,
 * passing the brochure's id, description and market name as extras.
 */
package app.brochure.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.brochure.model.Brochure;

import com.jalrolin.bima101sokbrosur.MainActivity;
import com.jalrolin.bima101sokbrosur.MainBrosurView;
import com.jalrolin.bima101sokbrosur.R;

import java.util.ArrayList;

public class BrochureAdapter extends RecyclerView.Adapter<BrochureAdapter.BrochureViewHolder> {
    /**
     * Backing list, read by position in onBindViewHolder and sized in getItemCount; the adapter
     * keeps the caller's list and does not copy it.
     */
    public final ArrayList<Brochure> model_brosurArrayList;
    /**
     * Used both for Glide requests and to start MainBrosurView when a row is clicked.
     */
    public final Context context;

    public BrochureAdapter(ArrayList<Brochure> model_brosurArrayList, Context context) {
        this.model_brosurArrayList = model_brosurArrayList;
        this.context = context;
    }

    @Override
    public BrochureAdapter.BrochureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemview_brosurlist, parent, false);
        return new BrochureViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(BrochureViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount()-1, so this get stays in range as
        // long as the list is not changed without notifying the adapter.
        Brochure brosur = model_brosurArrayList.get(position);
        Glide.with(context)
                .load(brosur.getBrosurBigImg())
                .into(holder.brosurBigImg);

        holder.tv_brosurMarketAd.setText(brosur.getBrosurMarketAd());
        holder.tv_brosurAciklama.setText(brosur.getBrosurAciklama());

        holder.tv_brosurAd.setText(brosur.getBrosurName());

        // TextUtils.isEmpty treats null and "" alike, so a brochure with no added date goes
        // straight to the start/end checks in the else branch.
        if(!TextUtils.isEmpty(brosur.getBrosurAddedDate())){
            // An added date equal to getDateString(0) takes priority over every other badge;
            // otherwise the same start/end chain as in the else branch is used.
            if(brosur.getBrosurAddedDate().equals(MainActivity.getDateString(0))){
                holder.tv_tarihaciklama.setText("Yeni Broşür");
                holder.tv_tarihaciklama.setBackgroundResource(R.drawable.btn_corner_green);
            }else {
                // The checks run in order and the first match wins: start equals offset 0, end
                // equals offset 0, start equals offset 1, then end equals offset 1 or 2. A
                // brochure whose start and end are both getDateString(0) gets "Bugün Başladı".
                // Because equals is called on the start and end dates, both must be non-null here.
                if(brosur.getBrosurStartDate().equals(MainActivity.getDateString(0))){
                    holder.tv_tarihaciklama.setText("Bugün Başladı");
                    holder.tv_tarihaciklama.setBackgroundResource(R.drawable.btn_corner_green);
                }else if(brosur.getBrosurEndDate().equals(MainActivity.getDateString(0))){
                    holder.tv_tarihaciklama.setText("Bugün Son");
                }else if(brosur.getBrosurStartDate().equals(MainActivity.getDateString(1))){
                    holder.tv_tarihaciklama.setText("Yarın Başlıyor");
                }else if(brosur.getBrosurEndDate().equals(MainActivity.getDateString(1)) || brosur.getBrosurEndDate().equals(MainActivity.getDateString(2))){
                    holder.tv_tarihaciklama.setText("Bitmek Üzere");
                }else {
                    // This is the no-badge case; only the background is changed to white and the
                    // text is not set here.
                    holder.tv_tarihaciklama.setBackgroundColor(Color.WHITE);
                }
            }
        }else {
            // Same ordered chain as above, used when the added date is null or empty.
            if(brosur.getBrosurStartDate().equals(MainActivity.getDateString(0))){
                holder.tv_tarihaciklama.setText("Bugün Başladı");
                holder.tv_tarihaciklama.setBackgroundResource(R.drawable.btn_corner_green);
            }else if(brosur.getBrosurEndDate().equals(MainActivity.getDateString(0))){
                holder.tv_tarihaciklama.setText("Bugün Son");
            }else if(brosur.getBrosurStartDate().equals(MainActivity.getDateString(1))){
                holder.tv_tarihaciklama.setText("Yarın Başlıyor");
            }else if(brosur.getBrosurEndDate().equals(MainActivity.getDateString(1)) || brosur.getBrosurEndDate().equals(MainActivity.getDateString(2))){
                holder.tv_tarihaciklama.setText("Bitmek Üzere");
            }else {
                holder.tv_tarihaciklama.setBackgroundColor(Color.WHITE);
            }
        }

        // A fresh listener is attached on every bind and replaces the one from the holder's
        // earlier binding, so each click uses the brochure captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainBrosurView.class);
                intent.putExtra("brosurID", brosur.getBrosurID());
                // The "brosurName" extra is filled from getBrosurAciklama, not getBrosurName.
                intent.putExtra("brosurName", brosur.getBrosurAciklama());
                intent.putExtra("marketAd", brosur.getBrosurMarketAd());
                // Starting an activity from a Context that is not an Activity requires this
                // new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return model_brosurArrayList.size();
    }

    // every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // Because the recycled pool is keyed by view type, a holder bound at one position is never
        // handed to another, so onCreateViewHolder runs at least once for each position shown.
        return position;
    }

    /**
     * Looks up the row's views once at creation so that each bind only sets data.
     */
    public class BrochureViewHolder extends RecyclerView.ViewHolder {
        public ImageView brosurBigImg;
        public TextView tv_brosurMarketAd, tv_brosurAd, tv_brosurAciklama, tv_tarihaciklama;

        public BrochureViewHolder(View itemView) {
            super(itemView);
            brosurBigImg = itemView.findViewById(R.id.iv_brosurImg);
            tv_brosurMarketAd = itemView.findViewById(R.id.tv_brosurMarketAd);
            tv_brosurAd = itemView.findViewById(R.id.tv_brosurAd);
            tv_brosurAciklama = itemView.findViewById(R.id.tv_brosurAciklama);
            tv_tarihaciklama = itemView.findViewById(R.id.tv_tarihaciklama);
        }
    }


}
