/*
 * Maps one row of the Personeller table through ORMLite, with name, registry, tag and department
 * columns plus a Sended flag. It also keeps an in-memory list of G_CihazHataMesajiSurrogate
 * entries that has no column; the list starts null, and the no-argument setHataMesajlari creates
 * it before each add or get. compareTo reads the shared static Project.SortFieldName, so that
 * value must be set before sorting and holds for all sorts that run while it is set.
 */
package android.senkron.business;

import android.content.Context;
import android.senkron.UIHelper.Functions;
import android.senkron.app.Project;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName="Personeller")
public class G_PersonellerSurrogate extends BaseObject {

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    @DatabaseField(generatedId = true)
    private int LocalID;

    public int getPersonelID() {
        return PersonelID;
    }

    public void setPersonelID(int personelID) {
        PersonelID = personelID;
    }

    @DatabaseField
    private int PersonelID;

    public int getTesisID() {
        return TesisID;
    }

    public void setTesisID(int tesisID) {
        TesisID = tesisID;
    }

    @DatabaseField
    private int TesisID;

    public String getSicilNo() {
        return SicilNo;
    }

    public void setSicilNo(String sicilNo) {
        SicilNo = sicilNo;
    }

    @DatabaseField
    private String SicilNo;

    public String getTCKimlikNo() {
        return TCKimlikNo;
    }

    public void setTCKimlikNo(String TCKimlikNo) {
        this.TCKimlikNo = TCKimlikNo;
    }

    @DatabaseField
    private String TCKimlikNo;

    public String getAdiSoyadi() {
        return AdiSoyadi;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
    }

    @DatabaseField
    private String AdiSoyadi;

    public String getNFCEtiketNo() {
        return NFCEtiketNo;
    }

    public void setNFCEtiketNo(String NFCEtiketNo) {
        this.NFCEtiketNo = NFCEtiketNo;
    }

    @DatabaseField
    private String NFCEtiketNo;

    public String getDepartman() {
        return Departman;
    }

    public void setDepartman(String departman) {
        Departman = departman;
    }

    @DatabaseField
    private String Departman;

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    @DatabaseField
    private boolean Sended;

    private List<G_CihazHataMesajiSurrogate> HataMesajlari;
    public void setHataMesajlari(){
        if(HataMesajlari == null)
            HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
    }
    public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> items){
        HataMesajlari = items;
    }
    public void addNewHataMesajlari(Context context) {
        //Starts a new list holding a single default error message
        HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
        G_CihazHataMesajiSurrogate I = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(I, context);
        HataMesajlari.add(I);
    }
    /**
     * Unlike addNewHataMesajlari, this keeps the existing entries and appends one entry, with
     * defaults filled in by Functions.SetErrorMessageDefaultValues for the given context.
     */
    public void addHataMesajlari(Context context) {
        setHataMesajlari();
        G_CihazHataMesajiSurrogate I = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(I, context);
        HataMesajlari.add(I);
    }
    public void addHataMesajlari(G_CihazHataMesajiSurrogate item) {
        setHataMesajlari();
        HataMesajlari.add(item);
    }
    /**
     * Unlike the list setter, this copies the items into the stored list one by one, so later
     * changes to items are not reflected; a null items list throws NullPointerException.
     */
    public void addHataMesajlari(List<G_CihazHataMesajiSurrogate> items) {
        setHataMesajlari();
        for (G_CihazHataMesajiSurrogate I : items)
        {
            HataMesajlari.add(I);
        }
    }
    /**
     * Returns the stored list itself, so entries the caller adds stay on this object.
     */
    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        setHataMesajlari();
        return HataMesajlari;
    }
    /**
     * Assigns a new empty list; a list handed out earlier keeps its entries.
     */
    public void ClearHataMesajlari() {
        HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
    }

    @Override
    public String toString()
    {
        // Returns the name alone, which is null if no name was set.
        return getAdiSoyadi();
    }

    @Override
    public int compareTo(BaseObject item2) {

        // item2 must be a G_PersonellerSurrogate; any other BaseObject throws ClassCastException
        // here.
        G_PersonellerSurrogate P2 = (G_PersonellerSurrogate) item2;
        // Picks name, registry number or department according to Project.SortFieldName. Any other
        // value returns 0, so every pair compares equal and a stable sort keeps the input order.
        // The chosen field must be non-null on both objects.
        if (Project.SortFieldName.equals("AdSoyad")) {
            return this.getAdiSoyadi().compareTo(P2.getAdiSoyadi());
        } else if (Project.SortFieldName.equals("SicilNo")) {
            return this.getSicilNo().compareTo(P2.getSicilNo());
        }else if (Project.SortFieldName.equals("Departman")) {
            return this.getDepartman().compareTo(P2.getDepartman());
        }
        else{
            return 0;
        }
    }
}
