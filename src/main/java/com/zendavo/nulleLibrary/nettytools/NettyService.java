/*
 * Receives decoded network frames, updates cached device states and fans the results out to
 * listeners. The socket layer calls call with TYPE_MESSAGE and a PackageModel. parseMessage then
 * reads the head type, frame type and device type, and either writes a state string into matching
 * Data devices or forwards an int code or the whole packet to MyCallBack. MyCallBack runs its
 * plain listeners on the calling thread and queues its main-thread listeners through AppExecutors.
 * After parsing, every registered SocketCallBack receives the raw frame in onMessage.
 */
package com.zendavo.nulleLibrary.nettytools;

import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.packageParse.PackageModel;

import io.netty.channel.ChannelHandlerContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NettyService {
    /**
     * Created eagerly in the static initializer, so getInstance returns the same non-null object
     * on every thread and needs no locking.
     */
    private static NettyService nettyService;

    static {
        nettyService = new NettyService();
    }

    public static NettyService getInstance() {
        return nettyService;
    }


    /**
     * Event kinds for the type argument of call; call acts only on TYPE_MESSAGE.
     */
    public static final int TYPE_OPEN = 0;
    public static final int TYPE_CLOSE = 1;
    public static final int TYPE_MESSAGE = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_FAIL = 4;


    /**
     * CopyOnWriteArrayList lets listeners register or unregister from any thread while call is
     * iterating, because each loop walks the array as it was when the loop began. Duplicates are
     * kept, so a listener added twice is notified twice.
     */
    List<SocketCallBack> list = new CopyOnWriteArrayList<>();

    /**
     * Only TYPE_MESSAGE does any work: the frame is parsed for MyCallBack and handed to every
     * registered SocketCallBack. info must then be a PackageModel or the cast throws
     * ClassCastException. The other types and unknown values fall through with nothing done.
     */
    void call(int type, Object info, ChannelHandlerContext channelHandlerContext) {
        switch (type) {
            case TYPE_OPEN:
                //连接成功
                break;
            case TYPE_CLOSE:
                //关闭
                break;
            case TYPE_ERROR:
                //异常
                break;
            case TYPE_MESSAGE:
                //数据接收
                parseMessage(((PackageModel) info));
                // parseMessage runs first, so MyCallBack listeners have been notified and Data
                // device states are already updated by the time any onMessage sees the frame. If
                // parsing throws, for example on an empty payload, no socket listener is called
                // for that frame.
                for (SocketCallBack socketCallBack : list) socketCallBack.onMessage((PackageModel) info, channelHandlerContext);
                break;
            case TYPE_FAIL:
                //发送失败
                break;
        }
    }

    public void registerSocketListener(SocketCallBack socketListener) {
        list.add(socketListener);
    }

    /**
     * Removes one occurrence, and does nothing if the listener was never registered.
     */
    public void unRegisterSocketListener(SocketCallBack socketListener) {
        list.remove(socketListener);
    }

    /**
     * Of these methods, only onMessage is invoked by the shown code.
     */
    public interface SocketCallBack {
        void onOpen();

        void onClose();

        void onMessage(PackageModel data, ChannelHandlerContext ctx);

        void onFail(PackageModel data);

        void onError(Exception e);
    }

    /**
     * Second-level dispatcher that parseMessage feeds with either an int state code or a whole
     * PackageModel. Like the outer class, it is an eager singleton.
     */
    public static class MyCallBack {
        private static MyCallBack myCallBack;

        static {
            myCallBack = new MyCallBack();
        }

        /**
         * Supplies the main-thread executor that delivers events to mainThreadList.
         */
        private final AppExecutors appExecutors = AppExecutors.getInstance();

        public static MyCallBack getInstance() {
            return myCallBack;
        }

        /**
         * Listeners called directly on whatever thread runs parseMessage.
         */
        final List<CallBack> list = new CopyOnWriteArrayList<>();

        /**
         * Listeners whose callbacks are each posted as a separate task to the main thread, so they
         * run after call has returned.
         */
        final List<CallBack> mainThreadList = new CopyOnWriteArrayList<>();

        /**
         * Plain listeners run at once on the calling thread, before any main-thread listener is
         * queued. A listener that registers or unregisters inside onChange or onData takes effect
         * from the next call, since each loop walks a snapshot of the list.
         */
        void call(int state) {
            for (CallBack wlListener : list) {
                wlListener.onChange(state);
            }
            for (CallBack wlListener : mainThreadList) {
                appExecutors.mainThread().execute(() -> wlListener.onChange(state));
            }
        }

        /**
         * The same PackageModel reference goes to every listener, including the ones queued for
         * the main thread, which may read it later.
         */
        void call(PackageModel packageModel) {
            for (CallBack wlListener : list) {
                wlListener.onData(packageModel);
            }
            for (CallBack wlListener : mainThreadList) {
                appExecutors.mainThread().execute(() -> wlListener.onData(packageModel));
            }
        }

        public void register(CallBack callBack) {
            register(callBack, false);
        }

        /**
         * main picks the list. Nothing checks for duplicates, so registering the same callback
         * twice, or once each way, gives more than one delivery per event.
         */
        public void register(CallBack callBack, boolean main) {
            if (main) {
                mainThreadList.add(callBack);
            } else {
                list.add(callBack);
            }
        }

        public void unRegister(CallBack callBack) {
            // Removes from the synchronous list first and touches the main-thread list only if
            // nothing was removed there. A callback registered both ways therefore loses only its
            // synchronous entry per call. List.remove drops one occurrence, so a callback
            // added twice needs two calls.
            if (!list.remove(callBack)) {
                mainThreadList.remove(callBack);
            }
        }

        public interface CallBack {
            void onChange(int state);

            void onData(PackageModel packageModel);
        }
    }

    /**
     * Decodes the packet in three levels: head type, then frame type, then device type. Any
     * combination not listed here is dropped without a callback. Branches that index getData()
     * throw ArrayIndexOutOfBoundsException when the payload is shorter than the bytes they read.
     */
    private void parseMessage(PackageModel packageModel) {
        int headType = packageModel.getHeadType();

        if (headType == 0xD000) {
            int frameType = packageModel.getFrameType();
            // Frame type 0x02: the first payload byte is turned into a state code. Value 1 gives
            // code 4, 0 gives code 3 and 0xf0 gives code 7. Any other value sends nothing, except
            // for device 0x0202.
            if (frameType == 0x02) {
                int deviceType = packageModel.getDeviceType();
                if (deviceType == 0x0103) {
                    Byte b = packageModel.getData()[0];
                    // Masking with 0xff makes 0xf0 read as 240 here. The later branches instead
                    // compare the signed byte with (byte) 0xf0, which is -16; both forms match the
                    // same wire byte.
                    int state = b & 0xff;
                    if (state == 1) {
                        MyCallBack.getInstance().call(4);
                    } else if (state == 0) {
                        MyCallBack.getInstance().call(3);
                    } else if (state == 0xf0) {
                        MyCallBack.getInstance().call(7);
                    }
                } else if (deviceType == 0x0104) {
                    byte b = packageModel.getData()[0];
                    if (b == 1) {
                        MyCallBack.getInstance().call(4);
                    } else if (b == 0) {
                        MyCallBack.getInstance().call(3);
                    } else if (b == (byte) 0xf0) {
                        MyCallBack.getInstance().call(7);
                    }
                } else if (deviceType == 0x0200) {
                    byte b = packageModel.getData()[0];
                    if (b == 1) {
                        MyCallBack.getInstance().call(4);
                    } else if (b == 0) {
                        MyCallBack.getInstance().call(3);
                    } else if (b == (byte) 0xf0) {
                        MyCallBack.getInstance().call(7);
                    }
                } else if (deviceType == 0x0202) {
                    // This device has no 0xf0 case: any byte other than 1, 0xf0 included, yields
                    // code 3.
                    byte b = packageModel.getData()[0];
                    if (b == 1) {
                        MyCallBack.getInstance().call(4);
                    } else {
                        MyCallBack.getInstance().call(3);
                    }
                } else if (deviceType == 0x000A) {
                    // For device 0x000A the whole packet is forwarded instead of a decoded code.
                    MyCallBack.getInstance().call(packageModel);
                } else if (deviceType == 0x0204) {
                    byte b = packageModel.getData()[0];
                    if (b == 1) {
                        MyCallBack.getInstance().call(4);
                    } else if (b == 0) {
                        MyCallBack.getInstance().call(3);
                    } else if (b == (byte) 0xf0) {
                        MyCallBack.getInstance().call(7);
                    }
                } else if (deviceType == 0x0108) {
                    byte b = packageModel.getData()[0];
                    if (b == 1) {
                        MyCallBack.getInstance().call(4);
                    } else if (b == 0) {
                        MyCallBack.getInstance().call(3);
                    } else if (b == (byte) 0xf0) {
                        MyCallBack.getInstance().call(7);
                    }
                } else if (deviceType == 0x0109) {
                    byte b = packageModel.getData()[0];
                    if (b == 1) {
                        MyCallBack.getInstance().call(4);
                    } else if (b == 0) {
                        MyCallBack.getInstance().call(3);
                    } else if (b == (byte) 0xf0) {
                        MyCallBack.getInstance().call(7);
                    }
                } else if (deviceType == 0x030D) {
                    byte b = packageModel.getData()[0];
                    if (b == 1) {
                        MyCallBack.getInstance().call(4);
                    } else if (b == 0) {
                        MyCallBack.getInstance().call(3);
                    } else if (b == (byte) 0xf0) {
                        MyCallBack.getInstance().call(7);
                    }
                } else if (deviceType == 0x010A) {
                    byte b = packageModel.getData()[0];
                    if (b == 1) {
                        MyCallBack.getInstance().call(4);
                    } else if (b == 0) {
                        MyCallBack.getInstance().call(3);
                    } else if (b == (byte) 0xf0) {
                        MyCallBack.getInstance().call(7);
                    }
                }
            } else if (frameType == 0x03 || frameType == 0x04) {
                int deviceType = packageModel.getDeviceType();
                if (deviceType == 0x0103) {
                    byte[] d = packageModel.getData();
                    // d[0] is the channel count and d[1] a bitmask, with bit j giving channel j.
                    // For example, len 2 and data 0x03 set channels 0 and 1 to "1". Only bits 0 to
                    // 2 are read, so channels 3 and up always get "0". len is signed, so a count
                    // byte of 0x80 or above makes the loop run zero times.
                    Byte len = d[0];
                    Byte data = d[1];
                    for (int j = 0; j < len; j++) {
                        boolean state = false;
                        if (j == 0) {
                            state = (data.byteValue() & 0x01) == 0x01;
                        } else if (j == 1) {
                            state = (data.byteValue() & 0x02) == 0x02;
                        } else if (j == 2) {
                            state = (data.byteValue() & 0x04) == 0x04;
                        }

                        String value = state ? "1" : "0";

                        int model = j;
                        // Each channel is stored under its own key, the long address plus "_" plus
                        // the channel index. Only the first device with that key is updated.
                        String longAddress = packageModel.getLongAddress() + "_" + model;

                        for (Device.DeviceBean deviceBean : Data.getInstance().getDevices()) {
                            if (deviceBean.getDbiLongAddress().equals(longAddress)) {
                                deviceBean.setState(value);
                                break;
                            }
                        }
                    }
                    // Code 1 is sent once, after all channels, even if no device matched.
                    MyCallBack.getInstance().call(1);

                } else if (deviceType == 0x030D) {
                    // The value comes from the second payload byte, read unsigned, so 0xC8 is
                    // stored as "200".
                    byte b = packageModel.getData()[1];
                    int state = 0xff & b;
                    String longAddress = packageModel.getLongAddress();

                    for (Device.DeviceBean deviceBean : Data.getInstance().getDevices()) {
                        if (deviceBean.getDbiLongAddress().equals(longAddress)) {
                            deviceBean.setState(state + "");
                            break;
                        }
                    }

                    MyCallBack.getInstance().call(1);

                } else if (deviceType == 0x0104) {
                    // This byte is not masked, so the stored string is signed: 0xFF is stored as
                    // "-1".
                    byte state = packageModel.getData()[0];
                    String longAddress = packageModel.getLongAddress();

                    for (Device.DeviceBean deviceBean : Data.getInstance().getDevices()) {
                        if (deviceBean.getDbiLongAddress().equals(longAddress)) {
                            deviceBean.setState(state + "");
                            break;
                        }
                    }

                    MyCallBack.getInstance().call(1);
                } else if (deviceType == 0x0200) {
                    byte[] d = packageModel.getData();
                    byte state = d[0];
                    byte numType = d[1];


                    String longAddress = packageModel.getLongAddress();
                    for (Device.DeviceBean deviceBean : Data.getInstance().getDevices()) {
                        if (deviceBean.getDbiLongAddress().equals(longAddress)) {
                            deviceBean.setState(state + "");
                            break;
                        }
                    }

                    // The state is stored whatever the second byte is, but listeners are told only
                    // when that byte equals 0x02.
                    if (numType == 0x02) {
                        MyCallBack.getInstance().call(1);
                    }
                } else if (deviceType == 0x0202) {
                    byte[] d = packageModel.getData();
                    byte state = d[0];
                    byte numType = d[1];


                    String longAddress = packageModel.getLongAddress();
                    for (Device.DeviceBean deviceBean : Data.getInstance().getDevices()) {
                        if (deviceBean.getDbiLongAddress().equals(longAddress)) {
                            deviceBean.setState(state + "");
                            break;
                        }
                    }
                    if (numType == 0x02) {
                        MyCallBack.getInstance().call(1);
                    }

                } else if (deviceType == 0x0308) {
                    byte[] data = packageModel.getData();//实时数据
                    // Two little-endian 16-bit values joined by "_". For example, bytes 10 00 20
                    // 01 give 16 and 288, stored as "16_288".
                    String state = toInt(new byte[]{data[0], data[1]}) + "_" + toInt(new byte[]{data[2], data[3]});

                    String longAddress = packageModel.getLongAddress();
                    for (Device.DeviceBean deviceBean : Data.getInstance().getDevices()) {
                        if (deviceBean.getDbiLongAddress().equals(longAddress)) {
                            deviceBean.setState(state + "");
                            break;
                        }
                    }

                    MyCallBack.getInstance().call(1);
                } else if (deviceType == 0x000A) {
                    // For device 0x000A the packet is again forwarded whole, with no device state
                    // written.
                    MyCallBack.getInstance().call(packageModel);
                } else if (deviceType == 0x010A) {

                    // Same decoding as device 0x030D: the second byte is read unsigned and stored
                    // as a decimal string.
                    byte b = packageModel.getData()[1];
                    int state = 0xff & b;
                    String longAddress = packageModel.getLongAddress();

                    for (Device.DeviceBean deviceBean : Data.getInstance().getDevices()) {
                        if (deviceBean.getDbiLongAddress().equals(longAddress)) {
                            deviceBean.setState(state + "");
                            break;
                        }
                    }

                    MyCallBack.getInstance().call(1);


                }
            } else if (frameType == 6) {
                // Frame type 6 and each frame type listed below forward the whole packet
                // unchanged. A frame type outside this list and outside 0x02 to 0x04 is dropped.
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xB1) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xA0) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xA1) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xA2) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xA3) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xA4) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xA5) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xA6) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xA7) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xA8) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xAA) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xC1) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xC2) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xC3) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xB0) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xB2) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xB6) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xE0) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xE1) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xE2) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xE3) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xE4) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xE6) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xF1) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xF2) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xC4) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xC5) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xC6) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xC7) {
                MyCallBack.getInstance().call(packageModel);
            } else if (frameType == 0xE5) {
                MyCallBack.getInstance().call(packageModel);
            }
        } else if (headType == 0xF000) {
            // These head types carry no payload that is read. They map directly to codes 2, 5 and
            // 6, and the frame and device types are ignored.
            MyCallBack.getInstance().call(2);
        } else if (headType == 0xF001) {
            MyCallBack.getInstance().call(5);
        } else if (headType == 0xF002) {
            MyCallBack.getInstance().call(6);
        }
    }


    /**
     * Each byte is masked to 0 to 255 before shifting, so {0x34, 0x12} gives 0x1234, which is
     * 4660, and an empty array gives 0. Java masks int shift distances to 5 bits, so a fifth byte
     * would shift by 0 and be added into the lowest byte; only arrays of up to 4 bytes give a
     * positional result.
     */
    public int toInt(byte[] res) {
        // little-endian: the first byte is the lowest
        int targets = 0;
        for (int i = 0; i < res.length; i++) {
            targets += (res[i] & 0xff) << (8 * i);
        }
        return targets;
    }
}
