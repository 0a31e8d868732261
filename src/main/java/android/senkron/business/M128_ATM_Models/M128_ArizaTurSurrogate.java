/*
 * ORMLite row pairing the server's fault type ID with its text. The local key and the text can be
 * changed through setters, while ArizaTurID can only be read.
 */
package android.senkron.business.M128_ATM_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite row in M128ArizaTurleri that holds one fault type (ArizaTuru).
 */
@DatabaseTable(tableName = "M128ArizaTurleri")
public class M128_ArizaTurSurrogate extends BaseObject {

	/**
	 * ORMLite assigns this key on create and uses it as the row id for update and delete.
	 */
	@DatabaseField(generatedId = true)
	private int LocalID;
	
	@DatabaseField
	private int ArizaTurID;
	
	@DatabaseField
	private String ArizaTuru;

	public int getLocalID() {
		return LocalID;
	}

	/**
	 * Changing this value makes ORMLite treat the object as a different row.
	 */
	public void setLocalID(int localID) {
		LocalID = localID;
	}

	public int getArizaTurID() {
		return ArizaTurID;
	}

	public String getArizaTuru() {
		return ArizaTuru;
	}

	public void setArizaTuru(String arizaTuru) {
		ArizaTuru = arizaTuru;
	}
}
