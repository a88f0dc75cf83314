package com.garmenix;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Playback screen with four video windows (iv01 to iv04) laid out in two rows, llWFour01 and
 * llWFour02, plus side panels llW01 to llW04 whose size depends on orientation.
 */
public class VacronViewerPlayBack extends Activity {

	/**
	 * Holds one playback thread per window, so there are always four slots. A slot may be null,
	 * and every loop over it checks for null before use.
	 */
	private GetNVRPlayBackThread[] m_NVRvideoThreadFourWindow = new GetNVRPlayBackThread[4];
	
	private LinearLayout llWFour01 = null, llWFour02 = null;
	private LinearLayout llW01 = null, llW02 = null, llW03 = null, llW04 = null;
	private ImageView iv01 = null, iv02 = null, iv03 = null, iv04 = null;
	/**
	 * The view picked by the last tap. Comparing the tapped view against it keeps a quick tap on a
	 * different view from counting as a double tap.
	 */
	private ImageView currImageView = null;
	/**
	 * Wall-clock time in milliseconds of the last tap on any of the four views. It is compared
	 * against System.currentTimeMillis(), so a change to the system clock can shift the 500 ms
	 * window.
	 */
	private long pressedImageViewTime = 0;
	
	/**
	 * True while one window fills the screen. Each double tap flips it, and it decides which
	 * branch below restores or collapses the layout.
	 */
	private boolean isSingle = false;
	/**
	 * Records which view, "1" to "4", was last made single. It is set when entering single mode
	 * and left unchanged when returning to four windows.
	 */
	private String singleIV = "";

