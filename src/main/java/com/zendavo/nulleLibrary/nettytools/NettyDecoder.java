/*
 * Splits the TCP byte stream into packets. It scans for the two header bytes, reads the extension
 * length from the fixed header, and emits one parsed PackageModel per call once a whole packet (76
 * fixed bytes plus the extension) is buffered.
 */
package com.zendavo.nulleLibrary.nettytools;

import com.zendavo.nulleLibrary.packageParse.PackageParse;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/*--------------------netty解码类--------------*/
public class NettyDecoder extends ByteToMessageDecoder {

    public final int BASE_LENGTH = 76; // 数据包长度确定长度为76(没有后面的extend扩展数据)

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        if (in.readableBytes() < BASE_LENGTH) return; // 消息不完整,直接返回等待下一个包
        do {
            int indexTemp = in.readerIndex(); // 标记当前读取到的索引
            in.markReaderIndex();// 标记
            // 数据包头读取标识
            int packageHead = (in.readByte() & 0XFF);
            if (packageHead == 94 && (in.readByte() & 0XFF) == 1) { // 包头与帧头

                in.readByte();// 获取协议类型 data_type
                in.readByte();// 获取加密类型 encrypt_type

                // 获取扩展数据长度
                int len_L = in.readByte() & 0XFF;  // 低8位
                int len_H = in.readByte() << 8 & 0XFF00; // 高8位
                // The length is little-endian: bytes 0x10 then 0x01 give 16 + 256 = 272, so
                // all_length is 348.
                int length = len_L + len_H;

                int all_length = BASE_LENGTH + length; // 数据包全长
                // A frame declaring more than 2048 bytes is dropped with everything buffered.
                if (all_length > 1024 * 2) {
                    in.skipBytes(in.readableBytes());// 消息过长单次空间请求过大直接去除,以免内存不足
                    return;
                }

                in.readerIndex(indexTemp);// 重置的标记点读取

                // Not all of the packet has arrived yet: the reader stays at the header, so the
                // next call starts over from the same packet.
                if (in.readableBytes() < all_length) return;

                byte[] msgBody = new byte[all_length];
                in.readBytes(msgBody);

                out.add(PackageParse.parsePackageWithData(msgBody));
                break;
            } else {
                // On a false match the reader goes back to the mark and skips only one byte, so a
                // second byte that is itself 94 is checked as a new start.
                in.resetReaderIndex();
                in.readByte();
            }
        }
        while (in.readableBytes() >= BASE_LENGTH);
    }
}
