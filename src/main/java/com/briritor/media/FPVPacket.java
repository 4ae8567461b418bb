/*
 * Holds one video frame or side-data payload: a Netty buffer of its bytes, plus the stream
 * timestamp, the codec type, and flags for loss, rect data, objs data and the end marker. reset
 * empties the buffer and clears pts, isLost, isRect and marker, so the object can be filled again.
 */
package com.briritor.media;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class FPVPacket {

    ByteBuf byteBuf = Unpooled.buffer(1024 * 256);
    public long pts = 0;
    public int type = 2;    // 2: H265  1: H264
    public boolean isLost = false;
    public boolean isObjs = false;
    public boolean isRect = false;
    public boolean marker = false;

    public FPVPacket(){

    }

    public  FPVPacket(byte[] data){
        byteBuf = Unpooled.wrappedBuffer(data);
    }

    public byte[] getData(){
        byte[] out = new byte[byteBuf.readableBytes()];
        // getBytes reads at readerIndex without moving it, so repeated calls return the same
        // bytes.
        byteBuf.getBytes(byteBuf.readerIndex(), out);
        return out;   //readableBytes == array.length 怎么可能？
    }

    public int getDataLen(){
        return byteBuf.readableBytes();
    }

    public long getPts(){
        return pts;
    }

    public  int getType(){
        return type;
    }

    public  boolean isLost(){
        return isLost;
    }

    public  boolean isRect(){
        return isRect;
    }

    void reset(){
        pts = 0 ;
        isLost = false;
        isRect = false;
        marker = false;
        byteBuf.clear();
    }

    public FPVPacket(int type) {
        this.type = type;
    }
}
