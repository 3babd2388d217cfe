/*
 * Toggles one skin-care tag on click and marks the record screen dirty. Ids below 9 toggle their
 * own number, as a string, in skinStatusList. Ids 9 and up toggle id minus 8 in effectList. The
 * text turns pink when the value is added and grey when it is removed.
 */
package cn.cydelin.activitys;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class TagToggleListener implements View.OnClickListener {

    private final int tagId;

    /**
     * tagId is the number the tag view was created with, 1 to 13 in SkinCareRecordCallback.
     */
    TagToggleListener(SkinCareRecordActivity activity, int tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    final SkinCareRecordActivity activity;

    @Override
    public void onClick(View v) {
        SkinCareRecordActivity.dirty = true;
        if (tagId < 9) {
            // remove is given the int index, so exactly one matching entry goes. For example,
            // tagId 3 removes "3" if present and adds it otherwise. The view must be a TextView
            // for the colour cast.
            if (activity.skinStatusList.indexOf(tagId + "") != -1) {
                activity.skinStatusList.remove(activity.skinStatusList.indexOf(tagId + ""));
                ((TextView) v).setTextColor(Color.parseColor("#B3B3B3"));
            } else {
                activity.skinStatusList.add(tagId + "");
                ((TextView) v).setTextColor(Color.parseColor("#FF6792"));
            }
        } else {
            // For tagId 10 the stored value is "2", so effect values run from "1" to "5" for ids 9
            // to 13.
            if (activity.effectList.indexOf((tagId - 8) + "") != -1) {
                activity.effectList.remove(activity.effectList.indexOf((tagId - 8) + ""));
                ((TextView) v).setTextColor(Color.parseColor("#B3B3B3"));
            } else {
                activity.effectList.add((tagId - 8) + "");
                ((TextView) v).setTextColor(Color.parseColor("#FF6792"));
            }
        }
    }

}
