// Stand-in for the navigation SDK's AMapNaviDriveEvent (the maker's navigation SDK can't be had): a driving-behaviour event (hard braking, speeding...).
package com.amap.api.navi.model;

public class AMapNaviDriveEvent {
    /** The kind of event, sent to JS by its number. */
    public enum EventType {
        SPEEDING(1), HARD_ACCELERATION(2), HARD_BRAKING(3), SHARP_TURN(4);

        private final int value;

        EventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final EventType eventType;
    private final long eventStartTime;
    private final long eventEndTime;
    private final double eventLatitude;
    private final double eventLongitude;
    private final int eventLevel;
    private final float eventMaxSpeed;
    private final float eventMaxAcc;

    public AMapNaviDriveEvent(EventType eventType, long eventStartTime, long eventEndTime, double eventLatitude,
            double eventLongitude, int eventLevel, float eventMaxSpeed, float eventMaxAcc) {
        this.eventType = eventType;
        this.eventStartTime = eventStartTime;
        this.eventEndTime = eventEndTime;
        this.eventLatitude = eventLatitude;
        this.eventLongitude = eventLongitude;
        this.eventLevel = eventLevel;
        this.eventMaxSpeed = eventMaxSpeed;
        this.eventMaxAcc = eventMaxAcc;
    }

    public EventType getEventType() {
        return eventType;
    }

    public long getEventStartTime() {
        return eventStartTime;
    }

    public long getEventEndTime() {
        return eventEndTime;
    }

    public double getEventLatitude() {
        return eventLatitude;
    }

    public double getEventLongitude() {
        return eventLongitude;
    }

    public int getEventLevel() {
        return eventLevel;
    }

    public float getEventMaxSpeed() {
        return eventMaxSpeed;
    }

    public float getEventMaxAcc() {
        return eventMaxAcc;
    }
}
