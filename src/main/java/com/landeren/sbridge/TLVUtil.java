/*
 * Converts between hex text and bytes, one byte for each pair of hex digits.
 */
package com.landeren.sbridge;

public class TLVUtil {
    public static byte[] hexStr2Bytes(String hexStr){
        // An odd length drops the last digit because length / 2 rounds down, and a pair that is
        // not hex throws NumberFormatException.
        byte[] bytes = new byte[hexStr.length() / 2];
        for(int i=0;i<bytes.length;i++){
            bytes[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytes2HexStr(byte[] bytes){
        StringBuilder sb = new StringBuilder();
        for(byte b : bytes){
            // %02X prints a negative byte as its unsigned value, so (byte) -1 gives FF.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
