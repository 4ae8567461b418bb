/*
 * Decodes a battery report: four cell bytes, capacities, current, temperature, remaining time and
 * percentage, counters and cycle counts. The getters convert raw fields, each cell as raw / 100.0
 * + 2 and temperature as raw / 10. parse also copies cc, uvc, totalCapacity and rcNotUpdateCnt
 * into X8AppSettingLog on every call, so the last battery message parsed decides what
 * X8AppSettingLog holds.
 */
package app.message;

import app.playback.frame.Packet;
import app.playback.frame.PacketBuffer;
import app.util.NumberFormatUtil;
import com.briritor.x8sdk.entity.X8AppSettingLog;

public class FcBattery extends X8BaseMessage  {


    private int cell1Voltage;
    private int cell2Voltage;
    private int cell3Voltage;
    private int cell4Voltage;
    private int currentCapacity;
    private int totalCapacity;
    //充放电电流
    private int currents;
    //温度
    private int temperature;
    //续航时间
    private int remainingTime;
    //剩余电量百分比
    private int remainPercentage;
    private int uvc;
    private int rcNotUpdateCnt;
    //充电循环次数
    private int chargeCycle;
    //放电循环次数
    private int dischargeCycle;
    //当前额定容量
    private int cc;


    public int getCc() {
        return cc;
    }

    /**
     * The pack voltage: the three cells in series.
     */
    public float getVoltage() {
        // Sums the converted cell values, not the raw bytes; raw 150, 160 and 170 give 3.5 + 3.6 +
        // 3.7 = 10.8.
        return (float) (getCell1Voltage() + getCell2Voltage() + getCell3Voltage());
    }

    /**
     * Cell bytes are masked to 0..255 in parse, so this spans 2.0 to 4.55; raw 150 gives 150 /
     * 100.0 + 2 = 3.5.
     */
    public double getCell1Voltage() {
        return cell1Voltage / 100.0 + 2;
    }

    public double getCell2Voltage() {
        return cell2Voltage / 100.0 + 2;
    }

    public double getCell3Voltage() {
        return cell3Voltage / 100.0 + 2;
    }

    public int getCurrentCapacity() {
        return currentCapacity;
    }

    public int getDischargeCycle() {
        return dischargeCycle;
    }

    public int getRcNotUpdateCnt() {
        return rcNotUpdateCnt;
    }

    public int getRemainPercentage() {
        return remainPercentage;
    }

    public int getChargeCycle() {
        return chargeCycle;
    }

    /**
     * The raw value is in tenths; 253 gives 25.3.
     */
    public float getTemperature() {
        return temperature / 10f;
    }

    public int getTotalCapacity() {
        return totalCapacity;
    }

    public int getUvc() {
        return uvc;
    }

    public String totalVoltageText() {
        return NumberFormatUtil.formatDecimal((this.cell1Voltage / 100.0 + 2) + (this.cell2Voltage / 100.0 + 2), 2);
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        PacketBuffer buf = packet.getBody();
        // Masking with 0xFF keeps cell values unsigned; without it a raw byte 0xC8 would read as
        // -56 instead of 200.
        this.cell1Voltage = buf.readByte() & 0xFF;
        this.cell2Voltage = buf.readByte() & 0xFF;
        this.cell3Voltage = buf.readByte() & 0xFF;
        this.cell4Voltage = buf.readByte() & 0xFF;
        // The shorts are signed, so raw values above 32767 come back negative.
        this.currentCapacity = buf.readShort();
        this.totalCapacity = buf.readShort();
        this.currents = buf.readShort();
        this.temperature = buf.readShort();
        this.remainingTime = buf.readShort();//剩余电池估算时间
        this.remainPercentage = buf.readByte();//电池电量百分比
        this.uvc = buf.readByte();
        this.rcNotUpdateCnt = buf.readByte();
        // Skips one byte so chargeCycle and the fields after it start at their offsets; removing
        // this read shifts them by one byte.
        buf.readByte();//未使用
        this.chargeCycle = buf.readShort(); //电池充电循环
        this.dischargeCycle = buf.readShort(); //电池放电循环
        this.cc = buf.readShort(); //额定容量
        // Each parse overwrites these shared values, so code reading X8AppSettingLog sees the most
        // recent battery message.
        X8AppSettingLog.setCc(cc);//记录当前额定容量
        X8AppSettingLog.setUvc(uvc);//设置uvc
        X8AppSettingLog.setTotalCapacity(totalCapacity);//保存总容量
        X8AppSettingLog.setRcNotUpdateCnt(rcNotUpdateCnt);
    }

    @Override
    public String toString() {
        return "AutoFcBattery{" +
                "cell1Voltage=" + cell1Voltage +
                ", cell2Voltage=" + cell2Voltage +
                ", cell3Voltage=" + cell3Voltage +
                ", cell4Voltage=" + cell4Voltage +
                ", currentCapacity=" + currentCapacity +
                ", totalCapacity=" + totalCapacity +
                ", currents=" + currents +
                ", temperature=" + temperature +
                ", remainingTime=" + remainingTime +
                ", remainPercentage=" + remainPercentage +
                ", uvc=" + uvc +
                ", rcNotUpdateCnt=" + rcNotUpdateCnt +
                ", cc=" + cc +
                '}';
    }
}
