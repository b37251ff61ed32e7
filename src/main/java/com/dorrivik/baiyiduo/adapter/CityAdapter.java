/*
 * Binds each city's name to a row and reports taps by position. The caller resolves the position
 * against the same list it passed in.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.CityBean;

import java.util.List;

/**
 * One row per city name. A tap reports the position in the caller's list.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyHolder> {
    private Context context;
    /**
     * Held by reference, so its order is the row order; a null list gives zero rows.
     */
    private List<CityBean> list;
    private OnCityClickListener onCityClickListener;

    public CityAdapter(Context context, List<CityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Only the city name from getCity is shown.
        holder.tvCity.setText(list.get(position).getCity());
        // Re-attached on each bind, reporting the position captured at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvCity;

        public MyHolder(View view) {
            super(view);
            tvCity = view.findViewById(R.id.tvCity);
        }
    }

    /**
     * The only callback, reporting the tapped row's position.
     */
    public interface OnCityClickListener {
        void onCityClick(int position);
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }
}
