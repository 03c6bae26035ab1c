/*
 * Holds 21 independent int fields, three per weekday from Sunday to Saturday with slots 0 to 2.
 * Each has a plain getter and setter, and toString lists them all. No constructor is declared, so
 * a new instance starts with every field at 0. Nothing here relates the fields to each other or
 * checks their range.
 */
package com.lanviren.bean;

/**
 * 录像计划部分的Bean，每天三个字段
 *
 */

public class SdRecScheduleBean {
    /**
     * Sunday comes first. In declaration order a field's position is day*3+slot, counting Sunday
     * as day 0; for example, record_schedule_tue_1 is 2*3+1 = 7, the eighth field.
     */
    private int record_schedule_sun_0;
    private int record_schedule_sun_1;
    private int record_schedule_sun_2;
    /**
     * Monday, day 1 in declaration order, occupies positions 3 to 5.
     */
    private int record_schedule_mon_0;
    private int record_schedule_mon_1;
    private int record_schedule_mon_2;
    /**
     * Tuesday, day 2, occupies positions 6 to 8.
     */
    private int record_schedule_tue_0;
    private int record_schedule_tue_1;
    private int record_schedule_tue_2;
    /**
     * Wednesday, day 3, occupies positions 9 to 11.
     */
    private int record_schedule_wed_0;
    private int record_schedule_wed_1;
    private int record_schedule_wed_2;
    /**
     * Thursday, day 4, occupies positions 12 to 14.
     */
    private int record_schedule_thu_0;
    private int record_schedule_thu_1;
    private int record_schedule_thu_2;
    /**
     * Friday, day 5, occupies positions 15 to 17.
     */
    private int record_schedule_fri_0;
    private int record_schedule_fri_1;
    private int record_schedule_fri_2;
    /**
     * Saturday, day 6, occupies the last positions, 18 to 20.
     */
    private int record_schedule_sat_0;
    private int record_schedule_sat_1;
    private int record_schedule_sat_2;

    /**
     * Accessors follow the field order, and the underscore names are kept as written. Each getter
     * returns its field; each setter overwrites it with any int, with no check.
     */
    public int getRecord_schedule_sun_0() {
        return record_schedule_sun_0;
    }

    public void setRecord_schedule_sun_0(int record_schedule_sun_0) {
        this.record_schedule_sun_0 = record_schedule_sun_0;
    }

    public int getRecord_schedule_sun_1() {
        return record_schedule_sun_1;
    }

    public void setRecord_schedule_sun_1(int record_schedule_sun_1) {
        this.record_schedule_sun_1 = record_schedule_sun_1;
    }

    public int getRecord_schedule_sun_2() {
        return record_schedule_sun_2;
    }

    public void setRecord_schedule_sun_2(int record_schedule_sun_2) {
        this.record_schedule_sun_2 = record_schedule_sun_2;
    }

    /**
     * Monday's accessors, slots 0 to 2.
     */
    public int getRecord_schedule_mon_0() {
        return record_schedule_mon_0;
    }

    public void setRecord_schedule_mon_0(int record_schedule_mon_0) {
        this.record_schedule_mon_0 = record_schedule_mon_0;
    }

    public int getRecord_schedule_mon_1() {
        return record_schedule_mon_1;
    }

    public void setRecord_schedule_mon_1(int record_schedule_mon_1) {
        this.record_schedule_mon_1 = record_schedule_mon_1;
    }

    public int getRecord_schedule_mon_2() {
        return record_schedule_mon_2;
    }

    public void setRecord_schedule_mon_2(int record_schedule_mon_2) {
        this.record_schedule_mon_2 = record_schedule_mon_2;
    }

    /**
     * Tuesday's accessors, slots 0 to 2.
     */
    public int getRecord_schedule_tue_0() {
        return record_schedule_tue_0;
    }

    public void setRecord_schedule_tue_0(int record_schedule_tue_0) {
        this.record_schedule_tue_0 = record_schedule_tue_0;
    }

    public int getRecord_schedule_tue_1() {
        return record_schedule_tue_1;
    }

    public void setRecord_schedule_tue_1(int record_schedule_tue_1) {
        this.record_schedule_tue_1 = record_schedule_tue_1;
    }

    public int getRecord_schedule_tue_2() {
        return record_schedule_tue_2;
    }

    public void setRecord_schedule_tue_2(int record_schedule_tue_2) {
        this.record_schedule_tue_2 = record_schedule_tue_2;
    }

    /**
     * Wednesday's accessors, slots 0 to 2.
     */
    public int getRecord_schedule_wed_0() {
        return record_schedule_wed_0;
    }

    public void setRecord_schedule_wed_0(int record_schedule_wed_0) {
        this.record_schedule_wed_0 = record_schedule_wed_0;
    }

