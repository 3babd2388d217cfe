/*
 * Updates the length hint under the name or signature field as the user types. It trims the
 * field's text and shows either how many characters remain or by how many the text exceeds
 * maxLength. For example, with maxLength 10, "  abcdefghijkl " trims to 12 characters, so
 * input_long_hint gets 2; at exactly 10, input_length_hint shows 0.
 */
package cn.cydelin.activitys;

import android.text.Editable;
import android.text.TextWatcher;

import cn.cydelin.beauty_face.R;

/**
 * EditText文字长度监听器
 */
class TextLengthWatcher implements TextWatcher {

    TextLengthWatcher(SetNameOrSign activity){
        this.activity = activity;
    }

    final SetNameOrSign activity;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // It reads inputEdit rather than s, so it reflects that field whichever view it is
        // attached to, and spaces at either end are not counted.
        String content = activity.inputEdit.getText().toString().trim();
        if (content.length() <= activity.maxLength) {
            activity.inputLengthHint.setText(activity.mContext.getString(R.string.input_length_hint, activity.maxLength - content.length()));
        } else {
            activity.inputLengthHint.setText(activity.mContext.getString(R.string.input_long_hint, content.length() - activity.maxLength));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
