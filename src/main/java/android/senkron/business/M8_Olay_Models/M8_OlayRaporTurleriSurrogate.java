/*
 * ORMLite-mapped row of table M8OlayRaporTurleri pairing a RaporTuruID with its RaporTuru text
 * under a generated local key. It defines no column-name constants, so queries on it must spell
 * out the field names.
 */
package android.senkron.business.M8_Olay_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "M8OlayRaporTurleri")
public class M8_OlayRaporTurleriSurrogate  extends BaseObject{
	
	@DatabaseField(generatedId = true)
	private int LocalID;
	
	@DatabaseField
    private int RaporTuruID;
	
	@DatabaseField
    private String RaporTuru;

	public int getLocalID() {
		return LocalID;
	}

	public void setLocalID(int localID) {
		LocalID = localID;
	}

	public int getRaporTuruID() {
		return RaporTuruID;
	}

	public void setRaporTuruID(int raporTuruID) {
		RaporTuruID = raporTuruID;
	}

	public String getRaporTuru() {
		return RaporTuru;
	}

	public void setRaporTuru(String raporTuru) {
		RaporTuru = raporTuru;
	}
	
	

}
