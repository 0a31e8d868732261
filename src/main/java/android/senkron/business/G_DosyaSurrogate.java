/*
 * Maps rows of the Dosya table through ORMLite. The database generates DosyaID, DosyaBase64 is
 * stored as long text and DosyaArray as an optional byte array. Tablo, MasterID and ID together
 * are what getLocalFileCount searches by. Unlike the BaseObject helpers, that count runs through
 * the static Project.dmDosya DAO rather than a DAO passed in.
 */
package android.senkron.business;

import android.senkron.app.Project;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable(tableName = "Dosya")
public class G_DosyaSurrogate extends BaseObject {

    public final static String LOCAL_DENETIM_BOLUM_KRITER_ID = "DenetimSetBolumKriterID";
    @DatabaseField(generatedId = true)
    private int DosyaID;

    @DatabaseField(canBeNull = false)
    private String DosyaAdi;

    /**
     * LONG_STRING maps to a text column without the default string width, so large encoded content
     * fits.
     */
    @DatabaseField(dataType = DataType.LONG_STRING)
    private String DosyaBase64;

    @DatabaseField(canBeNull = true, dataType = DataType.BYTE_ARRAY)
    private byte[] DosyaArray;

    @DatabaseField(canBeNull = false)
    private String Tablo;

    @DatabaseField(canBeNull = false, defaultValue = "0")
    private int MasterID;

    @DatabaseField(canBeNull = false)
    private int ID;

    /**
     * Dosya boyutunun metni.
     */
    @DatabaseField(canBeNull = false)
    private String DosyaBoyutu;

    /**
     * Cannot be null, and the schema fills in false when an insert leaves the column out.
     */
    @DatabaseField(canBeNull = false, defaultValue = "false")
    private boolean Sended;

    public int getDosyaID() {
        return DosyaID;
    }

    public void setDosyaID(int pDosyaID) {
        this.DosyaID = pDosyaID;
    }

    public String getDosyaAdi() {
        return DosyaAdi;
    }

    public void setDosyaAdi(String pDosyaAdi) {
        this.DosyaAdi = pDosyaAdi;
    }

    public String getDosyaBase64() {
        return DosyaBase64;
    }

    public void setDosyaBase64(String pDosyaBase64) {
        this.DosyaBase64 = pDosyaBase64;
    }

    public String getTablo() {
        return Tablo;
    }

    public void setTablo(String pTablo) {
        this.Tablo = pTablo;
    }

    public int getMasterID() {
        return MasterID;
    }

    public void setMasterID(int pMasterID) {
        this.MasterID = pMasterID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int pID) {
        this.ID = pID;
    }

    public String getDosyaBoyutu() {
        return DosyaBoyutu;
    }

    public void setDosyaBoyutu(String pDosyaBoyutu) {
        this.DosyaBoyutu = pDosyaBoyutu;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean pSended) {
        this.Sended = pSended;
    }

    /**
     * Counts rows that match all three conditions: MasterID 4, ID 9 and Tablo "X" count only rows
     * with exactly those values. The matching rows are loaded and counted by list size. A
     * SQLException returns 0, the same as when nothing matches.
     */
    public static int getLocalFileCount(int pMasterId, int pId, String pTable) {
        QueryBuilder<G_DosyaSurrogate, Integer> queryBuilder = Project.dmDosya
                .queryBuilder();
        PreparedQuery<G_DosyaSurrogate> preparedQuery = null;
        try {
            queryBuilder.where().eq("MasterID", pMasterId).and().eq("ID", pId)
                    .and().eq("Tablo", pTable);
            preparedQuery = queryBuilder.prepare();
            return Project.dmDosya.query(preparedQuery).size();

        } catch (SQLException e) {
            return 0;
        }
    }

    public byte[] getDosyaArray() {
        return DosyaArray;
    }

    public void setDosyaArray(byte[] pDosyaArray) {
        DosyaArray = pDosyaArray;
    }

}
