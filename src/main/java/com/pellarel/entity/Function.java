package com.pellarel.entity;

/**
 * 功能: a washing function by name; WashingMachine.getIcon knows its icon by that name.
 */
public class Function extends BaseModel {

    private String functionName;//功能名称

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
