// Stand-in for the terminal security module's interface of Sunmi's PayLib (served by no registry
// reachable here). The module is a device: its implementation is handed in by the library's caller.
package com.sunmi.pay.hardware.aidlv2.security;

public interface SecurityOptV2 {
    int dataEncrypt(int keyIndex, byte[] dataIn, int encryptType, byte[] iv, byte[] dataOut);
}
