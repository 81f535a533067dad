// Stand-in for the EMV candidate application bean of Sunmi's PayLib (served by no registry
// reachable here). SunmiPosUtilsCallback only names it.
package com.sunmi.pay.hardware.aidlv2.bean;

public class EMVCandidateV2 {
}
