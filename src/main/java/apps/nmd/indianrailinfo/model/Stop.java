/*
 * Holds one stop on a train's route: station code and name, day number, platform, arrival and
 * departure times, distance and halt minutes, all as text. Each setter only assigns its field.
 */
package apps.nmd.indianrailinfo.model;

public class Stop {
    public String stationCode;
    public String stationName;
    public String dayNumber;
    public String platform;
    public String arrivalTime;
    public String departureTime;
    public String distance;
    public String haltMinutes;

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setHaltMinutes(String haltMinutes) {
        this.haltMinutes = haltMinutes;
    }

    public void setDayNumber(String day) {
        this.dayNumber = day;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }


    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    /**
     * Only stationCode has a getter; the other values are read through the public fields.
     */
    public String getStationCode() {
        return stationCode;
    }


}
