/*
 * Three lookups turn numeric result codes into localized text from string resources: one for
 * control codes, one for navigation codes and one for camera codes. A recognized code always
 * returns its fixed resource string. For an unrecognized code, the control and navigation lookups
 * return an empty string. When the static debugEnabled flag is set, they instead return the
 * cmd_fail text followed by "error code=" and the code in decimal. The camera lookup ignores the
 * flag and returns an empty string.
 */
package app.x8.error;

import android.content.Context;

import com.briritor.x8sdk.R;

/**
 * Maps command result codes to error texts
 */

public class ErrorMessages {
    
    /**
     * Global switch read on every control and navigation lookup; it changes only the text for
     * codes without a case, since known codes overwrite errStr.
     */
    public static boolean debugEnabled = false;
    public static boolean errorCodeEnabled = false;

    /**
     * With debugEnabled off and an unknown code, context is never touched and "" comes back; every
     * other path calls context.getString and needs a non-null context.
     */
    public static String getCtrlErrorText(Context context, int code) {
        // Starts empty, so an unmapped code with debug off yields "" and never null.
        String errStr = "";
        if(debugEnabled) {
            // The code is printed in decimal, so an unknown 0x73 with debug on gives the cmd_fail
            // text followed by "error code=115".
            errStr = "error code="+code;
            errStr = context.getString(R.string.cmd_fail) + errStr;
        }
        // Each matched case returns at once, discarding any debug text built above.
        switch(code) {
            // Codes 1 and 2 and the 0x50 to 0x7F block are mapped; gaps such as 0x73, 0x78 and
            // 0x7D fall to default.
            case 1:
                errStr = context.getString(R.string.x8_ctrl_rtp1);
                return errStr;
            case 2:
                errStr = context.getString(R.string.x8_ctrl_rtp2);
                return errStr;
            case 0x50:
                errStr = context.getString(R.string.x8_ctrl_rtp50);
                return errStr;
            case 0x51:
                errStr = context.getString(R.string.x8_ctrl_rtp51);
                return errStr;
            case 0x60:
                errStr = context.getString(R.string.x8_ctrl_rtp60);
                return errStr;
            case 0x61:
                errStr = context.getString(R.string.x8_ctrl_rtp61);
                return errStr;
            case 0x62:
                errStr = context.getString(R.string.x8_ctrl_rtp62);
                return errStr;
            case 0x71:
                errStr = context.getString(R.string.x8_ctrl_rtp71);
                return errStr;
            case 0x72:
                errStr = context.getString(R.string.x8_ctrl_rtp72);
                return errStr;
            case 0x74:
                errStr = context.getString(R.string.x8_ctrl_rtp74);
                return errStr;
            case 0x75:
                errStr = context.getString(R.string.x8_ctrl_rtp75);
                return errStr;
            case 0x76:
                errStr = context.getString(R.string.x8_ctrl_rtp76);
                return errStr;
            case 0x77:
                errStr = context.getString(R.string.x8_ctrl_rtp77);
                return errStr;
            case 0x79:
                errStr = context.getString(R.string.x8_ctrl_rtp79);
                return errStr;
            // Resource suffixes in this lookup are the hex value of the code, so 0x7a maps to
            // x8_ctrl_rtp7A.
            case 0x7a:
                errStr = context.getString(R.string.x8_ctrl_rtp7A);
                return errStr;
            case 0x7b:
                errStr = context.getString(R.string.x8_ctrl_rtp7B);
                return errStr;
            case 0x7c:
                errStr = context.getString(R.string.x8_ctrl_rtp7C);
                return errStr;
            case 0x7e:
                errStr = context.getString(R.string.x8_ctrl_rtp7E);
                return errStr;
            case 0x7f:
                errStr = context.getString(R.string.x8_ctrl_rtp7F);
                return errStr;
            default:
                break;
        }
        // Reached only for unmapped codes, returning the debug text or "".
        return errStr;
    }

