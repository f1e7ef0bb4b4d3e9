package apps.nmd.indianrailinfo.model;

/**
 * One station_table row: its id, name and short code (e.g. "NDLS").
 */
public class Station {
    public String stationName;
    public String id;
    public String shortCode;

    public Station(String stationName, String id, String code) {
        this.stationName = stationName;
        this.id = id;
        this.shortCode = code;
    }
}
