/*
 * Runs a background loop that takes each queued message and hands its bytes and IP to
 * NettyClientManager for sending. It then parses the same bytes only to log the frame type in hex,
 * and waits 300 ms before taking the next message. Interruption ends the thread; any other
 * exception is printed and the loop keeps going.
 */
package com.zendavo.nulleLibrary.packageParse;

import android.util.Log;

import com.zendavo.nulleLibrary.nettytools.NettyClientManager;

public class MessageTask extends Thread {
    private static final String TAG ="MessageTask" ;

    @Override
    public void run() {
        try {
        while (true){
            try {
            // take() already blocks while the queue is empty, so this 200 ms sleep only adds a
            // delay before it.
            if (MessageQueue.msg.isEmpty()){
                sleep(200);
            }
                com.zendavo.nulleLibrary.packageParse.Message message = MessageQueue.msg.take();
                if (message!=null){
                    NettyClientManager.manager().sendRealMsg(message.getData(),message.getIp());
                    PackageModel packageModel = PackageParse.parsePackageWithData(message.getData());
                    Log.i(TAG, "run: 指令:"+Integer.toHexString(packageModel.getFrameType()));
                    sleep(300);
                }

            } catch (InterruptedException e) {
                // Restoring the interrupt flag before returning keeps the interruption visible to
                // whoever stopped the thread.
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
