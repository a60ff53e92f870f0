/*
 * Reads every image row from the system MediaStore and groups the rows by bucket (folder) in a
 * process-wide singleton that caches the result. init must be given a Context before the first
 * build, because the query uses the ContentResolver it stores. Later calls reuse the cached
 * grouping unless refresh is true.
 */
package com.erp.wczd.utils.PhotoUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.erp.wczd.model.ImageBucketModel;
import com.erp.wczd.model.ImageItemModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取系统相册，按目录分组
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver cr;
	/**
	 * Insertion order is kept, so buckets come back in the order the cursor first meets them.
	 */
	private LinkedHashMap<String, ImageBucketModel> buckets = new LinkedHashMap<String, ImageBucketModel>();
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		if (cr == null) {
			cr = context.getContentResolver();
		}
	}

	/**
	 * @param refresh 是否重新读取
	 */
	public List<ImageBucketModel> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// The caller gets a new list, so changing it does not alter the cache.
		return new ArrayList<ImageBucketModel>(buckets.values());
	}

	private void buildImagesBucketList() {
		buckets.clear();
		String[] columns = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				// Column indexes follow the columns array: 0 id, 1 bucket id, 2 file path, 3
				// bucket name.
				String bucketId = cur.getString(1);
				ImageBucketModel bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucketModel();
					bucket.imageList = new ArrayList<ImageItemModel>();
					bucket.bucketName = cur.getString(3);
					buckets.put(bucketId, bucket);
				}
				ImageItemModel item = new ImageItemModel();
				item.imageId = cur.getString(0);
				item.imagePath = cur.getString(2);
				// No separate thumbnail is looked up; the full image path serves as the thumbnail.
				item.thumbnailPath = item.imagePath;
				bucket.imageList.add(item);
				bucket.count++;
			}
			cur.close();
		}
		hasBuildImagesBucketList = true;
	}
}
