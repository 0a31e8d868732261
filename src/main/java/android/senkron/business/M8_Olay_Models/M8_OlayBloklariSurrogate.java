/*
 * ORMLite-mapped row of table M8OlayBloklari with a generated local key, a BlokID, a TesisID and a
 * BlokAdi, exposed through plain getters and setters.
 */
package android.senkron.business.M8_Olay_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "M8OlayBloklari")
public class M8_OlayBloklariSurrogate  extends BaseObject{
	
	/**
	 * Generated by ORMLite on insert; BlokID is a separate stored value and is not generated.
	 */
	@DatabaseField(generatedId = true)
	private int LocalID;
	
	@DatabaseField
    private int BlokID;
	/**
	 * Each column-name constant equals its field name, which ORMLite uses as the column name when
	 * none is given.
	 */
	public final static String BlokIDColumn = "BlokID";
	
	@DatabaseField
    private int TesisID;
	public final static String TesisIDColumn = "TesisID";
	
	@DatabaseField
    private String BlokAdi;
	public final static String BlokAdiColumn = "BlokAdi";
		
	
	
	public int getLocalID() {
		return LocalID;
	}
	public void setLocalID(int localID) {
		LocalID = localID;
	}
	public int getBlokID() {
		return BlokID;
	}
	public void setBlokID(int blokID) {
		BlokID = blokID;
	}
	public int getTesisID() {
		return TesisID;
	}
	public void setTesisID(int tesisID) {
		TesisID = tesisID;
	}
	public String getBlokAdi() {
		return BlokAdi;
	}
	public void setBlokAdi(String blokAdi) {
		BlokAdi = blokAdi;
	}
	
	

}
