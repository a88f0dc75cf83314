/*
 * Moves a PTZ camera to the preset picked in a spinner, choosing which live activity call to make
 * from its PTZDeviceType code.
 */
package com.garmenix;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class MyPtzGotoOnItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {


    Activity mActivity;

    public MyPtzGotoOnItemSelectedListener(Activity act) {
        mActivity = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        try {
            // Types 1 and 5 pass the zero-based position, while types 3, 4 and 11 pass position +
            // 1, so the first item goes to preset 1; other type codes do nothing.
            switch (Integer.valueOf(((VacronViewerLive) mActivity).PTZDeviceType)) {
                case 1:
                    ((VacronViewerLive) mActivity).currPtzPoint =position;
                    ((VacronViewerLive) mActivity).ptzGoto();
                    break;
                case 3: {
                    Log.i("TAG", "pos:" + position);
                    ((VacronViewerLive) mActivity).ptzLocateToPresetForIPCAM(position + 1);
                    break;
                }
                // The DX preset field holds the position only for the goto call and is reset to 0
                // right after.
                case 5:
                {
                    ((VacronViewerLive) mActivity).currPtzPreset_DX =position;
                    ((VacronViewerLive) mActivity).ptzGotoForDX();
                    ((VacronViewerLive) mActivity).currPtzPreset_DX =0;
                    break;
                }
                case 4:
                {
                    ((VacronViewerLive) mActivity).ptzLocateToPresetForNVR(position + 1);
                    break;
                }
                case 11:
                {
                    Log.i("TAG", "pos:" + position);
                    ((VacronViewerLive) mActivity).ptzLocateToPresetForwinnvr(position + 1);
                    break;
                }
            }
        } catch (Exception ex) {
            // A non-numeric type code or a failing call ends up here; String.valueOf turns a null
            // message into "null".
            Log.i("MyPtzGotoOnItemSelectedListener onItemSelected", String.valueOf(ex.getMessage()));
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
