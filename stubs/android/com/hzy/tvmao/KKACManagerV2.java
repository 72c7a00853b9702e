// Stand-in (stubs/) for the Kookong infrared code library (com.hzy.tvmao), not served: the air-conditioner state
// machine. State: power (0 on, 1 off), mode (0 cool, 1 heat, 2 auto, 3 fan, 4 dry), temperature 16-30, fan speed
// (0 auto, 1-3), up/down vane (0 swing, 1 fixed). Its pattern is the state bytes sent the way KookongSDK sends keys.
package com.hzy.tvmao;

import com.hzy.tvmao.ir.ac.ACStateV2;

import java.util.HashMap;
import java.util.List;

public class KKACManagerV2 {

    private int code = -1;
    private int power = 1;
    private int mode;
    private int temp = 26;
    private int speed;
    private int udDirect;

    public void initIRData(String rid, HashMap<Integer, String> exts, List<Integer> keys) {
        String c = exts == null ? null : exts.get(0);
        code = c == null ? Integer.parseInt(rid) & 0xFF : Integer.parseInt(c);
    }

    public boolean stateIsEmpty() {
        return code < 0;
    }

    /** "power,mode,temp,speed,udDirect"; an empty or foreign string leaves the state as it is. */
    public void setACStateV2FromString(String s) {
        if (s == null) return;
        String[] p = s.split(",");
        if (p.length != 5) return;
        try {
            int[] v = new int[5];
            for (int i = 0; i < 5; i++) v[i] = Integer.parseInt(p[i]);
            power = v[0];
            mode = v[1];
            temp = v[2];
            speed = v[3];
            udDirect = v[4];
        } catch (NumberFormatException ignored) {
        }
    }

    public String getACStateV2InString() {
        return power + "," + mode + "," + temp + "," + speed + "," + udDirect;
    }

    public int getPowerState() {
        return power;
    }

    public void changePowerState() {
        power = power == 0 ? 1 : 0;
    }

    public int getCurModelType() {
        return mode;
    }

    public void changeACModel() {
        mode = (mode + 1) % 5;
    }

    public void changeACTargetModel(int target) {
        if (target >= 0 && target <= 4) mode = target;
    }

    /** the fan mode has no temperature */
    public boolean isTempCanControl() {
        return mode != 3;
    }

    public int getCurTemp() {
        return temp;
    }

    public void increaseTmp() {
        if (temp < 30) temp++;
    }

    public void decreaseTmp() {
        if (temp > 16) temp--;
    }

    /** the dry mode runs the fan on its own */
    public boolean isWindSpeedCanControl() {
        return mode != 4;
    }

    public int getCurWindSpeed() {
        return speed;
    }

    public void changeWindSpeed() {
        speed = (speed + 1) % 4;
    }

    public ACStateV2.UDWindDirectType getCurUDDirectType() {
        return ACStateV2.UDWindDirectType.UDDIRECT_FULL;
    }

    public int getCurUDDirect() {
        return udDirect;
    }

    public void changeUDWindDirect(ACStateV2.UDWindDirectKey key) {
        udDirect = key == ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING ? (udDirect == 0 ? 1 : 0) : 1;
    }

    public int[] getACIRPatternIntArray() {
        String[] p = KookongSDK.pulses(new int[]{code, power, mode, temp, speed, udDirect}).split(",");
        int[] out = new int[p.length];
        for (int i = 0; i < p.length; i++) out[i] = Integer.parseInt(p[i]);
        return out;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
