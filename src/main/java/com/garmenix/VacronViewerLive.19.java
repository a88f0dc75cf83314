package com.garmenix;
import android.app.Activity;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Live-view screen with sixteen numbered tiles. Tile n has mSurfaceViewn, imageViewn, tvRecn,
 * relativeLayoutStatusn, textStatusn_1 and textStatusn_2, and tile numbers run 1 to 16.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {


	private SurfaceView mSurfaceView1;
	private SurfaceView mSurfaceView2;
	private SurfaceView mSurfaceView3;
	private SurfaceView mSurfaceView4;
	private SurfaceView mSurfaceView5;
	private SurfaceView mSurfaceView6;
	private SurfaceView mSurfaceView7;
	private SurfaceView mSurfaceView8;
	private SurfaceView mSurfaceView9;
	private SurfaceView mSurfaceView10;
	private SurfaceView mSurfaceView11;
	private SurfaceView mSurfaceView12;
	private SurfaceView mSurfaceView13;
	private SurfaceView mSurfaceView14;
	private SurfaceView mSurfaceView15;
	private SurfaceView mSurfaceView16;

	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView4;
	ImageView imageView5;
	ImageView imageView6;
	ImageView imageView7;
	ImageView imageView8;
	ImageView imageView9;
	ImageView imageView10;
	ImageView imageView11;
	ImageView imageView12;
	ImageView imageView13;
	ImageView imageView14;
	ImageView imageView15;
	ImageView imageView16;

	TextView tvRec1;
	TextView tvRec2;
	TextView tvRec3;
	TextView tvRec4;
	TextView tvRec5;
	TextView tvRec6;
	TextView tvRec7;
	TextView tvRec8;
	TextView tvRec9;
	TextView tvRec10;
	TextView tvRec11;
	TextView tvRec12;
	TextView tvRec13;
	TextView tvRec14;
	TextView tvRec15;
	TextView tvRec16;

	RelativeLayout layoutRowViews1;
	RelativeLayout layoutRowViews2;
	RelativeLayout layoutRowViews3;
	RelativeLayout layoutRowViews4;

	Display display = null;

	String m_strChannelType = "99";

	ImageButton buttonSnapshot;

	private int currFilpScreenNum;

	private RelativeLayout relativeLayoutStatus1 = null;
	private RelativeLayout relativeLayoutStatus2 = null;
	private RelativeLayout relativeLayoutStatus3 = null;
	private RelativeLayout relativeLayoutStatus4 = null;
	private RelativeLayout relativeLayoutStatus5 = null;
	private RelativeLayout relativeLayoutStatus6 = null;
	private RelativeLayout relativeLayoutStatus7 = null;
	private RelativeLayout relativeLayoutStatus8 = null;
	private RelativeLayout relativeLayoutStatus9 = null;
	private RelativeLayout relativeLayoutStatus10 = null;
	private RelativeLayout relativeLayoutStatus11 = null;
	private RelativeLayout relativeLayoutStatus12 = null;
	private RelativeLayout relativeLayoutStatus13 = null;
	private RelativeLayout relativeLayoutStatus14 = null;
	private RelativeLayout relativeLayoutStatus15 = null;
	private RelativeLayout relativeLayoutStatus16 = null;

	private TextView textStatus1_1 = null;
	private TextView textStatus2_1 = null;
	private TextView textStatus3_1 = null;
	private TextView textStatus4_1 = null;
	private TextView textStatus5_1 = null;
	private TextView textStatus6_1 = null;
	private TextView textStatus7_1 = null;
	private TextView textStatus8_1 = null;
	private TextView textStatus9_1 = null;
	private TextView textStatus10_1 = null;
	private TextView textStatus11_1 = null;
	private TextView textStatus12_1 = null;
	private TextView textStatus13_1 = null;
	private TextView textStatus14_1 = null;
	private TextView textStatus15_1 = null;
	private TextView textStatus16_1 = null;

	private TextView textStatus1_2 = null;
	private TextView textStatus2_2 = null;
	private TextView textStatus3_2 = null;
	private TextView textStatus4_2 = null;
	private TextView textStatus5_2 = null;
	private TextView textStatus6_2 = null;
	private TextView textStatus7_2 = null;
	private TextView textStatus8_2 = null;
	private TextView textStatus9_2 = null;
	private TextView textStatus10_2 = null;
	private TextView textStatus11_2 = null;
	private TextView textStatus12_2 = null;
	private TextView textStatus13_2 = null;
	private TextView textStatus14_2 = null;
	private TextView textStatus15_2 = null;
	private TextView textStatus16_2 = null;

	/**
	 * Switches to the sixteen-tile grid. The work is posted through runOnUiThread because it
	 * touches views, so this method may be called from any thread. It does not call the
	 * restStatusLayout methods, so status panels keep whatever visibility they had before.
	 */
	void resetLiveViewLayout_4x4() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				buttonSnapshot.setVisibility(View.VISIBLE);

				// Records that the current grid is 4 tiles per row.
				currFilpScreenNum = 4;
				// Each tile gets a quarter of the display width. For example, a width of 1080
				// gives 270 per tile, and getHeigth derives the tile height from that width. The
				// display field must already be set before this runs.
				int iWidth = getWidth(display) / 4;
				int iHeigth = getHeigth(iWidth);

				// These layout parameter fields are changed in place, so they only take effect
				// after the requestLayout calls on the row containers further down.
				imageView1.getLayoutParams().width = iWidth;
				imageView1.getLayoutParams().height = iHeigth;

				imageView2.getLayoutParams().width = iWidth;
				imageView2.getLayoutParams().height = iHeigth;

				imageView3.getLayoutParams().width = iWidth;
				imageView3.getLayoutParams().height = iHeigth;

				imageView4.getLayoutParams().width = iWidth;
				imageView4.getLayoutParams().height = iHeigth;

				imageView5.getLayoutParams().width = iWidth;
				imageView5.getLayoutParams().height = iHeigth;

				imageView6.getLayoutParams().width = iWidth;
				imageView6.getLayoutParams().height = iHeigth;

				imageView7.getLayoutParams().width = iWidth;
				imageView7.getLayoutParams().height = iHeigth;

				imageView8.getLayoutParams().width = iWidth;
				imageView8.getLayoutParams().height = iHeigth;

				imageView9.getLayoutParams().width = iWidth;
				imageView9.getLayoutParams().height = iHeigth;

				imageView10.getLayoutParams().width = iWidth;
				imageView10.getLayoutParams().height = iHeigth;

				imageView11.getLayoutParams().width = iWidth;
				imageView11.getLayoutParams().height = iHeigth;

				imageView12.getLayoutParams().width = iWidth;
				imageView12.getLayoutParams().height = iHeigth;

				imageView13.getLayoutParams().width = iWidth;
				imageView13.getLayoutParams().height = iHeigth;

				imageView14.getLayoutParams().width = iWidth;
				imageView14.getLayoutParams().height = iHeigth;

				imageView15.getLayoutParams().width = iWidth;
				imageView15.getLayoutParams().height = iHeigth;

				imageView16.getLayoutParams().width = iWidth;
				imageView16.getLayoutParams().height = iHeigth;

				// In the sixteen-tile grid every tile is shown through its ImageView, so all
				// surface views are removed from layout with GONE rather than just made invisible.
				mSurfaceView1.setVisibility(View.GONE);
				mSurfaceView2.setVisibility(View.GONE);
				mSurfaceView3.setVisibility(View.GONE);
				mSurfaceView4.setVisibility(View.GONE);
				mSurfaceView5.setVisibility(View.GONE);
				mSurfaceView6.setVisibility(View.GONE);
				mSurfaceView7.setVisibility(View.GONE);
				mSurfaceView8.setVisibility(View.GONE);
				mSurfaceView9.setVisibility(View.GONE);
				mSurfaceView10.setVisibility(View.GONE);
				mSurfaceView11.setVisibility(View.GONE);
				mSurfaceView12.setVisibility(View.GONE);
				mSurfaceView13.setVisibility(View.GONE);
				mSurfaceView14.setVisibility(View.GONE);
				mSurfaceView15.setVisibility(View.GONE);
				mSurfaceView16.setVisibility(View.GONE);

				// The recording labels get a small font to fit a quarter-width tile, and are then
				// hidden. The size is still set here so the label is already small if it is shown
				// later in this layout.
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

				// Each row container is re-laid out after the ImageView sizes change, because the
				// new width and height are not applied until layout is requested.
				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();

				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();

				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();

				layoutRowViews4.requestLayout();
				layoutRowViews4.invalidate();

				// The four rows are made visible last, after sizes and child visibility are
				// settled, so they show in the new grid shape.
				layoutRowViews1.setVisibility(View.VISIBLE);
				layoutRowViews2.setVisibility(View.VISIBLE);
				layoutRowViews3.setVisibility(View.VISIBLE);
				layoutRowViews4.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Maps a 1-based tile number to that tile's textStatusn_2 view. Any position outside 1..16,
	 * including 0, returns null, so callers must check the result.
	 */
	public TextView getStatusText(int position) {
		switch (position) {
			case 1:
				return textStatus1_2;
			case 2:
				return textStatus2_2;
			case 3:
				return textStatus3_2;
			case 4:
				return textStatus4_2;
			case 5:
				return textStatus5_2;
			case 6:
				return textStatus6_2;
			case 7:
				return textStatus7_2;
			case 8:
				return textStatus8_2;
			case 9:
				return textStatus9_2;
			case 10:
				return textStatus10_2;
			case 11:
				return textStatus11_2;
			case 12:
				return textStatus12_2;
			case 13:
				return textStatus13_2;
			case 14:
				return textStatus14_2;
			case 15:
				return textStatus15_2;
			case 16:
				return textStatus16_2;
		}
		return null;
	}

	public int getChannelType() {
		// Integer.valueOf throws NumberFormatException if m_strChannelType is not a plain integer
		// string, so any value stored there must parse. With the initial "99" this returns 99.
		return Integer.valueOf(m_strChannelType);
	}

	/**
	 * Applies one font size to all sixteen textStatusn_2 views. The restStatusLayout methods call
	 * it with 10, 18 or 25 depending on how many tiles share the screen.
	 */
	void setStatusFontSize(int fontSize) {
		textStatus1_2.setTextSize(fontSize);
		textStatus2_2.setTextSize(fontSize);
		textStatus3_2.setTextSize(fontSize);
		textStatus4_2.setTextSize(fontSize);
		textStatus5_2.setTextSize(fontSize);
		textStatus6_2.setTextSize(fontSize);
		textStatus7_2.setTextSize(fontSize);
		textStatus8_2.setTextSize(fontSize);
		textStatus9_2.setTextSize(fontSize);
		textStatus10_2.setTextSize(fontSize);
		textStatus11_2.setTextSize(fontSize);
		textStatus12_2.setTextSize(fontSize);
		textStatus13_2.setTextSize(fontSize);
		textStatus14_2.setTextSize(fontSize);
		textStatus15_2.setTextSize(fontSize);
		textStatus16_2.setTextSize(fontSize);
	}

	/**
	 * Despite the name, this only calls setTextSize on the textStatusn_1 views. It changes their
	 * font size, and their height changes only as far as that size changes it.
	 */
	void setStatusHight(int hight) {
		textStatus1_1.setTextSize(hight);
		textStatus2_1.setTextSize(hight);
		textStatus3_1.setTextSize(hight);
		textStatus4_1.setTextSize(hight);
		textStatus5_1.setTextSize(hight);
		textStatus6_1.setTextSize(hight);
		textStatus7_1.setTextSize(hight);
		textStatus8_1.setTextSize(hight);
		textStatus9_1.setTextSize(hight);
		textStatus10_1.setTextSize(hight);
		textStatus11_1.setTextSize(hight);
		textStatus12_1.setTextSize(hight);
		textStatus13_1.setTextSize(hight);
		textStatus14_1.setTextSize(hight);
		textStatus15_1.setTextSize(hight);
		textStatus16_1.setTextSize(hight);
	}

	/**
	 * Shows status panels for columns 1 to 3 of each of the four rows and hides column 4 (tiles 4,
	 * 8, 12, 16). Tiles 13 to 15 stay visible, so this handles columns only. Unlike
	 * resetLiveViewLayout_4x4 it does not post to the UI thread, so it must be called on the UI
	 * thread.
	 */
	void restStatusLayout_3x3() {
		setStatusHight(25);
		setStatusFontSize(10);
		relativeLayoutStatus1.setVisibility(View.VISIBLE);
		relativeLayoutStatus2.setVisibility(View.VISIBLE);
		relativeLayoutStatus3.setVisibility(View.VISIBLE);
		relativeLayoutStatus4.setVisibility(View.GONE);
		relativeLayoutStatus5.setVisibility(View.VISIBLE);
		relativeLayoutStatus6.setVisibility(View.VISIBLE);
		relativeLayoutStatus7.setVisibility(View.VISIBLE);
		relativeLayoutStatus8.setVisibility(View.GONE);
		relativeLayoutStatus9.setVisibility(View.VISIBLE);
		relativeLayoutStatus10.setVisibility(View.VISIBLE);
		relativeLayoutStatus11.setVisibility(View.VISIBLE);
		relativeLayoutStatus12.setVisibility(View.GONE);
		relativeLayoutStatus13.setVisibility(View.VISIBLE);
		relativeLayoutStatus14.setVisibility(View.VISIBLE);
		relativeLayoutStatus15.setVisibility(View.VISIBLE);
		relativeLayoutStatus16.setVisibility(View.GONE);
	}

	/**
	 * Shows status panels only for tiles 1, 2, 5 and 6, the top-left 2x2 block of the 4-wide
	 * numbering. It uses a larger status size (50) and font (18) because each tile is bigger.
	 */
	void restStatusLayout_2x2() {
		setStatusHight(50);
		setStatusFontSize(18);

		relativeLayoutStatus1.setVisibility(View.VISIBLE);
		relativeLayoutStatus2.setVisibility(View.VISIBLE);
		relativeLayoutStatus3.setVisibility(View.GONE);
		relativeLayoutStatus4.setVisibility(View.GONE);
		relativeLayoutStatus5.setVisibility(View.VISIBLE);
		relativeLayoutStatus6.setVisibility(View.VISIBLE);
		relativeLayoutStatus7.setVisibility(View.GONE);
		relativeLayoutStatus8.setVisibility(View.GONE);
		relativeLayoutStatus9.setVisibility(View.GONE);
		relativeLayoutStatus10.setVisibility(View.GONE);
		relativeLayoutStatus11.setVisibility(View.GONE);
		relativeLayoutStatus12.setVisibility(View.GONE);
		relativeLayoutStatus13.setVisibility(View.GONE);
		relativeLayoutStatus14.setVisibility(View.GONE);
		relativeLayoutStatus15.setVisibility(View.GONE);
		relativeLayoutStatus16.setVisibility(View.GONE);
	}

	/**
	 * Hides every status panel and then shows only the one at position. If position is outside
	 * 1..16 no case matches, so all sixteen panels stay hidden.
	 */
	public void restStatusLayout_1x1(int position) {
		setStatusHight(100);
		setStatusFontSize(25);
		// All panels must be hidden before the switch. Otherwise panels left visible by an earlier
		// 2x2 or 3x3 layout would stay on screen next to the selected tile.
		relativeLayoutStatus1.setVisibility(View.GONE);
		relativeLayoutStatus2.setVisibility(View.GONE);
		relativeLayoutStatus3.setVisibility(View.GONE);
		relativeLayoutStatus4.setVisibility(View.GONE);
		relativeLayoutStatus5.setVisibility(View.GONE);
		relativeLayoutStatus6.setVisibility(View.GONE);
		relativeLayoutStatus7.setVisibility(View.GONE);
		relativeLayoutStatus8.setVisibility(View.GONE);
		relativeLayoutStatus9.setVisibility(View.GONE);
		relativeLayoutStatus10.setVisibility(View.GONE);
		relativeLayoutStatus11.setVisibility(View.GONE);
		relativeLayoutStatus12.setVisibility(View.GONE);
		relativeLayoutStatus13.setVisibility(View.GONE);
		relativeLayoutStatus14.setVisibility(View.GONE);
		relativeLayoutStatus15.setVisibility(View.GONE);
		relativeLayoutStatus16.setVisibility(View.GONE);

		switch (position) {
			case 1:
				relativeLayoutStatus1.setVisibility(View.VISIBLE);
				break;
			case 2:
				relativeLayoutStatus2.setVisibility(View.VISIBLE);
				break;
			case 3:
				relativeLayoutStatus3.setVisibility(View.VISIBLE);
				break;
			case 4:
				relativeLayoutStatus4.setVisibility(View.VISIBLE);
				break;
			case 5:
				relativeLayoutStatus5.setVisibility(View.VISIBLE);
				break;
			case 6:
				relativeLayoutStatus6.setVisibility(View.VISIBLE);
				break;
			case 7:
				relativeLayoutStatus7.setVisibility(View.VISIBLE);
				break;
			case 8:
				relativeLayoutStatus8.setVisibility(View.VISIBLE);
				break;
			case 9:
				relativeLayoutStatus9.setVisibility(View.VISIBLE);
				break;
			case 10:
				relativeLayoutStatus10.setVisibility(View.VISIBLE);
				break;
			case 11:
				relativeLayoutStatus11.setVisibility(View.VISIBLE);
				break;
			case 12:
				relativeLayoutStatus12.setVisibility(View.VISIBLE);
				break;
			case 13:
				relativeLayoutStatus13.setVisibility(View.VISIBLE);
				break;
			case 14:
				relativeLayoutStatus14.setVisibility(View.VISIBLE);
				break;
			case 15:
				relativeLayoutStatus15.setVisibility(View.VISIBLE);
				break;
			case 16:
				relativeLayoutStatus16.setVisibility(View.VISIBLE);
				break;
		}
	}


}
