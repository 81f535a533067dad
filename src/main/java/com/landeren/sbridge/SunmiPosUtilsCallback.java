/*
 * Declares the callbacks through which the bridge hands results back to its host. These cover JSON
 * replies to host requests, card search events, PIN pad events, EMV flow events and printer
 * service events. Only the signatures are declared here, so implementers decide how each call is
 * handled.
 */
package com.landeren.sbridge;

import android.os.Bundle;

import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;
import com.sunmi.peripheral.printer.ICallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.util.List;

import org.json.JSONObject;

public interface SunmiPosUtilsCallback {
    void testResponse(JSONObject jsonObject);

    void advResponse(JSONObject jsonObject);

    void revResponse(JSONObject jsonObject);

    void tmsResponse(JSONObject jsonObject);

    void techResponse(JSONObject jsonObject);

    void onTransmitApdu(JSONObject jsonObject);

    void setsIsoResponse(boolean isSuccess);

    void cmpResponse(JSONObject jsonObject);

    void onGetKeyInfo(String k);

    void closeResponse(JSONObject jsonObject);

    void mailResponse(JSONObject jsonObject);

    void onGetsEFTSECInfo(JSONObject jsonObject);

    void buResponse(JSONObject jsonObject);

    void rbResponse(JSONObject jsonObject);

    /**
     * The TLV text arrives as a mutable StringBuilder, not as a fixed String.
     */
    void onGetTlvData(StringBuilder strResult);

    void revMsgResponse(JSONObject jsonObject);

    // Card reading and EMV callbacks

    void onHInitKey(String data);

    void onHGetKsn(String data);

    void onHFindICCard(String data);    // IC card found

    void onHFindRFCard(String data);    // RF card found

    /**
     * Unlike the IC and RF card callbacks, magnetic card data arrives as a Bundle of values, not
     * as a single string.
     */
    void onHFindMagCard(Bundle data);  // Magnetic card found
    void onHFindError(String data);  // Card search error

    void onHRequestShowPinPad(int pinType, int pinlen);
    void onHPinError(int code);
    void onHPinLength(int length);
    void onHRequestDataExchange(String data);
    void onHTermRiskManagement();
    void onHPinCancel(); // PIN entry cancelled by the user
    void onHKsnIncreased(String ksn);
    /**
     * The PIN block comes as a string, together with its length as an int.
     */
    void onHPinConfirm(int pinBlockLen, String pinBlock);  // PIN confirmed by the user
    void onHRequestSignature();
    void onHCardDataExchangeComplete();
    void onHCertVerify(int resCode, String cerInfo);
    void onHOnlineProc();
    void onHConfirmCardNo(String data);
    /**
     * Receives the EMV candidate applications to choose from, with a flag saying whether this is
     * the first selection round.
     */
    void onHWaitAppSelect(List<EMVCandidateV2> candidateV2List, boolean isFirstSelect);
    void onHConfirmationCodeVerified();
    void onHAddAid();
    void onHAddRid();
    void onHAppFinalSelect(String aid);
    void onHTransResult(int code, String midValue);

    /**
     * Hands over the connected printer service object, which the printer callbacks below relate
     * to.
     */
    void onHPrintServConnected(SunmiPrinterService sunmiPrinterService);
    void onHPrintServDisconnected();
    void onHIRCallbcak(ICallback callback);
    void onHPrintRunResult(boolean isSuccess);
    void onHPrintReturnString(String result);
    void onHPrintRaiseException(int code, String msg);
    void onHPrintResultResponse(int restCode, String msg);

}
