/*
 * Maps one row of the Projeler table through ORMLite and provides lookups, list queries, saving
 * and deletion for it. Most methods get their DAO through getdmObject from the activity's helper
 * and report failures with Functions.HataEkle. The create and Save overloads that take a DAO
 * directly do neither and only turn failures into an empty object or false. When no row matches,
 * create and createNFC return null but createFilter returns an empty object. getDenetimList joins
 * projects with audit-set link rows in memory, and compareTo and toString set how projects sort
 * and display.
 */
package android.senkron.business;

import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.app.Project;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetProjeleriSurrogate;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName="Projeler")
public class G_ProjelerSurrogate extends BaseObject {
    /**
     * Column name used by createNFC; it matches the NFCEtiketNo field, whose name ORMLite uses for
     * the column.
     */
    public static final String NFCEtiketNoColumn = "NFCEtiketNo";

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    /**
     * Generated key: it is 0 until the first create, when ORMLite stores the new key here, and
     * Save relies on that to choose update the next time.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    public int getProjeID() {
        return ProjeID;
    }

    public void setProjeID(int projeID) {
        ProjeID = projeID;
    }

    /**
     * Kept apart from LocalID; getDenetimList joins on this value with the audit-set link rows.
     */
    @DatabaseField
    private int ProjeID;

    public String getProjeKodu() {
        return ProjeKodu;
    }

    public void setProjeKodu(String projeKodu) {
        ProjeKodu = projeKodu;
    }

    @DatabaseField
    private String ProjeKodu;

    public String getProjeAdi() {
        return ProjeAdi;
    }

    public void setProjeAdi(String projeAdi) {
        ProjeAdi = projeAdi;
    }

    @DatabaseField
    private String ProjeAdi;

    public String getNFCEtiketNo() {
        return NFCEtiketNo;
    }

    public void setNFCEtiketNo(String nfcEtiketNo) {
        NFCEtiketNo = nfcEtiketNo;
    }

    @DatabaseField
    private String NFCEtiketNo;

    public String getOkutmaSekli() {
        return OkutmaSekli;
    }

    public void setOkutmaSekli(String okutmaSekli) {
        OkutmaSekli = okutmaSekli;
    }

    @DatabaseField
    private String OkutmaSekli;

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * getServerList filters on this column and returns only rows where it is false.
     */
    @DatabaseField
    private boolean Sended;

    /**
     * Column used by getList(masterID); because it is the generated key, that query returns at
     * most one row.
     */
    private String MasterObjectFieldName = "LocalID";

    /**
     * Returns the DAO of the related table
     * @param acti
     * @return dao
     */
    public Dao<G_ProjelerSurrogate,Integer> getdmObject(SenkronBaseActivity acti)
    {
        return acti.getHelper().getProje();
    }


    /**
     * Returns the record with the given local ID
     * @param localID
     * @param acti
     * @return record, or an empty object on error
     */
    public G_ProjelerSurrogate create(int localID, SenkronBaseActivity acti)
    {
        G_ProjelerSurrogate list = null;
        try {
            Dao<G_ProjelerSurrogate,Integer> dm = getdmObject(acti);
            QueryBuilder<G_ProjelerSurrogate, Integer> queryBuilder = dm.queryBuilder();
            queryBuilder.where().eq("LocalID", localID);
            // queryForFirst gives null when no row has this LocalID, so a missing row yields null
            // while a failed query yields a new empty object.
            list = queryBuilder.queryForFirst();
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_Create" , "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", acti);
            list = new G_ProjelerSurrogate();
        }

        return list;

    }

    /**
     * Returns the record with the given local ID
     * @param localID
     * @param dm
     * @return record, or an empty object on error
     */
    public G_ProjelerSurrogate create(int localID, Dao<G_ProjelerSurrogate,Integer> dm)
    {
        // Uses the caller's DAO instead of the activity helper. Failures are not reported and only
        // become an empty object, and a missing row still yields null.
        G_ProjelerSurrogate list = null;
        try {
            QueryBuilder<G_ProjelerSurrogate, Integer> queryBuilder = dm.queryBuilder();
            queryBuilder.where().eq("LocalID", localID);
            list = queryBuilder.queryForFirst();
        }
        catch (Exception e){
            list = new G_ProjelerSurrogate();
        }
        return list;

    }

