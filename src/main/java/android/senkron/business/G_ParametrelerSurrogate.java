/*
 * Maps one row of the Parametreler table through ORMLite and reads and writes it through the DAO
 * from getdmObject, which every query, save, clear and delete method fetches first. The stored
 * columns hold images as byte arrays, text, flags and integer limits, while the MobilLinkler list
 * lives only in memory because it has no @DatabaseField. Read methods that fail report the
 * exception with Functions.HataEkle and then return an empty object or list instead of throwing.
 * Save picks update or insert from LocalID, so an object must be saved once before later saves
 * update its row.
 */
package android.senkron.business;

import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite names each column after its Java field here, so the string column names used in the
 * queries below must match these field names exactly.
 */
@DatabaseTable(tableName="Parametreler")
public class G_ParametrelerSurrogate extends BaseObject {

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    /**
     * Database-assigned key: it is 0 until the first create, when ORMLite stores the new key here,
     * and Save relies on that to switch to update afterwards.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    public int getParametreID() {
        return ParametreID;
    }

    public void setParametreID(int parametreID) {
        ParametreID = parametreID;
    }

    /**
     * Kept apart from LocalID; createForID looks rows up by this column, while create uses
     * LocalID.
     */
    @DatabaseField
    private int ParametreID;

    public byte[] getBaslangicResmi() {
        return BaslangicResmi;
    }

    public void setBaslangicResmi(byte[] baslangicResmi) {
        BaslangicResmi = baslangicResmi;
    }

    /**
     * Image bytes are kept in a BYTE_ARRAY column, as UygulamaResmi is below; the getter hands out
     * the stored array itself, so changing its contents changes this object.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] BaslangicResmi;

    public String getBaslangicEkraniAltMetin() {
        return BaslangicEkraniAltMetin;
    }

    public void setBaslangicEkraniAltMetin(String baslangicEkraniAltMetin) {
        BaslangicEkraniAltMetin = baslangicEkraniAltMetin;
    }

    @DatabaseField
    private String BaslangicEkraniAltMetin;

    public byte[] getUygulamaResmi() {
        return UygulamaResmi;
    }

    public void setUygulamaResmi(byte[] uygulamaResmi) {
        UygulamaResmi = uygulamaResmi;
    }

    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] UygulamaResmi;

    public String getUygulamaAdi() {
        return UygulamaAdi;
    }

    public void setUygulamaAdi(String uygulamaAdi) {
        UygulamaAdi = uygulamaAdi;
    }

    @DatabaseField
    private String UygulamaAdi;

    public String getMusteriAdi() {
        return MusteriAdi;
    }

    public void setMusteriAdi(String musteriAdi) {
        MusteriAdi = musteriAdi;
    }

    @DatabaseField
    private String MusteriAdi;

    public boolean isSonuc() {
        return Sonuc;
    }

    public void setSonuc(boolean sonuc) {
        Sonuc = sonuc;
    }

    @DatabaseField
    private boolean Sonuc;

    public int getAcilOlaylarSutunSayisi() {
        return AcilOlaylarSutunSayisi;
    }

    public void setAcilOlaylarSutunSayisi(int acilOlaylarSutunSayisi) {
        AcilOlaylarSutunSayisi = acilOlaylarSutunSayisi;
    }

    @DatabaseField
    private int AcilOlaylarSutunSayisi;

    public boolean isGiristeTesisKontroluZorunlu() {
        return GiristeTesisKontroluZorunlu;
    }

    public void setGiristeTesisKontroluZorunlu(boolean giristeTesisKontroluZorunlu) {
        GiristeTesisKontroluZorunlu = giristeTesisKontroluZorunlu;
    }

    @DatabaseField
    private boolean GiristeTesisKontroluZorunlu;

    public boolean isGirisPinKontrolu() {
        return GirisPinKontrolu;
    }

    public void setGirisPinKontrolu(boolean girisPinKontrolu) {
        GirisPinKontrolu = girisPinKontrolu;
    }

    @DatabaseField
    private boolean GirisPinKontrolu;

    public boolean isListMenuSekli() {
        return ListMenuSekli;
    }

    public void setListMenuSekli(boolean listMenuSekli) {
        ListMenuSekli = listMenuSekli;
    }

    @DatabaseField
    private boolean ListMenuSekli;

    public boolean isUykuKontroluYap() {
        return UykuKontroluYap;
    }

    public void setUykuKontroluYap(boolean uykuKontroluYap) {
        UykuKontroluYap = uykuKontroluYap;
    }

    @DatabaseField
    private boolean UykuKontroluYap;

    public String getUpdateApkURL() {
        return UpdateApkURL;
    }

    public void setUpdateApkURL(String updateApkURL) {
        UpdateApkURL = updateApkURL;
    }

    @DatabaseField
    private String UpdateApkURL;

    public int getPolitikaID() {
        return PolitikaID;
    }

    public void setPolitikaID(int politikaID) {
        PolitikaID = politikaID;
    }

    @DatabaseField
    private int PolitikaID;

    public int getMinimumUzunluk() {
        return MinimumUzunluk;
    }

    public void setMinimumUzunluk(int minimumUzunluk) {
        MinimumUzunluk = minimumUzunluk;
    }

    @DatabaseField
    private int MinimumUzunluk;

    public int getMinimumHarfSayisi() {
        return MinimumHarfSayisi;
    }

    public void setMinimumHarfSayisi(int minimumHarfSayisi) {
        MinimumHarfSayisi = minimumHarfSayisi;
    }

    @DatabaseField
    private int MinimumHarfSayisi;

    public int getMinimumKucukHarfSayisi() {
        return MinimumKucukHarfSayisi;
    }

    public void setMinimumKucukHarfSayisi(int minimumKucukHarfSayisi) {
        MinimumKucukHarfSayisi = minimumKucukHarfSayisi;
    }

    @DatabaseField
    private int MinimumKucukHarfSayisi;

    public int getMinimumBuyukHarfSayisi() {
        return MinimumBuyukHarfSayisi;
    }

    public void setMinimumBuyukHarfSayisi(int minimumBuyukHarfSayisi) {
        MinimumBuyukHarfSayisi = minimumBuyukHarfSayisi;
    }

    @DatabaseField
    private int MinimumBuyukHarfSayisi;

    public int getMinimumRakamSayisi() {
        return MinimumRakamSayisi;
    }

    public void setMinimumRakamSayisi(int minimumRakamSayisi) {
        MinimumRakamSayisi = minimumRakamSayisi;
    }

    @DatabaseField
    private int MinimumRakamSayisi;

    public int getSifreOmru() {
        return SifreOmru;
    }

    public void setSifreOmru(int sifreOmru) {
        SifreOmru = sifreOmru;
    }

    @DatabaseField
    private int SifreOmru;

    /**
     * Has no column and starts null. The no-argument setMobilLinkler creates it on first use and
     * both getMobilLinkler and addMobilLinkler call it, so after a null is passed to the list
     * setter the next get returns a new empty list.
     */
    private List<G_LinklerSurrogate> MobilLinkler ;
    public void setMobilLinkler(){
        if(MobilLinkler == null)
            MobilLinkler = new ArrayList<G_LinklerSurrogate>();
    }
    public void setMobilLinkler(List<G_LinklerSurrogate> items){
        MobilLinkler = items;
    }
    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this object's links directly.
     */
    public List<G_LinklerSurrogate> getMobilLinkler() {
        setMobilLinkler();
        return MobilLinkler;
    }

