/*
 * Lists the device's image folders and opens the photos of the folder the user taps. On data load
 * it queries the external image store, groups rows by bucket id into PhotoDir objects that each
 * hold their photos and a count, and gives the list to the adapter. Tapping an item passes the
 * PhotoDir at the same position to PhotoListActivity, which works because the adapter and the dirs
 * field hold the same list.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.PhotoAlbumListAdapter;
import cn.cydelin.beauty.bean.PhotoDir;
import cn.cydelin.beauty.bean.PhotoItem;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoDirListActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener{

	private ListView dirListView;
	private PhotoAlbumListAdapter adapter;
	private ImageView backButton;
	private TextView titleText;
	private List<PhotoDir> dirs;
	/**
	 * Column order matters: loadPhotoDirs reads columns by position, so 1 is the file path, 3 the
	 * image id, 4 the bucket id and 5 the bucket name.
	 */
	private final static String[] projection = new String[] { MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

	
	@Override
	public void initView() {
		setContentView(R.layout.activity_photo_dir_list);
		
		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.select_photo_album);
		
		dirListView = (ListView) findViewById(R.id.photo_dir_list);
		adapter = new PhotoAlbumListAdapter(mContext);
		dirListView.setAdapter(adapter);
	}

	
	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		dirListView.setOnItemClickListener(this);
	}

	
	@Override
	public void initData() {
		dirs = loadPhotoDirs();
		// The cast holds because loadPhotoDirs always builds an ArrayList.
		adapter.setItems((ArrayList<PhotoDir>)dirs);
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.title_left:
			finish();
			break;
		
		default:
			break;
		}
	}

	private List<PhotoDir> loadPhotoDirs() {
		List<PhotoDir> list = new ArrayList<PhotoDir>();
		
		Cursor cursor = MediaStore.Images.Media.query(this.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection);

		Map<String , PhotoDir> dirsById = new HashMap<String , PhotoDir>();

        // 在该视图中向前移动游标。最初，游标位于第一行之前。第一次调用此方法可将游标定位在第一行上，第二次调用可将游标定位在第二行上。
        // 当调用此方法使游标越过最后一行时，将返回假。说到底循环一次执行一个单元的跳转
		while(cursor.moveToNext()){
			String path = cursor.getString(1);	
			String id = cursor.getString(3);
			String dir_id = cursor.getString(4);
			String dir = cursor.getString(5);
			Log.d(className, "id===" + id + "==dir_id==" + dir_id + "==dir==" + dir + "==path=" + path);
			
			// The first image seen in a bucket creates its entry and becomes its cover; later ones
			// append a photo and raise the count, kept as a string, so three images give "1", "2",
			// then "3".
			if(!dirsById.containsKey(dir_id)){
				PhotoDir photoDir = new PhotoDir();
				photoDir.setName(dir);
				photoDir.setCoverId(Integer.parseInt(id));
				photoDir.setCount("1");
				PhotoItem photoItem = new PhotoItem(Integer.valueOf(id), path);
				photoItem.setBucketID(dir_id);
				photoDir.getPhotos().add(photoItem);
				dirsById.put(dir_id, photoDir);
			}else{
				PhotoDir photoDir = dirsById.get(dir_id);
				photoDir.setCount(String.valueOf(Integer.parseInt(photoDir.getCount())+1));
				PhotoItem photoItem = new PhotoItem(Integer.valueOf(id), path);
				photoItem.setBucketID(dir_id);
				photoDir.getPhotos().add(photoItem);
			}
		}
		cursor.close();
		
    	// The result follows HashMap key order, which is not the query order; onItemClick still
    	// matches because the same list backs the adapter.
    	for (Iterator i = dirsById.keySet().iterator(); i.hasNext();) {
            String key = (String) i.next();
            list.add(dirsById.get(key));
        }
    	
		return list;
	}


	@Override
	public void onUserChanged() {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
		Intent intent = new Intent(mContext , PhotoListActivity.class);
		intent.putExtra("photos", dirs.get(position));
		startActivity(intent);
	}

}
