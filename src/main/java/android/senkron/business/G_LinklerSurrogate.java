package android.senkron.business;

import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity stored in the "Linkler" table. The rows come from G_ParametrelerSurrogate.MobilLinkler.
 */
@DatabaseTable(tableName="Linkler")
public class G_LinklerSurrogate extends BaseObject {

    public int getLocalID() {
        return LocalID;
    }

    @DatabaseField(generatedId = true)
    private int LocalID;

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    @DatabaseField
    private String Link;

    public String getEtiket() {
        return Etiket;
    }

    @DatabaseField
    private String Etiket;

    /**
     * Returns the DAO of the related table
     * @param acti
     * @return dao
     */
    public Dao<G_LinklerSurrogate,Integer> getdmObject(SenkronBaseActivity acti)
    {
        return acti.getHelper().getLinkler();
    }

    /**
     * returns dataModel list as typed list of G_LinklerSurrogate
     * @param acti
     * @return typed list
     */
    public List<G_LinklerSurrogate> getList(SenkronBaseActivity acti) {

        List<G_LinklerSurrogate> list = null;
        try {
            Dao<G_LinklerSurrogate,Integer> dm = getdmObject(acti);
            list = dm.queryForAll();
            if(list==null)
                list = new ArrayList<G_LinklerSurrogate>();
        }
        catch (Exception e){
            Functions.HataEkle(e, getClass().getName() + "_getList" , "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", acti);
            list = new ArrayList<G_LinklerSurrogate>();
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
            Dao<G_LinklerSurrogate,Integer> dm = getdmObject(acti);
            result = TableUtils.clearTable(dm.getConnectionSource(), G_LinklerSurrogate.class);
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

            Dao<G_LinklerSurrogate,Integer> dm = getdmObject(acti);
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
     * The item select list shows this text.
     */
    @Override
    public String toString()
    {
        return getEtiket();
    }
}