    /**
     * Column name used by createForID; it must equal the ParametreID field name, because each
     * column takes its field's name.
     */
    private String MasterIDFieldName = "ParametreID";

    /**
     * Returns the DAO of the related table
     * @param acti
     * @return dao
     */
    public Dao<G_ParametrelerSurrogate,Integer> getdmObject(SenkronBaseActivity acti)
    {
        // Each data-access method below obtains its DAO here from the activity's helper instead of
        // keeping one in a field.
        return acti.getHelper().getGParametre();
    }

    /**
     * Skips the item when a stored link has the same LocalID. For example, with links 3 and 5
     * stored, adding one with LocalID 5 leaves the list unchanged. Because unsaved links all have
     * LocalID 0, only the first unsaved link can be added. The loop keeps scanning after a match,
     * which does not change the outcome.
     */
    public void addMobilLinkler(G_LinklerSurrogate item) {
        setMobilLinkler();
        boolean add = true;
        for (G_LinklerSurrogate I : MobilLinkler)
        {
            if (item.getLocalID() == I.getLocalID())
            {
                add = false;
            }
        }
        if (add)
            MobilLinkler.add(item);
    }

    /**
     * Adds each item through the single-item overload, so LocalID duplicates are dropped both
     * against the stored list and within items itself; a null items list throws
     * NullPointerException.
     */
    public void addMobilLinkler(List<G_LinklerSurrogate> items) {
        for (G_LinklerSurrogate I : items)
        {
            addMobilLinkler(I);
        }
    }

