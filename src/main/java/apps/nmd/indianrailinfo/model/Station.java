package apps.nmd.indianrailinfo.model;

/**
 * One station_table row: stationCode holds the row id, shortCode the station's short code
 * (e.g. "NDLS").
 */
public class Station {
    public String stationName;
    public String stationCode;
    public String shortCode;

    public Station(String stationName, String id, String code) {
        this.stationName = stationName;
        this.stationCode = id;
        this.shortCode = code;
    }
}