	// A second tap on the same view within 500 ms toggles between single and four-window layout
	private void setFourImageViewOnClick() {
        iv01.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                long currTime = System.currentTimeMillis();
                // A tap counts as the second tap of a pair only if the previous tap hit the same
                // view and came no more than 500 ms ago. pressedImageViewTime starts at 0, so the
                // very first tap always takes this branch and only selects the view. Tapping a
                // different view inside the window also just selects it.
                if (pressedImageViewTime < (currTime - 500) || currImageView != v) {
                    currImageView = (ImageView) v;
                    setCurrImageView(1);
                } else {
                    // The layout is rebuilt from the current orientation at the moment of the tap.
                    // Landscape collapses the side panels llW01 to llW04 to 0×0, while portrait
                    // gives them a weight.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (isSingle) {
                            // A 0×0 LayoutParams collapses a view without changing its visibility.
                            // The same instance is shared by all four panels, which is fine
                            // because each only reads it during layout.
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            // Both rows get weight 1 with MATCH_PARENT, so each takes half of the
                            // parent along the weighted axis.
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            llW01.setLayoutParams(hidden);
                            llW02.setLayoutParams(hidden);
                            llW03.setLayoutParams(hidden);
                            llW04.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            // Restores the normal state of the four windows once the containers
                            // have their four-window sizes again.
                            singleTofourWindowNormal();

                            // Going back to four windows clears the pass flag on every running
                            // thread, so all four displays are treated alike again. A thread
                            // started later is not touched here.
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            // Cleared only after the layout and the threads have been updated, so
                            // the next double tap goes to the branch that enters single mode.
                            isSingle = false;
                        } else {
                            // Runs before the new params are applied. The code below then
                            // overrides the sizes of the rows, the panels and the chosen view.
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP01 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP01.weight = 1;
                            llW01.setLayoutParams(hidden);
                            llW02.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(layoutP01);
                            // iv01 stays visible by keeping llWFour01 at weight 1 and collapsing
                            // llWFour02. iv03 and iv04 do the reverse.
                            llWFour02.setLayoutParams(hidden);

                            // The tapped view is given full weight-1 size so that it fills the
                            // remaining row.
                            iv01.setLayoutParams(layoutP01);
                            isSingle = true;
                            singleIV = "1";
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        // A running thread whose getDispNum is 0 (the window shown
                                        // by iv01) gets setPass(false). Every other running thread
                                        // gets setPass(true). dispNum is 0-based while singleIV is
                                        // 1-based, so iv01 pairs with 0 and "1", and iv04 pairs
                                        // with 3 and "4". Null slots and stopped threads are
                                        // skipped and keep their old pass flag.
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 0)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    } else {
                        if (isSingle) {
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            // In portrait four-window mode each panel gets weight 1.4 against
                            // weight 1 for each row. That gives each row 1/(1+1.4) ≈ 42% and each
                            // panel ≈ 58% along the weighted axis within its parent.
                            layoutP2.weight = 1.4f;

                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            llW01.setLayoutParams(layoutP2);
                            llW02.setLayoutParams(layoutP2);
                            llW03.setLayoutParams(layoutP2);
                            llW04.setLayoutParams(layoutP2);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            // Portrait counterpart of entering single mode. Unlike landscape, the
                            // side panels stay visible with a larger weight instead of collapsing
                            // to 0×0.
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            // Setting the weight to 0 makes sure the collapsed row takes no share
                            // of the leftover space in a weighted LinearLayout.
                            hidden.weight = 0;
                            // In portrait single mode the visible row has weight 1 and panels
                            // llW01 and llW02 have weight 2, so the video takes about one third
                            // along the weighted axis.
                            layoutP2.weight = 2;

                            llWFour01.setLayoutParams(layoutP);
                            // Collapsing llWFour02 leaves only the row that keeps iv01 on screen.
                            llWFour02.setLayoutParams(hidden);
                            llW01.setLayoutParams(layoutP2);
                            llW02.setLayoutParams(layoutP2);

                            iv01.setLayoutParams(layoutP);
                            singleIV = "1";

                            isSingle = true;
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 0)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    }
                }
                // This is stored after every tap, including the one that toggled the layout. So a
                // third quick tap on the same view still falls inside the 500 ms window and
                // toggles back. Moving this assignment above the check would make every tap look
                // like a second tap.
                pressedImageViewTime = currTime;
			}
		});
        iv02.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                long currTime = System.currentTimeMillis();
                // Same double-tap rule as iv01. A first tap calls setCurrImageView(2) to mark this
                // view as current.
                if (pressedImageViewTime < (currTime - 500) || currImageView != v) {
                    currImageView = (ImageView) v;
                    setCurrImageView(2);
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (isSingle) {
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            llW01.setLayoutParams(hidden);
                            llW02.setLayoutParams(hidden);
                            llW03.setLayoutParams(hidden);
                            llW04.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);
                            singleTofourWindowNormal();
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP01 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP01.weight = 1;
                            llW01.setLayoutParams(hidden);
                            llW02.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(layoutP01);
                            llWFour02.setLayoutParams(hidden);

                            iv02.setLayoutParams(layoutP01);

                            singleIV = "2";
                            isSingle = true;

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        // For iv02 the thread with getDispNum 1 is left unpassed
                                        // and all other running threads are passed.
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 1)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    } else {
                        if (isSingle) {
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            layoutP2.weight = 1.4f;

                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            llW01.setLayoutParams(layoutP2);
                            llW02.setLayoutParams(layoutP2);
                            llW03.setLayoutParams(layoutP2);
                            llW04.setLayoutParams(layoutP2);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            hidden.weight = 0;
                            layoutP2.weight = 2;

                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(hidden);
                            llW01.setLayoutParams(layoutP2);
                            llW02.setLayoutParams(layoutP2);

                            iv02.setLayoutParams(layoutP);
                            singleIV = "2";

                            isSingle = true;
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 1)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    }
                }
                pressedImageViewTime = currTime;
			}
		});
        iv03.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                long currTime = System.currentTimeMillis();
                // Same double-tap rule, selecting window 3 on a single tap.
                if (pressedImageViewTime < (currTime - 500) || currImageView != v) {
                    currImageView = (ImageView) v;
                    setCurrImageView(3);
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (isSingle) {
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            llW01.setLayoutParams(hidden);
                            llW02.setLayoutParams(hidden);
                            llW03.setLayoutParams(hidden);
                            llW04.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP01 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP01.weight = 1;
                            // iv03 and iv04 collapse panels llW03 and llW04, not llW01 and llW02
                            // as iv01 and iv02 do.
                            llW03.setLayoutParams(hidden);
                            llW04.setLayoutParams(hidden);
                            // The second row, llWFour02, is the one kept for iv03 and iv04, so
                            // llWFour01 is collapsed here.
                            llWFour01.setLayoutParams(hidden);
                            llWFour02.setLayoutParams(layoutP01);

                            iv03.setLayoutParams(layoutP01);

                            singleIV = "3";
                            isSingle = true;

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        // For iv03 the thread with getDispNum 2 is left unpassed.
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 2)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    } else {
                        if (isSingle) {
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            layoutP2.weight = 1.4f;

                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            llW01.setLayoutParams(layoutP2);
                            llW02.setLayoutParams(layoutP2);
                            llW03.setLayoutParams(layoutP2);
                            llW04.setLayoutParams(layoutP2);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            hidden.weight = 0;
                            layoutP2.weight = 2;

                            // In portrait, iv03 keeps the second row at weight 1 and gives panels
                            // llW03 and llW04 weight 2.
                            llWFour01.setLayoutParams(hidden);
                            llWFour02.setLayoutParams(layoutP);
                            llW03.setLayoutParams(layoutP2);
                            llW04.setLayoutParams(layoutP2);

                            iv03.setLayoutParams(layoutP);
                            singleIV = "3";

                            isSingle = true;
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 2)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    }
                }
                pressedImageViewTime = currTime;
			}
		});
        iv04.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                long currTime = System.currentTimeMillis();
                // Same double-tap rule, selecting window 4 on a single tap.
                if (pressedImageViewTime < (currTime - 500) || currImageView != v) {
                    currImageView = (ImageView) v;
                    setCurrImageView(4);
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (isSingle) {
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            llW01.setLayoutParams(hidden);
                            llW02.setLayoutParams(hidden);
                            llW03.setLayoutParams(hidden);
                            llW04.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP01 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP01.weight = 1;
                            llW03.setLayoutParams(hidden);
                            llW04.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(hidden);
                            llWFour02.setLayoutParams(layoutP01);

                            iv04.setLayoutParams(layoutP01);
                            singleIV = "4";

                            isSingle = true;

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        // For iv04 the thread with getDispNum 3 is left unpassed
                                        // and the rest are passed.
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 3)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    } else {
                        if (isSingle) {
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            layoutP2.weight = 1.4f;

                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            llW01.setLayoutParams(layoutP2);
                            llW02.setLayoutParams(layoutP2);
                            llW03.setLayoutParams(layoutP2);
                            llW04.setLayoutParams(layoutP2);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            hidden.weight = 0;
                            layoutP2.weight = 2;

                            llWFour01.setLayoutParams(hidden);
                            llWFour02.setLayoutParams(layoutP);
                            llW03.setLayoutParams(layoutP2);
                            llW04.setLayoutParams(layoutP2);

                            iv04.setLayoutParams(layoutP);
                            singleIV = "4";

                            isSingle = true;
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 3)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    }
                }
                // Updated on every tap of iv04, like the other three listeners, because all four
                // share one timestamp.
                pressedImageViewTime = currTime;
			}
		});
	}
}
