/*
 * Decodes one battery status packet into raw integer fields and exposes some of them scaled into
 * readable numbers. parse reads the header through the base class and then the body in a fixed
 * field order. parse must run before the getters, since every field starts at zero. The getters
 * convert on each call instead of storing converted values.
 */
package app.playback.state;

import app.message.X8BaseMessage;
import app.playback.frame.Packet;
import app.playback.frame.PacketBuffer;
import app.util.NumberFormatUtil;

public class BatteryPlaybackState extends X8BaseMessage {
    private int cell1Voltage;
    private int cell2Voltage;
    private int cell3Voltage;
    private int cell4Voltage;
    private int currentCapacity;
    private int totalCapacity;
    private int currents;
    private int temperature;
    private int remainingTime;
    private int remainPercentage;
    private int uvc;
    private int rcNotUpdateCnt;
    private int cc;
    private int rcState;
    private int chargeFlag;
    private int remainingCapacity;


    public double getCell1Voltage() {
        // The raw byte is an offset above 2 in hundredths: raw 150 gives 2 + 1.5 = 3.5.
        return 2+((double) this.cell1Voltage/100);
    }

    public double getCell2Voltage() {
        return 2+((double) this.cell2Voltage/100);
    }

    public float getCurrent() {
        // Example: a stored value of 2500 returns 2.5.
        return currents/1000f;
    }

    public int getRemainingCapacity() {
        return remainingCapacity;
    }

    public int getRemainPercentage() {
        return remainPercentage;
    }

    public int getChargeFlag() {
        return chargeFlag;
    }

    public float getTemperature() {
        // Temperature is stored in tenths: raw 253 returns 25.3.
        return temperature/10.0f;
    }

    public int getTotalCapacity() {
        return totalCapacity;
    }

    public String getTotalVoltage() {
        // Adds only the first two cells, each converted as in the cell getters, and formats the
        // sum to two decimals: raw 150 and 160 give 3.5 + 3.6 = 7.1.
        return NumberFormatUtil.formatDecimal(cell1Voltage/100.0+2+(cell2Voltage/100.0+2), 2);
    }

    public void parse(Packet p) {
        super.readHeader(p);
        PacketBuffer b = p.getBody();
        // The masks make each cell byte unsigned, 0 to 255, so a cell getter returns 2.00 to 4.55.
        cell1Voltage = (b.readByte()&0xff);
        cell2Voltage=(b.readByte()&0xff);
        cell3Voltage=(b.readByte()&0xff);
        cell4Voltage=(b.readByte()&0xff);
        currentCapacity=(b.readShort());
        totalCapacity=(b.readShort());

        currents=b.readShort();
        temperature=b.readShort();
        remainingTime=b.readShort();
        remainPercentage=b.readByte();
        uvc=b.readByte();
        rcNotUpdateCnt=b.readByte();
        rcState=b.readByte();
        chargeFlag=b.readShort();
        remainingCapacity=b.readShort();
        cc=b.readShort();
        // The current is bitwise complemented after reading, so the stored value is -raw - 1. For
        // example, raw -2501 becomes 2500, which getCurrent reports as 2.5.
        currents=~currents;
    }

    @Override
    public String toString() {
        return "AutoFcBatteryPlayback{" +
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
