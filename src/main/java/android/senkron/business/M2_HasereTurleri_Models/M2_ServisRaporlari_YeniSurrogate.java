package android.senkron.business.M2_HasereTurleri_Models;

import android.content.Context;
import android.senkron.Utils.M2_Helper;

import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * The service report as it is sent: the same M2ServisRaporlari row with its equipment controls,
 * materials and pests attached. It is read from the report table (see
 * M2_ServisSorumlusununServisiSurrogate.getServisRaporuFromDB) and the lists are not stored.
 */
@DatabaseTable(tableName = "M2ServisRaporlari")
public class M2_ServisRaporlari_YeniSurrogate extends M2_ServisRaporlariSurrogate {

    private List<M2_ServisRaporEkipmanKontrolleriSurrogate> EkipmanKontrolleri;
    private List<M2_ServisRaporMalzemeleriSurrogate> RaporMalzemeleri;
    private List<M2_ServisRaporuHasereleriSurrogate> RaporHasereleri;

    /**
     * Rows of this report by ServisRaporID; null when the query fails. The list is not stored in
     * EkipmanKontrolleri; the getters below behave the same.
     */
    public List<M2_ServisRaporEkipmanKontrolleriSurrogate> getEkipmanKontrolleriFromDB(Context ctx) {
        return M2_Helper.M2_DB_Utils.getEkipmanKontrolleriForServisRaporID(ServisRaporID, ctx);
    }

    public List<M2_ServisRaporMalzemeleriSurrogate> getRaporMalzemeleriFromDB(Context ctx) {
        return M2_Helper.M2_DB_Utils.getServisRaporMalzemelerFromDB(ServisRaporID, ctx);
    }

    public List<M2_ServisRaporuHasereleriSurrogate> getRaporHasereleriFromDB(Context ctx) {
        return M2_Helper.M2_DB_Utils.getHasereAktiviteFromDB(ServisRaporID, ctx);
    }

    public List<M2_ServisRaporEkipmanKontrolleriSurrogate> getEkipmanKontrolleri() {
        return EkipmanKontrolleri;
    }

    public void setEkipmanKontrolleri(List<M2_ServisRaporEkipmanKontrolleriSurrogate> ekipmanKontrolleri) {
        EkipmanKontrolleri = ekipmanKontrolleri;
    }

    public List<M2_ServisRaporMalzemeleriSurrogate> getRaporMalzemeleri() {
        return RaporMalzemeleri;
    }

    public void setRaporMalzemeleri(List<M2_ServisRaporMalzemeleriSurrogate> raporMalzemeleri) {
        RaporMalzemeleri = raporMalzemeleri;
    }

    public List<M2_ServisRaporuHasereleriSurrogate> getRaporHasereleri() {
        return RaporHasereleri;
    }

    public void setRaporHasereleri(List<M2_ServisRaporuHasereleriSurrogate> raporHasereleri) {
        RaporHasereleri = raporHasereleri;
    }
}
