// Stand-in for the callback of Sunmi's printer library (served by no registry reachable here).
// SunmiPosUtilsCallback only names it.
package com.sunmi.peripheral.printer;

public interface ICallback {
}
