/*
 * Pages emoji grids for an input box. The constructor builds one GridView per emoji array and
 * keeps all of them for the adapter's life. instantiateItem and destroyItem only attach and detach
 * those same views by position. Every grid reports clicks to onItemClick, which either sends a
 * delete key to the EditText or writes the tapped emoji at its selection.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import cn.cydelin.beauty.emoji.EmojiItem;
import cn.cydelin.beauty_face.R;

import java.util.ArrayList;
import java.util.List;

public class EmojIconsPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener{
	
	private EditText editor;
	private List<View> views = new ArrayList<View>();
	private ArrayList<EmojiItem[]> emojiSets;//传进来的表情集合
	
	public EmojIconsPagerAdapter(ArrayList<EmojiItem[]> sets, Context context, EditText et){
	
		this.emojiSets = sets;
		this.editor = et;
		
		for (EmojiItem[] emojis : sets) {
			
			GridView imageGridView = (GridView) LayoutInflater.from(context).inflate(R.layout.emojicon_grid, null);
			EmojiconAdapter emojiconAdapter = new EmojiconAdapter(context, emojis);
			imageGridView.setAdapter(emojiconAdapter);
			// The array rides in the grid's tag so onItemClick can find the tapped emoji from the
			// parent alone.
			imageGridView.setTag(emojis);
			imageGridView.setOnItemClickListener(this);
			
			views.add(imageGridView);
		}
	}
	
	@Override
	public int getCount() {
		
		return emojiSets.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		container.removeView(views.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		container.addView(views.get(position));
		
		return views.get(position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Cell 20 of every grid acts as delete, so the array entry at index 20 is never inserted.
		if(position == 20){//位置20为删除键
			
			sendBackspace(editor);
		}else{
			insertEmoji(editor, ((EmojiItem[]) parent.getTag())[position]);
		}
	}
	
	/**
	 * 删除表情
	 * @param edit
	 */
	public static void sendBackspace(EditText edit){
		// Only a key-down event is dispatched, with zero times, device and scan codes, flagged as
		// coming from the soft keyboard.
		edit.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
				KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
	}
	
	/**
	 * 插入表情
	 * @param edittext
	 * @param emoji
	 */
	public static void insertEmoji(EditText edittext, EmojiItem emoji){
		
		if(edittext == null || emoji == null){
			return;
		}
		
		int start = edittext.getSelectionStart();
		int end = edittext.getSelectionEnd();
		
		// A negative start means the EditText has no selection, so the emoji goes to the end of
		// the text.
		if(start < 0){
			edittext.append(emoji.getEmoji());
		}else{
			// Min and max cover a selection made backwards: start 5, end 2 replaces characters 2
			// to 5 with the emoji.
			edittext.getText().replace(Math.min(start, end), Math.max(start, end), emoji.getEmoji(), 0, emoji.getEmoji().length());
		}
	}

}
