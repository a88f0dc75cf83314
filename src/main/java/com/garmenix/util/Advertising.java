/*
 * Builds a rotating ad banner. creatAD turns each ad entry into an ImageView, either decoding a
 * local file or handing the entry to an AdvertisingThread, which downloads the image and posts the
 * bitmap back through mHandler. ImageAdapter puts the views into a ViewPager, reporting an endless
 * page count and wrapping positions back onto the list. ImageHandler drives the rotation by
 * posting delayed update messages to itself. The pager listener tells it which page is selected,
 * and pauses or restarts it around swipes until the first entry's play count is used up.
 */
package com.garmenix.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garmenix.R;
import com.garmenix.VacronViewerLive;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Advertising {
	/** 宣告 LOG TAG */
	private static final String LOG_TAG = "AD";

	/**
	 * Supplies the context for new views and starts link intents. Like layoutADRow, it must be set
	 * before creatAD; an exception from either ends in creatAD's catch and a false return.
	 */
	VacronViewerLive vacronViewerLive;

	RelativeLayout layoutADRow;
	/**
	 * Set only after creatAD finishes without an exception.
	 */
	private boolean isCreadAD = false;
	private ViewPager viewPager;
	/**
	 * Replaced on each creatAD call. The page listener posts to this field, and ImageHandler posts
	 * to it as well.
	 */
	ImageHandler handler;

	/**
	 * Receives AdvertisingThread results on the looper of the thread that built this object. obj
	 * holds the target ImageView, then the bitmap; what 0 means a bitmap was obtained, and any
	 * other what leaves the view empty.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Object[] rtnObject = (Object[]) msg.obj;
			if (msg.what == 0)
				((ImageView) rtnObject[0]).setImageBitmap((Bitmap) rtnObject[1]);
		}
	};

	/**
	 * 建立廣告。
	 * 
	 * @param ADList
	 * @return
	 */
	public boolean creatAD(ArrayList<String[]> ADList, boolean bisSave,
			int iVersion) {
		handler = new ImageHandler(new WeakReference<Advertising>(this));

		Log.i("creatAD", "creatAD~~~~~~~~");
		LayoutInflater.from(vacronViewerLive);
		ArrayList<ImageView> ADViewList = new ArrayList<ImageView>();

		// Passed to each thread, which uses it as the name of its storage subfolder.
		String sLanguages = Util.getLanguages();
		// Each entry is [image source, link, seconds, play count]. An empty list (get(0) throws)
		// or a non-numeric delay or count makes the method return false before the banner is
		// shown.
		try {
			// 有幾個廣告圖片
			int listCount = ADList.size();
			// 第一張廣告圖片的播放次數
			int playCount = Integer.valueOf(ADList.get(0)[3]);
			// 播放時間
			int iDelaTime[] = new int[listCount];
			// 播放次數
			int iPlayCount[] = new int[listCount];

			// 當廣告只有2張的時候，第一章跟第二張一樣
			int imageCount = 1;
			// With exactly two entries the outer loop runs twice, so four views are added, tagged
			// 0, 1, 0, 1.
			if (listCount == 2)
				imageCount = 2;

			boolean bisDl = true;
			for (int k = 0; k < imageCount; k++) {
				// Only first-pass threads save the image and its record; second-pass threads still
				// download their own copy.
				if (k >= 1)
					bisDl = false;
				for (int j = 0; j < listCount; j++) {
					iDelaTime[j] = Integer.valueOf(ADList.get(j)[2]);
					iPlayCount[j] = Integer.valueOf(ADList.get(j)[3]);

					ImageView imageView = new ImageView(vacronViewerLive);
					// bisSave selects a download thread; otherwise entry [0] is a local file path
					// decoded right here.
					if (bisSave) {
						AdvertisingThread thread = new AdvertisingThread(
								ADList.get(j), imageView, mHandler, j,
								sLanguages, bisDl);
						thread.start();
					} else {
						String sUrl = ADList.get(j)[0];
						Bitmap bitmap = BitmapFactory.decodeFile(sUrl);
						// An undecodable file drops that view, so the page list can be shorter
						// than ADList while iDelaTime keeps one slot per entry.
						if (bitmap == null)
							continue;
						imageView.setImageBitmap(bitmap);
					}

					// The tag holds the entry index, which is shared by both copies in the
					// two-entry case.
					imageView.setTag(j);

					final String sPage_Link = ADList.get(j)[1];
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 廣告DM連結上網
							try {
								// Only a non-empty link opens a view intent; a missing target
								// activity is just logged.
								if (sPage_Link != ""
										&& !sPage_Link.equals("")) {
									Intent myIntent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(sPage_Link));
									vacronViewerLive.startActivity(myIntent);
								}
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
					});
					ADViewList.add(imageView);
				}
			}
			viewPager = (ViewPager) layoutADRow.findViewById(R.id.viewpager);
			// The pager starts at page 0; ImageAdapter maps every later position back into
			// ADViewList.
			viewPager.setAdapter(new ImageAdapter(ADViewList));
			viewPager.setCurrentItem(0);
			// 設定第1張圖示輪播時間
			handler.setMsg_Delay(iDelaTime[0] * 1000);
			// 設定輪播時間陣列
			handler.setMsgDelayArray(iDelaTime);
			// 第一次進入輪播
			if (ADList.size() > 1) {
				// Registered only with more than one entry.
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					boolean isStopAD = false;

					@Override
					public void onPageSelected(int arg0) {
						// ImageHandler sets currentItem to this page and, like for every message,
						// cancels the pending update, so the next advance is rescheduled only once
						// the scroll state returns to idle.
						handler.sendMessage(Message.obtain(handler,
								ImageHandler.MSG_PAGE_CHANGED, arg0, 0));
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
						// These are ViewPager scroll states: 0 idle, 1 dragging, 2 settling.
						switch (arg0) {
						case 1:// 手势滑动，空闲中
							// MSG_KEEP_SILENT has no case in ImageHandler, so its only effect is
							// cancelling the pending update, which pauses rotation while the user
							// drags.
							handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
							break;
						case 2:// 界面切换中

							break;
						case 0:// 滑动结束，即切换完毕或者加载完毕
							// Example: 3 entries with a first play count of 2 keep rotating while
							// currentItem is below 6. Once it reaches 6 the rotation stops, and
							// isStopAD stops later swipes from restarting it. The restart uses
							// MSG_DELAY as last computed.
							if (!isStopAD) {
								// 當走完第一次廣告才會再輪播
								if (handler.getCurrentItem() < listCount
										* playCount) {
									Log.i(LOG_TAG, "playCount = " + playCount
											+ "總張數 ＝" + listCount * playCount);
									// 停留x秒重新啟動輪播
									handler.sendEmptyMessageDelayed(
											ImageHandler.MSG_UPDATE_IMAGE,
											ImageHandler.MSG_DELAY);
								} else {
									handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
									isStopAD = true;
								}
							}
							break;
						}
					}
				});
			}
			// The first advance waits the first entry's delay, and is scheduled only with more
			// than one entry and a positive first play count.
			if (listCount > 1 && playCount > 0)
				// 停留後重新啟動輪播
				handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,
						ImageHandler.MSG_DELAY);
			else
				handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
			layoutADRow.setVisibility(View.VISIBLE);

			// The version is recorded only for downloaded ads.
			if (bisSave)
				Util.WriteStringToFile("Advertising_Version",
						String.valueOf(iVersion));

			isCreadAD = true;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// 廣告輪播邏輯
	private static class ImageHandler extends Handler {
		// 循環換圖
		protected static final int MSG_UPDATE_IMAGE = 1;
		// 停留
		protected static final int MSG_KEEP_SILENT = 2;
		// 重新啟動輪播
		protected static final int MSG_BREAK_SILENT = 3;
		/**
		 * arg1 carries the newly selected page position.
		 */
		protected static final int MSG_PAGE_CHANGED = 4;
		// 停留時間
		protected static long MSG_DELAY = 10000;
		/**
		 * The page the rotation advances from. It grows without wrapping, matching the adapter's
		 * endless count.
		 */
		private int currentItem = 0;
		private WeakReference<Advertising> weakReference;
		/**
		 * Seconds per entry, indexed by page modulo its length.
		 */
		private int[] iDelaTimeArray;

		protected ImageHandler(WeakReference<Advertising> wk) {
			weakReference = wk;
		}

		// 設定停留時間
		public void setMsg_Delay(int nDelay) {
			// MSG_DELAY is static, so this value is shared by every ImageHandler and is read
			// directly by the page listener.
			MSG_DELAY = nDelay;
		}

		// 設定單張輪播圖片的停留時間
		public void setMsgDelayArray(int[] arrayDelay) {
			iDelaTimeArray = arrayDelay;
		}

		public int getCurrentItem() {
			return currentItem;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.d(LOG_TAG, "receive message " + msg.what);
			// The weak reference keeps a queued delayed message from holding Advertising alive;
			// once it is collected, messages are dropped.
			Advertising activity = weakReference.get();
			if (activity == null) {
				// Advertising已經回收，无需再处理UI了
				return;
			}

			// 移除消息队列中的輪播消息
			if (activity.handler.hasMessages(MSG_UPDATE_IMAGE)) {
				activity.handler.removeMessages(MSG_UPDATE_IMAGE);
			}

			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				currentItem++;
				activity.viewPager.setCurrentItem(currentItem);
				// Example: delays {5,8,3} and currentItem 4 give index 1, so the next advance
				// waits 8000 ms. The negative check handles a negative remainder.
				int iCount = currentItem % iDelaTimeArray.length;
				if (iCount < 0)
					iCount += iDelaTimeArray.length;
				MSG_DELAY = iDelaTimeArray[iCount] * 1000;

				// 准备下次播放
				activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
						MSG_DELAY);
				break;
			// Restarts rotation using the last computed delay.
			case MSG_BREAK_SILENT:
				activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
						MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				// 记录当前的页号，避免播放的时候页面显示不正确。
				currentItem = msg.arg1;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Serves the same ImageView objects at many positions.
	 */
	private class ImageAdapter extends PagerAdapter {
		private ArrayList<ImageView> viewlist;

		public ImageAdapter(ArrayList<ImageView> viewlist) {
			this.viewlist = viewlist;
		}

		@Override
		public int getCount() {
			// Two or more views give Integer.MAX_VALUE so paging has no end; one view gives one
			// page, and an empty list gives none.
			if (viewlist.size() > 1)
				return Integer.MAX_VALUE;
			else {
				return viewlist.size();
			}
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// try catch [廣告崩潰]
			try {
				// Example: 3 views and position 7 give view 1.
				int iPosition = position % viewlist.size();
				if (iPosition < 0)
					iPosition += viewlist.size();
				ImageView imageView = viewlist.get(iPosition);
				Log.i("", " position =  " + iPosition);
				// A View can have only one parent, so a view still attached for another position
				// is detached first; addView would throw otherwise.
				ViewParent vp = imageView.getParent();
				if (vp != null) {
					ViewGroup parent = (ViewGroup) vp;
					parent.removeView(imageView);
				}
				container.addView(imageView);
				return imageView;
			} catch (Exception e) {
				Log.i("AD_Err_ImageAdapter", String.valueOf(e.getMessage()));
				return null;
			}
		}
	}

}
