package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.cydelin.beauty.emoji.EmojiItem;
import cn.cydelin.beauty.emojicon.EmojiconTextView;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

import java.util.List;

/**
 * Grid adapter for emoji cells that share one layout, with a fixed delete cell at position 20.
 */
class EmojiconAdapter extends ArrayAdapter<EmojiItem> {

	public EmojiconAdapter(Context context, List<EmojiItem> data) {
		super(context, R.layout.emojicon_item, data);
		this.context = context;
	}

	public EmojiconAdapter(Context context, EmojiItem[] data) {
		super(context, R.layout.emojicon_item, data);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiHolder holder = null;
		// New cells get a holder stored as the view tag; recycled cells reuse the tag read just
		// below. A recycled delete cell is not an emoji cell, so a new one is made in its place.
		if (convertView == null || convertView instanceof ImageView) {
			convertView = View.inflate(getContext(), R.layout.emojicon_item, null);
			holder = new EmojiHolder();
			holder.text = (EmojiconTextView) convertView
					.findViewById(R.id.emojicon_icon);
			convertView.setTag(holder);
		}

		holder = (EmojiHolder) convertView.getTag();
		EmojiItem item = getItem(position);
		if (item != null)
			holder.text.setText(item.getEmoji());

		// the 21st cell is the delete button
		if (position == 20) {
			ImageView imageView = new ImageView(context);
			convertView = imageView;
			imageView.setLayoutParams(new AbsListView.LayoutParams(Utils.dpToPx(36),
					Utils.dpToPx(36)));
			imageView.setPadding(Utils.dpToPx(5), Utils.dpToPx(5), Utils.dpToPx(5),
					Utils.dpToPx(5));
			imageView.setImageResource(R.drawable.delete_emoj);
			imageView.setTag(holder);
		}

		return convertView;
	}

	class EmojiHolder {
		EmojiconTextView text;
	}

	private Context context;

}
