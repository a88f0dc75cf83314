package com.garmenix;
import android.app.Activity;

/**
 * Live viewer screen. It keeps one SettingsInfo slot per channel, 1 through 64, plus one extra
 * slot for the single-channel GPS view. It also takes part in orientation handling through
 * Orientation.IRequestedOrientation.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

    /**
     * Slots settingsInfo1 to settingsInfo64 are indexed by absolute channel number. playGPS always
     * passes a slot together with its matching number, for example settingsInfo37 with 37. An
     * unconfigured channel is left null, and every use below checks for null first.
     */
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
    SettingsInfo settingsInfo37;
    SettingsInfo settingsInfo38;
    SettingsInfo settingsInfo39;
    SettingsInfo settingsInfo40;
    SettingsInfo settingsInfo41;
    SettingsInfo settingsInfo42;
    SettingsInfo settingsInfo43;
    SettingsInfo settingsInfo44;
    SettingsInfo settingsInfo45;
    SettingsInfo settingsInfo46;
    SettingsInfo settingsInfo47;
    SettingsInfo settingsInfo48;
    SettingsInfo settingsInfo49;
    SettingsInfo settingsInfo50;
    SettingsInfo settingsInfo51;
    SettingsInfo settingsInfo52;
    SettingsInfo settingsInfo53;
    SettingsInfo settingsInfo54;
    SettingsInfo settingsInfo55;
    SettingsInfo settingsInfo56;
    SettingsInfo settingsInfo57;
    SettingsInfo settingsInfo58;
    SettingsInfo settingsInfo59;
    SettingsInfo settingsInfo60;
    SettingsInfo settingsInfo61;
    SettingsInfo settingsInfo62;
    SettingsInfo settingsInfo63;
    SettingsInfo settingsInfo64;
    /**
     * Slot used only when the layout code is 64 or less. That code is then passed to playGetGPS as
     * the channel number, so this slot must belong to that channel.
     */
    SettingsInfo settingsInfoGPS;

    /**
     * Layout code held as a decimal string and parsed with Integer.valueOf wherever it is read.
     * Any non-numeric value makes playGPS throw NumberFormatException before anything plays. The
     * default "99" selects the nine-tile layout.
     */
    String m_strChannelType= "99";



    /**
     * Starts GPS playback for the tile at screen position channel, counted from 1, under the
     * layout in m_strChannelType. Codes above 64 are grid layouts, and the tile position is turned
     * into an absolute channel through the tables below. A code of 64 or less means one channel is
     * shown by itself, so channel is ignored. If the position has no entry for the current layout,
     * or its slot is null, nothing happens and no error is raised.
     */
    private void playGPS(int channel)
    {
        // layout codes above 64: map the tapped position to the channel shown there
        if(Integer.valueOf(m_strChannelType) > 64) {
            // Each case is one tile position. Inside it, code 160 (sixteen tiles) and code 99
            // (nine tiles) are checked first, then the paged layouts 401-416 (four per page) and
            // 92-98 (nine per page). A layout that a position does not list falls through to the
            // closing break and plays nothing.
            switch (channel) {
                case 1:
                    // In layout 160 the tile position equals the channel number. In layout 99
                    // positions 1 to 3 also equal their channel, but later positions shift because
                    // the grid is three tiles wide across a four-column numbering.
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 99){
                        // A null slot means the channel is not configured. The tap is ignored
                        // rather than passing null on.
                        if (settingsInfo1 != null) {
                            playGetGPS(settingsInfo1, 1);
                        }
                        break;
                    }

                    // Paged layouts. For codes 401 to 416 the page is code minus 400, and the four
                    // tiles at positions 1, 2, 5 and 6 show channels 4*(page-1)+1 to +4. For
                    // example, 403 maps positions 1, 2, 5 and 6 to channels 9, 10, 11 and 12. For
                    // codes 92 to 98 the base is 9*(code-91), and positions 1, 2, 3, 5, 6, 7, 9,
                    // 10 and 11 show base+1 to base+9. For example, 93 maps position 1 to 19 and
                    // position 11 to 27.
                    switch (Integer.valueOf(m_strChannelType)) {
                        // Page 1 of the four-tile layout: position 1 is channel 1.
                        case 401:
                            if (settingsInfo1 != null) {
                                playGetGPS(settingsInfo1, 1);
                            }
                            break;
                        case 402:
                            if (settingsInfo5 != null) {
                                playGetGPS(settingsInfo5, 5);
                            }
                            break;
                        case 403:
                            if (settingsInfo9 != null) {
                                playGetGPS(settingsInfo9, 9);
                            }
                            break;
                        case 404:
                            if (settingsInfo13 != null) {
                                playGetGPS(settingsInfo13, 13);
                            }
                            break;
                        case 405:
                            if (settingsInfo17 != null) {
                                playGetGPS(settingsInfo17, 17);
                            }
                            break;
                        case 406:
                            if (settingsInfo21 != null) {
                                playGetGPS(settingsInfo21, 21);
                            }
                            break;
                        case 407:
                            if (settingsInfo25 != null) {
                                playGetGPS(settingsInfo25, 25);
                            }
                            break;
                        case 408:
                            if (settingsInfo29 != null) {
                                playGetGPS(settingsInfo29, 29);
                            }
                            break;
                        case 409:
                            if (settingsInfo33 != null) {
                                playGetGPS(settingsInfo33, 33);
                            }
                            break;
                        case 410:
                            if (settingsInfo37 != null) {
                                playGetGPS(settingsInfo37, 37);
                            }
                            break;
                        case 411:
                            if (settingsInfo41 != null) {
                                playGetGPS(settingsInfo41, 41);
                            }
                            break;
                        case 412:
                            if (settingsInfo45 != null) {
                                playGetGPS(settingsInfo45, 45);
                            }
                            break;
                        case 413:
                            if (settingsInfo49 != null) {
                                playGetGPS(settingsInfo49, 49);
                            }
                            break;
                        case 414:
                            if (settingsInfo53 != null) {
                                playGetGPS(settingsInfo53, 53);
                            }
                            break;
                        case 415:
                            if (settingsInfo57 != null) {
                                playGetGPS(settingsInfo57, 57);
                            }
                            break;
                        case 416:
                            if (settingsInfo61 != null) {
                                playGetGPS(settingsInfo61, 61);
                            }
                            break;
                        // Nine-tile pages start here: 92 gives base 9, so position 1 is channel
                        // 10. Each later code adds 9.
                        case 92:
                            if (settingsInfo10 != null) {
                                playGetGPS(settingsInfo10, 10);
                            }
                            break;
                        case 93:
                            if (settingsInfo19 != null) {
                                playGetGPS(settingsInfo19, 19);
                            }
                            break;
                        case 94:
                            if (settingsInfo28 != null) {
                                playGetGPS(settingsInfo28, 28);
                            }
                            break;
                        case 95:
                            if (settingsInfo37 != null) {
                                playGetGPS(settingsInfo37, 37);
                            }
                            break;
                        case 96:
                            if (settingsInfo46 != null) {
                                playGetGPS(settingsInfo46, 46);
                            }
                            break;
                        case 97:
                            if (settingsInfo55 != null) {
                                playGetGPS(settingsInfo55, 55);
                            }
                            break;
                        // Only position 1 has an entry for code 98, giving channel 64 (9*7+1).
                        // Every other position on that page would be above 64, so code 98 plays
                        // nothing there.
                        case 98:
                            if (settingsInfo64 != null) {
                                playGetGPS(settingsInfo64, 64);
                            }
                            break;
                    }
                    break;
                // Second tile of each layout. It is always the channel one above position 1's
                // channel under the same code, for example 402 gives 6 and 95 gives 38.
                case 2:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo2 != null) {
                            playGetGPS(settingsInfo2, 2);
                        }
                        break;
                    }


                    switch (Integer.valueOf(m_strChannelType)) {
                        case 401:
                            if (settingsInfo2 != null) {
                                playGetGPS(settingsInfo2, 2);
                            }
                            break;
                        case 402:
                            if (settingsInfo6 != null) {
                                playGetGPS(settingsInfo6, 6);
                            }
                            break;
                        case 403:
                            if (settingsInfo10 != null) {
                                playGetGPS(settingsInfo10, 10);
                            }
                            break;
                        case 404:
                            if (settingsInfo14 != null) {
                                playGetGPS(settingsInfo14, 14);
                            }
                            break;
                        case 405:
                            if (settingsInfo18 != null) {
                                playGetGPS(settingsInfo18, 18);
                            }
                            break;
                        case 406:
                            if (settingsInfo22 != null) {
                                playGetGPS(settingsInfo22, 22);
                            }
                            break;
                        case 407:
                            if (settingsInfo26 != null) {
                                playGetGPS(settingsInfo26, 26);
                            }
                            break;
                        case 408:
                            if (settingsInfo30 != null) {
                                playGetGPS(settingsInfo30, 30);
                            }
                            break;
                        case 409:
                            if (settingsInfo34 != null) {
                                playGetGPS(settingsInfo34, 34);
                            }
                            break;
                        case 410:
                            if (settingsInfo38 != null) {
                                playGetGPS(settingsInfo38, 38);
                            }
                            break;
                        case 411:
                            if (settingsInfo42 != null) {
                                playGetGPS(settingsInfo42, 42);
                            }
                            break;
                        case 412:
                            if (settingsInfo46 != null) {
                                playGetGPS(settingsInfo46, 46);
                            }
                            break;
                        case 413:
                            if (settingsInfo50 != null) {
                                playGetGPS(settingsInfo50, 50);
                            }
                            break;
                        case 414:
                            if (settingsInfo54 != null) {
                                playGetGPS(settingsInfo54, 54);
                            }
                            break;
                        case 415:
                            if (settingsInfo58 != null) {
                                playGetGPS(settingsInfo58, 58);
                            }
                            break;
                        case 416:
                            if (settingsInfo62 != null) {
                                playGetGPS(settingsInfo62, 62);
                            }
                            break;
                        case 92:
                            if (settingsInfo11 != null) {
                                playGetGPS(settingsInfo11, 11);
                            }
                            break;
                        case 93:
                            if (settingsInfo20 != null) {
                                playGetGPS(settingsInfo20, 20);
                            }
                            break;
                        case 94:
                            if (settingsInfo29 != null) {
                                playGetGPS(settingsInfo29, 29);
                            }
                            break;
                        case 95:
                            if (settingsInfo38 != null) {
                                playGetGPS(settingsInfo38, 38);
                            }
                            break;
                        case 96:
                            if (settingsInfo47 != null) {
                                playGetGPS(settingsInfo47, 47);
                            }
                            break;
                        case 97:
                            if (settingsInfo56 != null) {
                                playGetGPS(settingsInfo56, 56);
                            }
                            break;

                    }
                    break;
                // Third tile. The four-tile pages do not use position 3, so only 160, 99 and 92-97
                // are handled here.
                case 3:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo3 != null) {
                            playGetGPS(settingsInfo3, 3);
                        }
                        break;
                    }
                    // Position 3 is base+3 of the nine-tile page. For example, 94 gives 27+3 = 30.
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 92:
                            if (settingsInfo12 != null) {
                                playGetGPS(settingsInfo12, 12);
                            }
                            break;
                        case 93:
                            if (settingsInfo21 != null) {
                                playGetGPS(settingsInfo21, 21);
                            }
                            break;
                        case 94:
                            if (settingsInfo30 != null) {
                                playGetGPS(settingsInfo30, 30);
                            }
                            break;
                        case 95:
                            if (settingsInfo39 != null) {
                                playGetGPS(settingsInfo39, 39);
                            }
                            break;
                        case 96:
                            if (settingsInfo48 != null) {
                                playGetGPS(settingsInfo48, 48);
                            }
                            break;
                        case 97:
                            if (settingsInfo57 != null) {
                                playGetGPS(settingsInfo57, 57);
                            }
                            break;


                    }
                    break;

                // The four-tile pages and the nine-tile pages do not use position 4, and layout 99
                // has no entry for it either. Only 160 plays here, as channel 4.
                case 4:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 4){
                        if (settingsInfo4 != null) {
                            playGetGPS(settingsInfo4, 4);
                        }
                        break;
                    }
                    break;


                // Position 5 is the first tile of the second grid row. In layout 160 it is channel
                // 5. Layout 99 shifts it back one to channel 4, because that grid is three wide.
                // On four-tile pages it is the third channel of the page. On nine-tile pages it is
                // base+4.
                case 5:
                    if(Integer.valueOf(m_strChannelType) == 160){
                        if (settingsInfo5 != null) {
                            playGetGPS(settingsInfo5, 5);
                        }
                        break;
                    }else if(Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo4 != null) {
                            playGetGPS(settingsInfo4, 4);
                        }
                        break;
                    }
                    // Four-tile pages: position 5 is channel 4*(page-1)+3. For example, 401 gives
                    // 3 and 416 gives 63.
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 401:
                            if (settingsInfo3 != null) {
                                playGetGPS(settingsInfo3, 3);
                            }
                            break;
                        case 402:
                            if (settingsInfo7 != null) {
                                playGetGPS(settingsInfo7, 7);
                            }
                            break;
                        case 403:
                            if (settingsInfo11 != null) {
                                playGetGPS(settingsInfo11, 11);
                            }
                            break;
                        case 404:
                            if (settingsInfo15 != null) {
                                playGetGPS(settingsInfo15, 15);
                            }
                            break;
                        case 405:
                            if (settingsInfo19 != null) {
                                playGetGPS(settingsInfo19, 19);
                            }
                            break;
                        case 406:
                            if (settingsInfo23 != null) {
                                playGetGPS(settingsInfo23, 23);
                            }
                            break;
                        case 407:
                            if (settingsInfo27 != null) {
                                playGetGPS(settingsInfo27, 27);
                            }
                            break;
                        case 408:
                            if (settingsInfo31 != null) {
                                playGetGPS(settingsInfo31, 31);
                            }
                            break;
                        case 409:
                            if (settingsInfo35 != null) {
                                playGetGPS(settingsInfo35, 35);
                            }
                            break;
                        case 410:
                            if (settingsInfo39 != null) {
                                playGetGPS(settingsInfo39, 39);
                            }
                            break;
                        case 411:
                            if (settingsInfo43 != null) {
                                playGetGPS(settingsInfo43, 43);
                            }
                            break;
                        case 412:
                            if (settingsInfo47 != null) {
                                playGetGPS(settingsInfo47, 47);
                            }
                            break;
                        case 413:
                            if (settingsInfo51 != null) {
                                playGetGPS(settingsInfo51, 51);
                            }
                            break;
                        case 414:
                            if (settingsInfo55 != null) {
                                playGetGPS(settingsInfo55, 55);
                            }
                            break;
                        case 415:
                            if (settingsInfo59 != null) {
                                playGetGPS(settingsInfo59, 59);
                            }
                            break;
                        case 416:
                            if (settingsInfo63 != null) {
                                playGetGPS(settingsInfo63, 63);
                            }
                            break;

                        // Nine-tile pages: position 5 is base+4. For example, 92 gives 13 and 97
                        // gives 58.
                        case 92:
                            if (settingsInfo13 != null) {
                                playGetGPS(settingsInfo13, 13);
                            }
                            break;
                        case 93:
                            if (settingsInfo22 != null) {
                                playGetGPS(settingsInfo22, 22);
                            }
                            break;
                        case 94:
                            if (settingsInfo31 != null) {
                                playGetGPS(settingsInfo31, 31);
                            }
                            break;
                        case 95:
                            if (settingsInfo40 != null) {
                                playGetGPS(settingsInfo40, 40);
                            }
                            break;
                        case 96:
                            if (settingsInfo49 != null) {
                                playGetGPS(settingsInfo49, 49);
                            }
                            break;
                        case 97:
                            if (settingsInfo58 != null) {
                                playGetGPS(settingsInfo58, 58);
                            }
                            break;
                    }
                    break;

                // Position 6 follows position 5 plus one under every layout code. For layout 99 it
                // is channel 5, on 401 it is 4, and on 92 it is 14.
                case 6:
                    if(Integer.valueOf(m_strChannelType) == 160){
                        if (settingsInfo6 != null) {
                            playGetGPS(settingsInfo6, 6);
                        }
                        break;
                    }else if(Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo5 != null) {
                            playGetGPS(settingsInfo5, 5);
                        }
                        break;
                    }

                    switch (Integer.valueOf(m_strChannelType)) {
                        case 401:
                            if (settingsInfo4 != null) {
                                playGetGPS(settingsInfo4, 4);
                            }
                            break;
                        case 402:
                            if (settingsInfo8 != null) {
                                playGetGPS(settingsInfo8, 8);
                            }
                            break;
                        case 403:
                            if (settingsInfo12 != null) {
                                playGetGPS(settingsInfo12, 12);
                            }
                            break;
                        case 404:
                            if (settingsInfo16 != null) {
                                playGetGPS(settingsInfo16, 16);
                            }
                            break;
                        case 405:
                            if (settingsInfo20 != null) {
                                playGetGPS(settingsInfo20, 20);
                            }
                            break;
                        case 406:
                            if (settingsInfo24 != null) {
                                playGetGPS(settingsInfo24, 24);
                            }
                            break;
                        case 407:
                            if (settingsInfo28 != null) {
                                playGetGPS(settingsInfo28, 28);
                            }
                            break;
                        case 408:
                            if (settingsInfo32 != null) {
                                playGetGPS(settingsInfo32, 32);
                            }
                            break;
                        case 409:
                            if (settingsInfo36 != null) {
                                playGetGPS(settingsInfo36, 36);
                            }
                            break;
                        case 410:
                            if (settingsInfo40 != null) {
                                playGetGPS(settingsInfo40, 40);
                            }
                            break;
                        case 411:
                            if (settingsInfo44 != null) {
                                playGetGPS(settingsInfo44, 44);
                            }
                            break;
                        case 412:
                            if (settingsInfo48 != null) {
                                playGetGPS(settingsInfo48, 48);
                            }
                            break;
                        case 413:
                            if (settingsInfo52 != null) {
                                playGetGPS(settingsInfo52, 52);
                            }
                            break;
                        case 414:
                            if (settingsInfo56 != null) {
                                playGetGPS(settingsInfo56, 56);
                            }
                            break;
                        case 415:
                            if (settingsInfo60 != null) {
                                playGetGPS(settingsInfo60, 60);
                            }
                            break;
                        // Last four-tile page: position 6 reaches channel 64, the highest slot.
                        case 416:
                            if (settingsInfo64 != null) {
                                playGetGPS(settingsInfo64, 64);
                            }
                            break;

                        case 92:
                            if (settingsInfo14 != null) {
                                playGetGPS(settingsInfo14, 14);
                            }
                            break;
                        case 93:
                            if (settingsInfo23 != null) {
                                playGetGPS(settingsInfo23, 23);
                            }
                            break;
                        case 94:
                            if (settingsInfo32 != null) {
                                playGetGPS(settingsInfo32, 32);
                            }
                            break;
                        case 95:
                            if (settingsInfo41 != null) {
                                playGetGPS(settingsInfo41, 41);
                            }
                            break;
                        case 96:
                            if (settingsInfo50 != null) {
                                playGetGPS(settingsInfo50, 50);
                            }
                            break;
                        case 97:
                            if (settingsInfo59 != null) {
                                playGetGPS(settingsInfo59, 59);
                            }
                            break;
                    }
                    break;

                // Position 7 is the third tile of row two. Layout 99 gives channel 6, nine-tile
                // pages give base+6 (for example 95 gives 36+6 = 42), and four-tile pages have no
                // entry for it.
                case 7:
                    if(Integer.valueOf(m_strChannelType) == 7 || Integer.valueOf(m_strChannelType) == 160 ){
                        if (settingsInfo7 != null) {
                            playGetGPS(settingsInfo7, 7);
                        }
                        break;
                    }else if(Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo6 != null) {
                            playGetGPS(settingsInfo6, 6);
                        }
                        break;
                    }


                    switch (Integer.valueOf(m_strChannelType)) {

                        case 92:
                            if (settingsInfo15 != null) {
                                playGetGPS(settingsInfo15, 15);
                            }
                            break;
                        case 93:
                            if (settingsInfo24 != null) {
                                playGetGPS(settingsInfo24, 24);
                            }
                            break;
                        case 94:
                            if (settingsInfo33 != null) {
                                playGetGPS(settingsInfo33, 33);
                            }
                            break;
                        case 95:
                            if (settingsInfo42 != null) {
                                playGetGPS(settingsInfo42, 42);
                            }
                            break;
                        case 96:
                            if (settingsInfo51 != null) {
                                playGetGPS(settingsInfo51, 51);
                            }
                            break;
                        case 97:
                            if (settingsInfo60 != null) {
                                playGetGPS(settingsInfo60, 60);
                            }
                            break;
                    }
                    break;

                // Position 8 is not used by layout 99 or by the paged layouts. Only 160 plays
                // here, as channel 8.
                case 8:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 8){
                        if (settingsInfo8 != null) {
                            playGetGPS(settingsInfo8, 8);
                        }
                        break;
                    }
                    break;

                // Position 9 starts the third row. Layout 99 gives channel 7, and nine-tile pages
                // give base+7 (for example 96 gives 45+7 = 52).
                case 9:
                    if(Integer.valueOf(m_strChannelType) == 9 || Integer.valueOf(m_strChannelType) == 160 ){
                        if (settingsInfo9 != null) {
                            playGetGPS(settingsInfo9, 9);
                        }
                        break;
                    }else if(Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo7 != null) {
                            playGetGPS(settingsInfo7, 7);
                        }
                        break;
                    }

                    switch (Integer.valueOf(m_strChannelType)) {

                        case 92:
                            if (settingsInfo16 != null) {
                                playGetGPS(settingsInfo16, 16);
                            }
                            break;
                        case 93:
                            if (settingsInfo25 != null) {
                                playGetGPS(settingsInfo25, 25);
                            }
                            break;
                        case 94:
                            if (settingsInfo34 != null) {
                                playGetGPS(settingsInfo34, 34);
                            }
                            break;
                        case 95:
                            if (settingsInfo43 != null) {
                                playGetGPS(settingsInfo43, 43);
                            }
                            break;
                        case 96:
                            if (settingsInfo52 != null) {
                                playGetGPS(settingsInfo52, 52);
                            }
                            break;
                        case 97:
                            if (settingsInfo61 != null) {
                                playGetGPS(settingsInfo61, 61);
                            }
                            break;
                    }
                    break;

                // Position 10 is row three, second tile. Layout 99 gives channel 8, and nine-tile
                // pages give base+8.
                case 10:
                    if(Integer.valueOf(m_strChannelType) == 10 || Integer.valueOf(m_strChannelType) == 160 ){
                        if (settingsInfo10 != null) {
                            playGetGPS(settingsInfo10, 10);
                        }
                        break;
                    }else if(Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo8 != null) {
                            playGetGPS(settingsInfo8, 8);
                        }
                        break;
                    }
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 92:
                            if (settingsInfo17 != null) {
                                playGetGPS(settingsInfo17, 17);
                            }
                            break;
                        case 93:
                            if (settingsInfo26 != null) {
                                playGetGPS(settingsInfo26, 26);
                            }
                            break;
                        case 94:
                            if (settingsInfo35 != null) {
                                playGetGPS(settingsInfo35, 35);
                            }
                            break;
                        case 95:
                            if (settingsInfo44 != null) {
                                playGetGPS(settingsInfo44, 44);
                            }
                            break;
                        case 96:
                            if (settingsInfo53 != null) {
                                playGetGPS(settingsInfo53, 53);
                            }
                            break;
                        case 97:
                            if (settingsInfo62 != null) {
                                playGetGPS(settingsInfo62, 62);
                            }
                            break;
                    }
                    break;

                // Position 11 is the last tile of a nine-tile grid. Layout 99 gives channel 9, and
                // nine-tile pages give base+9 (for example 97 gives 54+9 = 63).
                case 11:
                    if(Integer.valueOf(m_strChannelType) == 11 || Integer.valueOf(m_strChannelType) == 160 ){
                        if (settingsInfo11 != null) {
                            playGetGPS(settingsInfo11, 11);
                        }
                        break;
                    }else if(Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo9 != null) {
                            playGetGPS(settingsInfo9, 9);
                        }
                        break;
                    }
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 92:
                            if (settingsInfo18 != null) {
                                playGetGPS(settingsInfo18, 18);
                            }
                            break;
                        case 93:
                            if (settingsInfo27 != null) {
                                playGetGPS(settingsInfo27, 27);
                            }
                            break;
                        case 94:
                            if (settingsInfo36 != null) {
                                playGetGPS(settingsInfo36, 36);
                            }
                            break;
                        case 95:
                            if (settingsInfo45 != null) {
                                playGetGPS(settingsInfo45, 45);
                            }
                            break;
                        case 96:
                            if (settingsInfo54 != null) {
                                playGetGPS(settingsInfo54, 54);
                            }
                            break;
                        case 97:
                            if (settingsInfo63 != null) {
                                playGetGPS(settingsInfo63, 63);
                            }
                            break;
                    }
                    break;

                // Positions 12 to 16 exist only in the sixteen-tile layout, where the position
                // equals the channel number. Any other code plays nothing at these positions.
                case 12:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 12){
                        // showChannelBtn(12) is called before playback starts, and only for
                        // position 12. The other high positions skip this call.
                        showChannelBtn(12);

                        if (settingsInfo12 != null) {
                            playGetGPS(settingsInfo12, 12);
                        }
                        break;
                    }

                    break;

                case 13:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 13){

                        if (settingsInfo13 != null) {
                            playGetGPS(settingsInfo13, 13);
                        }
                        break;
                    }

                    break;

                case 14:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 14){

                        if (settingsInfo14 != null) {
                            playGetGPS(settingsInfo14, 14);
                        }
                        break;
                    }

                    break;

                case 15:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 15){

                        if (settingsInfo15 != null) {
                            playGetGPS(settingsInfo15, 15);
                        }
                        break;
                    }

                    break;

                case 16:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 16){

                        if (settingsInfo16 != null) {
                            playGetGPS(settingsInfo16, 16);
                        }
                        break;
                    }

                    break;
            }
        }

        else
        {
            // Single-channel view. The layout code itself is the channel number, and
            // settingsInfoGPS is used in place of a per-channel slot. If settingsInfoGPS is null,
            // nothing plays.
            if(settingsInfoGPS != null) {
                // The code passed here lies in 1 to 64 only if m_strChannelType holds a positive
                // value. Zero or a negative number reaches playGetGPS unchanged.
                playGetGPS(settingsInfoGPS, Integer.valueOf(m_strChannelType));

            }
        }
    }

}