    /**
     * Assigns a fresh list instead of clearing the old one, so a list returned earlier by
     * getMobilLinkler keeps its old items.
     */
    public void ClearMobilLinkler() {
        MobilLinkler = new ArrayList<G_LinklerSurrogate>();
    }

    /**
     * Returns the record with the given local ID
     * @param localID
     * @param acti
     * @return record, or an empty object on error
     */
    public G_ParametrelerSurrogate create(int localID, SenkronBaseActivity acti)
    {
        G_ParametrelerSurrogate list = null;
        try {
            Dao<G_ParametrelerSurrogate,Integer> dm = getdmObject(acti);
            QueryBuilder<G_ParametrelerSurrogate, Integer> queryBuilder = dm.queryBuilder();
            queryBuilder.where().eq("LocalID", localID);
            // queryForFirst gives null when no row has this LocalID, so a missing row yields null
            // while a failed query yields a new empty object.
            list = queryBuilder.queryForFirst();
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_Create" , "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", acti);
            list = new G_ParametrelerSurrogate();
        }

        return list;

    }

    /**
     * Returns the record with the given parameter ID
     * @param objectID
     * @param acti
     * @return record, or an empty object on error
     */
    public G_ParametrelerSurrogate createForID(int objectID, SenkronBaseActivity acti)
    {
        G_ParametrelerSurrogate list = null;
        try {
            Dao<G_ParametrelerSurrogate,Integer> dm = getdmObject(acti);
            QueryBuilder<G_ParametrelerSurrogate, Integer> queryBuilder = dm.queryBuilder();
            // Matches on the ParametreID column named by MasterIDFieldName. When several rows
            // share the ID, the first row the database returns wins, and null comes back when none
            // matches.
            queryBuilder.where().eq(MasterIDFieldName, objectID);
            list = queryBuilder.queryForFirst();
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_createForID" , "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", acti);
            list = new G_ParametrelerSurrogate();
        }

        return list;

    }

    /**
     * returns dataModel list as typed list of G_ParametrelerSurrogate
     * @param acti
     * @return typed list
     */
    public List<G_ParametrelerSurrogate> getList(SenkronBaseActivity acti) {

        List<G_ParametrelerSurrogate> list = null;
        try {
            Dao<G_ParametrelerSurrogate,Integer> dm = getdmObject(acti);
            list = dm.queryForAll();
            // Replaces a null result with an empty list, so every path returns a list the caller
            // can iterate.
            if(list==null)
                list = new ArrayList<G_ParametrelerSurrogate>();
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_getList" , "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", acti);
            list = new ArrayList<G_ParametrelerSurrogate>();
        }

        return list;
    }

    /**
     * returns dataModel list as list of G_ParametrelerSurrogate
     * @param acti
     * @return list
     */
    public List<G_ParametrelerSurrogate> getServerList(SenkronBaseActivity acti) {

        List<G_ParametrelerSurrogate> list = null;
        try {
            Dao<G_ParametrelerSurrogate,Integer> dm = getdmObject(acti);
            QueryBuilder<G_ParametrelerSurrogate, Integer> queryBuilder = dm.queryBuilder();
            queryBuilder.where().eq("Sended", false);
            list = queryBuilder.query();
            if(list==null)
                list = new ArrayList<G_ParametrelerSurrogate>();
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_getServerList" , "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", acti);
            list = new ArrayList<G_ParametrelerSurrogate>();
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
            Dao<G_ParametrelerSurrogate,Integer> dm = getdmObject(acti);
            // Deletes every row through TableUtils but keeps the table. The result is the count
            // TableUtils reports, and 0 is also returned on failure, so 0 alone does not tell an
            // empty table from an error.
            result = TableUtils.clearTable(dm.getConnectionSource(), G_ParametrelerSurrogate.class);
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

            Dao<G_ParametrelerSurrogate,Integer> dm = getdmObject(acti);
            // A LocalID above 0 means the row was inserted before, so it is updated; otherwise a
            // new row is created. For example, a new object with LocalID 0 is inserted and
            // receives its key, and a second Save of the same object then updates that row.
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
     * delets current object from related table
     * @param acti
     * @return boolean result
     */
    public boolean Delete(SenkronBaseActivity acti)
    {
        boolean result = true;
        try {
            Dao<G_ParametrelerSurrogate,Integer> dm = getdmObject(acti);
            // Deletes by the id field, LocalID. An object that was never saved matches no row, and
            // since the affected-row count is not checked the method still returns true.
            dm.delete(this);
        }
        catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_Delete" , "Veri taban\u0131ndan silerken olu\u015fan hatad\u0131r.", acti);
            result = false;
        }

        return result;
    }


}
