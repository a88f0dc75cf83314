package com.garmenix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import com.garmenix.lbs.MapRoute;
import com.garmenix.lbs.baiduMapRoute;
import com.garmenix.util.AdvertisingThread;
import com.garmenix.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class VacronViewerLive extends Activity implements
		Orientation.IRequestedOrientation {
	Display display;

	public ImageHandler handler;
	private ViewPager viewPager;// 广告图侧滑
	RelativeLayout layoutADRow;
	SettingsInfo settingsInfo;
	TextView textViewHost;
	/***
	 * 返回全屏按钮
	 */
	ImageButton restoreScreenBtn1;
	ImageButton restoreScreenBtn2;
	ImageButton restoreScreenBtn3;
	ImageButton restoreScreenBtn4;

	static ImageView currImageView;
	static int currImageViewIdx = 1;

	static String[] XYGPSPosition = { "0000.0000", "0000.0000", "",
			"000.0", "0" };
	public static String[] getGPSXY() {

		return XYGPSPosition;
	}

	String isVehicleGPS = "0";
	boolean bGoToGPS = false;
	String m_strChannelType = "99";

	/**
	 * DR设备的同时只能打开一路声音数据
	 */
	HashMap<String, HashMap> HP_aryDROpenAudioStream = new HashMap<String, HashMap>();
	/**
	 * DR设备只是登录到服务器而已
	 */
	HashMap<String, String> HP_aryDRIsOpenStream = new HashMap<String, String>();
	boolean isExitDRThread = false;

	

	class GetGPSPosOnClick implements View.OnClickListener {
		public void onClick(View v) {
			isVehicleGPS = "0";
			VacronViewerLive.XYGPSPosition[0] = "0000.0000";// 纬度WGS84
			VacronViewerLive.XYGPSPosition[1] = "0000.0000";// 经度WGS84
			VacronViewerLive.XYGPSPosition[2] = "";// 车辆(中文)名称
			VacronViewerLive.XYGPSPosition[3] = "000.0";// 速度（公里/小时）
			VacronViewerLive.XYGPSPosition[4] = isVehicleGPS;// 是否有车辆定位
			bGoToGPS = true;
			// 获取摄像机地址
			playGPS(currImageViewIdx);
			String sUseBaiduMap = settingsInfo.getUseBaiduMap();
			SettingsInfo settingsInfoA = playMapSelect(currImageViewIdx);
			if (settingsInfoA != null) {
				if (settingsInfoA.getUseBaiduMap() != null){
					sUseBaiduMap = settingsInfoA.getUseBaiduMap();
				}
			}
			Intent intent = new Intent();
			if (sUseBaiduMap != null
					&& sUseBaiduMap.equalsIgnoreCase("Y")) {
				intent.setClass(VacronViewerLive.this, baiduMapRoute.class);
			} else {
				intent.setClass(VacronViewerLive.this, MapRoute.class);
			}
			startActivity(intent);
		}
	}

	class PlayStopOnclick implements View.OnClickListener {
		public void onClick(View v) {
			if (v.isSelected()) {
				try {
					
					stopSingleVideo(currImageViewIdx);
				} catch (Exception err) {
					err.getMessage();
					Log.i("Error","單視窗停止錯誤");
				}
			} else {
				try {					
					playSingleVideo(currImageViewIdx);
				} catch (Exception err) {
					err.getMessage();
					Log.i("Error","單視窗播放錯誤");
				}
			}
		}
	}

	class FullScreenOnClick implements View.OnClickListener {
		public void onClick(View v) {
			// 隐藏宿主
			VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.GONE);
			textViewHost.setVisibility(View.GONE);
			display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			// 当前为全屏状态
			isFullScreen = true;
			int nCType = Integer.valueOf(m_strChannelType);
			switch (nCType) {
			case 160:
				restoreScreenBtn1.setVisibility(View.VISIBLE);
				break;
			case 401:
			case 402:
			case 403:
			case 404:
				restoreScreenBtn1.setVisibility(View.VISIBLE);
				break;
			default:
				switch (currImageViewIdx) {
				case 1:
				case 2:
				case 3:
				case 4:
					restoreScreenBtn1.setVisibility(View.VISIBLE);
					break;
				case 5:
				case 6:
				case 7:
				case 8:
					restoreScreenBtn2.setVisibility(View.VISIBLE);
					break;
				case 9:
				case 10:
				case 11:
				case 12:
					restoreScreenBtn3.setVisibility(View.VISIBLE);
					break;
				case 13:
				case 14:
				case 15:
				case 16:
					restoreScreenBtn4.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				break;
			}
			// 调整布局
			Log.i("全熒幕", "resetChannels");
			resetChannels(true);
		}
	}

	class RestoreScreenOnClick implements View.OnClickListener {
		public void onClick(View v) {
			// 隐藏返回按钮
			restoreScreenBtn1.setVisibility(View.GONE);
			restoreScreenBtn2.setVisibility(View.GONE);
			restoreScreenBtn3.setVisibility(View.GONE);
			restoreScreenBtn4.setVisibility(View.GONE);
			VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.VISIBLE);
			textViewHost.setVisibility(View.VISIBLE);
			display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			// 当前为非全屏状态
			isFullScreen = false;
			// 调整布局
			Log.i("取消全熒幕", "resetChannels");
			resetChannels(true);
		}
	}

	class ChangChannelBtnOnClick implements View.OnClickListener {
		public void onClick(View v) {
			((VacronViewerActivity)VacronViewerActivity.mainActivity).switchTab(1);
			currImageView = (ImageView)v;
		}
	}

	/***
	 * 广告图拖动监听，播放广告List<>
	 * 
	 * @param scrItems
	 *            广告图List<String[]>:<local path,page link,play
	 *            time,play count>
	 * @param isAdvertising
	 *            true:创建，播放服务器下载的图片
	 * @return true成功，false失败
	 */

	public boolean creatAD(ArrayList<String[]> scrItems,
			final boolean isAdvertising, final int version) {
		handler = new ImageHandler(new WeakReference<VacronViewerLive>(this));

		Log.i("creatAD", "creatAD~~~~~~~~");
		LayoutInflater inflater = LayoutInflater.from(this);

		ArrayList<ImageView> imageViewsList = new ArrayList<ImageView>();
		final String StrLang = Util.getLanguages();
		try {

			final int imgCount = scrItems.size();
			final int imgAutoCount = Integer.valueOf(scrItems.get(0)[3]);
			final int[] iPlayTime = new int[imgCount];
			final int[] iPlayAutoCount = new int[imgCount];
               boolean num=true;
			   int num1=1;
			// 只有两张图片时，图片列表重复一次
               if(imgCount==2){
            	   num1=2;
               }
			for(int j=0;j<num1;j++){
				if(j>=1){
					num=false;
				}
				for (int i = 0; i < imgCount; i++) {

					iPlayTime[i] = Integer.valueOf(scrItems.get(i)[2]);
					iPlayAutoCount[i] = Integer.valueOf(scrItems.get(i)[3]);
					ImageView imageView = new ImageView(this);

					if (isAdvertising) {
						AdvertisingThread adThread = new AdvertisingThread(
								scrItems.get(i), imageView, mHandler, i, StrLang,num);
						adThread.start();
					} else {
						Bitmap bitmap = BitmapFactory
								.decodeFile(scrItems.get(i)[0]);
						if (bitmap == null) {
							continue;
						}
						imageView.setImageBitmap(bitmap);
					}
					final String sPage_Link = scrItems.get(i)[1]; // 得到当前图片对应的Link
					imageView.setTag(i);
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {

								if (sPage_Link != "" && !sPage_Link.equals("")) {
									Intent intent = new Intent(
											"android.intent.action.VIEW",
											Uri.parse(sPage_Link));
									startActivity(intent);
								}
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
					});
					imageViewsList.add(imageView);
				}
				}

			viewPager.setAdapter(new ImageAdapter(imageViewsList));

			final int showIndex = 0 * imgCount;
			handler.setMaxCurrentItem(showIndex + imgCount * imgAutoCount);
			handler.setMsg_Delay(iPlayTime[0] * 1000);
			handler.setMsgDelayArray(iPlayTime);
			if (scrItems.size() > 1) {
				// 设置一个监听器，当ViewPage中的页面改变时调用
				viewPager
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							boolean isStopAD = false;

							@Override
							public void onPageSelected(int position) {
								handler.sendMessage(Message.obtain(handler,
										ImageHandler.MSG_PAGE_CHANGED,
										position, 0));
								int idx = position % iPlayTime.length;
								// 处理比例，当向前滑动时,position
								// 是负数。取负数的绝对值，再滑动取余。
								idx = idx < 0 ? idx + iPlayTime.length : idx;
								handler.setMsg_Delay(iPlayTime[idx] * 1000);
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {
							}

							@Override
							public void onPageScrollStateChanged(int arg0) {
								// 0：滑动停止
								// 1：拖动
								// 2：自动滑动
								switch (arg0) {
								case 0:

									if (imgAutoCount >= 99) {
										handler.sendEmptyMessageDelayed(
												ImageHandler.MSG_UPDATE_IMAGE,
												ImageHandler.MSG_DELAY);
									} else {
										if (!isStopAD) {
											if (handler.getCurrentItem() < (showIndex + (imgAutoCount * imgCount))) {
												handler.sendEmptyMessageDelayed(
														ImageHandler.MSG_UPDATE_IMAGE,
														ImageHandler.MSG_DELAY);
											} else {
												handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
												isStopAD = true;
												handler.setKeepSilent(isStopAD);
												Log.i("AD", " KeepSilent ");
											}
										}
									}
									break;
								case 1:

									handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
									if (imgAutoCount < 99) {
										isStopAD = true;
										handler.setKeepSilent(isStopAD);
									}

									break;
								case 2:

									break;
								}
							}
						});
			}
			viewPager.setCurrentItem(showIndex);
			if (imgCount > 1 && imgAutoCount > 0) {
				handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,
						ImageHandler.MSG_DELAY);
			} else {
				handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
			}
			layoutADRow.setVisibility(View.VISIBLE);
			if (isAdvertising) {
				Util.WriteStringToFile("Advertising_Version",
						String.valueOf(version));
			}
			isCreadAD = true;
			return true;
		} catch (Exception err) {
			
			return false;
		}

	}

	private boolean isCreadAD = false;

	private class ImageAdapter extends PagerAdapter {
		// 界面列表
		private ArrayList<ImageView> viewlist;

		public ImageAdapter(ArrayList<ImageView> list) {
			viewlist = list;
		}

		@Override
		public int getCount() {
			// 多于一张图片时无限循环
			if (viewlist.size() <= 1) {
				return viewlist.size();
			} else {
				return Integer.MAX_VALUE;

			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				int index = position;
				// 对ViewPager页号求模取出View列表中要显示的项
				index %= viewlist.size();
				if (index < 0) {
					index = viewlist.size() + index;
				}
				ImageView view = viewlist.get(index);

				ViewParent vp = view.getParent();
				if (vp != null) {
					((ViewGroup) vp).removeView(view);
				}
				container.addView(view);

				return view;
			} catch (Exception err) {
				
				Log.i("AD_Err_ImageAdapter", err.getMessage());
			}

			return null;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// View仍保留在列表中重复使用，这里不移除
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	};

	// 图片加载手柄
	private static class ImageHandler extends Handler {
		/**
		 * 请求更新显示的View。
		 */
		protected static final int MSG_UPDATE_IMAGE = 1;
		/**
		 * 请求暂停轮播。
		 */
		protected static final int MSG_KEEP_SILENT = 2;
		/**
		 * 请求恢复轮播。
		 */
		protected static final int MSG_BREAK_SILENT = 3;
		/**
		 * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
		 * 则应该播放的是第一页，如果继续按照原来的第二页播放，则逻辑上有问题。
		 */
		protected static final int MSG_PAGE_CHANGED = 4;

		// 轮播间隔时间
		protected static long MSG_DELAY = 10000;// 10秒

		// 使用弱引用避免Handler泄露
		private WeakReference<VacronViewerLive> weakReference;
		private int currentItem = 0;
		int maxcurrentItem = 0;
		boolean isKeepSilent = false;

		protected ImageHandler(WeakReference<VacronViewerLive> wk) {
			weakReference = wk;
		}

		public void setMsg_Delay(int delay) {
			ImageHandler.MSG_DELAY = delay;

		}

		private int[] iDelaTimeArray;

		public void setMsgDelayArray(int[] delayTimeArray) {
			iDelaTimeArray = delayTimeArray;
		}

		public int getCurrentItem() {
			return currentItem;
		}

		public void setCurrentItem(int currentItem) {
			this.currentItem = currentItem;
		}

		public void setMaxCurrentItem(int maxcurrentItem) {
			this.maxcurrentItem = maxcurrentItem;
		}

		public void setKeepSilent(boolean keepSilent) {
			this.isKeepSilent = keepSilent;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			VacronViewerLive ADLive = weakReference.get();
			if (ADLive == null) {
				return;
			}

			if (ADLive.handler.hasMessages(MSG_UPDATE_IMAGE)) {
				ADLive.handler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				// 当前项目加一页
				currentItem++;
				ADLive.viewPager.setCurrentItem(currentItem);
				ADLive.handler.sendEmptyMessageDelayed(
						ImageHandler.MSG_UPDATE_IMAGE,
						ImageHandler.MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:
				// 只要不发送消息,就暂停轮播
				break;
			case MSG_BREAK_SILENT:
				ADLive.handler.sendEmptyMessageDelayed(
						ImageHandler.MSG_UPDATE_IMAGE,
						ImageHandler.MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				// 记录当前的页号，避免播放的时候页面显示
				currentItem = msg.arg1;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 自定义FixedSpeedScroller继承Scroller，以固定时长滚动ViewPager。
	 *
	 */
	public class FixedSpeedScroller extends Scroller {
		private int mDuration = 1000;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@SuppressLint("NewApi")
		public FixedSpeedScroller(Context context, Interpolator interpolator,
				boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		public void setFixedDuration(int duration) {
			mDuration = duration;
		}
	}

	private void setViewPagerFixedDuration(ViewPager viewPager, int duration) {
		try {
			Interpolator interpolator = new AccelerateInterpolator();
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller mScr = new FixedSpeedScroller(
					viewPager.getContext(), interpolator);
			mScr.setFixedDuration(duration);
			mScroller.set(viewPager, mScr);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	private Handler mHandler;

	boolean isFullScreen;// 当前视图是否为全屏

	boolean isSetBitmap = true;

	public boolean isStopGetBitemap() {

		return this.isSetBitmap;
	}

	/***
	 * 将Bitmap设置到对应的ImageView
	 */
	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;

		public BitmapDisplayer(Bitmap bitmap, ImageView imageView) {
			this.bitmap = bitmap;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			if (bitmap != null && imageView != null) {
				if (isSetBitmap) {
					try {
						imageView.setImageBitmap(bitmap);					
						bitmap = null;						
					} catch (Exception err) {
						err.printStackTrace();
						System.gc();
					}
				}
			}
		}
	}

	/**
	 * DR
	 */
	private class DRContactsStateThread extends Thread {
		boolean isRun = true;

		public DRContactsStateThread() {
		}

		@Override
		public void run() {
			super.run();
			isExitDRThread = true;
			Iterator IterDevCh = VacronViewerActivity.HP_aryDRDeviceIsLink
					.keySet().iterator();
			while (IterDevCh.hasNext()) {
				Object devKey = IterDevCh.next();
				try {
					if (!isExitDRThread) {
						break;
					}
					while (isExitDRThread && !VacronViewerActivity.ISINIT_DRSDK
							&& isRun) {
						Thread.sleep(500);
					}

					if (isExitDRThread && isRun) {
						String strKey = String
								.valueOf(devKey);
						devConn(strKey);
					} else {
						break;
					}
				} catch (Exception err) {
					Log.d("TAG", "DRContactsStateThread err" + err.getLocalizedMessage());
				}
			}
		}

		public void closeThread() {
			isRun = false;
		}
	}

	/**
	 * 等待DR设备打开流后播放音频
	 */
	private class DRAudioThread extends Thread {
		String did = "";
		String ch = "";
		String key = "";
		boolean isRun = true;

		public DRAudioThread(String dId, String chl, String HashKey) {
			did = dId;
			ch = chl;
			key = HashKey;
		}

		@Override
		public void run() {
			super.run();
			try {
				while (isRun
						&& (HP_aryDROpenAudioStream.get(key) == null || HP_aryDROpenAudioStream
								.get(key).get("ISOPEN")
								.equals("N"))) {					
					if ((HP_aryDRIsOpenStream.get(key) != null && HP_aryDRIsOpenStream
							.get(key).equals("Y"))
							&& HP_aryDROpenAudioStream.get(key) == null) {
						playDRAudio(did, ch);
						isRun = false;
					} else {
						sleep(50);
					}
				}

			} catch (Exception e) {
			}
		}
		public void closeRun(){
			isRun = false;
		}
	}

	@Override
	public void setRequestedOrientation() {

	}

	private byte[] buffer = null;
	boolean isRecording = false;

	private AudioRecord mAudioRecord;

	/**
	 * 对讲功能 账号密码使用的是base64的结果
	 */
	public class ToTalk_NK extends Thread {
		SettingsInfo sInfo;
		int ch = 0;

		public ToTalk_NK(SettingsInfo info, int iCh) {
			this.sInfo = info;
			this.ch = iCh;
		}

		@Override
		public void run() {
			super.run();
			try {


			if (sInfo != null
					&& Util.setIsOpenNKTalk(1, sInfo.getIP(),
							sInfo.getUserAccount(), sInfo.getUserPassword())) {

				isRecording = true;
				mAudioRecord.startRecording();

				byte[] recvdata = new byte[1024];
				Socket socket = null;
				try {
					socket = new Socket();
					InetSocketAddress socketAddress = new InetSocketAddress(
							sInfo.getIP(), Integer.valueOf(sInfo.getPort()));
					socket.connect(socketAddress, 5000);
					InputStream inStr = socket.getInputStream();
					OutputStream outstr = socket.getOutputStream();
					String authorize = sInfo.getUserAccount() + ":"
							+ sInfo.getUserPassword();

					authorize = new String(Base64.encode(authorize.getBytes(),
							Base64.NO_WRAP));
					outstr.write(Util.TalkRequest_NVRTI(ch, sInfo.getIP(),
							authorize));
					int ret = SocketRecvLine(inStr, recvdata, recvdata.length);
					// 接收应答
					String strRtn = new String(recvdata);
					if (strRtn.indexOf("200 OK") >= 0) {
						if (ret > 0) {
							while (isRecording) {
								// 读录音缓存并发送
								int result = mAudioRecord.read(buffer, 0,
										buffer.length);
								if (result > 0) {// 录音成功
									outstr.write(Util
											.ToTalkRequest_NVRTI(buffer));
									Log.d("TAG", "result = " + result + "    CH ="
											+ ch);
								} else {
									isRecording = false;
								}
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					Log.d("TAG","ToTalk_NK err"+e.getLocalizedMessage()+e.getMessage()+e.toString());
				}
				try {

					isRecording = false;
					if (mAudioRecord != null) {
						mAudioRecord.stop();
						mAudioRecord.release();

						mAudioRecord = null;
					}

					if (socket != null) {
						if (!socket.isOutputShutdown() && !socket.isInputShutdown()) {
							socket.shutdownInput();
						}

						if (!socket.isClosed()) {
							socket.close();
						}
					}

				} catch (Exception err) {
					err.printStackTrace();
				}
				if (!Util.setIsOpenNKTalk(0, sInfo.getIP(), sInfo.getUserAccount(),
						sInfo.getUserPassword())) {
					Log.d("TAG", "Close talk err");
				}
			}

			Message msg = new Message();
			msg.what = 1;
			doTalkHandler.sendMessage(msg);
			} catch (Exception err) {
			}
		}
	}

	private Handler doTalkHandler;
}
