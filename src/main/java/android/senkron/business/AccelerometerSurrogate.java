/*
 * Maps one row of the Accelerometer table through ORMLite. It holds a database-generated key and
 * x, y and z readings as Doubles that the schema forbids from being null. Table helpers and JSON
 * conversion come from BaseObject, given a DAO for this class.
 */
package android.senkron.business;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Accelerometer")
public class AccelerometerSurrogate extends BaseObject {

    /**
     * Left at 0 on new objects; ORMLite has the database assign it on insert.
     */
    @DatabaseField(generatedId = true)
    private int MeterID;

    @DatabaseField(canBeNull = false)
    private Double Valuex;

    @DatabaseField(canBeNull = false)
    private Double Valuey;

    @DatabaseField(canBeNull = false)
    private Double Valuez;

    public int getMeterID() {
        return MeterID;
    }

    public void setMeterID(int pMeterID) {
        this.MeterID = pMeterID;
    }

    public Double getValuex() {
        return Valuex;
    }

    public void setValuex(Double pValuex) {
        this.Valuex = pValuex;
    }

    public Double getValuey() {
        return Valuey;
    }

    public void setValuey(Double pValuey) {
        this.Valuey = pValuey;
    }

    public Double getValuez() {
        return Valuez;
    }

    public void setValuez(Double pValuez) {
        this.Valuez = pValuez;
    }
}
