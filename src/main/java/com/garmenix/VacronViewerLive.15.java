package com.garmenix;
import android.app.Activity;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

    SettingsInfo settingsInfo;
    SettingsInfo settingsInfo1;
    SettingsInfo settingsInfo2;
    SettingsInfo settingsInfo3;
    SettingsInfo settingsInfo4;
    SettingsInfo settingsInfo5;
    SettingsInfo settingsInfo6;
    SettingsInfo settingsInfo7;
    SettingsInfo settingsInfo8;
    SettingsInfo settingsInfo9;
    SettingsInfo settingsInfo10;
    SettingsInfo settingsInfo11;
    SettingsInfo settingsInfo12;
    SettingsInfo settingsInfo13;
    SettingsInfo settingsInfo14;
    SettingsInfo settingsInfo15;
    SettingsInfo settingsInfo16;
    SettingsInfo settingsInfo17;
    SettingsInfo settingsInfo18;
    SettingsInfo settingsInfo19;
    SettingsInfo settingsInfo20;
    SettingsInfo settingsInfo21;
    SettingsInfo settingsInfo22;
    SettingsInfo settingsInfo23;
    SettingsInfo settingsInfo24;
    SettingsInfo settingsInfo25;
    SettingsInfo settingsInfo26;
    SettingsInfo settingsInfo27;
    SettingsInfo settingsInfo28;
    SettingsInfo settingsInfo29;
    SettingsInfo settingsInfo30;
    SettingsInfo settingsInfo31;
    SettingsInfo settingsInfo32;
    SettingsInfo settingsInfo33;
    SettingsInfo settingsInfo34;
    SettingsInfo settingsInfo35;
    SettingsInfo settingsInfo36;

    String m_strChannelType = "99";

    // Picks the talk settings for the selected tab according to the current channel type
    private void setTalksettingsInfo(int tabIdx) {
        // With the default "99" this branch is taken. If no case matches the pair of tab and type,
        // or the chosen settings are null, nothing is set and no error is raised.
        if ( Integer.valueOf(m_strChannelType).intValue() > 64 )
        {
            // Each case passes setTalkData the same number as the field it reads, so the second
            // argument always names the slot, never the tab.
            switch(tabIdx)
            {
                case 1:
                    // For 401..409, each type owns four consecutive slots, used by tabs 1, 2, 5
                    // and 6 in that order. The first slot is 4*(type-401)+1; for example, 403
                    // starts at 9, so tab 1 gives 9, tab 2 gives 10, tab 5 gives 11 and tab 6
                    // gives 12. Type 401 in tab 1 shares slot 1 with 99 and 160.
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        case 401:
                        case 99:
                        case 160:
                            if ( this.settingsInfo1 != null )
                                setTalkData(this.settingsInfo1, 1);
                            break;
                        case 402:
                            if ( this.settingsInfo5 != null )
                                setTalkData(this.settingsInfo5, 5);
                            break;
                        case 403:
                            if ( this.settingsInfo9 != null )
                                setTalkData(this.settingsInfo9, 9);
                            break;
                        case 404:
                            if ( this.settingsInfo13 != null )
                                setTalkData(this.settingsInfo13, 13);
                            break;
                        case 405:
                            if ( this.settingsInfo17 != null )
                                setTalkData(this.settingsInfo17, 17);
                            break;
                        case 406:
                            if ( this.settingsInfo21 != null )
                                setTalkData(this.settingsInfo21, 21);
                            break;
                        case 407:
                            if ( this.settingsInfo25 != null )
                                setTalkData(this.settingsInfo25, 25);
                            break;
                        case 408:
                            if ( this.settingsInfo29 != null )
                                setTalkData(this.settingsInfo29, 29);
                            break;
                        case 409:
                            if ( this.settingsInfo33 != null )
                                setTalkData(this.settingsInfo33, 33);
                            break;
                        // For 92, 93 and 94, each type owns nine consecutive slots, used by tabs
                        // 1, 2, 3, 5, 6, 7, 9, 10 and 11. The first slot is 9*(type-92)+10; for
                        // example, 93 starts at 19. These ranges overlap the 40x slots, so 92 in
                        // tab 1 and 403 in tab 2 both read settingsInfo10.
                        case 92:
                            if ( this.settingsInfo10 != null )
                                setTalkData(this.settingsInfo10, 10);
                            break;
                        case 93:
                            if ( this.settingsInfo19 != null )
                                setTalkData(this.settingsInfo19, 19);
                            break;
                        case 94:
                            if ( this.settingsInfo28 != null )
                                setTalkData(this.settingsInfo28, 28);
                            break;
                    }
                    break;
                case 2:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        // Type 160 maps tab n to slot n for every tab from 1 to 16. Type 99 uses
                        // slot n only for tabs 1 to 3.
                        case 401:
                        case 99:
                        case 160:
                            if ( this.settingsInfo2 != null )
                                setTalkData(this.settingsInfo2, 2);
                            break;
                        case 402:
                            if ( this.settingsInfo6 != null )
                                setTalkData(this.settingsInfo6, 6);
                            break;
                        case 403:
                            if ( this.settingsInfo10 != null )
                                setTalkData(this.settingsInfo10, 10);
                            break;
                        case 404:
                            if ( this.settingsInfo14 != null )
                                setTalkData(this.settingsInfo14, 14);
                            break;
                        case 405:
                            if ( this.settingsInfo18 != null )
                                setTalkData(this.settingsInfo18, 18);
                            break;
                        case 406:
                            if ( this.settingsInfo22 != null )
                                setTalkData(this.settingsInfo22, 22);
                            break;
                        case 407:
                            if ( this.settingsInfo26 != null )
                                setTalkData(this.settingsInfo26, 26);
                            break;
                        case 408:
                            if ( this.settingsInfo30 != null )
                                setTalkData(this.settingsInfo30, 30);
                            break;
                        case 409:
                            if ( this.settingsInfo34 != null )
                                setTalkData(this.settingsInfo34, 34);
                            break;
                        case 92:
                            if ( this.settingsInfo11 != null )
                                setTalkData(this.settingsInfo11, 11);
                            break;
                        case 93:
                            if ( this.settingsInfo20 != null )
                                setTalkData(this.settingsInfo20, 20);
                            break;
                        case 94:
                            if ( this.settingsInfo29 != null )
                                setTalkData(this.settingsInfo29, 29);
                            break;
                    }
                    break;
                case 3:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        // Tab 3 has no 40x case, so a 40x type selects nothing here.
                        case 99:
                        case 160:
                            if ( this.settingsInfo3 != null )
                                setTalkData(this.settingsInfo3, 3);
                            break;
                        case 92:
                            if ( this.settingsInfo12 != null )
                                setTalkData(this.settingsInfo12, 12);
                            break;
                        case 93:
                            if ( this.settingsInfo21 != null )
                                setTalkData(this.settingsInfo21, 21);
                            break;
                        case 94:
                            if ( this.settingsInfo30 != null )
                                setTalkData(this.settingsInfo30, 30);
                            break;
                    }
                    break;
                case 4:
                    // Tab 4 uses slot 4 only for type 160 or 4. Every other type leaves the talk
                    // data unchanged.
                    if(Integer.valueOf(m_strChannelType).intValue() != 160)
                        if(Integer.valueOf(m_strChannelType).intValue() != 4)
                            break;
                    if (this.settingsInfo4 != null)
                        setTalkData(this.settingsInfo4, 4);
                    break;
                case 5:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        // From tab 5 on, type 99 is one slot behind the tab number because tab 4
                        // is skipped. Tab 5 gives 4 and tab 11 gives 9, so type 99 covers slots 1
                        // to 9 across tabs 1, 2, 3, 5, 6, 7, 9, 10 and 11.
                        case 99:
                            if ( this.settingsInfo4 != null )
                                setTalkData(this.settingsInfo4, 4);
                            break;
                        case 160:
                            if ( this.settingsInfo5 != null )
                                setTalkData(this.settingsInfo5, 5);
                            break;
                        // Tab 5 is the third tab of each 40x group, so the slot is the group start
                        // plus 2. For example, 401 gives 3 and 409 gives 35.
                        case 401:
                            if ( this.settingsInfo3 != null )
                                setTalkData(this.settingsInfo3, 3);
                            break;
                        case 402:
                            if ( this.settingsInfo7 != null )
                                setTalkData(this.settingsInfo7, 7);
                            break;
                        case 403:
                            if ( this.settingsInfo11 != null )
                                setTalkData(this.settingsInfo11, 11);
                            break;
                        case 404:
                            if ( this.settingsInfo15 != null )
                                setTalkData(this.settingsInfo15, 15);
                            break;
                        case 405:
                            if ( this.settingsInfo19 != null )
                                setTalkData(this.settingsInfo19, 19);
                            break;
                        case 406:
                            if ( this.settingsInfo23 != null )
                                setTalkData(this.settingsInfo23, 23);
                            break;
                        case 407:
                            if ( this.settingsInfo27 != null )
                                setTalkData(this.settingsInfo27, 27);
                            break;
                        case 408:
                            if ( this.settingsInfo31 != null )
                                setTalkData(this.settingsInfo31, 31);
                            break;
                        case 409:
                            if ( this.settingsInfo35 != null )
                                setTalkData(this.settingsInfo35, 35);
                            break;
                        case 92:
                            if ( this.settingsInfo13 != null )
                                setTalkData(this.settingsInfo13, 13);
                            break;
                        case 93:
                            if ( this.settingsInfo22 != null )
                                setTalkData(this.settingsInfo22, 22);
                            break;
                        case 94:
                            if ( this.settingsInfo31 != null )
                                setTalkData(this.settingsInfo31, 31);
                            break;
                    }
                    break;
                case 6:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        case 99:
                            if ( this.settingsInfo5 != null )
                                setTalkData(this.settingsInfo5, 5);
                            break;
                        case 160:
                            if ( this.settingsInfo6 != null )
                                setTalkData(this.settingsInfo6, 6);
                            break;
                        // Tab 6 is the last tab of each 40x group. It reads the group start plus
                        // 3, so 409 gives 36, the highest slot.
                        case 401:
                            if ( this.settingsInfo4 != null )
                                setTalkData(this.settingsInfo4, 4);
                            break;
                        case 402:
                            if ( this.settingsInfo8 != null )
                                setTalkData(this.settingsInfo8, 8);
                            break;
                        case 403:
                            if ( this.settingsInfo12 != null )
                                setTalkData(this.settingsInfo12, 12);
                            break;
                        case 404:
                            if ( this.settingsInfo16 != null )
                                setTalkData(this.settingsInfo16, 16);
                            break;
                        case 405:
                            if ( this.settingsInfo20 != null )
                                setTalkData(this.settingsInfo20, 20);
                            break;
                        case 406:
                            if ( this.settingsInfo24 != null )
                                setTalkData(this.settingsInfo24, 24);
                            break;
                        case 407:
                            if ( this.settingsInfo28 != null )
                                setTalkData(this.settingsInfo28, 28);
                            break;
                        case 408:
                            if ( this.settingsInfo32 != null )
                                setTalkData(this.settingsInfo32, 32);
                            break;
                        case 409:
                            if ( this.settingsInfo36 != null )
                                setTalkData(this.settingsInfo36, 36);
                            break;
                        case 92:
                            if ( this.settingsInfo14 != null )
                                setTalkData(this.settingsInfo14, 14);
                            break;
                        case 93:
                            if ( this.settingsInfo23 != null )
                                setTalkData(this.settingsInfo23, 23);
                            break;
                        // Types 92 and 94 both reach settingsInfo32 through different tabs: 94
                        // from tab 6 and 408 from tab 5 via 31 plus one.
                        case 94:
                            if ( this.settingsInfo32 != null )
                                setTalkData(this.settingsInfo32, 32);
                            break;
                    }
                    break;
                case 7:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        // Tabs 7 to 11 accept type 160 and a type equal to the tab number. Types
                        // 99, 92, 93 and 94 map as described above, and no 40x type has a case
                        // here.
                        case 7:
                        case 160:
                            if ( this.settingsInfo7 != null )
                                setTalkData(this.settingsInfo7, 7);
                            break;
                        case 99:
                            if ( this.settingsInfo6 != null )
                                setTalkData(this.settingsInfo6, 6);
                            break;
                        case 92:
                            if ( this.settingsInfo15 != null )
                                setTalkData(this.settingsInfo15, 15);
                            break;
                        case 93:
                            if ( this.settingsInfo24 != null )
                                setTalkData(this.settingsInfo24, 24);
                            break;
                        case 94:
                            if ( this.settingsInfo33 != null )
                                setTalkData(this.settingsInfo33, 33);
                            break;
                    }
                    break;
                case 8:
                    // As in tab 4, tab 8 reads slot 8 only for type 160 or 8.
                    if(Integer.valueOf(m_strChannelType).intValue() != 160)
                        if(Integer.valueOf(m_strChannelType).intValue() != 8)
                            break;
                    if (this.settingsInfo8 != null)
                        setTalkData(this.settingsInfo8, 8);
                    break;
                case 9:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        case 9:
                        case 160:
                            if ( this.settingsInfo9 != null )
                                setTalkData(this.settingsInfo9, 9);
                            break;
                        case 99:
                            if ( this.settingsInfo7 != null )
                                setTalkData(this.settingsInfo7, 7);
                            break;
                        case 92:
                            if ( this.settingsInfo16 != null )
                                setTalkData(this.settingsInfo16, 16);
                            break;
                        case 93:
                            if ( this.settingsInfo25 != null )
                                setTalkData(this.settingsInfo25, 25);
                            break;
                        case 94:
                            if ( this.settingsInfo34 != null )
                                setTalkData(this.settingsInfo34, 34);
                            break;
                    }
                    break;
                case 10:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        case 10:
                        case 160:
                            if ( this.settingsInfo10 != null )
                                setTalkData(this.settingsInfo10, 10);
                            break;
                        case 99:
                            if ( this.settingsInfo8 != null )
                                setTalkData(this.settingsInfo8, 8);
                            break;
                        case 92:
                            if ( this.settingsInfo17 != null )
                                setTalkData(this.settingsInfo17, 17);
                            break;
                        case 93:
                            if ( this.settingsInfo26 != null )
                                setTalkData(this.settingsInfo26, 26);
                            break;
                        case 94:
                            if ( this.settingsInfo35 != null )
                                setTalkData(this.settingsInfo35, 35);
                            break;
                    }
                    break;
                case 11:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        case 11:
                        case 160:
                            if ( this.settingsInfo11 != null )
                                setTalkData(this.settingsInfo11, 11);
                            break;
                        case 99:
                            if ( this.settingsInfo9 != null )
                                setTalkData(this.settingsInfo9, 9);
                            break;
                        case 92:
                            if ( this.settingsInfo18 != null )
                                setTalkData(this.settingsInfo18, 18);
                            break;
                        case 93:
                            if ( this.settingsInfo27 != null )
                                setTalkData(this.settingsInfo27, 27);
                            break;
                        case 94:
                            if ( this.settingsInfo36 != null )
                                setTalkData(this.settingsInfo36, 36);
                            break;
                    }
                    break;
                case 12:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        // Tab 12 is the only tab that calls showChannelBtn before setting the talk
                        // data. It does so only for types 12 and 160, and the button is shown even
                        // when settingsInfo12 is null.
                        case 12:
                        case 160:
                            showChannelBtn(12);
                            if ( this.settingsInfo12 != null )
                                setTalkData(this.settingsInfo12, 12);
                            break;
                    }
                    break;
                case 13:
                    // Tabs 13 to 16 follow the rule of tabs 4 and 8: the slot equals the tab, and
                    // only type 160 or a type equal to the tab number selects it.
                    if(Integer.valueOf(m_strChannelType).intValue() != 160)
                        if(Integer.valueOf(m_strChannelType).intValue() != 13)
                            break;
                    if (this.settingsInfo13 != null)
                        setTalkData(this.settingsInfo13, 13);
                    break;
                case 14:
                    if(Integer.valueOf(m_strChannelType).intValue() != 160)
                        if(Integer.valueOf(m_strChannelType).intValue() != 14)
                            break;
                    if (this.settingsInfo14 != null)
                        setTalkData(this.settingsInfo14, 14);
                    break;
                case 15:
                    if(Integer.valueOf(m_strChannelType).intValue() != 160)
                        if(Integer.valueOf(m_strChannelType).intValue() != 15)
                            break;
                    if (this.settingsInfo15 != null)
                        setTalkData(this.settingsInfo15, 15);
                    break;
                case 16:
                    if(Integer.valueOf(m_strChannelType).intValue() != 160)
                        if(Integer.valueOf(m_strChannelType).intValue() != 16)
                            break;
                    if (this.settingsInfo16 != null)
                        setTalkData(this.settingsInfo16, 16);
                    break;
            }
        } else {
            // At 64 or below, the tab index is ignored and the numeric channel type is passed
            // straight through as the second argument.
            if (this.settingsInfo != null)
                setTalkData(this.settingsInfo, Integer.valueOf(m_strChannelType).intValue());
        }
    }
}
