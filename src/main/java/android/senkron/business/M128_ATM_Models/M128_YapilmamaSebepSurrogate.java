/*
 * Maps one row of the ORMLite table "M128YapilmamaSebepleri" to an object with plain getters and
 * setters for a reason ID, its YapilmamaSebebi text and two boolean flags, and returns that text
 * from toString.
 */
package android.senkron.business.M128_ATM_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "M128YapilmamaSebepleri")
public class M128_YapilmamaSebepSurrogate extends BaseObject {

	/**
	 * ORMLite fills LocalID when the row is inserted, so it stays separate from YapilmamaSebepID,
	 * which callers set themselves.
	 */
	@DatabaseField(generatedId = true)
	private int LocalID;
	
	@DatabaseField
	private int YapilmamaSebepID;
	
	@DatabaseField
	private String YapilmamaSebebi;
	
	@DatabaseField
	private boolean AciklamaMecburi;
	
	@DatabaseField
	private boolean Sended;

	public int getLocalID() {
		return LocalID;
	}

	public void setLocalID(int localID) {
		LocalID = localID;
	}

	public int getYapilmamaSebepID() {
		return YapilmamaSebepID;
	}

	public void setYapilmamaSebepID(int yapilmamaSebepID) {
		YapilmamaSebepID = yapilmamaSebepID;
	}

	public String getYapilmamaSebebi() {
		return YapilmamaSebebi;
	}

	public void setYapilmamaSebebi(String yapilmamaSebebi) {
		YapilmamaSebebi = yapilmamaSebebi;
	}

	public boolean isAciklamaMecburi() {
		return AciklamaMecburi;
	}

	public void setAciklamaMecburi(boolean aciklamaMecburi) {
		AciklamaMecburi = aciklamaMecburi;
	}
	
	public boolean isSended() {
		return Sended;
	}

	public void setSended(boolean sended) {
		Sended = sended;
	}

	@Override
	public String toString() {
		// Returns null if YapilmamaSebebi was never set.
		return getYapilmamaSebebi();
	}
}
