/*
 * Models a reply about a freight order's state: a message, a numeric type, a success flag and a
 * list of ObjectBean event records. Each event record carries rail transport details such as
 * stations, railway bureaus, car numbers and waybill numbers. The outer class is a plain bean
 * whose getters return exactly what the setters stored. Each ObjectBean holds one event, mostly as
 * strings. Only the remaining billed distance is an int and the validity marker a boolean.
 */
package com.lz.logistics.entity;

import java.io.Serializable;
import java.util.List;

public class OrderStateEntity implements Serializable {

    private String message;
    /**
     * Plain int, so it reads 0 until setType is called, and no set of allowed codes is checked
     * here.
     */
    private int type;
    /**
     * Defaults to false, so an instance whose flag was never set reports failure through
     * isSuccess.
     */
    private boolean success;

    /**
     * Null until setObject is called, so callers that iterate it should check for null first.
     */
    private List<ObjectBean> object;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this entity.
     */
    public List<ObjectBean> getObject() {
        return object;
    }

    public void setObject(List<ObjectBean> object) {
        this.object = object;
    }

    /**
     * One event per list entry. Fields start as null, 0 or false, and each getter returns whatever
     * its setter last stored. There is no conversion between coded fields such as fz or dz and
     * name fields such as destStation.
     */
    public static class ObjectBean {
        /**
         * 剩余计费里程
         */
        private int dzlc;
        /**
         * 发站编码
         */
        private String fz;
        /**
         * 票面重量
         */
        private String pm;
        /**
         * 是否为有效数据 true 有效
         */
        private boolean bDataVaild;
        /**
         * 序号
         */
        private String xh;
        /**
         * 事件日期
         */
        private String eventDate;
        private String tyrName;
        /**
         * 重车编码
         */
        private String carLE;
        /**
         * 车种编码
         */
        private String carKind;
        /**
         * 到站编码
         */
        private String dz;
        /**
         * 货物运单号
         */
        private String wbID;
        private String xt;
        private String cdyAdm;
        /**
         * 车号
         */
        private String carNo;
        /**
         * 车型
         */
        private String carType;
        /**
         * 事件所在城市
         */
        private String eventCity;
        /**
         * 事件所在省份
         */
        private String eventProvince;
        private String cdyName;
        /**
         * 品名
         */
        private String shpName;
        /**
         * 到达出发
         */
        private String arrDepId;
        /**
         * 到站路局
         */
        private String destAdm;
        private String cdyStation;
        /**
         * 到站名
         */
        private String destStation;
        /**
         * 集装箱号
         */
        private String conName;
        /**
         * 货运列车
         */
        private String trainOrder;
        /**
         * 事件所在路局
         */
        private String eventAdm;
        /**
         * 事件所在车站
         */
        private String eventStation;

        /**
         * Returns an int, so a missing distance reads as 0 and cannot be told apart from a real
         * distance of zero.
         */
        public int getDzlc() {
            return dzlc;
        }

        public void setDzlc(int dzlc) {
            this.dzlc = dzlc;
        }

        public String getFz() {
            return fz;
        }

        public void setFz(String fz) {
            this.fz = fz;
        }

        public String getXh() {
            return xh;
        }

        public void setXh(String xh) {
            this.xh = xh;
        }

        public String getEventDate() {
            return eventDate;
        }

        public void setEventDate(String eventDate) {
            this.eventDate = eventDate;
        }

        public String getTyrName() {
            return tyrName;
        }

        public void setTyrName(String tyrName) {
            this.tyrName = tyrName;
        }

        public String getCarLE() {
            return carLE;
        }

        public void setCarLE(String carLE) {
            this.carLE = carLE;
        }

        public String getCarKind() {
            return carKind;
        }

        public void setCarKind(String carKind) {
            this.carKind = carKind;
        }

        public String getDz() {
            return dz;
        }

        public void setDz(String dz) {
            this.dz = dz;
        }

        /**
         * Backed by errorMsg, which is declared further down beside wbNbr and trainId; Java does
         * not care about field order.
         */
        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getXt() {
            return xt;
        }

        public void setXt(String xt) {
            this.xt = xt;
        }

        public String getCdyAdm() {
            return cdyAdm;
        }

        public void setCdyAdm(String cdyAdm) {
            this.cdyAdm = cdyAdm;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getEventCity() {
            return eventCity;
        }

        public void setEventCity(String eventCity) {
            this.eventCity = eventCity;
        }

        public String getWbID() {
            return wbID;
        }

        public void setWbID(String wbID) {
            this.wbID = wbID;
        }

        public String getEventProvince() {
            return eventProvince;
        }

        public void setEventProvince(String eventProvince) {
            this.eventProvince = eventProvince;
        }

        public String getCdyName() {
            return cdyName;
        }

        public void setCdyName(String cdyName) {
            this.cdyName = cdyName;
        }

        /**
         * The accessor names keep the field's spelling. JavaBeans introspection leaves a name
         * unchanged when its first two letters are capitals, so it names this property BDataVaild.
         */
        public boolean isBDataVaild() {
            return bDataVaild;
        }

        public void setBDataVaild(boolean bDataVaild) {
            this.bDataVaild = bDataVaild;
        }

        public String getWbNbr() {
            return wbNbr;
        }

        public void setWbNbr(String wbNbr) {
            this.wbNbr = wbNbr;
        }

        public String getTrainId() {
            return trainId;
        }

        public void setTrainId(String trainId) {
            this.trainId = trainId;
        }

        public String getEventStation() {
            return eventStation;
        }

        public void setEventStation(String eventStation) {
            this.eventStation = eventStation;
        }

        /**
         * These three fields default to null until their setters run, like the other string
         * fields.
         */
        private String wbNbr;
        private String trainId;
        private String errorMsg;

        /**
         * Returns the car number exactly as set, with no link to carType or carKind.
         */
        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getArrDepId() {
            return arrDepId;
        }

        public void setArrDepId(String arrDepId) {
            this.arrDepId = arrDepId;
        }

        public String getDestAdm() {
            return destAdm;
        }

        public void setDestAdm(String destAdm) {
            this.destAdm = destAdm;
        }

        public String getCdyStation() {
            return cdyStation;
        }

        public void setCdyStation(String cdyStation) {
            this.cdyStation = cdyStation;
        }

        public String getDestStation() {
            return destStation;
        }

        public void setDestStation(String destStation) {
            this.destStation = destStation;
        }

        public String getConName() {
            return conName;
        }

        public void setConName(String conName) {
            this.conName = conName;
        }

        public String getPm() {
            return pm;
        }

        public void setPm(String pm) {
            this.pm = pm;
        }

        public String getEventAdm() {
            return eventAdm;
        }

        public void setEventAdm(String eventAdm) {
            this.eventAdm = eventAdm;
        }

        public String getTrainOrder() {
            return trainOrder;
        }

        public void setTrainOrder(String trainOrder) {
            this.trainOrder = trainOrder;
        }

        public String getShpName() {
            return shpName;
        }

        public void setShpName(String shpName) {
            this.shpName = shpName;
        }
    }
}
