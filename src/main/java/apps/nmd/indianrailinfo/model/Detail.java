/*
 * Holds code, name, type, status and remarks as text. Setters only assign; there are no getters,
 * so readers use the public fields.
 */
package apps.nmd.indianrailinfo.model;

public class Detail {
    public String code;
    public String name;
    public String type;
    public String status;
    public String remarks;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

}