    /**
     * Returns the record with the given NFC tag number
     * @param filterString
     * @param acti
     * @return record, or an empty object on error
     */
    public G_ProjelerSurrogate createNFC(String filterString, SenkronBaseActivity acti)
    {
        G_ProjelerSurrogate list = null;
        try {
            Dao<G_ProjelerSurrogate,Integer> dm = getdmObject(acti);
            QueryBuilder<G_ProjelerSurrogate, Integer> queryBuilder = dm.queryBuilder();
            // Exact match on the tag column, not the substring match of createFilter; with
            // duplicate tags the first row returned wins, and no match gives null.
            queryBuilder.where().eq(NFCEtiketNoColumn, filterString);
            list = queryBuilder.queryForFirst();
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_createNFC" , "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", acti);
            list = new G_ProjelerSurrogate();
        }

        return list;

    }

    /**
     * Returns the first record whose code, name or NFC tag number contains the filter
     * @param filterString
     * @param acti
     * @return record, or an empty object if none matches
     */
    public G_ProjelerSurrogate createFilter(String filterString, SenkronBaseActivity acti)
    {
        G_ProjelerSurrogate list = null;
        try {
            Dao<G_ProjelerSurrogate,Integer> dm = getdmObject(acti);
            // Loads every row and filters in Java, so the cost grows with the table, and the first
            // row in query order that matches wins.
            List<G_ProjelerSurrogate> items = dm.queryForAll();
            if (items != null && items.size() > 0) {
                // The filter is uppercased once so each column comparison ignores case: filter
                // "ab" becomes "AB" and matches code "xAbc" because "XABC" contains it. An empty
                // filter matches the first row with any non-null code, name or tag. When rows
                // exist, a null filter throws, and the catch reports it before an empty object is
                // returned.
                String filter = filterString.toUpperCase();
                for (G_ProjelerSurrogate item : items) {
                    // A null code, name or tag is skipped for that column; the comparison ignores
                    // case.
                    if ((item.getProjeKodu() != null && item.getProjeKodu().toUpperCase().contains(filter)) ||
                            (item.getProjeAdi() != null && item.getProjeAdi().toUpperCase().contains(filter)) ||
                            (item.getNFCEtiketNo() != null && item.getNFCEtiketNo().toUpperCase().contains(filter))) {
                        list = item;
                        break;
                    }
                }
            }
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_createFilter" , "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", acti);
        }

        // Covers both no match and a failed query, so this method never returns null.
        if (list == null) {
            list = new G_ProjelerSurrogate();
        }

        return list;

    }

    /**
     * returns dataModel list as typed list of G_ProjelerSurrogate
     * @param acti
     * @return typed list
     */
    public List<G_ProjelerSurrogate> getList(SenkronBaseActivity acti) {

        List<G_ProjelerSurrogate> list = null;
        try {
            Dao<G_ProjelerSurrogate,Integer> dm = getdmObject(acti);
            list = dm.queryForAll();
            if(list==null)
                list = new ArrayList<G_ProjelerSurrogate>();
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_getList" , "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", acti);
            list = new ArrayList<G_ProjelerSurrogate>();
        }

        return list;
    }

    /**
     * returns dataModel list as typed list of G_ProjelerSurrogate
     * @param masterID
     * @param acti
     * @return typed list
     */
    public List<G_ProjelerSurrogate> getList(int masterID, SenkronBaseActivity acti) {

        List<G_ProjelerSurrogate> list = null;
        try {
            Dao<G_ProjelerSurrogate, Integer> dm = getdmObject(acti);
            QueryBuilder<G_ProjelerSurrogate, Integer> queryBuilder = dm.queryBuilder();
            // An unmatched masterID gives an empty list, the same as a failure, so only the
            // reported error tells the two apart.
            queryBuilder.where().eq(MasterObjectFieldName, masterID);
            list = queryBuilder.query();
            if (list == null)
                list = new ArrayList<G_ProjelerSurrogate>();
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getList", "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", acti);
            list = new ArrayList<G_ProjelerSurrogate>();
        }

        return list;
    }

    /**
     * returns the projects linked to the given audit set as typed list of G_ProjelerSurrogate
     * @param ProjeID audit set ID
     * @param acti
     * @return typed list
     */
    public List<G_ProjelerSurrogate> getDenetimList(int ProjeID, SenkronBaseActivity acti) {

        List<G_ProjelerSurrogate> list = null;
        try {
            Dao<G_ProjelerSurrogate,Integer> dm = getdmObject(acti);
            // Loads all projects and all audit-set link rows and keeps each project whose ProjeID
            // appears in a link row whose DenetimSetID equals the ProjeID parameter. For example,
            // with parameter 7 and a link row of DenetimSetID 7 and ProjeID 12, the project with
            // ProjeID 12 is kept.
            List<G_ProjelerSurrogate> items = dm.queryForAll();
            list = new ArrayList<G_ProjelerSurrogate>();
            List<M1_DenetimSetProjeleriSurrogate> denetimSetProjeleri = acti.getHelper().getM1DenetimSetProjeleri().queryForAll();
            for (G_ProjelerSurrogate I: items)
            {
                for (M1_DenetimSetProjeleriSurrogate S: denetimSetProjeleri)
                {
                    // Compares each project with each link row, so the work is projects times link
                    // rows. Scanning goes on after a match, so a project named by two matching
                    // link rows is added twice.
                    if (S.getDenetimSetID() == ProjeID && S.getProjeID() == I.getProjeID())
                    {
                        list.add(I);
                    }
                }
            }
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_getList" , "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", acti);
            list = new ArrayList<G_ProjelerSurrogate>();
        }

        return list;
    }

