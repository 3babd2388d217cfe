/*
 * Shows question choices in a grid, each cell a selector image picked by itemId plus a title, and
 * tracks which positions are selected. toggleSelection adds or removes a position and redraws.
 * getView then marks a cell selected when its position is in selectedPositions, which switches the
 * selector drawable's state. selectionMode decides whether a new pick replaces the old one (mode
 * 1) or joins it. label is only stored and returned.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty.bean.QuestionTestBean;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import java.util.ArrayList;

public class QuestionGridViewAdapter extends MyBaseAdapter<QuestionTestBean.ItemList> {

    /**
     * Never holds a duplicate position, because toggleSelection adds a position only after finding
     * it absent. The getter hands out this same list, so changes made by callers show up in the
     * next getView.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Defaults to 0. Only the value 1 is treated specially; every other value allows several
     * selections.
     */
    private int selectionMode;
    private String label;

    public QuestionGridViewAdapter(Context context) {
        super(context);
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * No notifyDataSetChanged here, so cells keep their selected look until something else
     * triggers a redraw.
     */
    public void clearSelection() {
        selectedPositions.clear();
    }

    /**
     * Worked cases: in mode 1 with [2], toggling 5 gives [5], and toggling 5 again gives []. In
     * mode 0 with [2], toggling 5 gives [2, 5]. An empty list always takes the new position,
     * whatever the mode.
     */
    public void toggleSelection(int position) {
        if (selectedPositions.size() > 0) {
            boolean isExist = false;
            for (int i = 0; i < selectedPositions.size(); i++) {
                // get(i) returns an Integer that is unboxed and compared with the int by value;
                // remove(i) then removes by index, not by value.
                if (selectedPositions.get(i) == position) {
                    selectedPositions.remove(i);
                    isExist = true;
                }
            }
            if (!isExist) {
                // mode 1 keeps only one selected position
                if (selectionMode == 1)
                    selectedPositions.clear();
                selectedPositions.add(position);
            }
        } else {
            selectedPositions.add(position);
        }

        notifyDataSetChanged();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QuestionGridViewHolder questionGridViewHolder;

        if (convertView == null) {
            questionGridViewHolder = new QuestionGridViewHolder();
            // The image size is set once per inflated cell from the stored screen width with
            // factors 0.25 and 1.0, and reused cells keep it.
            convertView = LayoutInflater.from(context).inflate(R.layout.question_gridview_item_layout, null);
            questionGridViewHolder.imageView = (ImageView) convertView.findViewById(R.id.question_iv);
            questionGridViewHolder.imageView.setLayoutParams(Utils.setLinearLayoutSize(questionGridViewHolder.imageView, PreferenceHelper.getInt("ScreenW", 0, true), 0.25, 1.0));
            questionGridViewHolder.titleView = (TextView) convertView.findViewById(R.id.question_tv);

            convertView.setTag(questionGridViewHolder);
        } else {
            questionGridViewHolder = (QuestionGridViewHolder) convertView.getTag();
        }

        // Reset first because the view may be recycled from a selected position; the loop below
        // sets it again only for positions in selectedPositions.
        questionGridViewHolder.imageView.setSelected(false);

        QuestionTestBean.ItemList itemList = items.get(position);

        // A null item skips image and title binding, so the cell keeps what a recycled view last
        // showed.
        if (itemList != null) {
            bindItemImage(itemList, questionGridViewHolder.imageView);
            questionGridViewHolder.titleView.setText(items.get(position).itemTitle);
        }
        if (selectedPositions.size() > 0) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                if (position == selectedPositions.get(i)) {
                    questionGridViewHolder.imageView.setSelected(true);
                }
            }
        }

        return convertView;
    }

    /**
     * Parses itemId as a decimal string and picks one of 34 selector drawables for ids 1 to 34.
     * These drawables follow the selected state set in getView. Any other number leaves the image
     * unchanged, and a non-numeric id throws NumberFormatException.
     */
    private void bindItemImage(QuestionTestBean.ItemList itemList, ImageView imageView) {
        if (Integer.valueOf(itemList.itemId) == 1) {
            imageView.setImageResource(R.drawable.question1_selector);
        } else if (Integer.valueOf(itemList.itemId) == 2) {
            imageView.setImageResource(R.drawable.question2_selector);
        } else if (Integer.valueOf(itemList.itemId) == 3) {
            imageView.setImageResource(R.drawable.question3_selector);
        } else if (Integer.valueOf(itemList.itemId) == 4) {
            imageView.setImageResource(R.drawable.question4_selector);
        } else if (Integer.valueOf(itemList.itemId) == 5) {
            imageView.setImageResource(R.drawable.question5_selector);
        } else if (Integer.valueOf(itemList.itemId) == 6) {
            imageView.setImageResource(R.drawable.question6_selector);
        } else if (Integer.valueOf(itemList.itemId) == 7) {
            imageView.setImageResource(R.drawable.question7_selector);
        } else if (Integer.valueOf(itemList.itemId) == 8) {
            imageView.setImageResource(R.drawable.question8_selector);
        } else if (Integer.valueOf(itemList.itemId) == 9) {
            imageView.setImageResource(R.drawable.question9_selector);
        } else if (Integer.valueOf(itemList.itemId) == 10) {
            imageView.setImageResource(R.drawable.question10_selector);
        } else if (Integer.valueOf(itemList.itemId) == 11) {
            imageView.setImageResource(R.drawable.question11_selector);
        } else if (Integer.valueOf(itemList.itemId) == 12) {
            imageView.setImageResource(R.drawable.question12_selector);
        } else if (Integer.valueOf(itemList.itemId) == 13) {
            imageView.setImageResource(R.drawable.question13_selector);
        } else if (Integer.valueOf(itemList.itemId) == 14) {
            imageView.setImageResource(R.drawable.question14_selector);
        } else if (Integer.valueOf(itemList.itemId) == 15) {
            imageView.setImageResource(R.drawable.question15_selector);
        } else if (Integer.valueOf(itemList.itemId) == 16) {
            imageView.setImageResource(R.drawable.question16_selector);
        } else if (Integer.valueOf(itemList.itemId) == 17) {
            imageView.setImageResource(R.drawable.question17_selector);
        } else if (Integer.valueOf(itemList.itemId) == 18) {
            imageView.setImageResource(R.drawable.question18_selector);
        } else if (Integer.valueOf(itemList.itemId) == 19) {
            imageView.setImageResource(R.drawable.question19_selector);
        } else if (Integer.valueOf(itemList.itemId) == 20) {
            imageView.setImageResource(R.drawable.question20_selector);
        } else if (Integer.valueOf(itemList.itemId) == 21) {
            imageView.setImageResource(R.drawable.question21_selector);
        } else if (Integer.valueOf(itemList.itemId) == 22) {
            imageView.setImageResource(R.drawable.question22_selector);
        } else if (Integer.valueOf(itemList.itemId) == 23) {
            imageView.setImageResource(R.drawable.question23_selector);
        } else if (Integer.valueOf(itemList.itemId) == 24) {
            imageView.setImageResource(R.drawable.question24_selector);
        } else if (Integer.valueOf(itemList.itemId) == 25) {
            imageView.setImageResource(R.drawable.question25_selector);
        } else if (Integer.valueOf(itemList.itemId) == 26) {
            imageView.setImageResource(R.drawable.question26_selector);
        } else if (Integer.valueOf(itemList.itemId) == 27) {
            imageView.setImageResource(R.drawable.question27_selector);
        } else if (Integer.valueOf(itemList.itemId) == 28) {
            imageView.setImageResource(R.drawable.question28_selector);
        } else if (Integer.valueOf(itemList.itemId) == 29) {
            imageView.setImageResource(R.drawable.question29_selector);
        } else if (Integer.valueOf(itemList.itemId) == 30) {
            imageView.setImageResource(R.drawable.question30_selector);
        } else if (Integer.valueOf(itemList.itemId) == 31) {
            imageView.setImageResource(R.drawable.question31_selector);
        } else if (Integer.valueOf(itemList.itemId) == 32) {
            imageView.setImageResource(R.drawable.question32_selector);
        } else if (Integer.valueOf(itemList.itemId) == 33) {
            imageView.setImageResource(R.drawable.question33_selector);
        } else if (Integer.valueOf(itemList.itemId) == 34) {
            imageView.setImageResource(R.drawable.question34_selector);
        }
    }

    /**
     * One holder per inflated cell, kept in the view tag.
     */
    class QuestionGridViewHolder {
        ImageView imageView;
        TextView titleView;
    }
}
