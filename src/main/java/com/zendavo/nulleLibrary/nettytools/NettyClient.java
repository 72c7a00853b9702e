/*
 * Keeps one TCP connection to a single host and port and moves it through three states: off,
 * connected and registered. connect() builds a Netty channel whose pipeline frames incoming bytes
 * with NettyDecoder. When the channel becomes active, the handler marks it connected and sends a
 * registration packet; a positive registration reply marks it registered, stops the reconnect
 * timer and starts a 30 s heartbeat. A missed heartbeat reply, a channel error or unregistration
 * calls disconnect(false), which resets the state and starts the 10 s reconnect timer that calls
 * connect() again. tcp_state, channel and hasHeartBeat are shared by Netty event loop threads, the
 * scheduled executor and the network IO executor.
 */
package com.zendavo.nulleLibrary.nettytools;

import android.text.TextUtils;
import android.util.Log;

import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.bytes.ByteArrayEncoder;

import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NettyClient {
    private static final String TAG = "NettyClient";

    public Channel channel;
    private EventLoopGroup group;
    private String host;
    private int port;

    private static final int TCP_OFF = 0;
    private static final int TCP_CONNECTED = 1;
    private static final int TCP_REGISTERED = 2;

    /**
     * tcp_state decides what connect(), register() and sendMsg() do; only channelActive, the
     * registration reply and disconnect() change it.
     */
    private int tcp_state = TCP_OFF;
    private String userId;

    private ScheduledFuture<?> connectScheduledFuture;
    private ScheduledFuture<?> heartBeatScheduledFuture;

    // 尝试重连任务
    private TimerTask connectTask = new TimerTask() {
        @Override
        public void run() {
            if (isOpenTcp()) {
                connect(userId);
            }
        }
    };

    // 发送心跳包任务
    private TimerTask heartBeatTask = new TimerTask() {
        @Override
        public void run() {
            if (channel == null || !channel.isRegistered() || !channel.isOpen()) return;
            heartBeat();
        }
    };

    /**
     * Set true when heartbeats start and when a heartbeat reply arrives, and cleared after each
     * heartbeat is sent; heartBeat() reads it to tell whether the previous beat was answered.
     */
    private boolean hasHeartBeat = false;

    // 入参格式为 ip:port
    public NettyClient(String host) {
        // For "myhost:9000" this gives host "myhost" and port 9000. Input without a colon throws
        // ArrayIndexOutOfBoundsException, and a non-numeric port throws NumberFormatException.
        String[] address = host.split(":");
        this.host = address[0];
        this.port = Integer.valueOf(address[1]);
    }

    public boolean isOpenTcp() {
        return !TextUtils.isEmpty(userId) && Data.isActive();
    }

    public void connect(String userId) {
        // userId is stored before the check, so the reconnect timer and register() use the latest
        // value even when this call returns early.
        this.userId = userId;
        if (!isOpenTcp()) return;// 不满足tcp开启条件，直接返回
        // 满足tcp开启条件下
        switch (tcp_state) {
            // Off: a fresh event loop group and channel are opened. The reconnect timer starts
            // whether or not the connect succeeded. If it succeeded, only the registration reply
            // stops the timer, and until then each tick calls connect() again, which in the
            // connected state re-sends registration.
            case TCP_OFF:
                // 连接通道
                Log.i(TAG, "connect: Tcp连接中...");
                // 初始化线程组管理器，创建Bootstrap对象，设置参数
                group = new NioEventLoopGroup();// 线程组管理器
                Bootstrap client = new Bootstrap();
                client.group(group).option(ChannelOption.SO_BACKLOG, 65535)
                        .option(ChannelOption.SO_KEEPALIVE, true)
                        .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 8000)
                        .channel(NioSocketChannel.class)
                        .handler(new ChannelInitializer<SocketChannel>() {
                            @Override
                            protected void initChannel(SocketChannel ch) {
                                ChannelPipeline pipeline = ch.pipeline();
                                pipeline.addLast("decoder", new NettyDecoder());
                                pipeline.addLast("encoder", new ByteArrayEncoder());
                                // 添加自定义事件处理器
                                pipeline.addLast(new NettyTcpClientHandler());
                            }
                        });

                try {
                    // sync() blocks the calling thread for up to the 8000 ms connect timeout. On
                    // failure the exception is printed and the group is shut down; channel keeps
                    // its previous value.
                    channel = client.connect(host, port).sync().channel();
                } catch (Exception e) {
                    e.printStackTrace();
                    group.shutdownGracefully();
                }
                startConnect(); // 尝试连接
                break;
            case TCP_CONNECTED:// 通道已连接，注册通信
                register();
                break;
            default:
                register();
        }
    }

    // 注册通道
    public void register() {
        // Does nothing while the client is off. The packet is built and sent on the network IO
        // executor through sendMsg() directly, not through the NettyClientManager queue that
        // heartBeat() uses.
        if (tcp_state == TCP_CONNECTED || tcp_state == TCP_REGISTERED) {
            Log.i(TAG, "register: 开始注册通道...注册ID=" + userId);
            AppExecutors.getInstance().networkIO().execute(() -> {
                PackageModel model = new PackageModel();
                model.setDeviceId("");
                model.setUserId(userId);
                model.setHeadType(45056); // 注册包
                sendMsg(PackageParse.initPackageWithModel(model));
            });
        }
    }

    // 开始发送心跳包
    public void startHeartBeat() {
        hasHeartBeat = true;
        // The null check keeps repeated registration replies from scheduling a second heartbeat
        // task. The first beat runs at once, and each later one runs 30 s after the previous run
        // ends.
        if (heartBeatScheduledFuture == null) {
            heartBeatScheduledFuture = AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(heartBeatTask, 0,
                    30000, TimeUnit.MILLISECONDS);
        }
    }

    // 停止发送心跳包
    public void stopHeartBeat() {
        hasHeartBeat = false;
        if (heartBeatScheduledFuture != null) {
            heartBeatScheduledFuture.cancel(true);// 尝试打断心跳任务
            heartBeatScheduledFuture = null;
        }
    }

    // 开始尝试进行tcp连接
    public void startConnect() {
        // A task is scheduled only if none exists, so disconnect() and connect() can both call
        // this without stacking timers.
        if (connectScheduledFuture == null) {
            // 首次延迟与重连周期均为10秒
            connectScheduledFuture = AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(connectTask, 10000,
                    10000, TimeUnit.MILLISECONDS);
        }
    }

    // 尝试连接成功之后,将线程销毁
    public void stopConnect() {
        if (connectScheduledFuture != null) {
            connectScheduledFuture.cancel(true);
            connectScheduledFuture = null;
        }
    }

    class NettyTcpClientHandler extends SimpleChannelInboundHandler<PackageModel> {

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {// 连接成功
            super.channelActive(ctx);
            // The literal 1 is the TCP_CONNECTED value; register() checks the state, so it has to
            // be set before the call below.
            tcp_state = 1;
            // register() writes on another thread, possibly before connect()'s sync() returns the channel
            channel = ctx.channel();
            Log.i(TAG, "channelActive: Tcp连接成功");
            register();// 注册
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {// 掉线,连接丢失,但是失效检测之后就会尝试重新连接
            super.channelInactive(ctx);
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            super.userEventTriggered(ctx, evt);
        }

        @Override
        protected void messageReceived(ChannelHandlerContext ctx, PackageModel msg) {
            // 处理通道注册结果和心跳包
            int headType = msg.getHeadType();
            switch (headType) {
                case 45057:  // 注册包反馈
                    byte[] state = msg.getExtend();
                    // An empty extend, or a first byte other than 1, changes nothing: the state
                    // stays connected and the reconnect timer keeps re-sending registration
                    // through connect() every 10 s.
                    if (state.length > 0 && state[0] == 1) {
                        Log.i(TAG, "messageReceived: 通道注册成功!");
                        tcp_state = TCP_REGISTERED;
                        stopConnect(); // 停止重连尝试
                        startHeartBeat(); // 开启心跳发送
                    }
                    break;
                case 57345: // 心跳包反馈
                    // Marks the last heartbeat as answered, so the next heartBeat() tick sends
                    // again instead of disconnecting.
                    hasHeartBeat = true;
                    break;
                default: // 其他执行回调事件
                    NettyService.getInstance().call(2, msg, ctx);
                    break;
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            super.exceptionCaught(ctx, cause);
            Log.e(TAG, "exceptionCaught: " + cause.getMessage());
            NettyClient.this.disconnect(false);
            NettyService.getInstance().call(3, new Exception(cause), ctx);
        }

        @Override
        public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
            super.channelUnregistered(ctx);
            Log.i(TAG, "channelUnregistered: 通道失效!");
            // This is also reached after exceptionCaught has already disconnected; the second call
            // finds the state off and only logs.
            NettyClient.this.disconnect(false);
        }
    }

    // 断开tcp连接
    public boolean disconnect(boolean isLoginOFF) {
        Log.i(TAG, "disconnect:Tcp连接已断开!");
        // Only a client that is not off is torn down, so repeated calls only log, and the method
        // returns true in every case. NettyClientManager.disconnect() passes true, so no reconnect
        // timer is started.
        if (tcp_state != TCP_OFF) {
            tcp_state = TCP_OFF;
            stopHeartBeat();
            if (channel != null) channel.close();
            group.shutdownGracefully();
            if (!isLoginOFF) startConnect(); //  开启尝试重连
        }
        return true;
    }

    // 心跳包
    public void heartBeat() {
        // Trace at 30 s ticks: a beat is sent and the flag is cleared. If reply 57345 arrives
        // before the next tick, the flag is true again and another beat goes out; otherwise that
        // tick calls disconnect(false) and reconnecting begins.
        if (hasHeartBeat) {
            AppExecutors.getInstance().networkIO().execute(() -> {
                PackageModel model = new PackageModel();
                model.setDeviceId("");
                model.setUserId(userId);
                model.setHeadType(57344); // 心跳包
                byte[] msg = PackageParse.initPackageWithModel(model);
                // The beat goes through the manager's send queue with the Constants.TCP_URL tag
                // rather than being written to this channel directly.
                NettyClientManager.manager().sendMsg(msg, Constants.TCP_URL);
                hasHeartBeat = false;
            });
        } else {// 上次心跳无反馈,断开并尝试重连
            disconnect(false);
        }
    }

    // 发送数据包数据
    public synchronized boolean sendMsg(byte[] msg) {
        try {
            // Writes only when connected or registered, and blocks until the write finishes;
            // synchronized keeps writes from different executors from running at the same time. An
            // interrupt still returns true, and the log line parses the sent bytes again only to
            // print the frame type in hex.
            if (tcp_state == TCP_CONNECTED || tcp_state == TCP_REGISTERED) {
                try {
                    channel.writeAndFlush(msg).sync();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "sendMsg: " + Integer.toHexString(PackageParse.parsePackageWithData(msg).getFrameType()) + "-------------");
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
