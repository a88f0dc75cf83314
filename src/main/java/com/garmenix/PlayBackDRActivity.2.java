package com.garmenix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.calendar.MyCalendarBean;
import com.garmenix.calendar.SimpleCalendarView;
import com.garmenix.util.ButtonDownUpUtil;
import com.garmenix.videobar.TimeScaleView;
import java.util.HashMap;
import java.util.Map;

/**
 * Playback screen for one device that holds up to sixteen Monitor tiles, a calendar and time
 * picker to choose a start moment, and a TimeScaleView timeline for seeking within the chosen day.
 * Device identity and start date come from the launching intent's extras.
 */
public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener,IAVListener {
    private ImageButton ibBack;
    ImageButton ibtnWind1,ibtnWind4,ibtnWind9,ibtnWind16;
    ImageButton ibtnSnapshot;
    ImageButton ibtnRecorde;
    ImageButton ibtnPlay;
    ImageButton ibtnL_HQ;
    ImageView imageView1,imageView2,imageView3,imageView4,imageView5
    		,imageView6,imageView7,imageView8,imageView9,imageView10,imageView11,imageView12
    		,imageView13,imageView14,imageView15,imageView16;
    private Button btnSearch;
    String[] aryDate;
    android.widget.ScrollView scrollView1,scrollView2,scrollView3,scrollView4
                              ,scrollView10,scrollView11,scrollView12,scrollView13,scrollView14,scrollView15,scrollView16;
    private Map<Integer, ImageView> mapImageView;
    
    private String searchYYYY;

    private SimpleCalendarView calendarView;

    HorizontalScrollView hScrollView1;
    HorizontalScrollView hScrollView2;
    HorizontalScrollView hScrollView3;
    HorizontalScrollView hScrollView4;
    HorizontalScrollView hScrollView5;
    HorizontalScrollView hScrollView6;
    HorizontalScrollView hScrollView7;
    HorizontalScrollView hScrollView8;
    HorizontalScrollView hScrollView9;
    HorizontalScrollView hScrollView10;
    HorizontalScrollView hScrollView11;
    HorizontalScrollView hScrollView12;
    HorizontalScrollView hScrollView13;
    HorizontalScrollView hScrollView14;
    HorizontalScrollView hScrollView15;
    HorizontalScrollView hScrollView16;
    
    private Monitor mMonitor1;
    private Monitor mMonitor2;
    private Monitor mMonitor3;
    private Monitor mMonitor4;
    private Monitor mMonitor5;
    private Monitor mMonitor6;
    private Monitor mMonitor7;
    private Monitor mMonitor8;
    private Monitor mMonitor9;
    private Monitor mMonitor10;
    private Monitor mMonitor11;
    private Monitor mMonitor12;
    private Monitor mMonitor13;
    private Monitor mMonitor14;
    private Monitor mMonitor15;
    private Monitor mMonitor16;

    ImageView rl_iv1,rl_iv2,rl_iv3,rl_iv4,
            rl_iv5,rl_iv6,rl_iv7,rl_iv8,
            rl_iv9,rl_iv10,rl_iv11,rl_iv12,
            rl_iv13,rl_iv14,rl_iv15,rl_iv16;

    RelativeLayout rl_mMonitor1,rl_mMonitor2,rl_mMonitor3,rl_mMonitor4,rl_mMonitor5,rl_mMonitor6,rl_mMonitor7,rl_mMonitor8
            ,rl_mMonitor9,rl_mMonitor10,rl_mMonitor11,rl_mMonitor12,rl_mMonitor13,rl_mMonitor14,rl_mMonitor15,rl_mMonitor16;
    
    RelativeLayout layoutRowViews1,layoutRowViews2,layoutRowViews3,layoutRowViews4;
    RelativeLayout layoutImageView1,layoutImageView2,layoutImageView3,layoutImageView4,layoutImageView5
    	,layoutImageView6,layoutImageView7,layoutImageView8,layoutImageView9,layoutImageView10,layoutImageView11,layoutImageView12
    	,layoutImageView13,layoutImageView14,layoutImageView15,layoutImageView16;
    RelativeLayout rlControl;
    
    private Bundle bundle;

    int mScreenWidth;
    
    Display display;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag and the no-title feature must both be set before setContentView.
        // requestWindowFeature throws once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plyback_dr);

        // getExtras() may return null, and bundle is dereferenced at once. The launching intent
        // must therefore carry extras, or onCreate fails here.
        bundle = this.getIntent().getExtras();
        DName = this.bundle.getString("DEVICE_NAME");
        DAcc = this.bundle.getString("ACC");
        DPwd = this.bundle.getString("PWD");
        Ddid = this.bundle.getString("UID");
        DChannel = this.bundle.getInt("CHANNEL");

        // SELECT_DATE is expected as dash-separated year, month and day, for example "2019-03-07".
        // aryDate[0] and aryDate[1] are later passed to the calendar as year and month, so a value
        // without dashes fails when the date label is tapped.
        selectDateTV = this.bundle.getString("SELECT_DATE");        
        selectTime = this.bundle.getString("SELECT_TIME");
        DAudio = this.bundle.getString("ISAUDIO");
        aryDate = selectDateTV.split("-");

        // selectDate is the dash-free form, so "2019-03-07" becomes "20190307". playDateTime joins
        // it with the time, giving "20190307 08:30:00".
        selectDate = selectDateTV.replace("-","");
        playDateTime = selectDate + " " + selectTime;

        tvNewDate = (TextView) findViewById(R.id.tvNewDate);
        ibtnSnapshot = (ImageButton) findViewById(R.id.ibtnSnapshot);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnSnapshot);

        ibtnRecorde = (ImageButton) findViewById(R.id.ibtnReacorder);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnRecorde);

        ibtnPlay = (ImageButton) findViewById(R.id.ibtnPlay);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnPlay);

        ibtnL_HQ = (ImageButton) findViewById(R.id.ibtnChangeLQHQ);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnL_HQ);
        ibtnL_HQ.setVisibility(View.VISIBLE);

        textViewHost = (TextView) findViewById(R.id.textViewHost);

        rlControl = (RelativeLayout) findViewById(R.id.rlControl);
        
        timeScaleView = (TimeScaleView) findViewById(R.id.timeScaleView);
        
        layoutRowViews1 = (RelativeLayout) findViewById(R.id.layoutRowViews1);
        layoutRowViews2 = (RelativeLayout) findViewById(R.id.layoutRowViews2);
        layoutRowViews3 = (RelativeLayout) findViewById(R.id.layoutRowViews3);
        layoutRowViews4 = (RelativeLayout) findViewById(R.id.layoutRowViews4);
        
        layoutImageView1 = (RelativeLayout) findViewById(R.id.layoutImageView1);
        layoutImageView2 = (RelativeLayout) findViewById(R.id.layoutImageView2);
        layoutImageView3 = (RelativeLayout) findViewById(R.id.layoutImageView3);
        layoutImageView4 = (RelativeLayout) findViewById(R.id.layoutImageView4);
        layoutImageView5 = (RelativeLayout) findViewById(R.id.layoutImageView5);
        layoutImageView6 = (RelativeLayout) findViewById(R.id.layoutImageView6);
        layoutImageView7 = (RelativeLayout) findViewById(R.id.layoutImageView7);
        layoutImageView8 = (RelativeLayout) findViewById(R.id.layoutImageView8);
        layoutImageView9 = (RelativeLayout) findViewById(R.id.layoutImageView9);
        layoutImageView10 = (RelativeLayout) findViewById(R.id.layoutImageView10);
        layoutImageView11 = (RelativeLayout) findViewById(R.id.layoutImageView11);
        layoutImageView12 = (RelativeLayout) findViewById(R.id.layoutImageView12);
        layoutImageView13 = (RelativeLayout) findViewById(R.id.layoutImageView13);
        layoutImageView14 = (RelativeLayout) findViewById(R.id.layoutImageView14);
        layoutImageView15 = (RelativeLayout) findViewById(R.id.layoutImageView15);
        layoutImageView16 = (RelativeLayout) findViewById(R.id.layoutImageView16);
        
        scrollView1 = (android.widget.ScrollView) findViewById(R.id.scrollView1);
        scrollView2 = (android.widget.ScrollView) findViewById(R.id.scrollView2);
        scrollView3 = (android.widget.ScrollView) findViewById(R.id.scrollView3);
        scrollView4 = (android.widget.ScrollView) findViewById(R.id.scrollView4);
        scrollView5 = (android.widget.ScrollView) findViewById(R.id.scrollView5);
        scrollView6 = (android.widget.ScrollView) findViewById(R.id.scrollView6);
        scrollView7 = (android.widget.ScrollView) findViewById(R.id.scrollView7);
        scrollView8 = (android.widget.ScrollView) findViewById(R.id.scrollView8);
        scrollView9 = (android.widget.ScrollView) findViewById(R.id.scrollView9);
        scrollView10 = (android.widget.ScrollView) findViewById(R.id.scrollView10);
        scrollView11 = (android.widget.ScrollView) findViewById(R.id.scrollView11);
        scrollView12 = (android.widget.ScrollView) findViewById(R.id.scrollView12);
        scrollView13 = (android.widget.ScrollView) findViewById(R.id.scrollView13);
        scrollView14 = (android.widget.ScrollView) findViewById(R.id.scrollView14);
        scrollView15 = (android.widget.ScrollView) findViewById(R.id.scrollView15);
        scrollView16 = (android.widget.ScrollView) findViewById(R.id.scrollView16);
        
        hScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        hScrollView2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
        hScrollView3 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView3);
        hScrollView4 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4);
        hScrollView5 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView5);
        hScrollView6 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView6);
        hScrollView7 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView7);
        hScrollView8 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView8);
        hScrollView9 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9);
        hScrollView10 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView10);
        hScrollView11 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView11);
        hScrollView12 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView12);
        hScrollView13 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView13);
        hScrollView14 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView14);
        hScrollView15 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView15);
        hScrollView16 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView16);
        

        mMonitor1 = (Monitor) findViewById(R.id.live_monitor1);
        mMonitor2 = (Monitor) findViewById(R.id.live_monitor2);
        mMonitor3 = (Monitor) findViewById(R.id.live_monitor3);
        mMonitor4 = (Monitor) findViewById(R.id.live_monitor4);
        mMonitor5 = (Monitor) findViewById(R.id.live_monitor5);
        mMonitor6 = (Monitor) findViewById(R.id.live_monitor6);
        mMonitor7 = (Monitor) findViewById(R.id.live_monitor7);
        mMonitor8 = (Monitor) findViewById(R.id.live_monitor8);
        mMonitor9 = (Monitor) findViewById(R.id.live_monitor9);
        mMonitor10 = (Monitor) findViewById(R.id.live_monitor10);
        mMonitor11 = (Monitor) findViewById(R.id.live_monitor11);
        mMonitor12 = (Monitor) findViewById(R.id.live_monitor12);
        mMonitor13 = (Monitor) findViewById(R.id.live_monitor13);
        mMonitor14 = (Monitor) findViewById(R.id.live_monitor14);
        mMonitor15 = (Monitor) findViewById(R.id.live_monitor15);
        mMonitor16 = (Monitor) findViewById(R.id.live_monitor16);


        rl_mMonitor1 = (RelativeLayout) findViewById(R.id.rl_monitor1);
        rl_mMonitor2 = (RelativeLayout) findViewById(R.id.rl_monitor2);
        rl_mMonitor3 = (RelativeLayout) findViewById(R.id.rl_monitor3);
        rl_mMonitor4 = (RelativeLayout) findViewById(R.id.rl_monitor4);
        rl_mMonitor5 = (RelativeLayout) findViewById(R.id.rl_monitor5);
        rl_mMonitor6 = (RelativeLayout) findViewById(R.id.rl_monitor6);
        rl_mMonitor7 = (RelativeLayout) findViewById(R.id.rl_monitor7);
        rl_mMonitor8 = (RelativeLayout) findViewById(R.id.rl_monitor8);
        rl_mMonitor9 = (RelativeLayout) findViewById(R.id.rl_monitor9);
        rl_mMonitor10 = (RelativeLayout) findViewById(R.id.rl_monitor10);
        rl_mMonitor11 = (RelativeLayout) findViewById(R.id.rl_monitor11);
        rl_mMonitor12 = (RelativeLayout) findViewById(R.id.rl_monitor12);
        rl_mMonitor13 = (RelativeLayout) findViewById(R.id.rl_monitor13);
        rl_mMonitor14 = (RelativeLayout) findViewById(R.id.rl_monitor14);
        rl_mMonitor15 = (RelativeLayout) findViewById(R.id.rl_monitor15);
        rl_mMonitor16 = (RelativeLayout) findViewById(R.id.rl_monitor16);

        // Every monitor tile starts visible, whatever layout the XML declares. The window-count
        // buttons handled in setBtnWindClickListener decide how many tiles are actually used.
        rl_mMonitor1.setVisibility(View.VISIBLE);
        rl_mMonitor2.setVisibility(View.VISIBLE);
        rl_mMonitor3.setVisibility(View.VISIBLE);
        rl_mMonitor4.setVisibility(View.VISIBLE);
        rl_mMonitor5.setVisibility(View.VISIBLE);
        rl_mMonitor6.setVisibility(View.VISIBLE);
        rl_mMonitor7.setVisibility(View.VISIBLE);
        rl_mMonitor8.setVisibility(View.VISIBLE);
        rl_mMonitor9.setVisibility(View.VISIBLE);
        rl_mMonitor10.setVisibility(View.VISIBLE);
        rl_mMonitor11.setVisibility(View.VISIBLE);
        rl_mMonitor12.setVisibility(View.VISIBLE);
        rl_mMonitor13.setVisibility(View.VISIBLE);
        rl_mMonitor14.setVisibility(View.VISIBLE);
        rl_mMonitor15.setVisibility(View.VISIBLE);
        rl_mMonitor16.setVisibility(View.VISIBLE);


        rl_iv1 = (ImageView) findViewById(R.id.rl_iv1);
        rl_iv2 = (ImageView) findViewById(R.id.rl_iv2);
        rl_iv3 = (ImageView) findViewById(R.id.rl_iv3);
        rl_iv4 = (ImageView) findViewById(R.id.rl_iv4);
        rl_iv5 = (ImageView) findViewById(R.id.rl_iv5);
        rl_iv6 = (ImageView) findViewById(R.id.rl_iv6);
        rl_iv7 = (ImageView) findViewById(R.id.rl_iv7);
        rl_iv8 = (ImageView) findViewById(R.id.rl_iv8);
        rl_iv9 = (ImageView) findViewById(R.id.rl_iv9);
        rl_iv10 = (ImageView) findViewById(R.id.rl_iv10);
        rl_iv11 = (ImageView) findViewById(R.id.rl_iv11);
        rl_iv12 = (ImageView) findViewById(R.id.rl_iv12);
        rl_iv13 = (ImageView) findViewById(R.id.rl_iv13);
        rl_iv14 = (ImageView) findViewById(R.id.rl_iv14);
        rl_iv15 = (ImageView) findViewById(R.id.rl_iv15);
        rl_iv16 = (ImageView) findViewById(R.id.rl_iv16);

        // The numbers 1 to 16 are the tile indices the click handler receives. They line up with
        // the mMonitorN, rl_ivN and mapImageView keys of the same number.
        setIVWindClickClickListener(rl_iv1,  1);
        setIVWindClickClickListener(rl_iv2,  2);
        setIVWindClickClickListener(rl_iv3,  3);
        setIVWindClickClickListener(rl_iv4,  4);
        setIVWindClickClickListener(rl_iv5,  5);
        setIVWindClickClickListener(rl_iv6,  6);
        setIVWindClickClickListener(rl_iv7,  7);
        setIVWindClickClickListener(rl_iv8,  8);
        setIVWindClickClickListener(rl_iv9,  9);
        setIVWindClickClickListener(rl_iv10, 10);
        setIVWindClickClickListener(rl_iv11, 11);
        setIVWindClickClickListener(rl_iv12, 12);
        setIVWindClickClickListener(rl_iv13, 13);
        setIVWindClickClickListener(rl_iv14, 14);
        setIVWindClickClickListener(rl_iv15, 15);
        setIVWindClickClickListener(rl_iv16, 16);

        setIVWindTouchClickListener();

        tvRec1 = (TextView) findViewById(R.id.textRec1);
        tvRec2 = (TextView) findViewById(R.id.textRec2);
        tvRec3 = (TextView) findViewById(R.id.textRec3);
        tvRec4 = (TextView) findViewById(R.id.textRec4);
        tvRec5 = (TextView) findViewById(R.id.textRec5);
        tvRec6 = (TextView) findViewById(R.id.textRec6);
        tvRec7 = (TextView) findViewById(R.id.textRec7);
        tvRec8 = (TextView) findViewById(R.id.textRec8);
        tvRec9 = (TextView) findViewById(R.id.textRec9);
        tvRec10 = (TextView) findViewById(R.id.textRec10);
        tvRec11 = (TextView) findViewById(R.id.textRec11);
        tvRec12 = (TextView) findViewById(R.id.textRec12);
        tvRec13 = (TextView) findViewById(R.id.textRec13);
        tvRec14 = (TextView) findViewById(R.id.textRec14);
        tvRec15 = (TextView) findViewById(R.id.textRec15);
        tvRec16 = (TextView) findViewById(R.id.textRec16);
        
        
        
        rlQuery3 = (RelativeLayout) findViewById(R.id.rlPlayBackQuery3);
        
        calendarView = (SimpleCalendarView) findViewById(R.id.calendarView);
        calendarView.setOnDatePickListener(new SimpleCalendarView.OnDatePickListener() {
			
			@Override
			public void onDatePick(MyCalendarBean bean) {				
				// A picked day only updates searchdd and selectDateTV. Nothing is played until
				// Search is pressed, and that handler rebuilds selectDate and aryDate from
				// selectDateTV.
				searchdd = String.valueOf(bean.getDay());
				// Month and day are zero-padded so the string keeps the same "yyyy-MM-dd" shape as
				// the SELECT_DATE extra. The later split("-") and replace("-","") depend on that
				// shape.
				selectDateTV = String.format("%d-%02d-%02d",bean.getYear(),bean.getMonth(),bean.getDay());
			}
		});
        calendarView.setOnChangDateListener(new SimpleCalendarView.OnChangDateListener() {
			
			@Override
			public void onDateChang(String date) {				
				try {
	                // The flag is cleared before the month query is prepared. It is set to true
	                // only just before the request is sent, so a failure in parsing leaves it
	                // false.
	                isExitDRThread_MONTH = false;
	                
	                // date arrives as "month,year"
	                String[] ary = date.split(",");
	                // Index 1 is the year and index 0 is the month, matching the "month,year"
	                // order. A string without a comma throws here, and the empty catch below
	                // swallows it.
	                searchYYYY = ary[1];
	                searchmm = ary[0];
	                
	                // A single ProgressDialog is shared by this listener and the date label's
	                // listener. Creating it only when null prevents stacking dialogs, but it also
	                // means show() is called only on first creation.
	                if (progdialog == null) {
	                    progdialog = new ProgressDialog(PlayBackDRActivity.this);
	                    progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                    progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
	                    progdialog.setCanceledOnTouchOutside(false);
	                    progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	
	                        @Override
	                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                            // Back on the spinner clears the month-query flag. The listener
	                            // returns false, so the dialog still handles Back itself.
	                            if (keyCode == KeyEvent.KEYCODE_BACK) {
	                                isExitDRThread_MONTH = false;
	                            }
	                            return false;
	                        }
	                    });
	                    progdialog.show();
	                }
	                isExitDRThread_MONTH = true;
	                // The month and year come from the calendar's change callback. The two "all"
	                // arguments are passed through unchanged to the device manager.
	                DevicesManage.getInstance().getRecordinfoByMonth(Ddid,"all",
	                        "all", searchYYYY ,searchmm);
	            } catch (Exception e) {
	            }
			}
		});
        
        
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        // The picker is switched to 24-hour mode so getCurrentHour() returns 0 to 23. The search
        // handler formats that value directly as "%02d", for example 14:05 becomes "14:05:00".
        timePicker.setIs24HourView(true);

        setTimePickerDividerColor(timePicker);

        getNumberPicker(timePicker);   
        
        btnSearch = (Button) findViewById(R.id.btnSearch);
        
        ibBack = (ImageButton) findViewById(R.id.ibtnBack);
        ibBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back from the query panel stops any pending month query. It then hides the panel
				// and restarts the channels with the current date and time.
				isExitDRThread_MONTH = false;
                rlQuery3.setVisibility(View.GONE);
				resetChannels(true); 
                
			}
		}); 
        
        btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				try {
	                // Seconds are always "00", so the search resolution is one minute.
	                selectTime = String.format("%02d:%02d:00", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
	                // Date-derived fields are recomputed from selectDateTV on every search. This
	                // way a calendar pick made since the last search takes effect.
	                aryDate = selectDateTV.split("-");
	                selectDate = selectDateTV.replace("-","");
	                playDateTime = selectDate + " " + selectTime;
	                tvNewDate.setText(selectDateTV + " " + selectTime);
	                
	                rlQuery3.setVisibility(View.GONE);
	                resetChannels(true);  
	                // Clearing this flag after the reset hands timeline control back to playback
	                // progress. The time-scale listener sets it to true while the user drags.
	                isMoveTimeScaleView = false;
	                
	            } catch (Exception e) {
	            }
			}
		});
        
        
        
        // This lookup returns the same view already assigned near the top of onCreate.
        ibtnRecorde = (ImageButton) findViewById(R.id.ibtnReacorder);
        ibtnWind1 = (ImageButton) findViewById(R.id.ibtnWind1);

        ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind1);
        ibtnWind4 = (ImageButton) findViewById(R.id.ibtnWind4);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind4);

        ibtnWind9 = (ImageButton) findViewById(R.id.ibtnWind9);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind9);
        ibtnWind16 = (ImageButton) findViewById(R.id.ibtnWind16);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind16);

        setBtnWindClickListener();

        // display is never assigned before this call. getWidth therefore receives null and must
        // work without it.
        mScreenWidth = getWidth(display);
        
        
        
        mapImageView = new HashMap<Integer, ImageView>();
        imageView1 = (ImageView) findViewById(R.id.ivRight);
        // FIT_XY stretches each tile image to its view bounds, ignoring the aspect ratio.
        imageView1.setScaleType(ScaleType.FIT_XY);
        // The map keys run from 1 to 16, not from 0. Their view ids are not uniform: ivRight, iv02
        // to iv04, then imageView5 to imageView16.
        mapImageView.put(1, imageView1);
        
        
        imageView2 = (ImageView) findViewById(R.id.iv02);
        imageView2.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(2, imageView2);
        
        imageView3 = (ImageView) findViewById(R.id.iv03);
        imageView3.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(3, imageView3);
        
        imageView4 = (ImageView) findViewById(R.id.iv04);
        imageView4.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(4, imageView4);
        
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        imageView5.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(5, imageView5);
        
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        imageView6.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(6, imageView6);
        
        imageView7 = (ImageView) findViewById(R.id.imageView7);
        imageView7.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(7, imageView7);
        
        imageView8 = (ImageView) findViewById(R.id.imageView8);
        imageView8.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(8, imageView8);
        
        imageView9 = (ImageView) findViewById(R.id.imageView9);
        imageView9.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(9, imageView9);
        
        imageView10 = (ImageView) findViewById(R.id.imageView10);
        imageView10.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(10, imageView10);
        
        imageView11 = (ImageView) findViewById(R.id.imageView11);
        imageView11.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(11, imageView11);
        
        imageView12 = (ImageView) findViewById(R.id.imageView12);
        imageView12.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(12, imageView12);
        
        imageView13 = (ImageView) findViewById(R.id.imageView13);
        imageView13.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(13, imageView13);
        
        imageView14 = (ImageView) findViewById(R.id.imageView14);
        imageView14.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(14, imageView14);
        
        imageView15 = (ImageView) findViewById(R.id.imageView15);
        imageView15.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(15, imageView15);
        
        imageView16 = (ImageView) findViewById(R.id.imageView16);
        imageView16.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(16, imageView16);

        tvNewDate.setOnClickListener(new View.OnClickListener() {

			
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				try {
	                rlQuery3.setVisibility(View.VISIBLE);
	        		// Playback is stopped before the query panel opens, so video does not keep
	        		// running behind it.
	        		stopVideo();
	                
	                
	                if (progdialog == null) {
	                    progdialog = new ProgressDialog(PlayBackDRActivity.this);
	                    progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                    progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
	                    progdialog.setCanceledOnTouchOutside(false);
	                    progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	
	                        @Override
	                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                            if (keyCode == KeyEvent.KEYCODE_BACK) {
	                                isExitDRThread_MONTH = false;
	                            }
	                            return false;
	                        }
	                    });
	                    progdialog.show();
	                }
	                // This asks the calendar to load the month of the current date. It relies on
	                // aryDate holding at least year and month, a condition the empty catch hides
	                // when it is not met.
	                calendarView.reYYYY_MM(aryDate[0],aryDate[1]);
	                
	            } catch (Exception e) {
	            }
			}
		});
        		
        ibtnPlay.setOnClickListener(new View.OnClickListener() {
           

			@Override
            public void onClick(View v) {
                // The current isPause state is passed in, and setIsPause decides the toggle.
                setIsPause(Ddid,isPause);
            }
        });

        ibtnL_HQ.setOnClickListener(new View.OnClickListener() {
           

			@Override
            public void onClick(View v) {
                // The current isHQ state is passed in, and setL_HQ decides the switch between
                // quality levels.
                setL_HQ(Ddid,isHQ);
            }
        });
                
        timeScaleView.setScrollListener(this);
        
        
        timeScaleView.setOnChangDateListener(new TimeScaleView.OnChangDateListener() {
			
			@Override
			public void setDateChang(String date) {		
				// Any drag marks the timeline as user-controlled. This keeps playback progress
				// from moving it until the release handler clears the flag.
				if(!isMoveTimeScaleView)
					isMoveTimeScaleView = true;
				
				// While dragging, only the label is updated, using the dashed date. No seek is
				// sent until release.
				String test = selectDateTV + " " + date;
	            tvNewDate.setText(test);
			}
		});
        
        
        timeScaleView.setOnChangUPDateListener(new TimeScaleView.OnChangDateUPListener() {			
			
			@Override
			public void setDateChangUP(String date) {
				// The seek target uses the dash-free selectDate, for example "20190307 08:30:00".
				// The label, by contrast, shows the dashed form.
				String test = selectDate + " " + date;
				DevicesManage.getInstance().playbackSeek(Ddid,test);
	            tvNewDate.setText(selectDateTV + " " + date);
	            
	            // The flag is cleared 500 ms after the seek, on a background thread. This gives
	            // the device time to jump before progress updates are allowed to move the timeline
	            // again. The write happens off the UI thread.
	            new Thread(new Runnable() {
		           	@Override
					public void run() {
		   				try {
		   					Thread.sleep(500);
		   					isMoveTimeScaleView = false;
		   				} catch (Exception ex) {}
		   			}
		           }).start();
			}		
		});
        
        // The snapshot button already had its listener set earlier in onCreate. Calling it again
        // here only re-applies the same button state handling.
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnSnapshot);
        ibtnSnapshot.setOnClickListener(new View.OnClickListener() {
           

			@Override
            public void onClick(View v) {
                snapshot();
            }
        });

        ibtnRecorde.setOnClickListener(new View.OnClickListener() {
           

			@Override
            public void onClick(View v) {
                // Recording is offered only on Lollipop (API 21) and above. Older versions only
                // see the "not supported" dialog.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The button's selected state is the record on/off toggle. It flips after
                    // startRecord or stopRecord returns.
                    if (!v.isSelected()) {
                        startRecord();
                        ibtnRecorde.setSelected(true);
                    } else {
                        stopRecord();
                        ibtnRecorde.setSelected(false);
                    }
                }else{
                    new AlertDialog.Builder(PlayBackDRActivity.this).setCancelable(false).setTitle(getResources().getString(R.string.PlayBackAlarmMsgTitleMsg))
                            .setMessage(getResources().getString(R.string.rec_not_support))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                               

								@Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
            }
        });
        
        
        tvNewDate.setText(selectDateTV + " " + selectTime);
        // selectTime is expected in "HH:mm:ss" form. Its pieces, hour, minute and second, position
        // the timeline at the initial play time.
        String[] pos = selectTime.split(":");
        moveInitToTime(pos);

    }

}
