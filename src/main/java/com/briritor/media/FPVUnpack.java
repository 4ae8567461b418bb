/*
 * Reassembles video frames from datagrams with an RTP-style header. Each call to execute takes one
 * datagram and returns the frames it completed. The partial frame, the last sequence number and
 * the last timestamp are kept between calls, so one stream's datagrams must be fed to one instance
 * in arrival order. Bytes 0 to 11 are read as the header: version byte 0x80, sequence at offset 2,
 * timestamp at offset 4, marker bit in byte 1. Bytes 12 and 13 act as a payload header, and only
 * byte 12 equal to 124 goes through fragment assembly.
 */
package com.briritor.media;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;

import app.util.Logger;

public final class FPVUnpack {

    private static final String TAG = "FPVUnpack";

    private static final int RTP_HEAD_LENGTH = 12;
    /**
     * Fragment and side-data payloads start after the 12 header bytes plus the two payload-header
     * bytes, at offset 14.
     */
    private static final int HEAD_LENGTH = 14;

    /**
     * -1 marks that no datagram has been accepted yet; ptsPre equal to -1 sends the next call into
     * the init branch.
     */
    private short seqPre = -1;
    private long ptsPre = -1;
    private FPVPacket packet = new FPVPacket(2); //default  h265

    public FPVUnpack(){

    }

    /**
     * Needs at least 19 bytes: 14 header bytes, a 4-byte start code and a NAL header byte. A NAL
     * byte of 0x67 gives 0x67 & 0x1f = 7, which selects H.264. A NAL byte of 0x40 gives 0x40 &
     * 0x1f = 0, which fails that test; (0x40 & 0x7E) >> 1 = 32 then selects H.265. If neither test
     * matches, packet.type is left unchanged.
     */
    private void checkEncodeFormat(byte[] data){
        if(null == data || data.length < HEAD_LENGTH + 5){
            return;
        }

        if( (byte)0x80 != data[0]){
            return;
        }

        if(data[HEAD_LENGTH] == 0x00 && data[HEAD_LENGTH + 1] == 0x00
                && data[HEAD_LENGTH + 2] == 0x00 && 0x01 == data[HEAD_LENGTH + 3] && 7 == (data[HEAD_LENGTH + 4] & 0x1f)) {   // 7 == nalUnitType, 7:sps  8:pps
            packet.type = 1;   //h264
        }else
        if(data[HEAD_LENGTH] == 0x00 && data[HEAD_LENGTH + 1] == 0x00
                && data[HEAD_LENGTH + 2] == 0x00 && 0x01 == data[HEAD_LENGTH + 3]) {
            int nal_header = (data[HEAD_LENGTH + 4] & 0x7E) >> 1;
            if(32 == nal_header || 33 == nal_header || 34 == nal_header || 39 == nal_header
                    || 19 == nal_header || 1 == nal_header){  // 32: vps    33: sps    34: pps    39: sei    19: islice     1：pframe
                packet.type = 2;  //h265
            }
        }
    }

    public ArrayList<FPVPacket> execute(byte[] data){
        if(null != data){
            return execute(data, data.length);
        }
        return new ArrayList<>();
    }

