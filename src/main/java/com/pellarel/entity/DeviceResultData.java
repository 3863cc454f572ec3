/*
 * Holds a device's type and power-supply values as two private strings.
 */
package com.pellarel.entity;

public class DeviceResultData {
    private String type;
    private String powerSupply;
}
