package android.senkron.business.M128_ATM_Models;

import android.content.Context;
import android.senkron.UIHelper.Functions;
import android.senkron.business.BaseObject;
import android.senkron.business.G_CihazHataMesajiSurrogate;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a table. Carries the service reports to and from the server, together with the fault type
 * and not-done reason lookups and the error messages. Sended is the server's success flag.
 */
public class M128_ServisRaporlariSurrogate extends BaseObject {

	private boolean Sended;

	private List<M128_ServisRaporuSurrogate> ServisRaporlari;

	private List<M128_ArizaTurSurrogate> ArizaTurleri;

	private List<M128_YapilmamaSebepSurrogate> YapilmamaSebepleri;

	private List<G_CihazHataMesajiSurrogate> HataMesajlari;

	public boolean isSended() {
		return Sended;
	}

	/**
	 * Never returns null.
	 */
	public List<M128_ServisRaporuSurrogate> getServisRaporlari() {
		if (ServisRaporlari == null)
			ServisRaporlari = new ArrayList<M128_ServisRaporuSurrogate>();
		return ServisRaporlari;
	}

	public void addServisRaporlari(M128_ServisRaporuSurrogate servisRaporu) {
		getServisRaporlari().add(servisRaporu);
	}

	public void ClearServisRaporlari() {
		ServisRaporlari = new ArrayList<M128_ServisRaporuSurrogate>();
	}

	public List<M128_ArizaTurSurrogate> getArizaTurleri() {
		return ArizaTurleri;
	}

	public void CleartArizaTurleri() {
		ArizaTurleri = new ArrayList<M128_ArizaTurSurrogate>();
	}

	public List<M128_YapilmamaSebepSurrogate> getYapilmamaSebepleri() {
		return YapilmamaSebepleri;
	}

	public void ClearYapilmamaSebepleri() {
		YapilmamaSebepleri = new ArrayList<M128_YapilmamaSebepSurrogate>();
	}

	/**
	 * Never returns null.
	 */
	public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
		if (HataMesajlari == null)
			HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
		return HataMesajlari;
	}

	public void addNewHataMesajlari(Context context) {
		//Starts a new list holding a single default error message
		HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
		G_CihazHataMesajiSurrogate I = new G_CihazHataMesajiSurrogate();
		Functions.SetErrorMessageDefaultValues(I, context);
		HataMesajlari.add(I);
	}
}
