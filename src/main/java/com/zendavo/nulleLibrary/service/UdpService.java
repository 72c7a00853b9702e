/*
 * Sends a short run of fixed 170-byte UDP broadcasts through UDPSocket when scanVLan is called.
 * One eagerly created instance holds a Timer and a send counter. startTimer and stopTimer are
 * synchronized on that instance, so only one timer runs at a time, and a scanVLan call during a
 * running scan does nothing. bytesToHexString is a standalone helper for printing byte arrays.
 */
package com.zendavo.nulleLibrary.service;

import com.zendavo.nulleLibrary.udp.UDPSocket;

import java.util.Timer;
import java.util.TimerTask;

public class UdpService {
    private static UdpService udpService;

    public static UdpService getInstance() {
        return udpService;
    }

    private String TAG = "UdpService";

    static {
        udpService = new UdpService();
    }

    /**
     * First two bytes of every broadcast frame.
     */
    byte[] header = {(byte) 0x5a, (byte) 0x4c};

    Timer scanTimer;

    int scanTime = 0;

    private synchronized void startTimer() {
        if (scanTimer != null) {
            return;
        }
        scanTimer = new Timer();
        scanTime = 0;
        scanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The check comes before the send, so the tick that stops the timer still
                // broadcasts. Ticks at 500, 3500, 6500 and 9500 ms see scanTime 0 to 3, which
                // gives four broadcasts.
                if (scanTime == 3) {
                    stopTimer();
                }
                byte payload[] = {(byte) 0x00};
                byte macTemp[] = new byte[167];
                for (int i = 0; i < 167; i++) {
                    macTemp[i] = 0x00;
                }
                // Frame layout: bytes 0-1 are the header, byte 2 is the payload byte, and bytes
                // 3-169 are the 167 zero bytes.
                byte[] bytes = new byte[170];
                System.arraycopy(header, 0, bytes, 0, header.length);
                System.arraycopy(payload, 0, bytes, 2, payload.length);
                System.arraycopy(macTemp, 0, bytes, 3, macTemp.length);
                UDPSocket.sendBroadcast(bytes); //发送UDP广播
                scanTime++;
            }
        }, 500, 3000);
    }

    private synchronized void stopTimer() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }


    public void scanVLan() {
        startTimer();


    }

    /**
     * 根据Byte数组，获得Hex字串
     */
    public static String bytesToHexString(byte[] bArr) {
        StringBuffer sb = new StringBuffer("");
        if (bArr == null || bArr.length <= 0)
            return null;
        for (int i = 0; i < bArr.length; i++) {
            // Masking with 0xFF turns a negative byte into 0-255, so toHexString gives at most two
            // digits, and a single digit gets a leading zero. For example, {0x0A, (byte) 0xFF}
            // becomes "0aff". Null or empty input returns null, not an empty string.
            int v = bArr[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }
}
