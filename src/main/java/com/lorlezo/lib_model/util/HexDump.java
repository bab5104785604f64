/*
 * Each byte becomes two hex digits, and masking with 0xff makes a negative byte such as -1 print
 * as ff.
 */
package com.lorlezo.lib_model.util;

/** Bytes as lower-case hex text. */
public class HexDump {
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
