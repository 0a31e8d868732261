/*
 * Maps one row of the M16GorevAdimiNesneGrubu table through ORMLite: an object group under a task
 * step, linked to its parents by AktiviteAdimID, AktiviteID and GorevID. Each annotated field is a
 * column named after the field, while Resimler lives only in memory. getDBResimler reads the
 * group's stored files from Project.dmDosya by GorevID and AktiviteAdimNesneGruplariID, so both
 * must be set before it is called. M16_GorevAdimiSurrogate finds these rows through
 * ColumnAktiviteAdimID.
 */
package android.senkron.business.M16_Gorev_Models;

import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.BaseObject;
import android.senkron.business.G_DosyaSurrogate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "M16GorevAdimiNesneGrubu")
public class M16_GorevAdimNesneGrubuSurrogate extends BaseObject {

    /**
     * Column name used by M16_GorevAdimiSurrogate.getDBGorevAdimNesneGruplari; it must keep
     * matching the AktiviteAdimID field, because ORMLite names the column after the field when no
     * columnName is given.
     */
    public static String ColumnAktiviteAdimID = "AktiviteAdimID";
    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int AktiviteAdimNesneGruplariID;
    @DatabaseField
    private int AktiviteAdimID;
    @DatabaseField
    private int AktiviteID;
    @DatabaseField
    private int GorevID;
    @DatabaseField
    private int NesneGrupID;
    @DatabaseField
    private String NesneGrubu;
    @DatabaseField
    private int AktiviteAdimNesneGruplariDurumID;
    @DatabaseField
    private String AktiviteAdimNesneGruplariDurumu;
    @DatabaseField
    private boolean OlumsuzDurum;
    @DatabaseField
    private String Aciklama;
    @DatabaseField
    private boolean Sended;

    private List<G_DosyaSurrogate> Resimler;


    public int getLocalID() {
        return LocalID;
    }


    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getAktiviteAdimNesneGruplariID() {
        return AktiviteAdimNesneGruplariID;
    }

    public void setAktiviteAdimNesneGruplariID(int aktiviteAdimNesneGruplariID) {
        AktiviteAdimNesneGruplariID = aktiviteAdimNesneGruplariID;
    }


    public int getAktiviteAdimID() {
        return AktiviteAdimID;
    }

    public void setAktiviteAdimID(int aktiviteAdimID) {
        AktiviteAdimID = aktiviteAdimID;
    }

    public int getAktiviteID() {
        return AktiviteID;
    }

    public void setAktiviteID(int aktiviteID) {
        AktiviteID = aktiviteID;
    }

    public int getGorevID() {
        return GorevID;
    }

    public void setGorevID(int gorevID) {
        GorevID = gorevID;
    }

    public int getNesneGrupID() {
        return NesneGrupID;
    }

    public void setNesneGrupID(int nesneGrupID) {
        NesneGrupID = nesneGrupID;
    }


    public String getNesneGrubu() {
        return NesneGrubu;
    }

    public void setNesneGrubu(String nesneGrubu) {
        NesneGrubu = nesneGrubu;
    }

    public int getAktiviteAdimNesneGruplariDurumID() {
        return AktiviteAdimNesneGruplariDurumID;
    }

    public void setAktiviteAdimNesneGruplariDurumID(int aktiviteAdimNesneGruplariDurumID) {
        AktiviteAdimNesneGruplariDurumID = aktiviteAdimNesneGruplariDurumID;
    }


    public String getAktiviteAdimNesneGruplariDurumu() {
        return AktiviteAdimNesneGruplariDurumu;
    }

    public void setAktiviteAdimNesneGruplariDurumu(String aktiviteAdimNesneGruplariDurumu) {
        AktiviteAdimNesneGruplariDurumu = aktiviteAdimNesneGruplariDurumu;
    }


    public boolean isOlumsuzDurum() {
        return OlumsuzDurum;
    }

    public void setOlumsuzDurum(boolean olumsuzDurum) {
        OlumsuzDurum = olumsuzDurum;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public List<G_DosyaSurrogate> getResimler() {
        return Resimler;
    }

    public void setResimler(List<G_DosyaSurrogate> resimler) {
        Resimler = resimler;
    }

    /**
     * The group's photos stored in Project.dmDosya: table GOREVADIMNESNEGRUBU, MasterID = GorevID,
     * ID = AktiviteAdimNesneGruplariID (the triple M16_GorevAdimNesneGruplari gives them).
     */
    public List<G_DosyaSurrogate> getDBResimler() {

        // The query result replaces this empty list; if the query throws, control leaves through
        // the RuntimeException below, so this list is not what gets returned.
        List<G_DosyaSurrogate> result = new ArrayList<G_DosyaSurrogate>();

        try {
            // Example: GorevID 7 and group ID 12 match only file rows carrying 7 and 12; a group
            // whose IDs are still the int default 0 matches files stored with zeros.
            result =
                    Project.dmDosya.queryBuilder().where()
                            .eq("Tablo", Enums.DosyaTablosuOrtakKodlar.GOREVADIMNESNEGRUBU.toString())
                            .and().eq("MasterID", getGorevID())
                            .and().eq("ID", getAktiviteAdimNesneGruplariID())
                            .query();

        } catch (SQLException e) {
            // A database failure reaches callers as an unchecked exception here, while the step
            // and task getDB methods return null instead.
            throw new RuntimeException(e);
        }

        return result;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }
}
