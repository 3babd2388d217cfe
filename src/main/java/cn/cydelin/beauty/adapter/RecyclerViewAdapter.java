/*
 * Builds a fixed list of 31 date strings around today (15 days before, today, 15 days after) when
 * constructed, and shows each one as a RecyclerView row that displays only its day part.
 * onCreateViewHolder and onBindViewHolder hand off to newViewHolder and bindViewHolder. Binding
 * marks a row selected when its date string equals an entry in the list passed to
 * setSelectedDates, and that call rebinds every row. Click handling goes through
 * RecyclerItemClickListener, with the row position stored as the item view's tag.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

import java.util.ArrayList;
import java.util.Date;

public class RecyclerViewAdapter extends RecyclerView.Adapter {

    private String tag = this.getClass().getSimpleName();
    private ArrayList<String> dates;
    private ArrayList<String> selectedDates;
    private LayoutInflater inflater;
    ItemClickListener itemClickListener;


    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView currentDateView;// 当前日期
        TextView dateView;// 日期
        TextView statusView;// 日期状态

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.square_recyclerview_item_current);
            currentDateView = (TextView) itemView.findViewById(R.id.square_recyclerview_current_date);
            statusView = (TextView) itemView.findViewById(R.id.square_recyclerview_status);
            dateView = (TextView) itemView.findViewById(R.id.square_recyclerview_date);
        }
    }

    public RecyclerViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Dates are stored oldest first, so index 0 is 15 days ago, index 15 is today and index 30
        // is 15 days ahead.
        dates = new ArrayList<>();
        // 前后各15天的日期
        Date currentDate = new Date();
        // i runs from -15 to -1, so today is added separately and is not counted twice.
        for (int i = -15; i < 0; i++) {
            dates.add(Utils.addDaysFormatted(currentDate, i));
        }
        dates.add(Utils.formatDate(currentDate));
        for (int i = 1; i < 16; i++) {
            dates.add(Utils.addDaysFormatted(currentDate, i));
        }
        for (String date : dates) {
            Log.d(tag, "显示的日期为：" + date);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedDates(ArrayList<String> selectedDates) {
        this.selectedDates = selectedDates;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.dates.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return newViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecyclerViewHolder) holder, position);
    }

    public RecyclerViewHolder newViewHolder(ViewGroup parent, int i) {
        View itemView = inflater.inflate(R.layout.square_recyclerview_item_layout, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    public void bindViewHolder(RecyclerViewHolder holder, int position) {
        String date = dates.get(position);
        // A listener set with setItemClickListener after rows are bound reaches those rows only
        // once they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new RecyclerItemClickListener(this));
        }
        // Holders are reused across positions, so the selected state is cleared before the match
        // test; otherwise a recycled row would keep an old highlight.
        holder.itemView.setSelected(false);
        if (this.selectedDates != null && this.selectedDates.size() > 0) {
            for (String selectedDate : selectedDates) {
                // Matching is exact string equality, so selected dates must use the same text form
                // that Utils produces for the generated list.
                if (selectedDate.equals(date)) {
                    holder.itemView.setSelected(true);
                }
            }
        }
        holder.dateView.setText(extractDay(date));
    }

    private String extractDay(String date) {
        // Returns the third '-'-separated part, e.g. "a-b-c" gives "c". A string with fewer than
        // three parts throws ArrayIndexOutOfBoundsException.
        String[] strings = date.split("-");
        return strings[2];
    }

    public static interface ItemClickListener {
        public void onItemClick(View item, int position);
    }
}