    public int getRecord_schedule_wed_1() {
        return record_schedule_wed_1;
    }

    public void setRecord_schedule_wed_1(int record_schedule_wed_1) {
        this.record_schedule_wed_1 = record_schedule_wed_1;
    }

    public int getRecord_schedule_wed_2() {
        return record_schedule_wed_2;
    }

    public void setRecord_schedule_wed_2(int record_schedule_wed_2) {
        this.record_schedule_wed_2 = record_schedule_wed_2;
    }

    /**
     * Thursday's accessors, slots 0 to 2.
     */
    public int getRecord_schedule_thu_0() {
        return record_schedule_thu_0;
    }

    public void setRecord_schedule_thu_0(int record_schedule_thu_0) {
        this.record_schedule_thu_0 = record_schedule_thu_0;
    }

    public int getRecord_schedule_thu_1() {
        return record_schedule_thu_1;
    }

    public void setRecord_schedule_thu_1(int record_schedule_thu_1) {
        this.record_schedule_thu_1 = record_schedule_thu_1;
    }

    public int getRecord_schedule_thu_2() {
        return record_schedule_thu_2;
    }

    public void setRecord_schedule_thu_2(int record_schedule_thu_2) {
        this.record_schedule_thu_2 = record_schedule_thu_2;
    }

    /**
     * Friday's accessors, slots 0 to 2.
     */
    public int getRecord_schedule_fri_0() {
        return record_schedule_fri_0;
    }

    public void setRecord_schedule_fri_0(int record_schedule_fri_0) {
        this.record_schedule_fri_0 = record_schedule_fri_0;
    }

    public int getRecord_schedule_fri_1() {
        return record_schedule_fri_1;
    }

    public void setRecord_schedule_fri_1(int record_schedule_fri_1) {
        this.record_schedule_fri_1 = record_schedule_fri_1;
    }

    public int getRecord_schedule_fri_2() {
        return record_schedule_fri_2;
    }

    public void setRecord_schedule_fri_2(int record_schedule_fri_2) {
        this.record_schedule_fri_2 = record_schedule_fri_2;
    }

    /**
     * Saturday's accessors, slots 0 to 2.
     */
    public int getRecord_schedule_sat_0() {
        return record_schedule_sat_0;
    }

    public void setRecord_schedule_sat_0(int record_schedule_sat_0) {
        this.record_schedule_sat_0 = record_schedule_sat_0;
    }

    public int getRecord_schedule_sat_1() {
        return record_schedule_sat_1;
    }

    public void setRecord_schedule_sat_1(int record_schedule_sat_1) {
        this.record_schedule_sat_1 = record_schedule_sat_1;
    }

    public int getRecord_schedule_sat_2() {
        return record_schedule_sat_2;
    }

    public void setRecord_schedule_sat_2(int record_schedule_sat_2) {
        this.record_schedule_sat_2 = record_schedule_sat_2;
    }

    @Override
    public String toString() {
        // Prints all 21 fields in declaration order, from Sunday slot 0 to Saturday slot 2. A new
        // field shows up here only if it is added by hand.
        return "SdRecScheduleBean{" +
                "record_schedule_sun_0=" + record_schedule_sun_0 +
                ", record_schedule_sun_1=" + record_schedule_sun_1 +
                ", record_schedule_sun_2=" + record_schedule_sun_2 +
                ", record_schedule_mon_0=" + record_schedule_mon_0 +
                ", record_schedule_mon_1=" + record_schedule_mon_1 +
                ", record_schedule_mon_2=" + record_schedule_mon_2 +
                ", record_schedule_tue_0=" + record_schedule_tue_0 +
                ", record_schedule_tue_1=" + record_schedule_tue_1 +
                ", record_schedule_tue_2=" + record_schedule_tue_2 +
                ", record_schedule_wed_0=" + record_schedule_wed_0 +
                ", record_schedule_wed_1=" + record_schedule_wed_1 +
                ", record_schedule_wed_2=" + record_schedule_wed_2 +
                ", record_schedule_thu_0=" + record_schedule_thu_0 +
                ", record_schedule_thu_1=" + record_schedule_thu_1 +
                ", record_schedule_thu_2=" + record_schedule_thu_2 +
                ", record_schedule_fri_0=" + record_schedule_fri_0 +
                ", record_schedule_fri_1=" + record_schedule_fri_1 +
                ", record_schedule_fri_2=" + record_schedule_fri_2 +
                ", record_schedule_sat_0=" + record_schedule_sat_0 +
                ", record_schedule_sat_1=" + record_schedule_sat_1 +
                ", record_schedule_sat_2=" + record_schedule_sat_2 +
                '}';
    }
}
