/*
 * ORMLite-mapped row of table M8OlayBolumleri linking a BolumID to a TesisID and a BlokID with a
 * BolumAdi. It has the same fields as M4_OlayBolumleriSurrogate except BolumNo and its lookup, but
 * maps to its own table.
 */
package android.senkron.business.M8_Olay_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "M8OlayBolumleri")
public class M8_OlayBolumleriSurrogate extends BaseObject{
	/**
	 * Key assigned by ORMLite on insert, so a new object holds 0 here until it is saved.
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
	/**
	 * Each constant is the plain field name, for example OlayBlokIDColumn is "BlokID", for use in
	 * where clauses.
	 */
	public final static String OlayBlokIDColumn = "BlokID";
	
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
}
