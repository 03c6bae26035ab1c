package com.lanviren.bean;

/**
 * One audio/video parameter to set on the device: which one (paramType) and its new value. On
 * the wire: int32 paramType, int32 paramValue.
 */
public class AV_ParamSetBean {
    private int paramType;
    private int paramValue;

    /**
     * The arguments come in wire order: paramType, then paramValue, each a signed 32-bit int.
     */
    public AV_ParamSetBean(int paramType, int paramValue) {
        this.paramType = paramType;
        this.paramValue = paramValue;
    }

    public int getParamType() {
        return paramType;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public int getParamValue() {
        return paramValue;
    }

    public void setParamValue(int paramValue) {
        this.paramValue = paramValue;
    }

    @Override
    public String toString() {
        return "AV_ParamSetBean{" +
                "paramType=" + paramType +
                ", paramValue=" + paramValue +
                '}';
    }
}
