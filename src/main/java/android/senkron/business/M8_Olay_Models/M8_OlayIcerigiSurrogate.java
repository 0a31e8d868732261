/*
 * ORMLite-mapped row of table M8OlayIcerigi holding a text, a type id, two boolean flags, a
 * content id and an icon stored as raw bytes. Acil and Icon have getters only, so in this class
 * they get values solely when ORMLite fills the fields from a stored row.
 */
package android.senkron.business.M8_Olay_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "M8OlayIcerigi")
public class M8_OlayIcerigiSurrogate extends BaseObject {
	
	@DatabaseField(generatedId = true)
	private int LocalID;
	
	@DatabaseField
    private int TesisID;
	public final static String TesisIDColumn = "TesisID";
	
	@DatabaseField
    private int OlayTurID;
	public final static String OlayTurIDColumn = "OlayTurID";
	
	@DatabaseField
    private String OlayIcerigi;
	public final static String OlayIcerigiColumn = "OlayIcerigi";
	

	@DatabaseField
    private boolean Acil;
	
	@DatabaseField
    private boolean EsgalGerekli;

	@DatabaseField
    private int OlayIcerikID;
	public final static String OlayIcerikIDColumn = "OlayIcerikID";

	/**
	 * BYTE_ARRAY stores the array as a blob; getIcon returns this stored array itself, not a copy.
	 */
	@DatabaseField(dataType=DataType.BYTE_ARRAY)
	private byte[] Icon;
	
	public int getLocalID() {
		return LocalID;
	}

	public void setLocalID(int localID) {
		LocalID = localID;
	}

	public int getTesisID() {
		return TesisID;
	}

	public void setTesisID(int tesisID) {
		TesisID = tesisID;
	}

	public int getOlayTurID() {
		return OlayTurID;
	}

	public void setOlayTurID(int olayTurID) {
		OlayTurID = olayTurID;
	}

	public String getOlayIcerigi() {
		return OlayIcerigi;
	}

	public void setOlayIcerigi(String olayIcerigi) {
		OlayIcerigi = olayIcerigi;
	}

	public boolean getAcil() {
		return Acil;
	}

	
	public boolean getEsgalGerekli() {
		return EsgalGerekli;
	}

	public void setEsgalGerekli(boolean esgalGerekli) {
		EsgalGerekli = esgalGerekli;
	}

	public int getOlayIcerikID() {
		return OlayIcerikID;
	}

	/**
	 * Writes the OlayIcerikID column and pairs with getOlayIcerikID, even though its name is
	 * shorter than the getter's.
	 */
	public void setIcerikID(int olayIcerikID) {
		OlayIcerikID = olayIcerikID;
	}
	
	public byte[] getIcon(){
		return Icon;
	}


}