    public ArrayList<FPVPacket> execute(byte[] data, int len) {
        ArrayList<FPVPacket> packetList = new ArrayList();
        if(null == data || len <= 0) {
            return packetList;
        }

        // Wraps data without copying; every buffer kept past this call is filled by copy or
        // writeBytes.
        ByteBuf byteBuf = Unpooled.wrappedBuffer(data, 0, len);

        // Rejects a datagram of 14 bytes or fewer, which leaves at least one payload byte, and any
        // datagram whose first byte is not 0x80.
        if(HEAD_LENGTH >= byteBuf.readableBytes() || (short)0x80 != byteBuf.getUnsignedByte(0 )){ // rtp version 2:
            Logger.log(TAG, "data length error");
            return packetList;
        }

        // getShort is signed, so seq runs from -32768 to 32767. getUnsignedInt keeps the 32-bit
        // timestamp non-negative inside a long.
        short seq = byteBuf.getShort(2) ;
        long pts =  byteBuf.getUnsignedInt(4);

        // Only a datagram whose byte 13 is exactly 0x80 starts the stream, and its payload from
        // offset 14 becomes the first partial frame. This call returns an empty list, and every
        // call ends here until such a datagram arrives.
        if(-1 == ptsPre){  //init
            if(len >= HEAD_LENGTH + 5  && (byte)0x80 == data[13]){
                packet.byteBuf.writeBytes(data, HEAD_LENGTH, len - HEAD_LENGTH);
                packet.pts = pts;
                this.seqPre = seq;
                this.ptsPre = pts;
                checkEncodeFormat(data);
            }

            return packetList;
        }

        // Casting back to short makes the wrap match: seqPre 32767 + 1 is 32768, which casts to
        // -32768. A gap only marks the current frame as lost; assembly goes on.
        if((short)(seqPre + 1) != seq){ //seq:  65535>> 0
            //丢包不能return, 得缓存到FPVPacket， !!!!!!
            Logger.log(TAG, "lost Packet seq: " + seq + ", seqPre:" + seqPre + ", pts: " + pts);
            packet.isLost = true;
        }

        // A new timestamp while bytes are still buffered means the previous frame got no end
        // fragment. That frame is emitted as it stands, and a fresh packet of the same type takes
        // its place.
        if(ptsPre != pts && packet.byteBuf.isReadable()){   //处理packet为空的情况
            Logger.log(TAG, "Packet error pts: " + pts + ", ptsPre:" + ptsPre);
            packetList.add(packet);
            packet = new FPVPacket(packet.type);
        }

        seqPre = seq;
        ptsPre = pts;


        // Any other byte 12 is treated as a complete unit: it is copied from offset 12,
        // payload-header bytes included, and emitted alone. Replacing packet drops any partial
        // frame still buffered under the same timestamp.
        if(124 != byteBuf.getUnsignedByte(RTP_HEAD_LENGTH)){
            FPVPacket packetSingle = new FPVPacket(packet.type);
            packetSingle.byteBuf = byteBuf.copy(RTP_HEAD_LENGTH, byteBuf.readableBytes() - RTP_HEAD_LENGTH);
            packetSingle.pts = pts;
            packetList.add(packetSingle);
            packet = new FPVPacket(packet.type);

            return  packetList;
        }

        // Values 8 and 9 in byte 13 carry side data. Any buffered partial frame is flushed first,
        // then the bytes after offset 13 are emitted as their own packet, flagged isRect here and
        // isObjs below.
        if(8 == byteBuf.getUnsignedByte(RTP_HEAD_LENGTH + 1)){
            if(packet.byteBuf.isReadable()){
                Logger.log(TAG, "Packet error pts: " + pts + ", ptsPre:" + ptsPre);
                packetList.add(packet);
                packet = new FPVPacket(packet.type);
            }
            FPVPacket packetSingle = new FPVPacket(packet.type);
            packetSingle.byteBuf = byteBuf.copy(HEAD_LENGTH, byteBuf.readableBytes() - HEAD_LENGTH);
            packetSingle.pts = pts;
            packetSingle.isRect = true;
            packetList.add(packetSingle);
            return packetList;
        }

        if(9 == byteBuf.getUnsignedByte(RTP_HEAD_LENGTH + 1)){
            if(packet.byteBuf.isReadable()){
                Logger.log(TAG, "Packet error pts: " + pts + ", ptsPre:" + ptsPre);
                packetList.add(packet);
                packet = new FPVPacket(packet.type);
            }
            FPVPacket packetSingle = new FPVPacket(packet.type);
            packetSingle.byteBuf = byteBuf.copy(HEAD_LENGTH, byteBuf.readableBytes() - HEAD_LENGTH);
            packetSingle.pts = pts;
            packetSingle.isObjs = true;
            packetList.add(packetSingle);
            return packetList;
        }

        // Bit 0x80 of byte 13 starts a frame, for example byte 13 = 0x81. A new growable buffer
        // replaces whatever was buffered, and the codec is checked again from this datagram.
        if(0 < (byteBuf.getUnsignedByte(RTP_HEAD_LENGTH + 1) & 0x80)){  //S 起始包
            packet.byteBuf = Unpooled.buffer();
            packet.byteBuf.writeBytes(byteBuf.slice(HEAD_LENGTH, byteBuf.readableBytes()- HEAD_LENGTH));
            packet.pts = pts;
            checkEncodeFormat(data);
        }else{
            // A middle or end fragment with no start buffered has nothing to attach to, so it is
            // dropped.
            if(!packet.byteBuf.isReadable()){
                Logger.log(TAG, "Packet error, byteBuf isEmpty, pts: " + pts);
                return packetList;
            }
            packet.byteBuf.writeBytes(byteBuf, HEAD_LENGTH, byteBuf.readableBytes() - HEAD_LENGTH);

            // The frame is emitted only when both bits are set. Byte 13 = 0x41 with byte 1 = 0xE0
            // completes it. Byte 13 = 0x41 with byte 1 = 0x60 keeps buffering until a later
            // timestamp flushes it.
            if(0 < (byteBuf.getUnsignedByte(RTP_HEAD_LENGTH + 1) & 0x40) && 0 < (byteBuf.getUnsignedByte(1) & 0x80)){   //E 帧结束包   总结束  marker=1
                packet.pts = pts;
                packetList.add(packet);
                packet = new FPVPacket(packet.type);
            }
        }

        return packetList;

    }



}
