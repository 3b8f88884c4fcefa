/*
 * Lists markets, each with an icon, a name and an on/off switch whose state is saved in the
 * default SharedPreferences under the market name as "1" or "0". Binding reads the saved value to
 * set the switch; toggling writes it back and also stores "isChecked" as "1". Tapping a row opens
 * MainMarketBrosurleri with the market name, using fade animations. The preferences and editor
 * fields are set in the view holder constructor, so they exist only after onCreateViewHolder has
 * run, which RecyclerView does before any bind.
 */
package app.brochure.list;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brochure.model.Market;

import com.bumptech.glide.Glide;

import com.jalrolin.bima101sokbrosur.MainMarketBrosurleri;
import com.jalrolin.bima101sokbrosur.R;

import java.util.ArrayList;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.MarketViewHolder> {
    public ArrayList<Market> _markets;
    public Context context;
    /**
     * A single editor is shared by all rows; a new one is created from preferences each time a
     * holder is built and replaces the previous one.
     */
    public  SharedPreferences.Editor editor;
    public  SharedPreferences preferences;

    public MarketAdapter(ArrayList<Market> _markets, Context context) {
        this._markets = _markets;
        this.context = context;
    }

    @Override
    public MarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemview_markets, parent, false);
        return new MarketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MarketViewHolder holder, int position) {
        final Market market = _markets.get(position);


        holder.marketAd.setText(market.getMarketAd());
        // detach the listener of an earlier binding so resetting the switch does not overwrite the saved state
        holder.onoff.setOnCheckedChangeListener(null);
        holder.onoff.setChecked(false);

        Glide.with(context).load(market.getMarketImg()).into(holder.marketIcon);

        // A missing key defaults to "0", so a market that was never toggled shows as unchecked;
        // only the exact string "1" counts as on.
        if(preferences.getString(market.getMarketAd(), "0").equals("1")){
            holder.onoff.setChecked(true);
        }else {
            holder.onoff.setChecked(false);
        }
        // Attached after the saved state is restored, so the setChecked calls above do not trigger
        // a save.
        holder.onoff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    editor.putString(market.getMarketAd(), "1");
                }else{
                    editor.putString(market.getMarketAd(), "0");
                }
                // apply writes in the background. The second put/apply pair sets "isChecked", so
                // any toggle, whether on or off, leaves that key at "1".
                editor.apply();

                editor.putString("isChecked", "1");
                editor.apply();

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainMarketBrosurleri.class);
                // Starting an activity from a Context that is not an Activity requires this
                // new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra key is "marketAD" with an uppercase D; Intent extra keys are
                // case-sensitive.
                intent.putExtra("marketAD", market.getMarketAd());

                // The fade_in and fade_out resources become the enter and exit animations through
                // the options bundle passed to startActivity.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out);
                context.startActivity(intent, options.toBundle());
            }
        });

    }

    @Override
    public int getItemCount() {
        return _markets.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MarketViewHolder extends RecyclerView.ViewHolder{
        public ImageView marketIcon;
        public TextView marketAd;

        @SuppressLint("UseSwitchCompatOrMaterialCode")
        public Switch onoff;

        public MarketViewHolder(View itemView) {
            super(itemView);
            // Assigns the adapter's shared fields, not fields of the holder; each new holder
            // reassigns them from the same default preferences.
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = preferences.edit();

            marketIcon = itemView.findViewById(R.id.marketIcon);
            marketAd = itemView.findViewById(R.id.marketAd);
            onoff = itemView.findViewById(R.id.onoff);

        }
    }
}
