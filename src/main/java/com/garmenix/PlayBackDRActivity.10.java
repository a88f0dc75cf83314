package com.garmenix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welteren.gcd10000.core.DevRetCallback;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.welteren.gcd10000.core.entity.RecordListVO;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.videobar.TimeScaleView;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener,IAVListener{
	String Ddid="";
	String selectTime="";
	int DChannel=0;
    TimeScaleView timeScaleView;
    String aryDate[];
	
	ProgressDialog progdialog=null;
	List<RecordListVO> recordList=null;
	boolean isRunDayTask=false;
	
    private void showPD(String reason) {
  		// Any open dialog is dismissed first so only one progress dialog is shown at a time.
  		if (PlayBackDRActivity.this.progdialog != null) {
  			progdialog.dismiss();
  			progdialog = null;
  		}
  		progdialog = new ProgressDialog(PlayBackDRActivity.this);
  		progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
  		progdialog.setMessage(reason);
  		progdialog.setCanceledOnTouchOutside(false);
  	    progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
  			
  			@Override
  			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
  				// Back clears isRunDayTask so the waiting thread stops early; returning false
  				// still lets the dialog handle the key.
  				if(keyCode==KeyEvent.KEYCODE_BACK){
  					isRunDayTask=false;
  				}
  				return false;
  			}
  	    });
  		progdialog.show();
  	}
    
    
	private void clearMonitor(Monitor m) {
		m.setDID("");
		m.setMchannel(-1);
	}
	
	private void unRegMonitor(String did, int channel, Monitor m) {
		DevicesManage.getInstance().unregAVListener(did, channel, m);
	}
	
	public void stopVideo(boolean is_logout){
	}
	
	private class DRContactsStateThread extends Thread{
		int mCH=-1;
		public DRContactsStateThread(int CH) {
			mCH=CH;
		}
		boolean isRunThread=true;
		@Override
		public void run() {
			super.run();
			// Set before the request is issued so the wait loop below sees the task as running
			// even if the callback has not fired yet.
			isRunDayTask=true;
			try {
				// The previous day's list is dropped before the request, so a stale list cannot
				// trigger playVideo if the new request never answers.
				if (recordList != null){
					recordList.clear();
					recordList = null;
				}
				String DT=getDateByCH(DChannel, mCH);

				DevicesManage.getInstance().getRecordInfoByDay(Ddid, DT, "all", aryDate[0], aryDate[1], aryDate[2], new DevRetCallback.GetRecordInfoByDayListener() {
					public void onSuccess(List<RecordListVO> vos) {
							Log.d("TAG", "GetRecordInfoByDayListener onSuccess");
						moveToTime(selectTime.split(":"));

						if (recordList != null){
							recordList.clear();
							recordList = null;
						}
						try{
							recordList = vos;
							String str1="";
							String str2="";
							int sh=0;
							int sm=0;
							int ss=0;
							int eh=0;
							int em=0;
							int es=0;
							List<TimeScaleView.TimePart> timePartList = new ArrayList<TimeScaleView.TimePart>();//开始时间，结束时间
							timeScaleView.clearData();
							for(int i=0;i<recordList.size();i++){
								try{
									// Start and end times are expected as "date HH:mm:ss"; the
									// part after the space is split into hour, minute and second,
									// e.g. "2020-01-01 08:05:30" gives 8, 5, 30.
									str1=recordList.get(i).getStart_time().split(" ")[1];
									str2=recordList.get(i).getEnd_time().split(" ")[1];
									sh=Integer.valueOf(str1.split(":")[0]);
									sm=Integer.valueOf(str1.split(":")[1]);
									ss=Integer.valueOf(str1.split(":")[2]);
									eh=Integer.valueOf(str2.split(":")[0]);
									em=Integer.valueOf(str2.split(":")[1]);
									es=Integer.valueOf(str2.split(":")[2]);
									
									TimeScaleView.TimePart tPart = new TimeScaleView.TimePart(sh,sm,ss,eh,em,es);
									timePartList.add(tPart);
									// The whole growing list is passed again after each record, so
									// the view always receives every part parsed so far.
									timeScaleView.addTimePart(timePartList);
								}catch (Exception e) {
								}
							}
						}catch (Exception e) {
							Log.d("TAG", "取得一天回放資料 err   onSuccess");
						}
						// Cleared after parsing so the waiting thread only reads recordList once
						// it is fully filled.
						isRunDayTask=false;
						Log.d("TAG", "取得一天回放資料 onSuccess");
					}
							
					@Override
					public void onFail() {
						isRunDayTask=false;
						Log.d("TAG", "取得一天回放資料 onFail");
					}
				});

				// wait at most 15 seconds for the day's record list
				int Rwaitc=0;
				// The flag is cleared by onSuccess, onFail or the back key on the progress dialog,
				// and closeThread clears isRunThread; any of these ends the wait early, otherwise
				// it stops after about 15 one-second sleeps.
				while (isRunDayTask && Rwaitc < 15 && isRunThread) {
					Rwaitc++;
					Thread.sleep(1000);
				}
				Log.d("TAG", "playVideo");
				// After a timeout recordList may still be null, so playback starts only when the
				// callback delivered at least one record.
				if (recordList!=null && recordList.size()>0) {
					playVideo();
				}

				// Message 1 is sent on every path that gets this far, whether the list arrived,
				// failed or timed out.
				Message msg = new Message();
				msg.what = 1;
				Msg01Handler.sendMessage(msg);
			} catch (Exception e) {
			}
		}
		
		public void closeThread(){
			isRunThread = false;
		}
		
	}
	
	
	@Override
	public void updateAVInfo(String arg0, int arg1, int arg2, int arg3,
			String arg4) {
	}
	@Override
	public void updateMoreDataAVInfo(String arg0, int arg1, byte[] arg2,
			int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
	}
	@Override
	public void updateMoreDataAVInfoDate(String arg0, int arg1, int arg2,
			byte arg3) {
		try{
			Message msg1 = new Message();
			msg1.what=03;
			// The second int argument is forwarded as a decimal string in message 3.
			msg1.obj=""+arg2;
			Msg01Handler.sendMessage(msg1);
		}catch (Exception e) {
		}
	}
	@Override
	public void updateMoreVFrame(String arg0, int arg1, Bitmap arg2) {
	}
	@Override
	public void updateMoreYUVFrame(String arg0, int arg1, byte[] arg2,
			int arg3, int arg4, int arg5, String arg6) {
	}
	

	/**
	 * Formats in UTC so seconds map directly to wall-clock fields with no device offset; 3661
	 * gives "1970-01-01 01:01:01".
	 */
	private String secToDate(int sec){
		String aaa="";
		String utc = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern(utc);
		// 时间戳转换成时间
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		// 创建一个日历
		Calendar calendar = Calendar.getInstance();
		// 秒转毫秒
		calendar.setTimeInMillis((long) sec * 1000);
		// 把时间戳转换成时间
		aaa = sdf.format(calendar.getTime());
		return aaa;
	}
	/**
	 * Only the time of day is kept, since the pattern is HH:mm:ss in UTC; 90061 seconds gives
	 * "01:01:01", dropping the whole day.
	 */
	private void moveBar(int sec) {
		String aaa = "";
		String utcTime = "HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern(utcTime);
		// 时间戳转换成时间
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		// 创建一个日历
		Calendar calendar = Calendar.getInstance();
		// 秒转毫秒
		calendar.setTimeInMillis((long) sec * 1000);
		// 把时间戳转换成时间
		aaa = sdf.format(calendar.getTime());
		String strDT[]=aaa.split(":");
		moveToTime(strDT);
	}
	
	@Override
	public void onScroll(int h, int m, int s) {
	}
	@Override
	public void onScrollFinish(int h, int m, int s) {
		Log.d("--onScrollFinish--", "hour "+h+" min "+m+" sec "+s);
	}
	
	public static void setTimePickerDividerColor(TimePicker timePicker) {
	    try {
	        // Get the system numberpicker selection divider
	        LinearLayout mSpinners = (LinearLayout) ((LinearLayout) timePicker.getChildAt(0)).getChildAt(1);
	        for (int i =0;i<mSpinners.getChildCount();i++){
	            Object ob = mSpinners.getChildAt(i);
	            if (ob instanceof NumberPicker) {
	                for (Field pf : NumberPicker.class.getDeclaredFields()) {
	                    // Find the highlight element
	                    if (pf.getName().equals("mSelectionDivider")) {
	                        pf.setAccessible(true);
	                        try {
	                            pf.set(mSpinners.getChildAt(i), 
	                            		new ColorDrawable(Color.parseColor("#00ffff")));
	                        } catch (IllegalArgumentException e) {
	                            e.printStackTrace();
	                        } catch (Resources.NotFoundException e) {
	                            e.printStackTrace();
	                        } catch (IllegalAccessException e) {
	                            e.printStackTrace();
	                        }
	                        break;
	                    }
	                }
	            }
	        }
	    }catch (Exception e){
	        e.printStackTrace();
	    }
	}
	
	public void getNumberPicker(TimePicker mTimePicker) {
	    try {
	        // Looks up the internal resource id "divider" by reflection; if it is absent the
	        // exception is caught and the text color stays unchanged.
	        Class<?> tpClass = Class.forName("com.android.internal.R$id");
	        Field timePicker = tpClass.getField("divider");
	        timePicker.setAccessible(true);
	        TextView mH = (TextView)mTimePicker.findViewById(timePicker.getInt(null));
	        mH.setTextColor(getResources().getColor(R.color.white));

	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
}
