// Stand-in for the printer service of Sunmi's printer library (served by no registry reachable
// here). The printer is a device; SunmiPosUtilsCallback only names it.
package com.sunmi.peripheral.printer;

public interface SunmiPrinterService {
}
