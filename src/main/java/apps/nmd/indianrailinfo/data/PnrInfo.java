/*
 * Mutable holder for one saved PNR. Every field is null until its setter runs, as on a new
 * DefaultRequestFactory instance. PnrRepository writes getPnr, getDestination and getDate into its
 * three columns, and fills those same fields back through the setters.
 */
package apps.nmd.indianrailinfo.data;

/**
 * A saved PNR: its number, travel date, boarding and reservation-up-to codes, and the passengers'
 * current statuses.
 */
public class PnrInfo {
    private String pnr;
    private String travelDate;
    private String boardingCode;
    private String resvCode;
    private String currentStatuses;

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public String getPnr() {
        return pnr;
    }

    /**
     * getPnr, getPnrNumber and getNumber all return the same pnr field.
     */
    public String getPnrNumber() {
        return pnr;
    }

    public String getNumber() {
        return pnr;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getDate() {
        return travelDate;
    }

    public void setBoardingCode(String boardingCode) {
        this.boardingCode = boardingCode;
    }

    public void setResvCode(String resvCode) {
        this.resvCode = resvCode;
    }

    public String getDestination() {
        return resvCode;
    }

    public void setCurrentStatuses(String currentStatuses) {
        this.currentStatuses = currentStatuses;
    }
}
