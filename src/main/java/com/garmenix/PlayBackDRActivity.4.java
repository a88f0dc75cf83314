package com.garmenix;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.garmenix.util.Util;
import com.garmenix.videobar.TimeScaleView;

public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener,IAVListener{
	
	ImageView imageView1, imageView2, imageView3, imageView4,
			imageView5, imageView6, imageView7, imageView8,
			imageView9, imageView10, imageView11, imageView12,
			imageView13, imageView14, imageView15, imageView16;
	
	RelativeLayout layoutRowViews1, layoutRowViews2,
			layoutRowViews3, layoutRowViews4;
	
	ImageButton ibtnWind1, ibtnWind4, ibtnWind9, ibtnWind16;
	
	TextView tvRec1, tvRec2, tvRec3, tvRec4, tvRec5,
			tvRec6, tvRec7, tvRec8, tvRec9, tvRec10, tvRec11,
			tvRec12, tvRec13, tvRec14, tvRec15, tvRec16;
	
	ImageButton ibtnSnapshot;

	// 该Activity的显示类型
	String m_strChannelType = "1";
	Display display;

	/**
	 * Number of image rows currently laid out, set to 4 by the 4x4 layout.
	 */
	private int currFilpScreenNum = 1;
	private boolean isPort = true;

	int prevMultiChannelType = Integer.valueOf("1");
	/**
	 * Static, so every instance of this activity shares the same selected image index.
	 */
	static int currImageViewIdx = 1;
	String Ddid = "";
	boolean isPause = false;
	
	// Maps the selected image index within the previous multi-view layout to its single channel number
	void initChannelType(){
		
		int sDefaultShow = Integer.valueOf(m_strChannelType);
		if(sDefaultShow>=1&&sDefaultShow<=16){
			//正常图像
		}else{
			sDefaultShow = 0;
		}
		
		// For the 9-view pages (99, then 92-98), page p adds 9*(p-1) after row compaction. For
		// example, under 92, index 1 becomes 10, 5 becomes 13 and 9 becomes 16. Under 99, index 5
		// becomes 4 and 9 becomes 7.
		switch (prevMultiChannelType) {
        case 99:
            if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += -1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += -1-1;
            break;
        case 92:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 9;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 9-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 9-2;
            break;
        case 93:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 18;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 18-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 18-2;
            break;
        case 94:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 27;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 27-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 27-2;
            break;
        case 95:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 36;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 36-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 36-2;
            break;
        case 96:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 45;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 45-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 45-2;
            break;
        case 97:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 54;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 54-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 54-2;
            break;
        case 98:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 63;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 63-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 63-2;
            break;
        // For the 4-view pages (401-416), page p adds 4*(p-1) after compaction. Under 401, index 5
        // becomes 3 and 6 becomes 4. Under 402, index 1 becomes 5, 2 becomes 6, 5 becomes 7 and 6
        // becomes 8. Under 416, index 6 becomes 64.
        case 401:
            if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += -1-1;
            break;
        case 402:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow +=3+1;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow +=1+1;
            break;
        case 403:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow +=6+2;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 6;
            break;
        case 404:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 9+3;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 10;
            break;
        case 405:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 12+4;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 14;
            break;
        case 406:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 15+5;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 18;
            break;
        case 407:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 18+6;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 22;
            break;
        case 408:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 21+7;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 26;
            break;
        case 409:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 24+8;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 30;
            break;
        case 410:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 27+9;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 34;
            break;
        case 411:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 30+10;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 38;
            break;
        case 412:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 33+11;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 42;
            break;
        case 413:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 36+12;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 46;
            break;
        case 414:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 39+13;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 50;
            break;
        case 415:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 42+14;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 54;
            break;
        case 416:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 45+15;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 58;
            break;
    default:
        break;
		}
		
			
		// Written back as a string because every other method parses m_strChannelType again.
		m_strChannelType = String.valueOf(sDefaultShow);
	}

	/**
	 * Each layout button stops the current video, sets the new layout code, updates the button
	 * icons and rebuilds the channels. prevMultiChannelType is reset to 1. Because 1 matches no
	 * case in imageOutSingle, leaving single view after one of these buttons falls back to layout
	 * 401.
	 */
	private void setBtnWindClickListener() {
		ibtnWind1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The body runs only when Util.isFastClick() returns true.
				if(Util.isFastClick()){
					// While paused, setIsPause is called with the current pause flag before the
					// video is stopped.
					if (isPause) {
						setIsPause(Ddid, isPause);
					}
					stopVideo();
					m_strChannelType = String.valueOf(1);
					prevMultiChannelType = 1;
					setWindIcon(m_strChannelType);
					resetChannels(true);
				}
			}
		});

		ibtnWind4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Util.isFastClick()){
					if (isPause) {
						setIsPause(Ddid, isPause);
					}
					stopVideo();
					m_strChannelType = "401";
					prevMultiChannelType = 1;
					setWindIcon(m_strChannelType);
					resetChannels(true);
				}
			}
		});

		ibtnWind9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Util.isFastClick()){
					if (isPause) {
						setIsPause(Ddid, isPause);
					}
					stopVideo();
					m_strChannelType = "99";
					prevMultiChannelType = 1;
					setWindIcon(m_strChannelType);
					resetChannels(true);
				}
			}
		});

		ibtnWind16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other three buttons, this one runs without the isFastClick check or
				// the pause handling.
				stopVideo();
				// 160 is the 16-view code. setWindIcon and getHeigth both match it.
				m_strChannelType = "160";
				prevMultiChannelType = 1;
				setWindIcon(m_strChannelType);
				resetChannels(true);
			}
		});
	}

	// leave single view and restore the previous multi-view layout
	private void imageOutSingle() {
		stopVideo();
		
		// Restores the layout code that was saved by imageIntoSingle. Any value not listed,
		// including the 1 set by the layout buttons, falls back to 401.
		switch (prevMultiChannelType) {
        case 99:
        	 m_strChannelType = "99";
        	 break;
        case 92:
        	m_strChannelType = "92";
        	break;
        case 93:
        	m_strChannelType = "93";
        	break;
        case 94:
        	m_strChannelType = "94";
        	break;
        case 95:
        	m_strChannelType = "95";
        	break;
        case 96:
        	m_strChannelType = "96";
        	break;
        case 97:
        	m_strChannelType = "97";
        	break;
        case 98:
        	m_strChannelType = "98";
        	break;
        case 401:
        	m_strChannelType = "401";
        	break;
        case 402:
        	m_strChannelType = "402";
        	break;
        case 403:
        	m_strChannelType = "403";
        	break;
        case 404:
        	m_strChannelType = "404";
        	break;
        case 405:
        	m_strChannelType = "405";
        	break;
        case 406:
        	m_strChannelType = "406";
        	break;
        case 407:
        	m_strChannelType = "407";
        	break;
        case 408:
        	m_strChannelType = "408";
        	break;
        case 409:
        	m_strChannelType = "409";
        	break;
        case 410:
        	m_strChannelType = "410";
        	break;
        case 411:
        	m_strChannelType = "411";
        	break;
        case 412:
        	m_strChannelType = "412";
        	break;
        case 413:
        	m_strChannelType = "413";
        	break;
        case 414:
        	m_strChannelType = "414";
        	break;
        case 415:
        	m_strChannelType = "415";
        	break;
        case 416:
        	m_strChannelType = "416";
        	break;
        default:
        	m_strChannelType = "401";
        	break;
		}
		
		setWindIcon(m_strChannelType);
		resetChannels(true);
	}

	// switch to single view for the selected image
	private void imageIntoSingle() {
		stopVideo();
		
		// Save the multi-view code before it is overwritten, because initChannelType reads
		// prevMultiChannelType to compute the single channel.
		prevMultiChannelType = Integer.valueOf(m_strChannelType);
		m_strChannelType = String.valueOf(currImageViewIdx);
		
		// This must run after m_strChannelType holds the image index, since it converts that index
		// in place.
		initChannelType();// 重新设置选择一个图像后的图片显示位置

		setWindIcon(m_strChannelType);
		resetChannels(true);
	}

	//设置窗口图标
	private void setWindIcon(String channelType) {
		int nowChannelType = Integer.valueOf(channelType);
		if (nowChannelType <= 16 && nowChannelType >= 1) {
			ibtnWind1.setBackgroundResource(R.drawable.down_pb_1win);
			ibtnWind4.setBackgroundResource(R.drawable.up_pb_4win);
			ibtnWind9.setBackgroundResource(R.drawable.up_pb_9win);
			ibtnWind16.setBackgroundResource(R.drawable.up_pb_16win);
		} else if (nowChannelType > 0) {
			switch (nowChannelType) {
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
				ibtnWind1.setBackgroundResource(R.drawable.up_pb_1win);
				ibtnWind4.setBackgroundResource(R.drawable.up_pb_4win);
				ibtnWind9.setBackgroundResource(R.drawable.down_pb_9win);
				ibtnWind16.setBackgroundResource(R.drawable.up_pb_16win);
				break;
			case 401:
			case 402:
			case 403:
			case 404:
			case 405:
			case 406:
			case 407:
			case 408:
			case 409:
			case 410:
			case 411:
			case 412:
			case 413:
			case 414:
			case 415:
			case 416:
				ibtnWind1.setBackgroundResource(R.drawable.up_pb_1win);
				ibtnWind4.setBackgroundResource(R.drawable.down_pb_4win);
				ibtnWind9.setBackgroundResource(R.drawable.up_pb_9win);
				ibtnWind16.setBackgroundResource(R.drawable.up_pb_16win);
				break;
			case 160:
				ibtnWind1.setBackgroundResource(R.drawable.up_pb_1win);
				ibtnWind4.setBackgroundResource(R.drawable.up_pb_4win);
				ibtnWind9.setBackgroundResource(R.drawable.up_pb_9win);
				ibtnWind16.setBackgroundResource(R.drawable.down_pb_16win);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Returns the width of the default display. The disp argument is not read.
	 */
	private int getWidth(Display disp) {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		return width;
	}

	/**
	 * In portrait, the height keeps a 352:288 aspect ratio. For example, a width of 352 gives 288,
	 * and 270 gives 220 because of integer division. In landscape, the display height is divided
	 * by the number of rows: 2 for 4-view, 3 for 9-view and 4 for 16-view. Single view and
	 * unlisted codes use the full height.
	 */
	private int getHeigth(int widthNow) {
		int height = 0;
		if (isPort) {
			// The multiplication happens before the division, so the ratio is not lost to
			// truncation. The cast has no effect on the result.
			height = (int) (widthNow * 288 / 352);
		} else {
			// Code 91 is absent here, so it gets the full display height.
			switch (Integer.valueOf(m_strChannelType)) {
			case 401:
			case 402:
			case 403:
			case 404:
			case 405:
			case 406:
			case 407:
			case 408:
			case 409:
			case 410:
			case 411:
			case 412:
			case 413:
			case 414:
			case 415:
			case 416:
				// This uses the display field, which must be set before landscape layout is
				// computed.
				height = display.getHeight() / 2;
				break;

			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
				height = display.getHeight() / 3;
				break;

			case 160:
				height = display.getHeight() / 4;
				break;
			default:
				height = display.getHeight();
				break;
			}

		}
		return height;
	}

	/**
	 * Lays out all 16 images as a 4x4 grid, each a quarter of the screen width wide. The work is
	 * posted to the UI thread because it changes views.
	 */
	void resetLiveViewLayout_4x4() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ibtnSnapshot.setVisibility(View.VISIBLE);
				currFilpScreenNum = 4;
				int widthNow = getWidth(display) / 4;
				int heightNow = getHeigth(widthNow);

				// The LayoutParams objects are changed directly, so requestLayout below is needed
				// for the new sizes to take effect.
				imageView1.getLayoutParams().width = widthNow;
				imageView1.getLayoutParams().height = heightNow;
				imageView2.getLayoutParams().width = widthNow;
				imageView2.getLayoutParams().height = heightNow;
				imageView3.getLayoutParams().width = widthNow;
				imageView3.getLayoutParams().height = heightNow;
				imageView4.getLayoutParams().width = widthNow;
				imageView4.getLayoutParams().height = heightNow;

				imageView5.getLayoutParams().width = widthNow;
				imageView5.getLayoutParams().height = heightNow;
				imageView6.getLayoutParams().width = widthNow;
				imageView6.getLayoutParams().height = heightNow;
				imageView7.getLayoutParams().width = widthNow;
				imageView7.getLayoutParams().height = heightNow;
				imageView8.getLayoutParams().width = widthNow;
				imageView8.getLayoutParams().height = heightNow;

				imageView9.getLayoutParams().width = widthNow;
				imageView9.getLayoutParams().height = heightNow;
				imageView10.getLayoutParams().width = widthNow;
				imageView10.getLayoutParams().height = heightNow;
				imageView11.getLayoutParams().width = widthNow;
				imageView11.getLayoutParams().height = heightNow;
				imageView12.getLayoutParams().width = widthNow;
				imageView12.getLayoutParams().height = heightNow;

				imageView13.getLayoutParams().width = widthNow;
				imageView13.getLayoutParams().height = heightNow;
				imageView14.getLayoutParams().width = widthNow;
				imageView14.getLayoutParams().height = heightNow;
				imageView15.getLayoutParams().width = widthNow;
				imageView15.getLayoutParams().height = heightNow;
				imageView16.getLayoutParams().width = widthNow;
				imageView16.getLayoutParams().height = heightNow;

				// Small text suits the quarter-width cells. These labels are hidden right after,
				// so the size matters only if they are shown again later.
				tvRec1.setTextSize(10);
				tvRec2.setTextSize(10);
				tvRec3.setTextSize(10);
				tvRec4.setTextSize(10);

				tvRec5.setTextSize(10);
				tvRec6.setTextSize(10);
				tvRec7.setTextSize(10);
				tvRec8.setTextSize(10);

				tvRec9.setTextSize(10);
				tvRec10.setTextSize(10);
				tvRec11.setTextSize(10);
				tvRec12.setTextSize(10);

				tvRec13.setTextSize(10);
				tvRec14.setTextSize(10);
				tvRec15.setTextSize(10);
				tvRec16.setTextSize(10);

				tvRec1.setVisibility(View.GONE);
				tvRec2.setVisibility(View.GONE);
				tvRec3.setVisibility(View.GONE);
				tvRec4.setVisibility(View.GONE);
				tvRec5.setVisibility(View.GONE);
				tvRec6.setVisibility(View.GONE);
				tvRec7.setVisibility(View.GONE);
				tvRec8.setVisibility(View.GONE);

				tvRec9.setVisibility(View.GONE);
				tvRec10.setVisibility(View.GONE);
				tvRec11.setVisibility(View.GONE);
				tvRec12.setVisibility(View.GONE);

				tvRec13.setVisibility(View.GONE);
				tvRec14.setVisibility(View.GONE);
				tvRec15.setVisibility(View.GONE);
				tvRec16.setVisibility(View.GONE);

				// Each row is re-measured and redrawn before being made visible, so the rows
				// appear with the new cell sizes.
				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();
				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();
				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();
				layoutRowViews4.requestLayout();
				layoutRowViews4.invalidate();

				layoutRowViews1.setVisibility(View.VISIBLE);
				layoutRowViews2.setVisibility(View.VISIBLE);
				layoutRowViews3.setVisibility(View.VISIBLE);
				layoutRowViews4.setVisibility(View.VISIBLE);
			}
		});
	}

}
