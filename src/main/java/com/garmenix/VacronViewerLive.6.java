package com.garmenix;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.util.DRP2PDevice;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{
    ImageButton  channelBtn1, channelBtn2, channelBtn3, channelBtn4, channelBtn5, channelBtn6, channelBtn7, channelBtn8, channelBtn9, channelBtn10, channelBtn11, channelBtn12, channelBtn13, channelBtn14, channelBtn15, channelBtn16;
    
    SettingsInfo settingsInfo1, settingsInfo2, settingsInfo3, settingsInfo4, settingsInfo5, settingsInfo6, settingsInfo7, settingsInfo8, settingsInfo9, settingsInfo10, settingsInfo11, settingsInfo12, settingsInfo13, settingsInfo14, settingsInfo15, settingsInfo16;
    SettingsInfo settingsInfo17, settingsInfo18, settingsInfo19, settingsInfo20, settingsInfo21, settingsInfo22, settingsInfo23, settingsInfo24, settingsInfo25, settingsInfo26, settingsInfo27, settingsInfo28, settingsInfo29, settingsInfo30, settingsInfo31, settingsInfo32;
    SettingsInfo settingsInfo33, settingsInfo34, settingsInfo35, settingsInfo36, settingsInfo37, settingsInfo38, settingsInfo39, settingsInfo40, settingsInfo41, settingsInfo42, settingsInfo43, settingsInfo44, settingsInfo45, settingsInfo46, settingsInfo47, settingsInfo48;
    SettingsInfo settingsInfo49, settingsInfo50, settingsInfo51, settingsInfo52, settingsInfo53, settingsInfo54, settingsInfo55, settingsInfo56, settingsInfo57, settingsInfo58, settingsInfo59, settingsInfo60, settingsInfo61, settingsInfo62, settingsInfo63, settingsInfo64;
    SettingsInfo settingsInfoSpinner;
    
    TextView textViewHost;
    String m_strChannelType = "99";

    private Handler DOFindAttributehandler;
    
    
    // Hides all channel buttons, then shows the settings of the camera that the
    // given position maps to under the current channel layout.
    void showChBtn(int index){
        channelBtn1.setVisibility(View.GONE);
        channelBtn2.setVisibility(View.GONE);
        channelBtn3.setVisibility(View.GONE);
        channelBtn4.setVisibility(View.GONE);
        channelBtn5.setVisibility(View.GONE);
        channelBtn6.setVisibility(View.GONE);
        channelBtn7.setVisibility(View.GONE);
        channelBtn8.setVisibility(View.GONE);
        channelBtn9.setVisibility(View.GONE);
        channelBtn10.setVisibility(View.GONE);
        channelBtn11.setVisibility(View.GONE);
        channelBtn12.setVisibility(View.GONE);
        channelBtn13.setVisibility(View.GONE);
        channelBtn14.setVisibility(View.GONE);
        channelBtn15.setVisibility(View.GONE);
        channelBtn16.setVisibility(View.GONE);


        // Every code above 0x40 (64) is a multi-channel layout (92 to 99, 160, 401 to 416), so the
        // host name and setting buttons are cleared first. Codes from 1 to 64 keep them until a
        // case below replaces them. Integer.valueOf throws NumberFormatException if
        // m_strChannelType is not a plain decimal number, and it is parsed again in every switch
        // below.
        if(Integer.valueOf(m_strChannelType) > 0x40)
        {
            textViewHost.setText("");
            closeSettingBtn();
        }
        
        
        // The index is a position on the screen, not a camera number. Each branch turns the
        // position into a camera number for the current layout and shows that camera only if its
        // SettingsInfo field is not null. A null field leaves the buttons hidden and shows
        // nothing.
        switch(index)
        {
            
            case 1:
            {
                // Layouts seen here: 99 is a nine-camera page for cameras 1 to 9. Codes 92 to 98
                // are further nine-camera pages whose first camera is 9*(code-91)+1, so 92 starts
                // at 10 and 98 at 64. Code 160 shows sixteen cameras, one per position. Codes 401
                // to 416 are four-camera pages whose first camera is 4*(code-401)+1, so 403 starts
                // at 9.
                switch(Integer.valueOf(m_strChannelType))
                {
                    // Position 1 is the first camera of the page in every multi-channel layout:
                    // camera 1 for 99, 160 and 401.
                    case 99:
                    case 160:
                    case 401:
                        if (settingsInfo1 != null)
                        {
                            showSettingBtn(settingsInfo1, 1);
                            isOpenAudio(settingsInfo1, 1);
                        }
                        break;
                    // First camera of each nine-camera page: 92 gives 10, 93 gives 19, and so on
                    // in steps of nine.
                    case 92:
                        if (settingsInfo10 != null)
                        {
                            showSettingBtn(settingsInfo10, 10);
                            isOpenAudio(settingsInfo10, 10);
                        }
                        break;
                    case 93:
                        if (settingsInfo19 != null)
                        {
                            showSettingBtn(settingsInfo19, 19);
                            isOpenAudio(settingsInfo19, 19);
                        }
                        break;
                    case 94:
                        if (settingsInfo28 != null)
                        {
                            showSettingBtn(settingsInfo28, 28);
                            isOpenAudio(settingsInfo28, 28);
                        }
                        break;
                    case 95:
                        if (settingsInfo37 != null)
                        {
                            showSettingBtn(settingsInfo37, 37);
                            isOpenAudio(settingsInfo37, 37);
                        }
                        break;
                    case 96:
                        if (settingsInfo46 != null)
                        {
                            showSettingBtn(settingsInfo46, 46);
                            isOpenAudio(settingsInfo46, 46);
                        }
                        break;
                    case 97:
                        if (settingsInfo55 != null)
                        {
                            showSettingBtn(settingsInfo55, 55);
                            isOpenAudio(settingsInfo55, 55);
                        }
                        break;
                    case 98:
                        if (settingsInfo64 != null)
                        {
                            showSettingBtn(settingsInfo64, 64);
                            isOpenAudio(settingsInfo64, 64);
                        }
                        break;
                    // First camera of each four-camera page: 402 gives 5, 403 gives 9, and so on
                    // in steps of four, up to 416 giving 61.
                    case 402:
                        if (settingsInfo5 != null)
                        {
                            showSettingBtn(settingsInfo5, 5);
                            isOpenAudio(settingsInfo5, 5);
                        }
                        break;
                    case 403:
                        if (settingsInfo9 != null)
                        {
                            showSettingBtn(settingsInfo9, 9);
                            isOpenAudio(settingsInfo9, 9);
                        }
                        break;
                    case 404:
                        if (settingsInfo13 != null)
                        {
                            showSettingBtn(settingsInfo13, 13);
                            isOpenAudio(settingsInfo13, 13);
                        }
                        break;
                    case 405:
                        if (settingsInfo17 != null)
                        {
                            showSettingBtn(settingsInfo17, 17);
                            isOpenAudio(settingsInfo17, 17);
                        }
                        break;
                    case 406:
                        if (settingsInfo21 != null)
                        {
                            showSettingBtn(settingsInfo21, 21);
                            isOpenAudio(settingsInfo21, 21);
                        }
                        break;
                    case 407:
                        if (settingsInfo25 != null)
                        {
                            showSettingBtn(settingsInfo25, 25);
                            isOpenAudio(settingsInfo25, 25);
                        }
                        break;
                    case 408:
                        if (settingsInfo29 != null)
                        {
                            showSettingBtn(settingsInfo29, 29);
                            isOpenAudio(settingsInfo29, 29);
                        }
                        break;
                    case 409:
                        if (settingsInfo33 != null)
                        {
                            showSettingBtn(settingsInfo33, 33);
                            isOpenAudio(settingsInfo33, 33);
                        }
                        break;
                    case 410:
                        if (settingsInfo37 != null)
                        {
                            showSettingBtn(settingsInfo37, 37);
                            isOpenAudio(settingsInfo37, 37);
                        }
                        break;
                    case 411:
                        if (settingsInfo41 != null)
                        {
                            showSettingBtn(settingsInfo41, 41);
                            isOpenAudio(settingsInfo41, 41);
                        }
                        break;
                    case 412:
                        if (settingsInfo45 != null)
                        {
                            showSettingBtn(settingsInfo45, 45);
                            isOpenAudio(settingsInfo45, 45);
                        }
                        break;
                    case 413:
                        if (settingsInfo49 != null)
                        {
                            showSettingBtn(settingsInfo49, 49);
                            isOpenAudio(settingsInfo49, 49);
                        }
                        break;
                    case 414:
                        if (settingsInfo53 != null)
                        {
                            showSettingBtn(settingsInfo53, 53);
                            isOpenAudio(settingsInfo53, 53);
                        }
                        break;
                    case 415:
                        if (settingsInfo57 != null)
                        {
                            showSettingBtn(settingsInfo57, 57);
                            isOpenAudio(settingsInfo57, 57);
                        }
                        break;
                    case 416:
                        if (settingsInfo61 != null)
                        {
                            showSettingBtn(settingsInfo61, 61);
                            isOpenAudio(settingsInfo61, 61);
                        }
                        break;
                    // Any other code, such as a single channel chosen from the spinner, is treated
                    // as the camera number itself. The camera is taken from settingsInfoSpinner
                    // and the numeric code is passed on as the channel. If no spinner selection
                    // exists, the host text and setting buttons are cleared, because codes up to
                    // 64 skipped the clearing above.
                    default:
                        if (settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }
            }
            break;

            case 2:
            {
                // Position 2 is the second camera of the page. For example, type 94 maps it to 29
                // (first camera 28 plus one), and 403 maps it to 10.
                switch(Integer.valueOf(m_strChannelType))
                {
                    case 99:
                    case 160:
                    case 401:
                        if (settingsInfo2 != null)
                        {
                            showSettingBtn(settingsInfo2, 2);
                            isOpenAudio(settingsInfo2, 2);
                        }
                        break;
                    case 92:
                        if (settingsInfo11 != null)
                        {
                            showSettingBtn(settingsInfo11, 11);
                            isOpenAudio(settingsInfo11, 11);
                        }
                        break;
                    case 93:
                        if (settingsInfo20 != null)
                        {
                            showSettingBtn(settingsInfo20, 20);
                            isOpenAudio(settingsInfo20, 20);
                        }
                        break;
                    case 94:
                        if (settingsInfo29 != null)
                        {
                            showSettingBtn(settingsInfo29, 29);
                            isOpenAudio(settingsInfo29, 29);
                        }
                        break;
                    case 95:
                        if (settingsInfo38 != null)
                        {
                            showSettingBtn(settingsInfo38, 38);
                            isOpenAudio(settingsInfo38, 38);
                        }
                        break;
                    case 96:
                        if (settingsInfo47 != null)
                        {
                            showSettingBtn(settingsInfo47, 47);
                            isOpenAudio(settingsInfo47, 47);
                        }
                        break;
                    case 97:
                        if (settingsInfo56 != null)
                        {
                            showSettingBtn(settingsInfo56, 56);
                            isOpenAudio(settingsInfo56, 56);
                        }
                        break;
                    // In the four-camera layouts, position 2 is camera first+1. For 402 that is 6.
                    case 402:
                        if (settingsInfo6 != null)
                        {
                            showSettingBtn(settingsInfo6, 6);
                            isOpenAudio(settingsInfo6, 6);
                        }
                        break;
                    case 403:
                        if (settingsInfo10 != null)
                        {
                            showSettingBtn(settingsInfo10, 10);
                            isOpenAudio(settingsInfo10, 10);
                        }
                        break;
                    case 404:
                        if (settingsInfo14 != null)
                        {
                            showSettingBtn(settingsInfo14, 14);
                            isOpenAudio(settingsInfo14, 14);
                        }
                        break;
                    case 405:
                        if (settingsInfo18 != null)
                        {
                            showSettingBtn(settingsInfo18, 18);
                            isOpenAudio(settingsInfo18, 18);
                        }
                        break;
                    case 406:
                        if (settingsInfo22 != null)
                        {
                            showSettingBtn(settingsInfo22, 22);
                            isOpenAudio(settingsInfo22, 22);
                        }
                        break;
                    case 407:
                        if (settingsInfo26 != null)
                        {
                            showSettingBtn(settingsInfo26, 26);
                            isOpenAudio(settingsInfo26, 26);
                        }
                        break;
                    case 408:
                        if (settingsInfo30 != null)
                        {
                            showSettingBtn(settingsInfo30, 30);
                            isOpenAudio(settingsInfo30, 30);
                        }
                        break;
                    case 409:
                        if (settingsInfo34 != null)
                        {
                            showSettingBtn(settingsInfo34, 34);
                            isOpenAudio(settingsInfo34, 34);
                        }
                        break;
                    case 410:
                        if (settingsInfo38 != null)
                        {
                            showSettingBtn(settingsInfo38, 38);
                            isOpenAudio(settingsInfo38, 38);
                        }
                        break;
                    case 411:
                        if (settingsInfo42 != null)
                        {
                            showSettingBtn(settingsInfo42, 42);
                            isOpenAudio(settingsInfo42, 42);
                        }
                        break;
                    case 412:
                        if (settingsInfo46 != null)
                        {
                            showSettingBtn(settingsInfo46, 46);
                            isOpenAudio(settingsInfo46, 46);
                        }
                        break;
                    case 413:
                        if (settingsInfo50 != null)
                        {
                            showSettingBtn(settingsInfo50, 50);
                            isOpenAudio(settingsInfo50, 50);
                        }
                        break;
                    case 414:
                        if (settingsInfo54 != null)
                        {
                            showSettingBtn(settingsInfo54, 54);
                            isOpenAudio(settingsInfo54, 54);
                        }
                        break;
                    case 415:
                        if (settingsInfo58 != null)
                        {
                            showSettingBtn(settingsInfo58, 58);
                            isOpenAudio(settingsInfo58, 58);
                        }
                        break;
                    case 416:
                        if (settingsInfo62 != null)
                        {
                            showSettingBtn(settingsInfo62, 62);
                            isOpenAudio(settingsInfo62, 62);
                        }
                        break;
                    // Single-channel codes get nothing at position 2; their camera is handled at
                    // position 1 through the spinner.
                    default:
                        break;
                }
            }
            break;

            case 3:
            {
                // Position 3 is the third camera of a nine-camera page. For example, 92 maps it to
                // 12.
                switch(Integer.valueOf(m_strChannelType))
                {
                    case 99:
                    case 160:
                        if (settingsInfo3 != null)
                        {
                            showSettingBtn(settingsInfo3, 3);
                            isOpenAudio(settingsInfo3, 3);
                        }
                        break;
                    case 92:
                        if (settingsInfo12 != null)
                        {
                            showSettingBtn(settingsInfo12, 12);
                            isOpenAudio(settingsInfo12, 12);
                        }
                        break;
                    case 93:
                        if (settingsInfo21 != null)
                        {
                            showSettingBtn(settingsInfo21, 21);
                            isOpenAudio(settingsInfo21, 21);
                        }
                        break;
                    case 94:
                        if (settingsInfo30 != null)
                        {
                            showSettingBtn(settingsInfo30, 30);
                            isOpenAudio(settingsInfo30, 30);
                        }
                        break;
                    case 95:
                        if (settingsInfo39 != null)
                        {
                            showSettingBtn(settingsInfo39, 39);
                            isOpenAudio(settingsInfo39, 39);
                        }
                        break;
                    case 96:
                        if (settingsInfo48 != null)
                        {
                            showSettingBtn(settingsInfo48, 48);
                            isOpenAudio(settingsInfo48, 48);
                        }
                        break;
                    case 97:
                        if (settingsInfo57 != null)
                        {
                            showSettingBtn(settingsInfo57, 57);
                            isOpenAudio(settingsInfo57, 57);
                        }
                        break;
                    // For codes 410 and above, position 3 maps to the same camera that position 5
                    // maps to for that code.
                    case 410:
                        if (settingsInfo39 != null)
                        {
                            showSettingBtn(settingsInfo39, 39);
                            isOpenAudio(settingsInfo39, 39);
                        }
                        break;
                    case 411:
                        if (settingsInfo43 != null)
                        {
                            showSettingBtn(settingsInfo43, 43);
                            isOpenAudio(settingsInfo43, 43);
                        }
                        break;
                    case 412:
                        if (settingsInfo47 != null)
                        {
                            showSettingBtn(settingsInfo47, 47);
                            isOpenAudio(settingsInfo47, 47);
                        }
                        break;
                    case 413:
                        if (settingsInfo51 != null)
                        {
                            showSettingBtn(settingsInfo51, 51);
                            isOpenAudio(settingsInfo51, 51);
                        }
                        break;
                    case 414:
                        if (settingsInfo55 != null)
                        {
                            showSettingBtn(settingsInfo55, 55);
                            isOpenAudio(settingsInfo55, 55);
                        }
                        break;
                    case 415:
                        if (settingsInfo59 != null)
                        {
                            showSettingBtn(settingsInfo59, 59);
                            isOpenAudio(settingsInfo59, 59);
                        }
                        break;
                    case 416:
                        if (settingsInfo63 != null)
                        {
                            showSettingBtn(settingsInfo63, 63);
                            isOpenAudio(settingsInfo63, 63);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;

            case 4:
            {
            	// Position 4 is used only by the sixteen-camera layout, or when the single-channel
            	// code is 4.
            	if(Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 4){
                    if (settingsInfo4 != null)
                    {
                        showSettingBtn(settingsInfo4, 4);
                        isOpenAudio(settingsInfo4, 4);
                    }
            	}
            }
            break;

            case 5:
            {
                // Position 5 is the fourth camera of a nine-camera page (99 maps it to 4) and the
                // third camera of a four-camera page (401 maps it to 3). Only 160 maps it straight
                // through to camera 5.
                switch(Integer.valueOf(m_strChannelType))
                {
                    case 99:
                        if (settingsInfo4 != null)
                        {
                            showSettingBtn(settingsInfo4, 4);
                            isOpenAudio(settingsInfo4, 4);
                        }
                        break;
                    case 160:
                        if (settingsInfo5 != null)
                        {
                            showSettingBtn(settingsInfo5, 5);
                            isOpenAudio(settingsInfo5, 5);
                        }
                        break;
                    case 92:
                        if (settingsInfo13 != null)
                        {
                            showSettingBtn(settingsInfo13, 13);
                            isOpenAudio(settingsInfo13, 13);
                        }
                        break;
                    case 93:
                        if (settingsInfo22 != null)
                        {
                            showSettingBtn(settingsInfo22, 22);
                            isOpenAudio(settingsInfo22, 22);
                        }
                        break;
                    case 94:
                        if (settingsInfo31 != null)
                        {
                            showSettingBtn(settingsInfo31, 31);
                            isOpenAudio(settingsInfo31, 31);
                        }
                        break;
                    case 95:
                        if (settingsInfo40 != null)
                        {
                            showSettingBtn(settingsInfo40, 40);
                            isOpenAudio(settingsInfo40, 40);
                        }
                        break;
                    case 96:
                        if (settingsInfo49 != null)
                        {
                            showSettingBtn(settingsInfo49, 49);
                            isOpenAudio(settingsInfo49, 49);
                        }
                        break;
                    case 97:
                        if (settingsInfo58 != null)
                        {
                            showSettingBtn(settingsInfo58, 58);
                            isOpenAudio(settingsInfo58, 58);
                        }
                        break;
                    case 401:
                        if (settingsInfo3 != null)
                        {
                            showSettingBtn(settingsInfo3, 3);
                            isOpenAudio(settingsInfo3, 3);
                        }
                        break;
                    case 402:
                        if (settingsInfo7 != null)
                        {
                            showSettingBtn(settingsInfo7, 7);
                            isOpenAudio(settingsInfo7, 7);
                        }
                        break;
                    case 403:
                        if (settingsInfo11 != null)
                        {
                            showSettingBtn(settingsInfo11, 11);
                            isOpenAudio(settingsInfo11, 11);
                        }
                        break;
                    case 404:
                        if (settingsInfo15 != null)
                        {
                            showSettingBtn(settingsInfo15, 15);
                            isOpenAudio(settingsInfo15, 15);
                        }
                        break;
                    // Code 405 also writes the camera's name into textViewHost before showing its
                    // settings; the other cases leave that text to showSettingBtn.
                    case 405:
                        if (settingsInfo19 != null)
                        {
                            textViewHost.setText(settingsInfo19.getName());
                            showSettingBtn(settingsInfo19, 19);
                            isOpenAudio(settingsInfo19, 19);
                        }
                        break;
                    case 406:
                        if (settingsInfo23 != null)
                        {
                            showSettingBtn(settingsInfo23, 23);
                            isOpenAudio(settingsInfo23, 23);
                        }
                        break;
                    case 407:
                        if (settingsInfo27 != null)
                        {
                            showSettingBtn(settingsInfo27, 27);
                            isOpenAudio(settingsInfo27, 27);
                        }
                        break;
                    case 408:
                        if (settingsInfo31 != null)
                        {
                            showSettingBtn(settingsInfo31, 31);
                            isOpenAudio(settingsInfo31, 31);
                        }
                        break;
                    case 409:
                        if (settingsInfo35 != null)
                        {
                            showSettingBtn(settingsInfo35, 35);
                            isOpenAudio(settingsInfo35, 35);
                        }
                        break;
                    case 410:
                        if (settingsInfo39 != null)
                        {
                            showSettingBtn(settingsInfo39, 39);
                            isOpenAudio(settingsInfo39, 39);
                        }
                        break;
                    case 411:
                        if (settingsInfo43 != null)
                        {
                            showSettingBtn(settingsInfo43, 43);
                            isOpenAudio(settingsInfo43, 43);
                        }
                        break;
                    case 412:
                        if (settingsInfo47 != null)
                        {
                            showSettingBtn(settingsInfo47, 47);
                            isOpenAudio(settingsInfo47, 47);
                        }
                        break;
                    case 413:
                        if (settingsInfo51 != null)
                        {
                            showSettingBtn(settingsInfo51, 51);
                            isOpenAudio(settingsInfo51, 51);
                        }
                        break;
                    case 414:
                        if (settingsInfo55 != null)
                        {
                            showSettingBtn(settingsInfo55, 55);
                            isOpenAudio(settingsInfo55, 55);
                        }
                        break;
                    case 415:
                        if (settingsInfo59 != null)
                        {
                            showSettingBtn(settingsInfo59, 59);
                            isOpenAudio(settingsInfo59, 59);
                        }
                        break;
                    case 416:
                        if (settingsInfo63 != null)
                        {
                            showSettingBtn(settingsInfo63, 63);
                            isOpenAudio(settingsInfo63, 63);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;

            case 6:
            {
                // Position 6 is the fifth camera of a nine-camera page (99 maps it to 5) and the
                // last camera of a four-camera page (402 maps it to 8). For example, 94 maps it to
                // 32.
                switch(Integer.valueOf(m_strChannelType))
                {
                    case 99:
                        if (settingsInfo5 != null)
                        {
                            showSettingBtn(settingsInfo5, 5);
                            isOpenAudio(settingsInfo5, 5);
                        }
                        break;
                    case 160:
                        if (settingsInfo6 != null)
                        {
                            showSettingBtn(settingsInfo6, 6);
                            isOpenAudio(settingsInfo6, 6);
                        }
                        break;
                    case 92:
                        if (settingsInfo14 != null)
                        {
                            showSettingBtn(settingsInfo14, 14);
                            isOpenAudio(settingsInfo14, 14);
                        }
                        break;
                    case 93:
                        if (settingsInfo23 != null)
                        {
                            showSettingBtn(settingsInfo23, 23);
                            isOpenAudio(settingsInfo23, 23);
                        }
                        break;
                    case 94:
                        if (settingsInfo32 != null)
                        {
                            showSettingBtn(settingsInfo32, 32);
                            isOpenAudio(settingsInfo32, 32);
                        }
                        break;
                    case 95:
                        if (settingsInfo41 != null)
                        {
                            showSettingBtn(settingsInfo41, 41);
                            isOpenAudio(settingsInfo41, 41);
                        }
                        break;
                    case 96:
                        if (settingsInfo50 != null)
                        {
                            showSettingBtn(settingsInfo50, 50);
                            isOpenAudio(settingsInfo50, 50);
                        }
                        break;
                    case 97:
                        if (settingsInfo59 != null)
                        {
                            showSettingBtn(settingsInfo59, 59);
                            isOpenAudio(settingsInfo59, 59);
                        }
                        break;
                    case 401:
                        if (settingsInfo4 != null)
                        {
                            showSettingBtn(settingsInfo4, 4);
                            isOpenAudio(settingsInfo4, 4);
                        }
                        break;
                    case 402:
                        if (settingsInfo8 != null)
                        {
                            showSettingBtn(settingsInfo8, 8);
                            isOpenAudio(settingsInfo8, 8);
                        }
                        break;
                    case 403:
                        if (settingsInfo12 != null)
                        {
                            showSettingBtn(settingsInfo12, 12);
                            isOpenAudio(settingsInfo12, 12);
                        }
                        break;
                    case 404:
                        if (settingsInfo16 != null)
                        {
                            showSettingBtn(settingsInfo16, 16);
                            isOpenAudio(settingsInfo16, 16);
                        }
                        break;
                    case 405:
                        if (settingsInfo20 != null)
                        {
                            showSettingBtn(settingsInfo20, 20);
                            isOpenAudio(settingsInfo20, 20);
                        }
                        break;
                    case 406:
                        if (settingsInfo24 != null)
                        {
                            showSettingBtn(settingsInfo24, 24);
                            isOpenAudio(settingsInfo24, 24);
                        }
                        break;
                    case 407:
                        if (settingsInfo28 != null)
                        {
                            showSettingBtn(settingsInfo28, 28);
                            isOpenAudio(settingsInfo28, 28);
                        }
                        break;
                    case 408:
                        if (settingsInfo32 != null)
                        {
                            showSettingBtn(settingsInfo32, 32);
                            isOpenAudio(settingsInfo32, 32);
                        }
                        break;
                    case 409:
                        if (settingsInfo36 != null)
                        {
                            showSettingBtn(settingsInfo36, 36);
                            isOpenAudio(settingsInfo36, 36);
                        }
                        break;
                    case 410:
                        if (settingsInfo40 != null)
                        {
                            showSettingBtn(settingsInfo40, 40);
                            isOpenAudio(settingsInfo40, 40);
                        }
                        break;
                    case 411:
                        if (settingsInfo44 != null)
                        {
                            showSettingBtn(settingsInfo44, 44);
                            isOpenAudio(settingsInfo44, 44);
                        }
                        break;
                    case 412:
                        if (settingsInfo48 != null)
                        {
                            showSettingBtn(settingsInfo48, 48);
                            isOpenAudio(settingsInfo48, 48);
                        }
                        break;
                    case 413:
                        if (settingsInfo52 != null)
                        {
                            showSettingBtn(settingsInfo52, 52);
                            isOpenAudio(settingsInfo52, 52);
                        }
                        break;
                    case 414:
                        if (settingsInfo56 != null)
                        {
                            showSettingBtn(settingsInfo56, 56);
                            isOpenAudio(settingsInfo56, 56);
                        }
                        break;
                    case 415:
                        if (settingsInfo60 != null)
                        {
                            showSettingBtn(settingsInfo60, 60);
                            isOpenAudio(settingsInfo60, 60);
                        }
                        break;
                    case 416:
                        if (settingsInfo64 != null)
                        {
                            showSettingBtn(settingsInfo64, 64);
                            isOpenAudio(settingsInfo64, 64);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;

            case 7:
            {
                // Positions 7, 9, 10 and 11 exist only in the nine-camera and sixteen-camera
                // layouts, plus the single-channel code equal to the position. Four-camera codes
                // fall to default and show nothing.
                switch(Integer.valueOf(m_strChannelType))
                {
                    case 7:
                    case 160:
                        if (settingsInfo7 != null)
                        {
                            showSettingBtn(settingsInfo7, 7);
                            isOpenAudio(settingsInfo7, 7);
                        }
                        break;
                    // For 99, position 7 is the sixth camera; each page code adds nine, so 92 maps
                    // it to 15.
                    case 99:
                        if (settingsInfo6 != null)
                        {
                            showSettingBtn(settingsInfo6, 6);
                            isOpenAudio(settingsInfo6, 6);
                        }
                        break;
                    case 92:
                        if (settingsInfo15 != null)
                        {
                            showSettingBtn(settingsInfo15, 15);
                            isOpenAudio(settingsInfo15, 15);
                        }
                        break;
                    case 93:
                        if (settingsInfo24 != null)
                        {
                            showSettingBtn(settingsInfo24, 24);
                            isOpenAudio(settingsInfo24, 24);
                        }
                        break;
                    case 94:
                        if (settingsInfo33 != null)
                        {
                            showSettingBtn(settingsInfo33, 33);
                            isOpenAudio(settingsInfo33, 33);
                        }
                        break;
                    case 95:
                        if (settingsInfo42 != null)
                        {
                            showSettingBtn(settingsInfo42, 42);
                            isOpenAudio(settingsInfo42, 42);
                        }
                        break;
                    case 96:
                        if (settingsInfo51 != null)
                        {
                            showSettingBtn(settingsInfo51, 51);
                            isOpenAudio(settingsInfo51, 51);
                        }
                        break;
                    case 97:
                        if (settingsInfo60 != null)
                        {
                            showSettingBtn(settingsInfo60, 60);
                            isOpenAudio(settingsInfo60, 60);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;
                
            // Position 8 sits outside the nine-camera grid, so only 160 or single-channel code 8
            // use it.
            case 8:
            {
            	if (Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 8){
                    if (settingsInfo8 != null)
                    {
                        showSettingBtn(settingsInfo8, 8);
                        isOpenAudio(settingsInfo8, 8);
                    }
            	}
            }
            break;

            case 9:
            {
                switch(Integer.valueOf(m_strChannelType))
                {
                    // For 99, position 9 is camera 7, and the page codes follow in steps of nine,
                    // so 97 maps it to 61.
                    case 9:
                    case 160:
                        if (settingsInfo9 != null)
                        {
                            showSettingBtn(settingsInfo9, 9);
                            isOpenAudio(settingsInfo9, 9);
                        }
                        break;
                    case 99:
                        if (settingsInfo7 != null)
                        {
                            showSettingBtn(settingsInfo7, 7);
                            isOpenAudio(settingsInfo7, 7);
                        }
                        break;
                    case 92:
                        if (settingsInfo16 != null)
                        {
                            showSettingBtn(settingsInfo16, 16);
                            isOpenAudio(settingsInfo16, 16);
                        }
                        break;
                    case 93:
                        if (settingsInfo25 != null)
                        {
                            showSettingBtn(settingsInfo25, 25);
                            isOpenAudio(settingsInfo25, 25);
                        }
                        break;
                    case 94:
                        if (settingsInfo34 != null)
                        {
                            showSettingBtn(settingsInfo34, 34);
                            isOpenAudio(settingsInfo34, 34);
                        }
                        break;
                    case 95:
                        if (settingsInfo43 != null)
                        {
                            showSettingBtn(settingsInfo43, 43);
                            isOpenAudio(settingsInfo43, 43);
                        }
                        break;
                    case 96:
                        if (settingsInfo52 != null)
                        {
                            showSettingBtn(settingsInfo52, 52);
                            isOpenAudio(settingsInfo52, 52);
                        }
                        break;
                    case 97:
                        if (settingsInfo61 != null)
                        {
                            showSettingBtn(settingsInfo61, 61);
                            isOpenAudio(settingsInfo61, 61);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;

            case 10:
            {
                switch(Integer.valueOf(m_strChannelType))
                {
                    // For 99, position 10 is camera 8; 92 maps it to 17.
                    case 10:
                    case 160:
                        if (settingsInfo10 != null)
                        {
                            showSettingBtn(settingsInfo10, 10);
                            isOpenAudio(settingsInfo10, 10);
                        }
                        break;
                    case 99:
                        if (settingsInfo8 != null)
                        {
                            showSettingBtn(settingsInfo8, 8);
                            isOpenAudio(settingsInfo8, 8);
                        }
                        break;
                    case 92:
                        if (settingsInfo17 != null)
                        {
                            showSettingBtn(settingsInfo17, 17);
                            isOpenAudio(settingsInfo17, 17);
                        }
                        break;
                    case 93:
                        if (settingsInfo26 != null)
                        {
                            showSettingBtn(settingsInfo26, 26);
                            isOpenAudio(settingsInfo26, 26);
                        }
                        break;
                    case 94:
                        if (settingsInfo35 != null)
                        {
                            showSettingBtn(settingsInfo35, 35);
                            isOpenAudio(settingsInfo35, 35);
                        }
                        break;
                    case 95:
                        if (settingsInfo44 != null)
                        {
                            showSettingBtn(settingsInfo44, 44);
                            isOpenAudio(settingsInfo44, 44);
                        }
                        break;
                    case 96:
                        if (settingsInfo53 != null)
                        {
                            showSettingBtn(settingsInfo53, 53);
                            isOpenAudio(settingsInfo53, 53);
                        }
                        break;
                    case 97:
                        if (settingsInfo62 != null)
                        {
                            showSettingBtn(settingsInfo62, 62);
                            isOpenAudio(settingsInfo62, 62);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;

            case 11:
            {
                switch(Integer.valueOf(m_strChannelType))
                {
                    // For 99, position 11 is camera 9, the last of the page; 97 maps it to 63.
                    case 11:
                    case 160:
                        if (settingsInfo11 != null)
                        {
                            showSettingBtn(settingsInfo11, 11);
                            isOpenAudio(settingsInfo11, 11);
                        }
                        break;
                    case 99:
                        if (settingsInfo9 != null)
                        {
                            showSettingBtn(settingsInfo9, 9);
                            isOpenAudio(settingsInfo9, 9);
                        }
                        break;
                    case 92:
                        if (settingsInfo18 != null)
                        {
                            showSettingBtn(settingsInfo18, 18);
                            isOpenAudio(settingsInfo18, 18);
                        }
                        break;
                    case 93:
                        if (settingsInfo27 != null)
                        {
                            showSettingBtn(settingsInfo27, 27);
                            isOpenAudio(settingsInfo27, 27);
                        }
                        break;
                    case 94:
                        if (settingsInfo36 != null)
                        {
                            showSettingBtn(settingsInfo36, 36);
                            isOpenAudio(settingsInfo36, 36);
                        }
                        break;
                    case 95:
                        if (settingsInfo45 != null)
                        {
                            showSettingBtn(settingsInfo45, 45);
                            isOpenAudio(settingsInfo45, 45);
                        }
                        break;
                    case 96:
                        if (settingsInfo54 != null)
                        {
                            showSettingBtn(settingsInfo54, 54);
                            isOpenAudio(settingsInfo54, 54);
                        }
                        break;
                    case 97:
                        if (settingsInfo63 != null)
                        {
                            showSettingBtn(settingsInfo63, 63);
                            isOpenAudio(settingsInfo63, 63);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;

            case 12:
            {
            	// Positions 12 to 16 appear only in the sixteen-camera layout or in the
            	// single-channel code of the same number.
            	if(Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 12){
            		// Only position 12 also posts the index to DOFindAttributehandler. This
            		// happens before the settings are shown, but the message is handled later on
            		// the handler's own thread.
            		showChannelBtn(12);
                    if (settingsInfo12 != null)
                    {
                        showSettingBtn(settingsInfo12, 12);
                        isOpenAudio(settingsInfo12, 12);
                    }
            	}
            }
            break;

            case 13:
            {
            	if(Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 13){
                    if (settingsInfo13 != null)
                    {
                        showSettingBtn(settingsInfo13, 13);
                        isOpenAudio(settingsInfo13, 13);
                    }
            	}
            }
            break;

            case 14:
            {
            	if(Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 14){
                    if (settingsInfo14 != null)
                    {
                        showSettingBtn(settingsInfo14, 14);
                        isOpenAudio(settingsInfo14, 14);
                    }
            	}
            }
            break;

            case 15:
            {
            	if(Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 15){
                    if (settingsInfo15 != null)
                    {
                        showSettingBtn(settingsInfo15, 15);
                        isOpenAudio(settingsInfo15, 15);
                    }
            	}
            }
            break;

            case 16:
            {
            	if(Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 16){
                    if (settingsInfo16 != null)
                    {
                        showSettingBtn(settingsInfo16, 16);
                        isOpenAudio(settingsInfo16, 16);
                    }
            	}
            }
            break;

            default:
                break;
       }
    }
    
    
    
    /**
     * Disconnects every device recorded with ISLINK "Y". Its ISLINK entry is left unchanged. Any
     * failure ends the whole loop at the first bad entry, for example a missing ISLINK or DRDATA,
     * or a DRDATA value that is not a DRP2PDevice. That failure is only logged, so devices after
     * it stay connected.
     */
    private void disconnectDRDevice()
    {
    	   try{

        	   for (Object key : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet())
        	   { 
        		   // The comparison is done on the stored value, so a missing ISLINK entry throws
        		   // here and is caught below.
        		   if(VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("ISLINK").equals("Y"))
            	   { 
                       DRP2PDevice drP2PDevice = ((DRP2PDevice) VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("DRDATA"));
                       DevicesManage.getInstance().disconnectDevice(drP2PDevice.did);
            	   }
        	   }
           }catch(Exception e){
        	   Log.d("TAG", "disconnectDRDevice err");
           }
    }
    
    /**
     * Same walk as disconnectDRDevice, but it only touches devices whose did starts with "p6s---".
     * Those devices are also marked "N", so a later pass skips them.
     */
    private void disconnectDRDeviceP6S()
    {
    	   try{

        	   for (Object key : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet())
        	   { 
        		   if(VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("ISLINK").equals("Y"))
            	   {
                       DRP2PDevice drP2PDevice = ((DRP2PDevice) VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("DRDATA"));
                       if(drP2PDevice.did.startsWith("p6s---")){
	                		   Log.d("TAG", "disconnectDRDeviceP6S  " + drP2PDevice.did);
	                       DevicesManage.getInstance().disconnectDevice(drP2PDevice.did);
	                       // This overwrites the value of an existing key in the inner entry. It
	                       // adds nothing to the outer map being iterated.
	                       VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).put("ISLINK", "N");
                       }
            	   }
        	   }
           }catch(Exception e){
        	   Log.d("TAG", "disconnectDRDevice err");
           }
    }
    
    /**
     * A plain thread posts the message. obtainMessage and sendMessage may be called from any
     * thread, and the handler runs the message on the thread it belongs to. If
     * DOFindAttributehandler is still null, the exception is thrown on the new thread, not in the
     * caller.
     */
    private void showChannelBtn(final int index) {
		// Start a new thread that passes the channel index to the handler
		new Thread() {
			@Override
			public void run() {
				int tip = index;
				// Send a message
				Message msg = DOFindAttributehandler.obtainMessage(1, Integer.valueOf(tip));
				DOFindAttributehandler.sendMessage(msg);
			}
		}.start();

	}
    
}
