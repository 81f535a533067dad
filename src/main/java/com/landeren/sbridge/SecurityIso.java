/*
 * Encrypts hex-encoded data with a key held in the payment hardware's security module, chosen by a
 * slot index from 0 to 19, and returns the ciphertext as hex. A non-numeric index gives "Error
 * Index" and an out-of-range index gives "Wrong Index". A bad hex input or a nonzero result code
 * gives "Error".
 */
package com.landeren.sbridge;

import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;

public class SecurityIso {
    /**
     * Passed as the mode to dataEncrypt; any nonzero value also makes the call parse IvData and
     * send it as the IV.
     */
    private int mEncryptType =1;

    public String dataEncrypt(SecurityOptV2 securityOptV2 , String IvData, String EncData, String IndexKey){
        String resulting=null;
        try{
            int indKey= Integer.parseInt(IndexKey);
            if(indKey>19||indKey<0){
                return "Wrong Index";
            }
            try{
                byte[] data = TLVUtil.hexStr2Bytes(EncData);
                byte[] out = new byte[data.length];
                byte[] iv = mEncryptType != 0 ? TLVUtil.hexStr2Bytes(IvData) : null;
                int resultCode = securityOptV2.dataEncrypt(indKey, data, this.mEncryptType, iv, out);
                if (resultCode == 0) {
                    resulting=TLVUtil.bytes2HexStr(out);
                } else {
                    resulting="Error";
                }

            }catch (Exception ex){
                ex.printStackTrace();
                resulting="Error";
            }
        }catch (Exception ex){
            ex.printStackTrace();
            return "Error Index";
        }
        return resulting;
    }
}
