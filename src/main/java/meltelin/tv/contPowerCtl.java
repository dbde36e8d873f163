/*
 * Controls power lines through the /proc/cont node: setcont writes an integer as text, and getcont
 * parses the node's first line back as an integer. closeLED logs four masked bits of the current
 * state and then writes three values in turn, and close3G writes three other values. Each call
 * opens and closes the node on its own, and the class keeps no state.
 */
package meltelin.tv;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class contPowerCtl {
    private static final String TAG = "contPowerCtl";
    private static final String CONT_PATH = "/proc/cont";

    public contPowerCtl() {
    }

    // Writes a control value to the power control node; false if the write failed.
    public static boolean setcont(int contEnable) {
        boolean bRet = true;

        File sFile = new File(CONT_PATH);
        FileWriter writer = null;
        try {
            writer = new FileWriter(sFile);
            writer.write(String.valueOf(contEnable));
            // This close flushes the value; the finally block only matters when write threw first.
            writer.close();
        } catch (IOException e) {
            bRet = false;
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bRet;
    }

    // Reads the current power state bits from the control node; 0 if it can't be read.
    public static int getcont() {
        // Stays 0 when opening or reading throws an IOException.
        int power = 0;
        File sFile = new File(CONT_PATH);
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(sFile));
            power = Integer.parseInt(reader.readLine());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return power;
    }

    public static void closeLED() {
        // Each line reads the node again, and the masked value is the bit's weight, not 0 or 1: a
        // state of 10 logs 0, 2, 0, 8.
        Log.d(TAG, String.format("=======> 前置tvin电源:%d", getcont() & 1));
        Log.d(TAG, String.format("=======> 后置tvin电源:%d", getcont() & 2));
        Log.d(TAG, String.format("=======> 3G电源:%d", getcont() & 4));
        Log.d(TAG, String.format("=======> LED灯:%d", getcont() & 8));

        // Three separate writes run in this order, and their results are ignored.
        setcont(1);
        setcont(3);
        setcont(5);
    }

    public static void close3G() {
        // Same pattern with 2, 4 and 6.
        setcont(2);
        setcont(4);
        setcont(6);
    }
}