    /**
     * returns dataModel list as list of G_ProjelerSurrogate
     * @param acti
     * @return list
     */
    public List<G_ProjelerSurrogate> getServerList(SenkronBaseActivity acti) {

        List<G_ProjelerSurrogate> list = null;
        try {
            Dao<G_ProjelerSurrogate,Integer> dm = getdmObject(acti);
            QueryBuilder<G_ProjelerSurrogate, Integer> queryBuilder = dm.queryBuilder();
            queryBuilder.where().eq("Sended", false);
            list = queryBuilder.query();
            if(list==null)
                list = new ArrayList<G_ProjelerSurrogate>();
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_getServerList" , "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", acti);
            list = new ArrayList<G_ProjelerSurrogate>();
        }

        return list;
    }

    /**
     * delets all records on related table
     * @param acti
     * @return affective rows
     */
    public int clearTable(SenkronBaseActivity acti)
    {
        int result = 0;
        try {
            Dao<G_ProjelerSurrogate,Integer> dm = getdmObject(acti);
            // Removes every row but keeps the table. 0 is returned both on failure and when
            // TableUtils reports no rows, so the result cannot tell them apart.
            result = TableUtils.clearTable(dm.getConnectionSource(), G_ProjelerSurrogate.class);
        }
        catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_clearTable" , "Tabloyu temizlerken olu\u015fan hatad\u0131r.", acti);
            result = 0;
        }

        return result;
    }

    /**
     * saves or updates records on related table
     * @param acti
     * @return boolean result
     */
    public boolean Save(SenkronBaseActivity acti) {

        try {

            Dao<G_ProjelerSurrogate,Integer> dm = getdmObject(acti);
            // A LocalID above 0 marks a row inserted earlier, which is updated. Otherwise a new
            // row is created and ORMLite fills LocalID, so a second Save of the same object
            // updates it.
            if(getLocalID()>0)
                dm.update(this);
            else
                dm.create(this);
            return true;
        }
        catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Save" , "Veri taban\u0131na kaydederken olu\u015fan hatad\u0131r.", acti);
            return false;
        }
    }

    /**
     * saves or updates records on related table
     * @param dm
     * @return boolean result
     */
    public boolean Save(Dao<G_ProjelerSurrogate,Integer> dm) {

        // Makes the same update-or-create choice as the activity overload but with the caller's
        // DAO and no error reporting; a failure only returns false.
        try {
            if(getLocalID()>0)
                dm.update(this);
            else
                dm.create(this);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * delets current object from related table
     * @param acti
     * @return boolean result
     */
    public boolean Delete(SenkronBaseActivity acti)
    {
        boolean result = true;
        try {
            Dao<G_ProjelerSurrogate,Integer> dm = getdmObject(acti);
            // Deletes by LocalID. An unsaved object matches no row, and the affected-row count is
            // not checked, so the result is still true.
            dm.delete(this);
        }
        catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Delete" , "Veri taban\u0131ndan silerken olu\u015fan hatad\u0131r.", acti);
            result = false;
        }

        return result;
    }

    @Override
    public String toString()
    {
        // Puts the code in parentheses before the name, so code "A1" and name "North" give "(A1)
        // North"; string concatenation prints a null part as the text null.
        return "(" + this.getProjeKodu() + ") " + this.getProjeAdi();
    }

    @Override
    public int compareTo(BaseObject item2) {
        // item2 must be a G_ProjelerSurrogate, or the cast throws ClassCastException.
        G_ProjelerSurrogate P2 = (G_ProjelerSurrogate) item2;
        // Sorts by code only when Project.SortFieldName is "ProjeKodu", and by name for any other
        // value; the compared field must be non-null on both objects.
        return Project.SortFieldName.equals("ProjeKodu") ? this.getProjeKodu().compareTo(P2.getProjeKodu()) : this.getProjeAdi().compareTo(P2.getProjeAdi());
    }
}
