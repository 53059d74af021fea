/*
 * Lists cloud files fetched from the server in a pull-to-refresh list and downloads a chosen file
 * through the system DownloadManager into the app's external download folder. Storage permission
 * is checked when the views are set up; the result is kept in permissionFlag, which gates every
 * download. Each download enqueues a request, stores its id in preferences and registers a
 * completion receiver. When a completion broadcast carries the stored id, a main-thread handler
 * shows a toast and refreshes the adapter. Tapping a row whose button shows the finished label
 * opens the local copy, found by its title.
 */
package com.fsn.growup.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fsn.growup.R;
import com.fsn.growup.adapter.CloudInfoAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.CloudInfo;
import com.fsn.growup.helper.CommonPath;
import com.fsn.growup.helper.OpenFileUtils;
import com.fsn.growup.helper.SharedPreferencesUtil;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.SchoolManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.ProgressButton;
import com.fsn.growup.view.listview.OnPullRefreshListener;
import com.fsn.growup.view.listview.PullRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudInfoActivity extends BaseActivity {

	private PullRefreshListView listView;
	private CloudInfoAdapter mAdapter;
	private boolean finish;
	private List<CloudInfo> dataList;
	/**
	 * At most one receiver is registered at a time: each download replaces it, and onDestroy
	 * unregisters the last one.
	 */
	private downloadBroadcastReceiver broadcastReceiver;
	private SharedPreferences sp;
	public static final String DOWNLOAD_ID = "download_id";
	private String filePath; // 文件存放位置
	/**
	 * Id of the most recently enqueued download; DownloadChangeObserver queries progress by this
	 * id.
	 */
	private long lastDownloadId = 0;
	private static final int MY_PERMISSIONS_REQUEST_STORAGE = 101;
	/**
	 * Stays false until permission is found granted at setup or granted in
	 * onRequestPermissionsResult.
	 */
	private boolean permissionFlag;
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
	private DownloadChangeObserver downloadObserver;

	/**
	 * Created as a field, so it is bound to the thread that builds the activity and handleMessage
	 * runs there; what 1 means the tracked download has completed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ToastUtils.showShortToast(CloudInfoActivity.this, "下载完成");
				mAdapter.refresh();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected int getCurrentLayoutId() {
		return R.layout.cloud_info_layout;
	}

	@Override
	protected void initializeViews() {
		setToolbar("云端资料");
		listView = (PullRefreshListView) findViewById(R.id.cloudListView);
		listView.setOnPullRefreshListener(new OnPullRefreshListener() {
			@Override
			public void onPullDownRefresh(AbsListView pullRefreshView) {
				loadData();
			}
		});
		// The completion receiver compares broadcast ids with the id read from this preferences
		// file under DOWNLOAD_ID.
		sp = this.getSharedPreferences("foxneng", MODE_PRIVATE);

		// If permission is missing and a rationale should be shown, no request is made and
		// permissionFlag stays false.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
						MY_PERMISSIONS_REQUEST_STORAGE);
			}
		} else {
			permissionFlag = true;
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Reaches the download button through fixed child indexes (child 1, then child 1,
				// then child 1), so these casts depend on the row layout built by the adapter.
				LinearLayout contentLayout = (LinearLayout) view;
				LinearLayout content_layout1 = (LinearLayout) contentLayout.getChildAt(1);
				RelativeLayout content_layout2 = (RelativeLayout) content_layout1.getChildAt(1);
				ProgressButton downLoadBtn = (ProgressButton) content_layout2.getChildAt(1);
				// The file path is built the same way as the download destination: the external
				// download folder plus the item title.
				if (downLoadBtn.getText().toString().equals("已下载")) {
					// The list's header takes position 0, so the row's item is one before it.
					OpenFileUtils.openFile(getExternalFilesDir("download") + "/" + dataList.get(position - 1).getTitle());
				}
			}
		});

	}

	private void loadData() {
		SchoolManager.cloudInfo(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
			@Override
			public void httpResponseSuccess(JSONObject data) {
				// The pull-refresh state is cleared before the list is rebuilt.
				displayRefrashStatus(listView);
				JSONArray jsonArray = data.optJSONArray("cloudDatas");
				// A new list is built on each success, and setAdapter then creates a new adapter
				// for it.
				dataList = new ArrayList<CloudInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					CloudInfo entity = new CloudInfo();
					JSONObject object = jsonArray.optJSONObject(i);
					entity.setId(object.optString("id"));
					entity.setSize(object.optString("cloudSize"));
					entity.setImg(object.optString("cloudIconUrl"));
					entity.setDate(object.optString("cloudDate"));
					entity.setTitle(object.optString("cloudName"));
					entity.setDownloadUrl(object.optString("cloudDownloadUrl"));
					dataList.add(entity);
				}
				setAdapter(dataList);
			}

			@Override
			public void httpResponseEror(String errorMsg) {
				ToastUtils.showShortToast(CloudInfoActivity.this, errorMsg);
				displayRefrashStatus(listView);
				if(errorMsg.contains(getResources().getString(R.string.resetLogin))){
					errorToLogin();
				}
			}

			@Override
			public void httpResponseFail(String errorMsg) {

			}
		});
	}

	@Override
	protected void requestRelativeDatas() {
		loadData();
	}

	/**
	 * The click listener reads the dataList field at click time, and pos indexes that list
	 * directly without a header offset.
	 */
	private void setAdapter(List<CloudInfo> list) {
		mAdapter = new CloudInfoAdapter(this, list);
		mAdapter.setListenter(new CloudInfoAdapter.onDownLoadClick() {
			@Override
			public void onDownloadClick(ProgressButton downLoadBtn, int pos) {
				CloudInfo entity = dataList.get(pos);
				String downLoadUrl = entity.getDownloadUrl();
				String title = entity.getTitle();
				if (permissionFlag) {
					String path = CommonPath.mDownloadPath;
					// Checking for an existing file at the exact destination path refuses a second
					// download of the same title; two items with the same title share one path.
					filePath = getExternalFilesDir("download") + "/" + title;
					File file = new File(filePath);
					if (file.exists()) {
						ToastUtils.showLongToast(CloudInfoActivity.this, "文件已存在,请勿重复下载");
					} else {
						download(downLoadUrl, pos, path, title);
					}
				}else{
					ToastUtils.showShortToast(CloudInfoActivity.this, "请开启app下载权限");
				}
			}
		});
		listView.setAdapter(mAdapter);
	}
	
	/**
	 * Only the storage request code is handled. Grant is decided by the first result alone, the
	 * write permission, so the read result is not checked.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_STORAGE:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				permissionFlag = true;
			} else {
				permissionFlag = false;
			}
			break;
		}
	}

	private void download(String downLoadUrl, int pos, String path, String title) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLoadUrl));
		// Saves to getExternalFilesDir("download") under the title, the same path that the
		// existence check and the row click use.
		request.setDestinationInExternalFilesDir(this, "download", title);
		DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		lastDownloadId = downloadManager.enqueue(request);
		ToastUtils.showShortToast(this,"下载中,请稍候..");
		// Saving the id lets the receiver ignore completion broadcasts for other downloads.
		SharedPreferencesUtil.put(this, DOWNLOAD_ID, lastDownloadId);
		registerDownloadReceiver(pos);
	}

	private void registerDownloadReceiver(int pos) {
		if (broadcastReceiver != null) {// 只保留最近一次下载的接收器
			unregisterReceiver(broadcastReceiver);
		}
		// Each receiver keeps the row position of the download it was created for.
		broadcastReceiver = new downloadBroadcastReceiver(pos);
		IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(broadcastReceiver, intentFilter);
	}

	public static File queryDownloadedApk(Context context) {
		File targetApkFile = null;
		DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Long downloadId = (Long) SharedPreferencesUtil.get(context, DOWNLOAD_ID, -1);
		return targetApkFile;
	}

	class downloadBroadcastReceiver extends BroadcastReceiver {

		public int pos;

		public downloadBroadcastReceiver(int pos) {
			this.pos = pos;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// DOWNLOAD_COMPLETE can arrive for any finished download. If download 7 was followed
			// by download 8, the stored id is 8, so a late broadcast for 7 sends no message.
			Long downLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			Long cacheDownLoadId = sp.getLong(DOWNLOAD_ID, -1);
			if(cacheDownLoadId.longValue() == downLoadId.longValue()){
				Message msg = new Message();
				msg.obj = pos;
				handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {// 取消注册
			unregisterReceiver(broadcastReceiver);
		}
	}
	
	/**
	 * 监听下载状态
	 */
	class DownloadChangeObserver extends ContentObserver {
		public DownloadChangeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// Percent is derived from the query row: 512 of 2048 bytes gives 0.25, which rounds to
			// 25. If both sizes are 0, the division yields NaN, which rounds to 0.
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(lastDownloadId);
			DownloadManager dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			Cursor cursor = dManager.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				int columnTotalBytes = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
				int columnBytesDL = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
				int total = cursor.getInt(columnTotalBytes);
				int current = cursor.getInt(columnBytesDL);
				float fraction = (float)current/total;
				int res = Math.round(fraction * 100);
				if(res == 100){
					
				}
			}
		}
	}
}