    /**
     * Navigation counterpart of getCtrlErrorText over its own table, with the same debug text for
     * unknown codes and the same early return for known ones; 0x05 with debug on gives the
     * cmd_fail text and "error code=5".
     */
    public static String getCmdErrorText(Context context, int error) {
        String errStr = "";
        if(debugEnabled) {
            errStr = "error code="+error;
            errStr = context.getString(R.string.cmd_fail) + errStr;
        }
        // Unlisted codes, such as 0x05 to 0x0B, 0x14, 0x15 or 0x30 to 0x33, reach default.
        switch(error) {
            case 0x01:
                errStr = context.getString(R.string.x8_nav_rtp1);
                return errStr;
            case 0x02:
                errStr = context.getString(R.string.x8_nav_rtp2);
                return errStr;
            case 0x03:
                errStr = context.getString(R.string.x8_nav_rtp3);
                return errStr;
            case 0x04:
                errStr = context.getString(R.string.x8_nav_rtp4);
                return errStr;
            // Resource suffixes here are the decimal value of the code, so 0x0C maps to
            // x8_nav_rtp12 and 0x1F maps to x8_nav_rtp31.
            case 0x0C:
                errStr = context.getString(R.string.x8_nav_rtp12);
                return errStr;
            case 0x0D:
                errStr = context.getString(R.string.x8_nav_rtp13);
                return errStr;
            case 0x0E:
                errStr = context.getString(R.string.x8_nav_rtp14);
                return errStr;
            case 0x0F:
                errStr = context.getString(R.string.x8_nav_rtp15);
                return errStr;
            case 0x10:
                errStr = context.getString(R.string.x8_nav_rtp16);
                return errStr;
            case 0x11:
                errStr = context.getString(R.string.x8_nav_rtp17);
                return errStr;
            case 0x12:
                errStr = context.getString(R.string.x8_nav_rtp18);
                return errStr;
            case 0x13:
                errStr = context.getString(R.string.x8_nav_rtp19);
                return errStr;
            case 0x16:
                errStr = context.getString(R.string.x8_nav_rtp22);
                return errStr;
            case 0x17:
                errStr = context.getString(R.string.x8_nav_rtp23);
                return errStr;
            case 0x19:
                errStr = context.getString(R.string.x8_nav_rtp25);
                return errStr;
            case 0x1A:
                errStr = context.getString(R.string.x8_nav_rtp26);
                return errStr;
            case 0x1C:
                errStr = context.getString(R.string.x8_nav_rtp28);
                return errStr;
            case 0x1D:
                errStr = context.getString(R.string.x8_nav_rtp29);
                return errStr;
            case 0x1F:
                errStr = context.getString(R.string.x8_nav_rtp31);
                return errStr;
            case 0x21:
                errStr = context.getString(R.string.x8_nav_rtp33);
                return errStr;
            // Code 0x25 shares the text of 0x40
            case 0x25:
                errStr = context.getString(R.string.x8_nav_rtp64);
                return errStr;
            case 0x26:
                errStr = context.getString(R.string.x8_nav_rtp38);
                return errStr;
            case 0x2A:
                errStr = context.getString(R.string.x8_nav_rtp42);
                return errStr;
            case 0x2B:
                errStr = context.getString(R.string.x8_nav_rtp43);
                return errStr;
            case 0x2C:
                errStr = context.getString(R.string.x8_nav_rtp44);
                return errStr;
            case 0x2D:
                errStr = context.getString(R.string.x8_nav_rtp45);
                return errStr;
            case 0x2E:
                errStr = context.getString(R.string.x8_nav_rtp46);
                return errStr;
            case 0x2F:
                errStr = context.getString(R.string.x8_nav_rtp47);
                return errStr;
            case 0x34:
                errStr = context.getString(R.string.x8_nav_rtp52);
                return errStr;
            case 0x35:
                errStr = context.getString(R.string.x8_nav_rtp53);
                return errStr;
            case 0x36:
                errStr = context.getString(R.string.x8_nav_rtp54);
                return errStr;
            case 0x37:
                errStr = context.getString(R.string.x8_nav_rtp55);
                return errStr;
            case 0x38:
                errStr = context.getString(R.string.x8_nav_rtp56);
                return errStr;
            case 0x39:
                errStr = context.getString(R.string.x8_nav_rtp57);
                return errStr;
            case 0x3A:
                errStr = context.getString(R.string.x8_nav_rtp58);
                return errStr;
            case 0x3B:
                errStr = context.getString(R.string.x8_nav_rtp59);
                return errStr;
            case 0x3C:
                errStr = context.getString(R.string.x8_nav_rtp60);
                return errStr;
            case 0x3D:
                errStr = context.getString(R.string.x8_nav_rtp61);
                return errStr;
            case 0x3E:
                errStr = context.getString(R.string.x8_nav_rtp62);
                return errStr;
            case 0x3F:
                errStr = context.getString(R.string.x8_nav_rtp63);
                return errStr;
            case 0x40:
                errStr = context.getString(R.string.x8_nav_rtp64);
                return errStr;
            default:
                break;
        }
        // As in the control lookup, only unmapped codes get here, returning the debug text or "".
        return errStr;
    }

    /**
     * Maps only camera values 1, 3, 8, 9 and 10, written in decimal; there is no debug text, so
     * any other value, such as 2, returns "".
     */
    public static String getCameraErrorText(Context context, int value) {
        // str stays "" for unmapped values, and context is used only when a case matches.
        String str = "";
        // Cases break rather than return, but the result is the same because str is returned right
        // after the switch.
        switch(value)
            {
                case 1:
                    str=context.getString(R.string.x8_camera_rtp1);
                    break;
                case 3:
                    str=context.getString(R.string.x8_camera_rtp3);
                    break;
                case 8:
                    str=context.getString(R.string.x8_camera_rtp8);
                    break;
                case 9:
                    str=context.getString(R.string.x8_camera_rtp9);
                    break;
                case 10:
                    str=context.getString(R.string.x8_camera_rtp10);
                    break;
                default:
                    break;
            }
        return str;
    }
}
