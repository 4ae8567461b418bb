/*
 * Holds the parameters of a one-key video flight command: a CMD_ code, message id, direction,
 * speed, distance, and cmdParam, a bit mask of end-of-trip actions. Each setAuto method changes
 * only its own bit of that mask, so they can be called in any order.
 */
package com.briritor.x8sdk.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OneKeyVideoParam {
    //command
    public static final int CMD_STOP = 0;
    public static final int CMD_START = 1;
    public static final int CMD_QUERY = 2;

    /**
     * Source retention drops the marker after compilation, so setCmd still accepts any int at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Cmd {

    }

    private int msgId;//消息ID
    private int cmd;//开始 停止 行程查询命令
    private int direction;//飞行方向
    private int speed;//飞行速度
    private int distance;//飞行距离
    /**
     * 0x06 sets bits 1 and 2 and clears bit 0, so recording and gimbal reset start on and return
     * starts off.
     */
    private int cmdParam = 0x06;//行程结束控制参数
    /*
     * bit0 返航control
     * bit1 录像control
     * bit2 回正图传control
     */

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(@Cmd int cmd) {
        this.cmd = cmd;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCmdParam() {
        return cmdParam;
    }

    /**
     * 飞机返航
     *
     * @param auto true 默认选中
     */
    public void setAutoReturn(boolean auto) {
        if (auto) {
            cmdParam |= 0x01;
        } else {
            // Clearing with the inverted mask keeps the other bits, e.g. 0x07 & ~0x01 gives 0x06.
            cmdParam &= ~0x01;
        }
    }

    /**
     * 开始录像
     *
     * @param record true 默认选中
     */
    public void setAutoRecord(boolean record) {
        if (record) {
            cmdParam |= 0x02;
        } else {
            cmdParam &= ~0x02;
        }
    }

    /**
     * 回正云台
     *
     * @param gimbal true 默认选中
     */
    public void setAutoGimbal(boolean gimbal) {
        if (gimbal) {
            cmdParam |= 0x04;
        } else {
            cmdParam &= ~0x04;
        }
    }


}
