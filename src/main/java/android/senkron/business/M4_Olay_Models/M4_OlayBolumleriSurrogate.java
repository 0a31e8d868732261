/*
 * ORMLite-mapped row of table M4OlayBolumleri holding BolumID, TesisID, BlokID, a BolumNo and a
 * BolumAdi, plus a lookup that fetches one row by BolumNo through the shared DAO
 * Project.dmM4OlaylarOlayBolumleri. The public column-name constants let queries name fields
 * without repeating string literals.
 */
package android.senkron.business.M4_Olay_Models;

import android.senkron.app.Project;
import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable(tableName = "M4OlayBolumleri")
public class M4_OlayBolumleriSurrogate extends BaseObject{

	/**
	 * Local key assigned by the database on insert, separate from the stored BolumID.
	 */
	@DatabaseField(generatedId = true)
	private int LocalID;
	
	@DatabaseField
    private int BolumID;
	public final static String OlayBolumIDColumn = "BolumID";
	
	@DatabaseField
    private int TesisID;
	public final static String TesisIDColumn = "TesisID";
	
	@DatabaseField
    private int BlokID;
	public final static String OlayBlokIDColumn = "BlokID";
	
	@DatabaseField
    private String BolumNo;
	
	@DatabaseField
    private String BolumAdi;
	public final static String OlayBolumAdiColumn = "BolumAdi";
	

	public int getLocalID() {
		return LocalID;
	}
	public void setLocalID(int localID) {
		LocalID = localID;
	}
	public int getBolumID() {
		return BolumID;
	}
	public void setBolumID(int bolumID) {
		BolumID = bolumID;
	}
	public int getTesisID() {
		return TesisID;
	}
	public void setTesisID(int tesisID) {
		TesisID = tesisID;
	}
	public int getBlokID() {
		return BlokID;
	}
	public void setBlokID(int blokID) {
		BlokID = blokID;
	}
	public String getBolumAdi() {
		return BolumAdi;
	}
	public void setBolumAdi(String bolumAdi) {
		BolumAdi = bolumAdi;
	}
	
	/**
	 * Returns the first row whose BolumNo column equals the given number, or null when no row
	 * matches or the query throws SQLException, which is swallowed. It reads no field of this
	 * instance, so any instance can make the call.
	 */
	public M4_OlayBolumleriSurrogate getOlayBolumuForBolumNo(Integer olaybolumno){
		M4_OlayBolumleriSurrogate olaybolum=null;
		try
		{
			olaybolum=Project.dmM4OlaylarOlayBolumleri.queryBuilder().where().eq("BolumNo", olaybolumno).queryForFirst();
		}
		catch(SQLException ex){}
		return olaybolum;
	}
	
	public String getBolumNo() {
		return BolumNo;
	}
	
	public void setBolumNo(String bolumNo) {
		BolumNo = bolumNo;
	}


}
