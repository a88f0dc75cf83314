package com.garmenix.util;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

//ip 搜索
public class deviceSearchClient extends Thread {

    /**
     * Each search catches its own exceptions, so a failure in the first never stops the second.
     */
    @Override
    public void run() {
        NVR_IPCAM_IP_Search();//nvr/ipcam 搜索
        DVR_IP_Search();//dvr 搜索
    }

    private void NVR_IPCAM_IP_Search() {
        try {
            DatagramSocket dgramSocket = new DatagramSocket();
            dgramSocket.setBroadcast(true);

            //需送出的字串
            byte[] msg = {70, 83, 82, 67, 2, 0, 0, 0, 50, 49, 53, 97, 56, 48, 49, 52, 10, 70, 83, 82, 67, 3, 0, 0, 0, 10};

            DatagramPacket dgramPacket = new DatagramPacket(msg, msg.length, InetAddress.getByName("255.255.255.255"), 55487);

            //用 UDP 封包來傳送，共 9 次，每次間隔 300ms
            for (int i = 0; i < 9; i++) {
                // Sleeping only before the sends after the first gives 8 gaps, so the nine packets
                // span 2400 ms.
                if (i > 0) {
                    Thread.sleep(300);
                }
                dgramSocket.send(dgramPacket);
            }
            dgramSocket.close();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void DVR_IP_Search() {
        try {
            DatagramSocket dgramSocket = new DatagramSocket();
            dgramSocket.setBroadcast(true);
            byte[] msg = DX_IP_Search_Request();
            DatagramPacket dgramPacket = new DatagramPacket(msg, msg.length, InetAddress.getByName("255.255.255.255"), 34569);

            for (int i = 0; i < 9; i++) {
                if (i > 0) {
                    Thread.sleep(300);
                }
                dgramSocket.send(dgramPacket);
            }
            dgramSocket.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every byte not written below stays 0. Byte 0 is 0xff, bytes 8 to 11 hold 0, and bytes 14 and
     * 15 hold the low two bytes of 1530, 0xFA then 0x05.
     */
    private byte[] DX_IP_Search_Request() {
        byte[] sendStr = new byte[20];
        for (int i = 0; i < 20; i++) {
            sendStr[i] = 0x00;
        }
        //System.arraycopy(來源,來源位初,目的,目的位初,資料長度)
        System.arraycopy(ByteBuffer.allocate(4).put((byte) 0xff).array(), 0, sendStr, 0, 1);
        // Each ByteBuffer array has the byte that was put at index 0, and only that one byte is
        // copied.
        System.arraycopy(ByteBuffer.allocate(4).put((byte) 0x00).array(), 0, sendStr, 1, 1);
        System.arraycopy(toByteArray2(0), 0, sendStr, 8, 4);//將0存放在sendStr[8]~sendStr[11]
        System.arraycopy(toByteArray2(1530), 0, sendStr, 14, 2);//將1530存放在sendStr[14]~sendStr[15]

        return sendStr;
    }

    /**
     * i walks from 3 down to 0 while a shifts left, and each step stores the current top byte, so
     * 1530 (0x000005FA) becomes {0xFA, 0x05, 0x00, 0x00}.
     */
    private byte[] toByteArray2(int a) {
        //int 轉 4byte(byte array)，低位元組在前
        byte[] targets = new byte[4];
        for (int i = 3; i >= 0; i--) {
            targets[i] = Integer.valueOf(a >>> 24).byteValue();
            a = a << 8;
        }

        return targets;
    }
}
