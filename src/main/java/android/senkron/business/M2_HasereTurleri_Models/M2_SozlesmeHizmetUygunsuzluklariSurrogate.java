package android.senkron.business.M2_HasereTurleri_Models;

import android.content.Context;
import android.senkron.DataLayer.DALManager;
import android.senkron.UIHelper.BaseDate;
import android.senkron.business.BaseObject;
import android.senkron.business.G_DosyaSurrogate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

/**
 * Nonconformity of a contract service, read and replaced by SozlesmeHizmetID. LocalID 0 marks a
 * record added on this device and not stored yet. Its photos are G_Dosya rows whose Tablo is the
 * TespitTarihi text.
 */
@DatabaseTable(tableName = "M2SozlesmeHizmetUygunsuzluklari")
public class M2_SozlesmeHizmetUygunsuzluklariSurrogate extends BaseObject {

    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    public int UygunsuzlukID;
    @DatabaseField
    public int UygunsuzlukKontrolID;
    @DatabaseField
    public int SozlesmeHizmetID;
    /**
     * "dd.MM.yyyy HH:mm:ss", the same text as the Tablo of the record's photos.
     */
    @DatabaseField
    public String TespitTarihi;
    @DatabaseField
    public String Bolge;
    @DatabaseField
    public String Oneri;
    @DatabaseField
    public String Aciklama;
    @DatabaseField
    public String UygunsuzlukAciklamasi;
    /**
     * Index in R.array.uygunsuzluk_kategorileri.
     */
    @DatabaseField
    public int UygunsuzlukKategoriID;
    @DatabaseField
    public int UygunsuzlukDurumID;
    @DatabaseField
    public int YeniUygunsuzlukDurumID;

    private List<G_DosyaSurrogate> Resimler;

    public M2_SozlesmeHizmetUygunsuzluklariSurrogate() {
    }

    /**
     * A new record detected now, with the given status as its new status. LocalID stays 0.
     */
    public M2_SozlesmeHizmetUygunsuzluklariSurrogate(int yeniUygunsuzlukDurumID) {
        YeniUygunsuzlukDurumID = yeniUygunsuzlukDurumID;
        TespitTarihi = new BaseDate().getGunAyYilSaatDakikaSaniye();
    }

    /**
     * Loads the G_Dosya rows whose Tablo equals TespitTarihi into Resimler and returns them; null
     * when the query fails.
     */
    public List<G_DosyaSurrogate> getSozlesmeUygunsuzlukResimleriFromDB(Context ctx) {
        try {
            Resimler = DALManager.getInstance(ctx).getG_Dosyalar().queryBuilder().where()
                    .eq("Tablo", new SelectArg(TespitTarihi))
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        return Resimler;
    }

    public int getLocalID() {
        return LocalID;
    }

    public String getTespitTarihi() {
        return TespitTarihi;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public String getUygunsuzlukAciklamasi() {
        return UygunsuzlukAciklamasi;
    }

    public int getUygunsuzlukDurumID() {
        return UygunsuzlukDurumID;
    }

    public List<G_DosyaSurrogate> getResimler() {
        return Resimler;
    }
}
