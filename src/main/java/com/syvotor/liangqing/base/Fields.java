/*
 * Interface used only to hold seven numbered string keys, app_number_01 through app_number_07.
 */
package com.syvotor.liangqing.base;

public interface Fields {
    String EIELD_N1 ="app_number_01";
    String EIELD_N2 ="app_number_02";
    String EIELD_N3 ="app_number_03";
    String EIELD_N4 ="app_number_04";
    String EIELD_N5 ="app_number_05";
    String EIELD_N6 ="app_number_06";
    String EIELD_N7 ="app_number_07";
}
