/*
 * ORMLite-mapped row of table M8OlaylarIlgiliKisiler, one person record tied to an OlayID, with
 * AdSoyad, TcKimlikNo, Adres, TelefonNo and YasAraligi text and CinsiyetNo and KisiTuruNo codes.
 * Every stored field except LocalID is public as well as having accessors, so callers may write
 * fields directly and bypass the setters.
 */
package android.senkron.business.M8_Olay_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "M8OlaylarIlgiliKisiler")
public class M8_Olaylar_IlgiliKisilerListesiSurrogate extends BaseObject
{

	/**
	 * LocalID stays private and is set by ORMLite on insert; LocalIDColumn names it for queries.
	 */
	@DatabaseField(generatedId = true)
	private int LocalID;
	public final static String LocalIDColumn = "LocalID";

	@DatabaseField
	public int OlayID;
	/**
	 * Rows for one OlayID can be selected by filtering on this column name.
	 */
	public final static String OlayIDColumn = "OlayID";

	@DatabaseField
	public String AdSoyad;

	@DatabaseField
	public String TcKimlikNo;

	@DatabaseField
	public String Adres;

	@DatabaseField
	public String TelefonNo;

	@DatabaseField
	public String YasAraligi;

	/**
	 * Stored as plain int codes; nothing here checks their range.
	 */
	@DatabaseField
	public int CinsiyetNo;

	@DatabaseField
	public int KisiTuruNo;

	
	public int getLocalID() {
		return LocalID;
	}

	public void setLocalID(int LocalID) {
		this.LocalID = LocalID;
	}

	public String getTcKimlikNo()
	{
		return TcKimlikNo;
	}

	public void setTcKimlikNo(String TcKimlikNo)
	{
		this.TcKimlikNo = TcKimlikNo;
	}

	public String getAdres()
	{
		return Adres;
	}

	public void setAdres(String Adres)
	{
		this.Adres = Adres;
	}

	public String getTelefonNo()
	{
		return TelefonNo;
	}

	public void setTelefonNo(String TelefonNo)
	{
		this.TelefonNo = TelefonNo;
	}

	public String getYasAraligi()
	{
		return YasAraligi;
	}

	public void setYasAraligi(String YasAraligi)
	{
		this.YasAraligi = YasAraligi;
	}

	public int getCinsiyetNo()
	{
		return CinsiyetNo;

	}

	public void setCinsiyetNo(int CinsiyetNo)
	{
		this.CinsiyetNo = CinsiyetNo;
	}

	public int getKisiTuruNo()
	{
		return KisiTuruNo;

	}

	public void setKisiTuruNo(int KisiTuruNo)
	{
		this.KisiTuruNo = KisiTuruNo;
	}
	
	public int getOlayID() {
		return OlayID;
	}

	public void setOlayID(int olayID) {
		OlayID = olayID;
	}

	public String getAdSoyad() {
		return AdSoyad;
	}

	public void setAdSoyad(String adSoyad) {
		AdSoyad = adSoyad;
	}
}
